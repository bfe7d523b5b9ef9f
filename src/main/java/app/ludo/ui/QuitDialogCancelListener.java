/*
 * On cancel of the dialog it listens to, asks the fragment to dismiss its pending dialog, but only
 * while the fragment still has a host activity.
 */
package app.ludo.ui;

import android.content.DialogInterface;

public class QuitDialogCancelListener implements DialogInterface.OnCancelListener {

    public final SnakesLadderFragment activity;

    public QuitDialogCancelListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.getHostActivity() == null) {
            return;
        }
        activity.dismissPendingDialog();
    }
}
