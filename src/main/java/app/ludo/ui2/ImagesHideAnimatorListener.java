/*
 * Chains one animation stage into the next. When an animator ends, it hides two images and then
 * starts the owner's starSet. An Animator also calls onAnimationEnd after a cancel, so a cancelled
 * animation still hides the images and starts starSet.
 */
package app.ludo.ui2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

public class ImagesHideAnimatorListener implements Animator.AnimatorListener { public final HomeFragment owner;

    public final ImageView secondImage;

    public final ImageView firstImage;

    public ImagesHideAnimatorListener(HomeFragment owner, ImageView imageView, ImageView imageView2) {
        this.owner = owner;
        this.firstImage = imageView;
        this.secondImage = imageView2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Gone, so the images also give up their layout space.
        this.firstImage.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so the images also give up their layout space.
        this.secondImage.setVisibility(View.GONE);
        // Read when the animation ends, so starSet must be set by then.
        owner.starSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
