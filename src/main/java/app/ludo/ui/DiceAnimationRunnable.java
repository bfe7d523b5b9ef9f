/*
 * Runs when the dice roll animation ends. It shows the first static dice view with the drawable
 * the fragment supplies, hides the first animation view and then advances the turn.
 */
package app.ludo.ui;

import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class DiceAnimationRunnable implements Runnable {

    public final View[] diceFaces;
    public final LottieAnimationView[] diceAnimations;
    public final SnakesLadderFragment game;

    public DiceAnimationRunnable(SnakesLadderFragment n, View[] arr1, LottieAnimationView[] arr2) {
        this.game = n;
        this.diceFaces = arr1;
        this.diceAnimations = arr2;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            this.diceFaces[0].setVisibility(View.VISIBLE);
            this.diceAnimations[0].setVisibility(View.INVISIBLE);
            this.diceFaces[0].setBackgroundResource(this.game.getDiceDrawable());
            // The turn advances only after the static face replaces the animation, so the rolled
            // value is already on screen.
            this.game.advanceTurn();

            Log.d("###", "diceAnimationEnd");
        }
    }
}
