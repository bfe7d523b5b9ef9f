package app.ludo.ui2;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * On dismiss, always calls dismissConfirmDialog(). There is no owner.getContext() check here, unlike the
 * cancel listeners.
 */
public final class GameDismissListener implements DialogInterface.OnDismissListener { public final GameFragment owner;

    public GameDismissListener(GameFragment owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        GameFragment fragment = this.owner;
        HashMap cellBounds = GameFragment.cachedCellBounds;
        fragment.dismissConfirmDialog();
    }
}
