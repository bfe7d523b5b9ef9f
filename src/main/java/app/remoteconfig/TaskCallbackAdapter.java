package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ludo.AuthLog;

/**
 * Completion of MainActivity's silent sign-in. The wrapped object must be that MainActivity.
 */
public final class TaskCallbackAdapter implements OnCompleteListener {
    /**
     * The wrapped object. onComplete casts it without a check, so it must be a MainActivity.
     */
    public final Object target;

    public TaskCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        MainActivity mainActivity = (MainActivity) target;
        if (task.isSuccessful()) {
            AuthLog.logDebug("###-AUTH", "Silent SignIn Success: ");
            // Only this branch casts the task result to GoogleSignInAccount; the other branch
            // marks the user signed out instead.
            mainActivity.handleSignInAccount((GoogleSignInAccount) task.getResult());
        } else {
            AuthLog.logDebug("###-AUTH", "Silent SignIn Failed: " + task.getException());
            mainActivity.updateSignInState(false);
        }
    }
}
