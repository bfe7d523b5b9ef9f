package app.remoteconfig;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;

/**
 * Reruns the consent flow after the form is closed; formError is not read.
 */
public final class ConsentDismissedListener implements b8.b_2.a_2 {

    public final SplashActivity activity;

    public ConsentDismissedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b8.e_2 formError) {
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        splashActivity.getConsentFromUserForAds();
        Log.d("consentInformation ", " Dismissed");
    }
}
