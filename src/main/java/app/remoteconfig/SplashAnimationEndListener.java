/*
 * Listener on the last letter's bounce. When that bounce ends, it schedules the splash's
 * pulseLettersTask one second later, as long as pulseCount is below 5.
 */
package app.remoteconfig;

import android.os.Handler;
import android.view.animation.Animation;

import com.jaldarix.ludooffline.cardinal.SplashActivity;

public class SplashAnimationEndListener implements Animation.AnimationListener {

    public final SplashActivity activity;

    public SplashAnimationEndListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.pulseCount < 5) {
            // new Handler() binds to the calling thread's looper, which here is the UI thread
            // where animation callbacks run.
            new Handler().postDelayed(activity.pulseLettersTask, 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
