package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.ump.ConsentInformation;

/**
 * After a successful consent update the splash loads the consent form, which decides whether it
 * has to be shown.
 */
public class SplashConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        splashActivity.loadConsentForm();
    }
}
