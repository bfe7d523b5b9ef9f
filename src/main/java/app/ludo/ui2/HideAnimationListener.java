package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Clears av.h.c.b and hides the animation view when the animation ends, but only while frag.m() is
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
        // When m() returns null, the view is neither cleared nor hidden.
        if (frag.m() == null) {
            return;
        }
        if (av != null) {
            av.h.c.b.clear();
            av.setVisibility(View.GONE);
        }
    }

}
