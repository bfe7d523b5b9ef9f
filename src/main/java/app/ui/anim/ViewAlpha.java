package app.ui.anim;

import android.view.View;

/**
 * Sets a view's opacity, 0 fully transparent to 1 opaque.
 */
public final class ViewAlpha {
    public static void apply(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
