/*
 * Routes a click by the kind given at construction. Kind 0 closes the target WatchAdDialog; any
 * other kind opens a BoardTokenSelectionDialog with the target HomeFragment's context.
 */
package app.dialog;

import android.view.View;

import app.ludo.ui2.HomeFragment;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TaggedClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to match the kind: a WatchAdDialog for 0 and a HomeFragment for any
        // other value.
        switch (this.kind) {
            case 0:
                ((WatchAdDialog) this.target).dismiss();
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                int localFlag = HomeFragment.defaultFlag;
                BoardTokenSelectionDialog tokenDialog = new BoardTokenSelectionDialog(homeFragment.getContext());
                tokenDialog.show();
                return;
        }
    }
}
