/*
 * Finishes a Firebase sign-in with a credential, which LinkCredentialListener starts after a
 * collision. Success passes the signed-in user to the manager's profile-loading step with the same
 * callback; failure logs the error message, or Null when no exception is attached, then calls
 * onFailure if a callback was given.
 */
package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.AuthResult;

public class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    public final Context context;
    public final AuthCallback callback;
    public final GoogleAuthManager authManager;

    public SignInCompleteListener(GoogleAuthManager authManager, Context context, AuthCallback callBack) {
        this.authManager = authManager;
        this.context = context;
        this.callback = callBack;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            AuthLog.logDebug("###-AUTH", "signInWithCredential:success");
            authManager.onUserSignedIn(context, task.getResult().getUser(), this.callback);
            AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Success");
        } else {
            AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Failed, Error: " +
                    (task.getException() == null ? "Null" : task.getException().getMessage()));
            if(callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
