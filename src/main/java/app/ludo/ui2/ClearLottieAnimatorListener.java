package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Hides the confetti view of the holder's fragment once its animator ends.
 */
public class ClearLottieAnimatorListener extends AnimatorListenerAdapter {
    public final GameFragment2.Holder holder;

    public ClearLottieAnimatorListener(GameFragment2.Holder holder){
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator){
        super.onAnimationEnd(animator);
        GameFragment2 fragment = this.holder.owner;

        LottieAnimationView confetti = fragment.confettiAnimation;
        // Skipped when getContext() is null or there is no confetti view.
        if (fragment.getContext() != null) {
            if (confetti != null) {
                // Drop the animator's update listeners before hiding the view
                confetti.removeAllAnimatorListeners();
                confetti.setVisibility(View.GONE);
            }
        }
    }
}
