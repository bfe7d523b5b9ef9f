/*
 * On cancel of the dialog it listens to, asks the fragment to dismiss its exit dialog, but only
 * while the fragment still has a host activity.
 */
package app.ludo.ui;

import android.content.DialogInterface;

public class AddPlayerCancelListener implements DialogInterface.OnCancelListener {

    public final SnakesLadderFragment activity;

    public AddPlayerCancelListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(activity.getHostActivity() == null) {
            return;
        }
        activity.dismissExitDialog();
    }
}
