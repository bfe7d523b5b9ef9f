package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.SplashActivity;

/**
 * Holds the splash activity and declares no method body of its own.
 */
public class SplashConsentListener implements b8.c_2.b_2 {

    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }
}
