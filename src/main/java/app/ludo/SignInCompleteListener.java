package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import l8.d_2;

public class SignInCompleteListener implements OnCompleteListener<d_2> {

    public final Context context;
    public final AuthCallback callback;
    public final GoogleAuthManager authManager;

    public SignInCompleteListener(GoogleAuthManager authManager, Context context, AuthCallback callBack) {
        this.authManager = authManager;
        this.context = context;
        this.callback = callBack;
    }

    @Override
    public void c(Task<d_2> task) {
        if (task.r()) {
            AuthLog.logDebug("###-AUTH", "signInWithCredential:success");
            authManager.onUserSignedIn(context, task.n().O1(), this.callback);
            AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Success");
        } else {
            AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Failed, Error: " +
                    (task.m() == null ? "Null" : task.m().getMessage()));
            if(callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
