/*
 * Shows cornerPanelB with a scale-in animation and queues HideEffectRunnable to hide it again.
 */
package app.ludo.ui2;

import analytics.ViewUtils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ShowPopupRunnable implements Runnable {
    public final GameFragment game;

    public ShowPopupRunnable(GameFragment game){
        this.game = game;
    }

    @Override
    public void run(){
        GameFragment fragment = this.game;
        // The height grows from 0 to full over 200 ms while the width stays at 1. The pivot is the
        // bottom edge, so the panel unrolls upward.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(200L);
        fragment.cornerPanelB.setVisibility(View.VISIBLE);
        // Hide the panel again two seconds after it was shown
        ViewUtils.animateAndCreateHandler(fragment.cornerPanelB, animation).postDelayed(new HideEffectRunnable(fragment), 2000L);
    }
}
