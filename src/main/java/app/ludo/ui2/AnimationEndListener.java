package app.ludo.ui2;

import android.view.animation.Animation;

/**
 * Calls callback.onTick() once the animation ends, provided owner.m() is non-null. A null callback
 * is ignored, and start and repeat do nothing.
 */
public class AnimationEndListener implements Animation.AnimationListener { public final GameFragment2 owner;

    public final GameFragment.Callback callback;

    public AnimationEndListener(GameFragment2 owner, GameFragment.Callback callback) {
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
        if (owner.m() != null) {
            GameFragment.Callback callback = this.callback;
            if (callback != null) {
                callback.onTick();
            }
        }
    }
}
