/*
 * Passes a dialog cancel on to GameFragment.dismissDialog for the fragment given at construction.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

public class CancelDialogListener3 implements DialogInterface.OnCancelListener {
    public final GameFragment game;

    public CancelDialogListener3(GameFragment game){
        this.game = game;
    }

    @Override
    public void onCancel(DialogInterface dialog){
        GameFragment.dismissDialog(this.game);
    }
}
