/*
 * Applies a loaded Lottie composition, set to play once, to the single animation view that belongs
 * to a given player's color. It uses the same four GameFragment fields that
 * GameStartAnimationListener fills with lock views: blueLottie, bottomLeftAnim for green,
 * redLottie, and diceAnimation for yellow.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.jaldarix.ludooffline.game.Player;

public class PlayerColorLoadListener implements LottieListener {
    public final GameFragment game;
    public final Player player;

    public PlayerColorLoadListener(GameFragment game, Player player){
        this.game = game;
        this.player = player;
    }

    @Override
    public void onResult(Object result){
        LottieComposition composition = (LottieComposition) result;
        // Nothing is applied once the fragment has no activity, or when loading produced no
        // composition.
        if(game.getActivity() != null){
            if(composition != null){
                switch(this.player.getPlayerColor()){
                    case BLUE:  if(game.blueLottie != null){
                        game.blueLottie.setComposition(composition);
                        // A repeat count of 0 plays the animation one time instead of looping.
                        game.blueLottie.setRepeatCount(0);
                    }
                    break;

                    case GREEN:     if(game.bottomLeftAnim != null){
                        game.bottomLeftAnim.setComposition(composition);
                        game.bottomLeftAnim.setRepeatCount(0);
                    }
                    break;

                    case RED:       if(game.redLottie != null){
                        game.redLottie.setComposition(composition);
                        game.redLottie.setRepeatCount(0);
                    }
                    break;

                    case YELLOW:    if(game.diceAnimation != null){
                        game.diceAnimation.setComposition(composition);
                        game.diceAnimation.setRepeatCount(0);
                    }
                    break;

                    // Colors other than the four leave every view unchanged.
                    default:
                        break;
                }


            }
        }
    }
}
