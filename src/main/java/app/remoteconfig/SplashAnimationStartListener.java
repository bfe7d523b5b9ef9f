/*
 * Listener whose start callback plays one pulse of the splash logo. letterAView, letterPView,
 * letterNView and letterAPView each jump up 10 pixels and back, staggered by 50 ms, while the dice
 * view rises and drops with an overshoot. Only onAnimationStart does any work. The letterAPView
 * animation carries a SplashAnimationEndListener, which may schedule the next pulse.
 */
package app.remoteconfig;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jaldarix.ludooffline.cardinal.SplashActivity;

import java.util.Objects;

public class SplashAnimationStartListener implements Animation.AnimationListener {

    public final SplashActivity activity;

    public SplashAnimationStartListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        Objects.requireNonNull(splashActivity);
        // Each letter moves from y 0 to -10 over 150 ms, and one REVERSE repeat brings it back to
        // 0, so a jump lasts 300 ms. With fillAfter false, the view ends at rest.
        Animation translate = new TranslateAnimation(0, 0, 0, -10);
        translate.setDuration(150);
        translate.setFillAfter(false);
        translate.setRepeatCount(1);
        translate.setRepeatMode(Animation.REVERSE);
        splashActivity.letterAView.startAnimation(translate);

        Animation translate2 = new TranslateAnimation(0, 0, 0, -10);
        translate2.setDuration(150);
        translate2.setFillAfter(false);
        translate2.setRepeatCount(1);
        // Start offsets of 0, 50, 100 and 150 ms make the letters jump one after another.
        translate2.setStartOffset(50);
        translate2.setRepeatMode(Animation.REVERSE);
        splashActivity.letterPView.startAnimation(translate2);


        Animation translate3 = new TranslateAnimation(0, 0, 0, -10);
        translate3.setDuration(150);
        translate3.setFillAfter(false);
        translate3.setRepeatCount(1);
        translate3.setStartOffset(100);
        translate3.setRepeatMode(Animation.REVERSE);
        splashActivity.letterNView.startAnimation(translate3);

        // The dice moves in translationY from 0 to -50 and then from -50 back to 0. The overshoot
        // on the way down carries it past rest before it settles.
        ObjectAnimator up = ObjectAnimator.ofFloat(splashActivity.splashDiceView, ImageView.TRANSLATION_Y, 0f, -50f);
        ObjectAnimator down = ObjectAnimator.ofFloat(splashActivity.splashDiceView, ImageView.TRANSLATION_Y, -50f, 0f);
        down.setInterpolator(new OvershootInterpolator());
        AnimatorSet animSet = new AnimatorSet();
        // setDuration on the set gives each child 225 ms, and the 100 ms delay starts the dice
        // with the third letter. Up and down run in sequence, so the dice finishes about 550 ms
        // after the pulse starts.
        animSet.setDuration(225);
        animSet.setStartDelay(100);
        animSet.play(down).after(up);
        animSet.start();

        Animation translate4 = new TranslateAnimation(0, 0, 0, -10);
        translate4.setDuration(150);
        translate4.setFillAfter(false);
        translate4.setRepeatCount(1);
        translate4.setStartOffset(150);
        translate4.setRepeatMode(Animation.REVERSE);
        splashActivity.letterAPView.startAnimation(translate4);
        // This last jump ends 150 + 300 = 450 ms after the pulse starts, and that end is what
        // triggers SplashAnimationEndListener.
        translate4.setAnimationListener(new SplashAnimationEndListener(splashActivity));
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
