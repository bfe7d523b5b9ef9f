package app.ludo.ui;

import b2.LottieComposition;
import b2.o;

public class CompositionCacheListener implements o {
    public final SnakesLadderFragment game;

    public CompositionCacheListener(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void a(Object obj) {
        LottieComposition result = (LottieComposition) obj;
        // Stores only a non-null composition while attached to an activity. Otherwise the previous
        // diceComposition stays.
        if (this.game.getActivity() != null && result != null) {
            this.game.diceComposition = result;
        }
    }
}
