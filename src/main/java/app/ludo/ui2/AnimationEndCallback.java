package app.ludo.ui2;

import android.view.animation.Animation;

/**
 * Forwards the end of an animation to a power-up callback. Nothing happens when getContext() is null or no
 * callback was given.
 */
public class AnimationEndCallback implements Animation.AnimationListener {
    public final GameFragment game;
    public final GameFragment.PowerUpListener callback;

    public AnimationEndCallback(GameFragment game, GameFragment.PowerUpListener callback) {
        this.game = game;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.game.getContext() != null) {
            if (this.callback != null) {
                this.callback.onPowerUp();
            }

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
