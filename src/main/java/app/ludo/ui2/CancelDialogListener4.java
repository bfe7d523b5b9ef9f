package app.ludo.ui2;

import android.content.DialogInterface;

public class CancelDialogListener4 implements DialogInterface.OnCancelListener {
    public final GameFragment2 game;

    public CancelDialogListener4(GameFragment2 gameFragment2) {
        this.game = gameFragment2;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog closes it the same way the buttons do; this is skipped when
        // game.getContext() is null.
        if (this.game.getContext() == null) {
            return;
        }
        this.game.dismissExitDialog();
    }
}
