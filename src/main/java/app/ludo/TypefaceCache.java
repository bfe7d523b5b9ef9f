package app.ludo;

import android.graphics.Typeface;

import s.f_2;

public class TypefaceCache {

    public static TypefaceCache instance;

    public final f_2<String, Typeface> typefaces = new f_2<>(8);

    public static TypefaceCache getInstance() {
        if (instance == null) {
            instance = new TypefaceCache();
        }
        return instance;
    }

    public void reset() {
        instance = null;
    }

    public Typeface getTypeface(String path) {
        return typefaces.b(path);
    }
}
