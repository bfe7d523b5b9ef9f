/*
 * Receives a loaded Lottie composition for a GameOverDialog and plays it once on the dialog's
 * blastAnimation view.
 */
package app.dialog;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class AnimationLoadListener implements LottieListener<LottieComposition> {

    public final GameOverDialog dialog;

    public AnimationLoadListener(GameOverDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition result) {
        LottieComposition composition = result;

        // Does nothing if the dialog has no context, loading returned no composition, or the view
        // is null.
        if (dialog.getContext() == null || composition == null || dialog.blastAnimation == null) {
            return;
        }

        dialog.blastAnimation.setComposition(composition);
        // A repeat count of 0 plays the blast a single time.
        dialog.blastAnimation.setRepeatCount(0);
        dialog.blastAnimation.playAnimation();
    }
}
