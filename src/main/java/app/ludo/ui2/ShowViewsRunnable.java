/*
 * Forwards the fragment plus the first element of each stored array to the static
 * GameFragment.onDiceAnimationEnd when run.
 */
package app.ludo.ui2;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class ShowViewsRunnable implements Runnable {

    public final GameFragment fragment;
    public final LottieAnimationView[] lottieViews;
    public final View[] plainViews;

    public ShowViewsRunnable(GameFragment fragment, LottieAnimationView[] views, View[] replaceViews) {
        this.fragment = fragment;
        this.lottieViews = views;
        this.plainViews = replaceViews;
    }

    @Override
    public void run() {
        // Both arrays need at least one element; later elements are never read.
        GameFragment.onDiceAnimationEnd(this.fragment, this.lottieViews[0], this.plainViews[0]);
    }

}
