/*
 * Routes a cancelled game dialog, whether by back press or an outside touch, to
 * GameFragment.dismissDialog.
 */
package app.ludo.ui2;

import android.content.DialogInterface;

/**
 * On cancel, calls dismissDialog() only while fragment.getContext() returns non-null.
 */
public class GameCancelListener implements DialogInterface.OnCancelListener { public final GameFragment fragment;

    public GameCancelListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // Skips the call once the fragment has detached.
        if (fragment.getContext() != null) {
            fragment.dismissDialog();
        }
    }
}
