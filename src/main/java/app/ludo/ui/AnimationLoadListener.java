/*
 * Receives a loaded Lottie composition and swaps a placeholder view for the animation view, which
 * then plays that composition.
 */
package app.ludo.ui;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class AnimationLoadListener implements LottieListener<LottieComposition> {
    public final LottieAnimationView animationView;
    public final View placeholderView;
    public final SnakesLadderFragment game;

    public AnimationLoadListener(SnakesLadderFragment n, LottieAnimationView lottieAnimationView, View view) {
        this.game = n;
        this.animationView = lottieAnimationView;
        this.placeholderView = view;
    }

    @Override
    public void onResult(LottieComposition result) {
        // A null result, or a fragment no longer attached to an activity, leaves both views as
        // they were.
        if (this.game.getActivity() != null && result != null) {
            LottieAnimationView targetAnim = this.animationView;
            if (targetAnim != null) {
                // The placeholder is made invisible rather than gone, so it still takes up its
                // layout space while the animation shows.
                this.placeholderView.setVisibility(View.INVISIBLE);
                targetAnim.setVisibility(View.VISIBLE);
                targetAnim.setComposition(result);
                // A repeat count of 0 plays the animation a single time without looping.
                targetAnim.setRepeatCount(0);
                targetAnim.playAnimation();
            }
        }
    }
}
