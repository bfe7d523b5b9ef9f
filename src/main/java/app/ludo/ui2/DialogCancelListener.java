/*
 * When a dialog is cancelled, calls dismissSettingsDialog on the HomeFragment; any exception is
 * printed and logged instead of leaving the callback.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

import app.ludo.AppUtils;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeFragment host;

    public DialogCancelListener(HomeFragment homeFragment) {
        this.host = homeFragment;
    }

    @Override
    // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        try {
            this.host.dismissSettingsDialog();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }
}
