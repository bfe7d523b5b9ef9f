/*
 * When the dialog it is attached to is cancelled, passes the stored fragment to the static
 * GameFragment2.onSaveDialogDismissed callback.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final GameFragment2 fragment;
    public CancelDialogListener(GameFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GameFragment2.onSaveDialogDismissed(this.fragment);
    }
}
