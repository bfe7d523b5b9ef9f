/*
 * Lottie listener that attaches the loaded star particles composition to the dialog's particle
 * view and starts it; populateRankings registers it 700 ms after filling the rankings.
 */
package app.gameover;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public class StarParticlesCallback implements LottieListener<LottieComposition> {
    public final GameOverDialog dialog;

    public StarParticlesCallback(GameOverDialog dialog) { this.dialog = dialog; }

    @Override
    public void onResult(LottieComposition composition) {
        // Plays nothing once the dialog has no context, the load yielded no composition, or the
        // view was not bound.
        if(StarParticlesCallback.this.dialog.getContext() != null && composition != null && StarParticlesCallback.this.dialog.starParticlesAnimation != null) {
            StarParticlesCallback.this.dialog.starParticlesAnimation.setComposition(composition);
            // The particle loop repeats indefinitely, unlike the single-shot blast.
            StarParticlesCallback.this.dialog.starParticlesAnimation.setRepeatCount(LottieDrawable.INFINITE);
            StarParticlesCallback.this.dialog.starParticlesAnimation.playAnimation();
        }

    }
}
