/*
 * Applies a loaded Lottie composition to the single GameFragment2 animation view that matches the
 * player's colour, and sets it to play once. BoardAnimationListener2 fills all six views, but this
 * touches only one. The player's colour is read when the result arrives, and a colour with no case
 * changes nothing.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.Player;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class PlayerAnimationListener implements LottieListener { public final Player player;

    public final GameFragment2 owner;

    public PlayerAnimationListener(GameFragment2 owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onResult(Object obj) {
        // A null result passes the cast and is stopped by the check below. A non-null result of
        // any other type throws ClassCastException.
        LottieComposition lc = (LottieComposition) obj;
        // Skipped when owner.getActivity() is null or the result is null. A null target view is also
        // skipped.
        if (owner.getActivity() != null && lc != null) {
            switch (player.getPlayerColor()) {
                case YELLOW:
                    // Yellow maps to finishAnimation, not to a yellow-named field. The other
                    // colours map to iconRed, blueBloodyAnim, greenBloodyAnim, iconOrange and
                    // iconPurple.
                    LottieAnimationView lottieAnimationView = owner.finishAnimation;
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setComposition(lc);
                        // The field is read again after the null check, so it is this same view
                        // that gets repeat count 0 and plays once.
                        owner.finishAnimation.setRepeatCount(0);
                        return;
                    }
                    return;
                case RED:
                    LottieAnimationView lottieAnimationView2 = owner.iconRed;
                    if (lottieAnimationView2 != null) {
                        lottieAnimationView2.setComposition(lc);
                        owner.iconRed.setRepeatCount(0);
                        return;
                    }
                    return;
                case BLUE:
                    LottieAnimationView lottieAnimationView3 = owner.blueBloodyAnim;
                    if (lottieAnimationView3 != null) {
                        lottieAnimationView3.setComposition(lc);
                        owner.blueBloodyAnim.setRepeatCount(0);
                        return;
                    }
                    return;
                case GREEN:
                    LottieAnimationView lottieAnimationView4 = owner.greenBloodyAnim;
                    if (lottieAnimationView4 != null) {
                        lottieAnimationView4.setComposition(lc);
                        owner.greenBloodyAnim.setRepeatCount(0);
                        return;
                    }
                    return;
                case ORANGE:
                    LottieAnimationView lottieAnimationView5 = owner.iconOrange;
                    if (lottieAnimationView5 != null) {
                        lottieAnimationView5.setComposition(lc);
                        owner.iconOrange.setRepeatCount(0);
                        return;
                    }
                    return;
                case PURPLE:
                    LottieAnimationView lottieAnimationView6 = owner.iconPurple;
                    if (lottieAnimationView6 != null) {
                        lottieAnimationView6.setComposition(lc);
                        owner.iconPurple.setRepeatCount(0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
