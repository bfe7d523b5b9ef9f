package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import l8.c_2;
import l8.d_2;
import l8.n_2;

public class LinkCredentialListener implements OnCompleteListener<d_2> {

    public final c_2 credential;
    public final Context context;
    public final GoogleAuthManager authManager;
    public final AuthCallback callback;

    public LinkCredentialListener(GoogleAuthManager authManager, Context context, AuthCallback callBack, c_2 credential) {
        this.authManager = authManager;
        this.context = context;
        this.callback = callBack;
        this.credential = credential;
    }

    @Override
    public void c(Task<d_2> task) {
        if (task.r()) {
            authManager.onUserSignedIn(context, task.n().O1(), this.callback);
        } else {
            if (task.m() instanceof n_2) {
                AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Creating new auth with credential");
                authManager.firebaseAuth.b(credential).c(new SignInCompleteListener(authManager, context, this.callback));
                AuthLog.logDebug("###-AUTH", "LinkWithCredential: User already exists");
            } else {
                AuthLog.logDebug("###-AUTH", "LinkWithCredential: Failed: " +
                        (task.m() == null ? "Null" : task.m().getMessage()));
                if(callback != null) {
                    this.callback.onFailure();
                }
            }
        }
    }
}
