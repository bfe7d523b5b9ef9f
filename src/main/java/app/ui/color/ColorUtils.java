package app.ui.color;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource resolved with the context's theme.
 */
public final class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
