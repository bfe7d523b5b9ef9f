package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Removes av's animator listeners and hides the animation view when the animation ends, but only while frag.getContext() is
 * non-null.
 */
public class HideAnimationListener extends AnimatorListenerAdapter {

    public final GameFragment.AnimatorHost owner;

    public HideAnimationListener(GameFragment.AnimatorHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        GameFragment frag = owner.fragment;
        LottieAnimationView av = frag.animationView;
        // When getContext() returns null, the view is neither cleared nor hidden.
        if (frag.getContext() == null) {
            return;
        }
        if (av != null) {
            av.removeAllAnimatorListeners();
            av.setVisibility(View.GONE);
        }
    }

}
