package app.callbacks;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ludo.AuthLog;

/**
 * The splash's silent Play Games sign-in: an account goes on to the Firebase link; without one
 * the player starts signed out.
 */
public final class SignInFailureListener implements OnCompleteListener<GoogleSignInAccount> {
    public final SplashActivity activity;

    public SignInFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            activity.onGamesSignedIn(task.getResult());
        } else {
            AuthLog.logDebug("###-AUTH", "GPGS Silent SignIn Failed: " + task.getException());
            activity.openMainActivity();
        }
    }
}
