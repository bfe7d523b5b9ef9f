/*
 * Each animator frame becomes a fill percentage on the bar, so the ring keeps pace with the
 * countdown.
 */
package app.ui.progress;

import android.animation.ValueAnimator;

import com.jaldarix.ludooffline.customView.CircularProgressBar;

/**
 * Moves a CircularProgressBar along with an animator that runs from 0 to 1.
 */
public final class ProgressAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public ProgressAnimatorUpdater(CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; a value of 0.25 becomes 25, and setProgress clamps
        // anything outside 0 to 100.
        progressBar.setProgress((Float) animation.getAnimatedValue() * 100f);
    }
}
