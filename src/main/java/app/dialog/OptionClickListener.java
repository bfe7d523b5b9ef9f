/*
 * Handles a click for one of two hosts picked by a type code. Type 0 resets the FeedbackDialog's
 * rating counter and dismisses it. Any other type plays ProfileFragment's click animation on
 * editProfileButton and passes it a ProfileBoostClickListener built on that fragment.
 */
package app.dialog;

import android.view.View;

import app.ludo.ui2.ProfileBoostClickListener;
import app.ludo.ui2.ProfileFragment;

public final class OptionClickListener implements View.OnClickListener {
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
        View button = profileFragment.editProfileButton;
  ProfileBoostClickListener callback = new ProfileBoostClickListener(profileFragment);
 profileFragment.playClickAnimation(button, callback);
        return;
        }
    }

    /**
     * dialog must be a FeedbackDialog when i is 0 and a ProfileFragment otherwise, or the cast in
     * onClick throws ClassCastException.
     */
    public OptionClickListener(Object dialog, int i) {
        this.type = i;
        this.target = dialog;
    }
}
