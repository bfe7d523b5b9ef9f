/*
 * Cancelling the dialog makes GameFragment2 dismiss its restart dialog, unless the fragment has
 * already lost its context.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

public class DialogCancelListener3 implements DialogInterface.OnCancelListener {
    public final GameFragment2 screen;

    public DialogCancelListener3(GameFragment2 screen) {
        this.screen = screen;
    }

    @Override public void onCancel(DialogInterface dialog) {

        if (screen.getContext() == null) return;

        screen.dismissRestartDialog();
    }
}
