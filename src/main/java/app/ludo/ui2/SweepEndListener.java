package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a light sweep ends, its fade starts; the fade's listener then runs the star, and the star's
 * listener starts the next sweep, so the home lights loop.
 */
public class SweepEndListener extends AnimatorListenerAdapter {
    public final HomeFragment owner;

    public SweepEndListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.fadeSet.start();
    }
}
