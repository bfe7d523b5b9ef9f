package app.callbacks;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * A consent form that cannot be loaded does not block start-up: it is logged and sign-in resumes.
 */
public final class FormLoadCallback implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final SplashActivity activity;
    public final int kind;

    public FormLoadCallback(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        Log.d("consentInformation", " LoadFormError " + (formError == null ? null : formError.getMessage()));
        activity.resumeSignIn();
    }
}
