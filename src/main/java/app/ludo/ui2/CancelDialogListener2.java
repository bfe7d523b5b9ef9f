/*
 * Treats cancelling a dialog as a "no" answer. It drops the ExitDialog's activity reference and
 * then calls onNegative on the owner's exit listener.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

import app.dialog.ExitDialog;

public class CancelDialogListener2 implements DialogInterface.OnCancelListener { public final GameFragment2 owner;

    public CancelDialogListener2(GameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ExitDialog listener2 = owner.listener2;
        if (listener2 != null) {
            // The reference is cleared before the negative callback runs. Each of the two steps is
            // skipped on its own when its field is null.
            listener2.activityRef.clear();
        }
        ExitDialog.ExitDialogListener exitDialogListener = owner.exitDialogListener;
        if (exitDialogListener != null) {
            exitDialogListener.onNegative();
        }
    }
}
