/*
 * Maps an animator's progress onto an ImageView: alpha rises from 0 to 1 over the first half, then
 * alpha and scale fall together back to 0.
 */
package app.ludo.ui2;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ImageView imageView;
    public FadeUpdateListener(GameFragment2 fragment, ImageView iv) {
        this.imageView = iv;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // first half fades in, second half fades out while shrinking
        if (fraction < 0.5f) {
            float alpha = fraction * 2.0f;
            this.imageView.setAlpha(alpha);
        } else {
            // At 0.75, scale = 1 - 0.25 * 2 = 0.5; at 1.0 it is 0.
            float scale = 1.0f - ((fraction - 0.5f) * 2.0f);
            this.imageView.setAlpha(scale);
            this.imageView.setScaleX(scale);
            this.imageView.setScaleY(scale);
        }
    }
}
