package app.remoteconfig;

import android.util.Log;

import com.jaldarix.ludooffline.cardinal.SplashActivity;

public class ConsentFormErrorListener implements b8.c_2.a_2 {

    public final SplashActivity activity;

    public ConsentFormErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A form error does not block start-up: it is logged and sign-in resumes.
     */
    @Override
    public void a(b8.e_2 formError) {
        Log.d("consentInformation",
                "  FormError " + formError.a);
        final SplashActivity splashActivity = this.activity;
        int i = SplashActivity.startIndex;
        splashActivity.resumeSignIn();
    }
}
