/*
 * Shows a sweep image while its animator runs and hides it at the end. It then calls
 * HomeFragment.startLightSweep for the next set of sweep images.
 */
package app.ludo.ui2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

public class ViewVisibilityListener implements Animator.AnimatorListener {
    public final HomeFragment owner;
    public final ImageView view;

    public ViewVisibilityListener(HomeFragment owner, ImageView view){
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void  onAnimationEnd(Animator animator ){
        // Gone, so the finished sweep image also gives up its layout space.
        this.view.setVisibility(View.GONE);
        // Alternate the sweep direction once the current one finishes
        if(!this.owner.sweepHorizontal){
            // When sweepHorizontal is false, lightSweep3, lightSweep4 and lightSweepStar2 go along
            // X by sweepOffsetX. Otherwise lightSweep1, lightSweep2 and lightSweepStar1 go along Y
            // by the negated sweepOffsetY.
            HomeFragment.startLightSweep(this.owner, 1, this.owner.lightSweep3, this.owner.lightSweep4, this.owner.lightSweepStar2, ImageView.TRANSLATION_X, this.owner.sweepOffsetX);
        } else {
            HomeFragment.startLightSweep(this.owner, 0, this.owner.lightSweep1, this.owner.lightSweep2, this.owner.lightSweepStar1, ImageView.TRANSLATION_Y, -this.owner.sweepOffsetY);
        }
    }

    @Override
    public void onAnimationStart(Animator animator){
        // Visibility follows the animator: the image is shown on start and removed on end.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator){
    }

    @Override
    public void onAnimationRepeat(Animator animator){
    }
}
