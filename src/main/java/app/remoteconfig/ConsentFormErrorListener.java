/*
 * Failure callback for the consent-information update that logs the error message and then resumes
 * sign-in on the splash screen. Startup therefore carries on to sign-in without a consent form
 * being loaded.
 */
package app.remoteconfig;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public class ConsentFormErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final SplashActivity activity;

    public ConsentFormErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.d("consentInformation",
                "  FormError " + formError.getMessage());
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        splashActivity.resumeSignIn();
    }
}
