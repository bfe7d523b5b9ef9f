package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Sets a drawable resource as a view's background, with the dialog's context.
 */
public final class ViewBackgrounds {
    public static void setBackground(Dialog dialog, int drawableRes, View view) {
        if (view != null) {
            view.setBackground(ContextCompat.getDrawable(dialog.getContext(), drawableRes));
        }
    }
}
