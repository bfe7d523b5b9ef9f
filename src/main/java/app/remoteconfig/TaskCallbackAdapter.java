package app.remoteconfig;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ludo.AuthLog;

import t9.l0_2;

/**
 * Callback shared by several listeners. The type of the wrapped object
 * depends on which interface method is invoked.
 */
public final class TaskCallbackAdapter implements OnCompleteListener,
        r8.b_2, OnSuccessListener {
    /**
     * The wrapped object. Each interface method casts it without a check, so its runtime type must
     * match the method that is called.
     */
    public final Object target;

    public TaskCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void b(r8.a_2 handler) {
        o8.a_2 proxy = (o8.a_2) target;
        // While proxy.c is still an r8.c_2, the handler is also queued in proxy.d so it can be
        // handed on when c is replaced. The lock keeps the queue and c consistent.
        synchronized (proxy) {
            if (proxy.c instanceof r8.c_2) {
                proxy.d.add(handler);
            }
            proxy.c.b(handler);
        }
    }

    @Override
    public void onComplete(Task task) {
        MainActivity mainActivity = (MainActivity) target;
        if (task.r()) {
            AuthLog.logDebug("###-AUTH", "Silent SignIn Success: ");
            // Only this branch casts the task result to GoogleSignInAccount; the other branch
            // marks the user signed out instead.
            mainActivity.handleSignInAccount((GoogleSignInAccount) task.n());
        } else {
            AuthLog.logDebug("###-AUTH", "Silent SignIn Failed: " + task.m());
            mainActivity.updateSignInState(false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) target;
        l0_2 subscriber = (l0_2) result;
        if (messaging.g.b() && subscriber.h.a() != null) {
            boolean syncing;
            // The flag is read under the subscriber's own lock, and g(0L) is only called while it
            // is false.
            synchronized (subscriber) {
                syncing = subscriber.g;
            }
            if (!syncing) {
                subscriber.g(0L);
            }
        }
    }
}
