/*
 * Cancelling the dialog hands the fragment to the static SnakesLadderFragment.dismissGameDialog,
 * with no host-activity check here.
 */
package app.ludo.ui;

import android.content.DialogInterface;

public class ExitCancelListener implements DialogInterface.OnCancelListener {

    public final SnakesLadderFragment activity;

    public ExitCancelListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SnakesLadderFragment.dismissGameDialog(activity);
    }
}
