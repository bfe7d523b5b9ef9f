/*
 * Applies the quick-mode lock composition to the four lock views that GameStartAnimationListener
 * placed: redLottie, blueLottie, bottomLeftAnim and diceAnimation. Each is set to play once, and
 * fields that are null are skipped.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class QuickModeLockLoadListener implements LottieListener {
    public final GameFragment game;

    public QuickModeLockLoadListener(GameFragment game){
        this.game = game;
    }

    @Override
    public void onResult(Object result){
        LottieComposition composition = (LottieComposition) result;
        // The result is dropped when getActivity() is null or loading produced no composition.
        if(this.game.getActivity() != null) {
            if (composition != null) {
                if (this.game.redLottie != null) {
                    this.game.redLottie.setComposition(composition);
                    // A repeat count of 0 plays the lock animation once instead of looping.
                    this.game.redLottie.setRepeatCount(0);
                }

                if (this.game.blueLottie != null) {
                    this.game.blueLottie.setComposition(composition);
                    this.game.blueLottie.setRepeatCount(0);
                }

                if (this.game.bottomLeftAnim != null) {
                    this.game.bottomLeftAnim.setComposition(composition);
                    this.game.bottomLeftAnim.setRepeatCount(0);
                }

                // diceAnimation holds the yellow lock view, stored there by
                // GameStartAnimationListener.
                if (this.game.diceAnimation != null) {
                    this.game.diceAnimation.setComposition(composition);
                    this.game.diceAnimation.setRepeatCount(0);
                }

            }
        }
    }
}
