/*
 * Runnable that, while its MainActivity is neither finishing nor destroyed, has the shared
 * AdHandler load the earn-chips ad, after first loading the token reward ad if AppUtils reports a
 * saved game.
 */
package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import app.ads.AdHandler;
import app.ludo.AppUtils;

public class AdDisplayCheckTask implements Runnable {
    public final MainActivity activity;

    public AdDisplayCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AdHandler adHandler = AdHandler.getInstance(activity);
            if (AppUtils.hasSavedGame()) {
                adHandler.loadTokenRewardAd();
            }
            adHandler.loadEarnChipsAd();
        }
    }
}
