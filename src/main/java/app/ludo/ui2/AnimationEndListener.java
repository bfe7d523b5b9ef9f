package app.ludo.ui2;

import android.view.animation.Animation;

/**
 * Calls callback.onPowerUp() once the animation ends, provided owner.getContext() is non-null. A null callback
 * is ignored, and start and repeat do nothing.
 */
public class AnimationEndListener implements Animation.AnimationListener { public final GameFragment2 owner;

    public final GameFragment.PowerUpListener callback;

    public AnimationEndListener(GameFragment2 owner, GameFragment.PowerUpListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.getContext() != null) {
            GameFragment.PowerUpListener callback = this.callback;
            if (callback != null) {
                callback.onPowerUp();
            }
        }
    }
}
