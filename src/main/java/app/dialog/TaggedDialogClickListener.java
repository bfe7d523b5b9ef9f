/*
 * Routes a click by kind. Kind 0 dismisses the target WatchAdTokenDialog. Any other kind runs the
 * HomeFragment's press animation on computerModeParent, passing a ColorSelectorAiAction built for
 * that same fragment.
 */
package app.dialog;

import android.view.View;

import app.ludo.ui2.ColorSelectorAiAction;
import app.ludo.ui2.HomeFragment;

public final class TaggedDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TaggedDialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast on each click, so its type must match the kind.
        switch (this.kind) {
            case 0:
                ((WatchAdTokenDialog) this.target).dismiss();
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                homeFragment.startPressAnimation(homeFragment.computerModeParent, new ColorSelectorAiAction(homeFragment));
                return;
        }
    }
}
