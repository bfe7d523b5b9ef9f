/*
 * Lottie listener that plays the loaded circular blast composition once on the dialog's animation
 * view; populateRankings registers it 500 ms after filling the rankings.
 */
package app.gameover;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class CircularBlastCallback implements LottieListener<LottieComposition> {
    public final GameOverDialog dialog;

    public CircularBlastCallback(GameOverDialog dialog) { this.dialog = dialog; }

    @Override
    public void onResult(LottieComposition composition) {
        // Skips playback when the dialog has lost its context, loading gave no composition, or the
        // view was never bound.
        if(CircularBlastCallback.this.dialog.getContext() != null && composition != null && CircularBlastCallback.this.dialog.circularBlastAnimation != null) {
            CircularBlastCallback.this.dialog.circularBlastAnimation.setComposition(composition);
            CircularBlastCallback.this.dialog.circularBlastAnimation.setRepeatCount(0);
            CircularBlastCallback.this.dialog.circularBlastAnimation.playAnimation();
        }

    }
}
