package app.ludo.ui2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/** Load callback - stores the loaded result on the game screen while it is attached */
public class GameLoadCallback implements LottieListener<LottieComposition> {
    public final GameFragment screen;
    
    public GameLoadCallback(GameFragment screen) {
        this.screen = screen;
    }
    
    @Override
    public void onResult(LottieComposition composition) {
        LottieComposition loaded = composition;
        // A null result or a null getActivity() keeps the previous diceComposition unchanged.
        if (screen.getActivity() == null || loaded == null) return;
        screen.diceComposition = loaded;
        }

}
