/*
 * Handles the result of linking a credential to the current Firebase user. Success goes to the
 * manager's profile-loading step; if the credential already belongs to another account, it signs
 * in with that same credential instead and lets SignInCompleteListener finish; any other failure
 * is logged and reported through onFailure when a callback exists.
 */
package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

public class LinkCredentialListener implements OnCompleteListener<AuthResult> {

    /**
     * Kept so the collision case can retry as a plain sign-in with the same credential.
     */
    public final AuthCredential credential;
    public final Context context;
    public final GoogleAuthManager authManager;
    public final AuthCallback callback;

    public LinkCredentialListener(GoogleAuthManager authManager, Context context, AuthCallback callBack, AuthCredential credential) {
        this.authManager = authManager;
        this.context = context;
        this.callback = callBack;
        this.credential = credential;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            authManager.onUserSignedIn(context, task.getResult().getUser(), this.callback);
        } else {
            // A collision means the credential is already tied to a different Firebase user, so
            // that user is signed in rather than linked.
            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Creating new auth with credential");
                authManager.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new SignInCompleteListener(authManager, context, this.callback));
                AuthLog.logDebug("###-AUTH", "LinkWithCredential: User already exists");
            } else {
                AuthLog.logDebug("###-AUTH", "LinkWithCredential: Failed: " +
                        (task.getException() == null ? "Null" : task.getException().getMessage()));
                if(callback != null) {
                    this.callback.onFailure();
                }
            }
        }
    }
}
