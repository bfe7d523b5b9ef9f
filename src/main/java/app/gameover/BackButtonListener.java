/*
 * Click listener that routes the dialog's back button through GameOverDialog.onBackPressed, the
 * same path the system back key takes.
 */
package app.gameover;

import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
    public final GameOverDialog dialog;

    public BackButtonListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        dialog.onBackPressed();
    }
}
