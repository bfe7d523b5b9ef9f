/*
 * Handles a click for one of two hosts chosen by a type code. With type 0 it opens feedback from a
 * FeedbackDialog's context, stores -1 through setWcReview and dismisses the dialog. With any other
 * type it plays ProfileFragment's click animation on loginButtonParent and passes it a
 * DeferredCallback built on that fragment.
 */
package app.dialog;

import android.view.View;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ui2.DeferredCallback;
import app.ludo.ui2.ProfileFragment;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
  AppUtils.sendFeedback(((FeedbackDialog) this.target).getContext(), null);
  PrefsManager.getInstance().setWcReview(-1);
 ((FeedbackDialog) this.target).dismiss();
        return;
            default:
  ProfileFragment profileFragment = (ProfileFragment)
  this.target;
        View button = profileFragment.loginButtonParent;
  DeferredCallback instance = new DeferredCallback(profileFragment);
 profileFragment.playClickAnimation(button, instance);
        return;
        }
    }

    /**
     * target must match i: a FeedbackDialog for 0 and a ProfileFragment for anything else, or the
     * cast in onClick throws ClassCastException.
     */
    public ConfirmClickListener(Object context, int i) {
        this.type = i;
        this.target = context;
    }
}
