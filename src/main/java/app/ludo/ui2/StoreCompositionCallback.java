/*
 * Keeps a loaded Lottie composition in the fragment's loadedComposition field.
 */
package app.ludo.ui2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class StoreCompositionCallback implements LottieListener {
    public final GameFragment2 owner;

    public StoreCompositionCallback(GameFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        LottieComposition composition = (LottieComposition) result;
        if (this.owner.getActivity() != null) {
            if (composition != null) {
                // Stored only while the fragment has an activity and loading succeeded; otherwise
                // the previous value stays.
                this.owner.loadedComposition = composition;
            }

        }
    }
}
