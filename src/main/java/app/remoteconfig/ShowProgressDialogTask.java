/*
 * Runnable that replaces MainActivity's progress dialog with a new one carrying the given message
 * and cancelable flag. The old dialog is dismissed first, so only the newest one stays in the
 * field. The new dialog is shown only while the activity is neither finishing nor destroyed;
 * otherwise it is built and stored but not displayed.
 */
package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import app.dialog.ProgressDialog;

public final class ShowProgressDialogTask implements Runnable {
    public final MainActivity activity;
    public final boolean cancelable;
    public final String message;

    public ShowProgressDialogTask(MainActivity activity,
                                  boolean cancelable,
                                  String message) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        boolean isCancelable = cancelable;
        String msg = message;
        mainActivity.dismissProgressDialog();
        mainActivity.progressDialog = new ProgressDialog(mainActivity);
        mainActivity.progressDialog.setCancelable(isCancelable);
        mainActivity.progressDialog.message = msg;
        mainActivity.progressDialog.setOnCancelListener(new NoOpCancelListener(mainActivity));
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed())
            mainActivity.progressDialog.show();
    }
}
