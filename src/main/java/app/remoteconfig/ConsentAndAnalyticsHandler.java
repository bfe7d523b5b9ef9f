package app.remoteconfig;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

/**
 * Gets the loaded consent form; target must be the SplashActivity.
 */
public final class ConsentAndAnalyticsHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final Object target;

    public ConsentAndAnalyticsHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        SplashActivity splashActivity = (SplashActivity) target;
        int i = SplashActivity.startIndex;
        Objects.requireNonNull(splashActivity);
        Log.d("consentInformation ", " consentInformation.getConsentStatus() " + splashActivity.consentManager.getConsentStatus());
        // Only a consent status of 2 (required) shows the form; any other goes straight to
        // resumeSignIn.
        if (splashActivity.consentManager.getConsentStatus() == 2) {
            // Set before the form is shown, so onStart does not resume sign-in behind it.
            splashActivity.retryPending = true;
            ConsentDismissedListener dismissedListener = new ConsentDismissedListener(splashActivity);
            form.show(splashActivity, dismissedListener);
        } else {
            splashActivity.resumeSignIn();
        }
    }
}
