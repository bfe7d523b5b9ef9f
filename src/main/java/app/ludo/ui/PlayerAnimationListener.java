/*
 * Gives a loaded Lottie composition to the lock view of one player's color only and leaves the
 * other colors untouched. AddPlayerListener registers it right after creating that view, so the
 * composition lands on the newly added seat.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.game.Player;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class PlayerAnimationListener implements LottieListener<LottieComposition> {
    public final SnakesLadderFragment activity;
    /**
     * Only its color is read, to choose which fragment field receives the composition.
     */
    public final Player player;

    public PlayerAnimationListener(SnakesLadderFragment activity,Player player) {
        this.activity = activity;
        this.player=player;
    }

    @Override
    public void onResult(LottieComposition composition) {
        // Loading is asynchronous, so the fragment may have no host by the time this runs; in that
        // case nothing is set.
        if (activity.getHostContext() == null) {
            return;
        }
        if (composition != null) {
            switch (player.getPlayerColor()){
                case GREEN:
                    // The field is read when loading finishes, not when the listener was made, so
                    // whichever view the field holds at that moment receives the composition.
                    if (activity.greenBloodyHandsAnim != null) {
                        activity.greenBloodyHandsAnim.setComposition(composition);
                        activity.greenBloodyHandsAnim.setRepeatCount(0);
                    }
                    break;
                case YELLOW:
                    if (activity.yellowBloodyHandsAnim != null) {
                        activity.yellowBloodyHandsAnim.setComposition(composition);
                        activity.yellowBloodyHandsAnim.setRepeatCount(0);
                    }
                    break;
                case BLUE:
                    if (activity.blueBloodyHandsAnim != null) {
                        activity.blueBloodyHandsAnim.setComposition(composition);
                        activity.blueBloodyHandsAnim.setRepeatCount(0);
                    }
                    break;
                case RED:
                    if (activity.redBloodyHandsAnim != null) {
                        activity.redBloodyHandsAnim.setComposition(composition);
                        activity.redBloodyHandsAnim.setRepeatCount(0);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
