package app.ludo.ui2;

import android.content.DialogInterface;

/**
 * On cancel, dismisses the info dialog, but only while fragment.getContext() returns non-null.
 */
public class GameDialogCancelListener implements DialogInterface.OnCancelListener { public final GameFragment fragment;

    public GameDialogCancelListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (fragment.getContext() != null) {
            fragment.dismissInfoDialog();
        }
    }
}
