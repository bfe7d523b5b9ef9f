/*
 * Dismissal listener for dialogs such as the language picker; when the dialog closes it asks the
 * fragment to dismiss its confirm dialog.
 */
package app.ludo.ui;

import android.content.DialogInterface;

public final class GameDismissListener implements DialogInterface.OnDismissListener {
    public final SnakesLadderFragment game;
    public GameDismissListener(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.game.dismissConfirmDialog();
    }
}
