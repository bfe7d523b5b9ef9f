/*
 * When a dialog is cancelled, clears the pause dialog's activity reference and, if roll-dialog
 * callbacks are set, reports the cancel to them as a negative answer.
 */
package app.ludo.ui;

import android.content.DialogInterface;

public class GameCancelListener implements DialogInterface.OnCancelListener {
    public final SnakesLadderFragment game;
    public GameCancelListener(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.game.pauseDialog != null) {
            this.game.pauseDialog.activityRef.clear();
        }

        if (this.game.rollDialogCallbacks != null) {
            this.game.rollDialogCallbacks.onNegative();
        }
    }
}
