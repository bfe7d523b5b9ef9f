/*
 * Dismissal callback for the consent form that hands control back to the splash screen's
 * getConsentFromUserForAds and then logs it. The FormError argument is not read, so a dismissal
 * with an error takes the same path as a normal one.
 */
package app.remoteconfig;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissedListener implements ConsentForm.OnConsentFormDismissedListener {

    public final SplashActivity activity;

    public ConsentDismissedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        splashActivity.getConsentFromUserForAds();
        Log.d("consentInformation ", " Dismissed");
    }
}
