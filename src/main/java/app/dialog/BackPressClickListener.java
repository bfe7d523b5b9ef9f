/*
 * Forwards a click to the GameOverDialog's onBackPressed, so the button takes the same path as the
 * back key.
 */
package app.dialog;

import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {
    public final GameOverDialog dialog;

    // Ctor
    public BackPressClickListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.onBackPressed();
    }
}
