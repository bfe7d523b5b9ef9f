/*
 * Applies one loaded Lottie composition to up to six animation views held by the owning
 * GameFragment2, and sets each to play once. The listener keeps no state of its own. It reads the
 * owner's view fields only when the result arrives, so a view assigned after that moment is not
 * updated.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class BoardAnimationListener2 implements LottieListener { public final GameFragment2 owner;

    public BoardAnimationListener2(GameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        // The cast assumes the loader delivers a LottieComposition, and any other type throws
        // ClassCastException here. A null result casts without error and is stopped by the check
        // below.
        LottieComposition lc = (LottieComposition) obj;
        // Nothing happens if owner.getActivity() is null or the result is null. A null view is skipped
        // without affecting the others.
        if (owner.getActivity() != null && lc != null) {
            LottieAnimationView lottieAnimationView = owner.iconRed;
            if (lottieAnimationView != null) {
                // Every view receives the same composition object. A repeat count of 0 makes it
                // play a single time instead of looping.
                lottieAnimationView.setComposition(lc);
                owner.iconRed.setRepeatCount(0);
            }
            LottieAnimationView lottieAnimationView2 = owner.blueBloodyAnim;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.setComposition(lc);
                owner.blueBloodyAnim.setRepeatCount(0);
            }
            LottieAnimationView lottieAnimationView3 = owner.greenBloodyAnim;
            if (lottieAnimationView3 != null) {
                lottieAnimationView3.setComposition(lc);
                owner.greenBloodyAnim.setRepeatCount(0);
            }
            LottieAnimationView lottieAnimationView4 = owner.finishAnimation;
            if (lottieAnimationView4 != null) {
                lottieAnimationView4.setComposition(lc);
                owner.finishAnimation.setRepeatCount(0);
            }
            LottieAnimationView lottieAnimationView5 = owner.iconOrange;
            if (lottieAnimationView5 != null) {
                lottieAnimationView5.setComposition(lc);
                owner.iconOrange.setRepeatCount(0);
            }
            LottieAnimationView lottieAnimationView6 = owner.iconPurple;
            if (lottieAnimationView6 != null) {
                lottieAnimationView6.setComposition(lc);
                owner.iconPurple.setRepeatCount(0);
            }
        }
    }
}
