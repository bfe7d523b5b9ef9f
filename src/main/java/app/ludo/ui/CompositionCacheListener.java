/*
 * Keeps a loaded Lottie composition in the fragment's diceComposition field for reuse. Null
 * results and callbacks that arrive after the fragment has left its activity are ignored.
 */
package app.ludo.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class CompositionCacheListener implements LottieListener<LottieComposition> {
    public final SnakesLadderFragment game;

    public CompositionCacheListener(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void onResult(LottieComposition result) {
        if (this.game.getActivity() != null && result != null) {
            this.game.diceComposition = result;
        }
    }
}
