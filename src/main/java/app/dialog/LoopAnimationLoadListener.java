/*
 * Receives a loaded Lottie composition for a GameOverDialog and plays it on the dialog's
 * particlesAnimation view, looping without end.
 */
package app.dialog;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public class LoopAnimationLoadListener implements LottieListener<LottieComposition> {

    public final GameOverDialog dialog;

    public LoopAnimationLoadListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition result) {
        LottieComposition composition = result;

        // Skips if the dialog lacks a context, no composition came back, or the particles view is
        // null.
        if (dialog.getContext() == null || composition == null || dialog.particlesAnimation == null) {
            return;
        }

        dialog.particlesAnimation.setComposition(composition);
        // INFINITE keeps the particles looping until the view is stopped.
        dialog.particlesAnimation.setRepeatCount(LottieDrawable.INFINITE);
        dialog.particlesAnimation.playAnimation();
    }
}
