/*
 * Drives an overlay image from an animator's fraction. Over the first half its alpha rises from 0
 * to 1. Over the second half alpha and scale fall together from 1 to 0, while scale is left
 * untouched during the first half.
 */
package app.ludo.ui2;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Fades the view in during the first half, then fades and shrinks it out */
public class FadeUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView overlay;

    public FadeUpdateListener2(GameFragment screen, ImageView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        if (progress < 0.5f) {
            overlay.setAlpha(2 * progress);
        } else {
            // Maps the second half back onto 1..0, so a fraction of 0.75 gives 0.5.
            float remaining = 1 - (progress - 0.5f) * 2;
            overlay.setAlpha(remaining);
            overlay.setScaleX(remaining);
            overlay.setScaleY(remaining);
        }
    }
}
