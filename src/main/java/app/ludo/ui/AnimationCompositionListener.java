/*
 * Applies one loaded Lottie composition to every color's lock view that exists, and does nothing
 * once getHostContext returns null or when loading yields no composition.
 */
package app.ludo.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class AnimationCompositionListener implements LottieListener<LottieComposition> {

    public final SnakesLadderFragment activity;

    public AnimationCompositionListener(SnakesLadderFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LottieComposition composition) {
        // Loading finishes asynchronously, so the fragment may have lost its host by then.
        if (activity.getHostContext() == null) {
            return;
        }

        if (composition != null) {
            // Views that were never created are skipped; unlike PlayerAnimationListener, this
            // touches all four colors.
            if (activity.redBloodyHandsAnim != null) {
                activity.redBloodyHandsAnim.setComposition(composition);
                // A repeat count of 0 makes each animation play once instead of looping.
                activity.redBloodyHandsAnim.setRepeatCount(0);
            }
            if (activity.blueBloodyHandsAnim != null) {
                activity.blueBloodyHandsAnim.setComposition(composition);
                activity.blueBloodyHandsAnim.setRepeatCount(0);
            }
            if (activity.greenBloodyHandsAnim != null) {
                activity.greenBloodyHandsAnim.setComposition(composition);
                activity.greenBloodyHandsAnim.setRepeatCount(0);
            }
            if (activity.yellowBloodyHandsAnim != null) {
                activity.yellowBloodyHandsAnim.setComposition(composition);
                activity.yellowBloodyHandsAnim.setRepeatCount(0);
            }
        }
    }
}
