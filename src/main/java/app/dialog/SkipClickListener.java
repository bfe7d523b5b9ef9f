/*
 * Handles a click for one of two hosts chosen by a type code. Type 0 resets the FeedbackDialog's
 * rating counter and dismisses it. Any other type plays ProfileFragment's click animation on
 * logoutButton and passes it a RewardedFlowAdapter built on that fragment.
 */
package app.dialog;

import android.view.View;

import app.ads.RewardedFlowAdapter;
import app.ludo.ui2.ProfileFragment;

public final class SkipClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
 ((FeedbackDialog) this.target).resetRatingCounter();
 ((FeedbackDialog) this.target).dismiss();
        return;
            default:
  ProfileFragment profileFragment = (ProfileFragment)
  this.target;
        View button = profileFragment.logoutButton;
  RewardedFlowAdapter callback = new RewardedFlowAdapter(profileFragment);
 profileFragment.playClickAnimation(button, callback);
        return;
        }
    }

    /**
     * dialog must be a FeedbackDialog when i is 0 and a ProfileFragment otherwise, or the cast in
     * onClick throws ClassCastException.
     */
    public SkipClickListener(Object dialog, int i) {
        this.type = i;
        this.target = dialog;
    }
}
