/*
 * Holds up to eight typefaces keyed by path, evicting the least recently used. getTypeface only
 * reads, returning null on a miss; reset drops the singleton so the next getInstance starts with
 * an empty cache.
 */
package app.ludo;

import android.graphics.Typeface;

import androidx.collection.LruCache;

public class TypefaceCache {

    public static TypefaceCache instance;

    public final LruCache<String, Typeface> typefaces = new LruCache<>(8);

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
        return typefaces.get(path);
    }
}
