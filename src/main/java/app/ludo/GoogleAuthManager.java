package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.jaldarix.ludooffline.model.User;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import h7.g5_2;
import h7.o5_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import l8.a0_2;
import l8.q0_2;

import m8.c0_2;
import m8.h0_2;

public class GoogleAuthManager {
    public static GoogleAuthManager instance;
    public final GoogleSignInOptions signInOptions = GoogleSignInOptions.l;
    public FirebaseAuth firebaseAuth;
    public String existingUid = null;

    public static GoogleAuthManager getInstance() {
        if (instance == null) {
            instance = new GoogleAuthManager();
            instance.firebaseAuth = FirebaseAuth.getInstance();
        }
        return instance;
    }

    public void signInWithCachedCredential(Context context, AuthCallback callBack) {
        if(firebaseAuth == null) {
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        Task task;
        l8.q currentUser = firebaseAuth.f;
        if (currentUser != null && currentUser.z3()) {
            h0_2 user = (h0_2) firebaseAuth.f;
            user.j = false;
            task = Tasks.e(new c0_2(user));
        } else {
            zzxg authApi = firebaseAuth.e;
            q0_2 signInCallback = new q0_2(firebaseAuth);
            o5_2 request = new g5_2(firebaseAuth.i);
            request.e(firebaseAuth.a);
            request.c(signInCallback);
            task = authApi.a(request);
        }
        task.c(new OnCompleteListener<l8.d_2>() {
               @Override
               public void c(Task<l8.d_2> task) {
                   if (task.r()) {
                       onUserSignedIn(context, task.n().O1(), callBack);
                   } else {
                       if (callBack != null) {
                           callBack.onFailure();
                       }
                   }
               }
           });
    }

    public void signInWithGoogle(Context context, AuthCallback callBack, boolean isNewUser) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        a0_2 credential;
        if(firebaseAuth == null || account == null || account.g == null) {
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        existingUid = null;
        if (isNewUser) {
            String uid = PrefsManager.getInstance().preferences.getString("existingUserUid", null);
            if (uid != null) {
                existingUid = uid;
            } else {
                existingUid = getCurrentUserUid();
            }
            AuthLog.logDebug("###-AUTH", "ExistingUserId: " + existingUid);
        }
        credential = new a0_2(account.g);
        firebaseAuth.b(credential).c(new OnCompleteListener<l8.d_2>() {
            @Override
            public void c(Task<l8.d_2> task) {
                if (task.r()) {
                    AuthLog.logDebug("###-AUTH", "GPGS Firebase Login Success");
                    onUserSignedIn(context, task.n().O1(), callBack);
                } else {
                    existingUid = null;
                    AuthLog.logDebug("###-AUTH", "GPGS Firebase Login Failed" + task.m());
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }
        });
    }

    public String getCurrentUserUid() {
        if (firebaseAuth != null &&
                firebaseAuth.f != null) {
            return firebaseAuth.f.y3();
        }
        return null;
    }

    public GoogleSignInAccount getLastSignedInAccount(Context context) {
        if (context == null) {
            return null;
        }
        return GoogleSignIn.b(context);
    }

    public boolean hasRequiredScopes(Context context, GoogleSignInOptions signInOptions) {
        if(context == null || signInOptions == null) {
            return false;
        }

        GoogleSignInAccount lastAccount = GoogleSignIn.b(context);
        Scope[] requiredScopesArray = null;
        ArrayList<Scope> scopes = signInOptions.b;
        requiredScopesArray = scopes.toArray(new Scope[scopes.size()]);
        boolean hasRequiredPermissions = false;
        if (lastAccount != null) {
            Set<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, requiredScopesArray);
            hasRequiredPermissions = new HashSet<>(lastAccount.j).containsAll(requiredScopes);
        }
        return hasRequiredPermissions;
    }

    public boolean isFirebaseSignedIn() {
        return (firebaseAuth != null && firebaseAuth.f != null);
    }

    public int getLoginState(Context context) {
        final int CONDITION_NOT_SATISFIED = 0;
        final int ONLINE = 1;
        final int LINK_NEEDED = 2;
        final int EXISTING_FIREBASE = 4;
        final int ALREADY_LINKED = 5;

        if (!AppUtils.isNetworkConnected(context)) {
            return CONDITION_NOT_SATISFIED;
        }

        if (!hasRequiredScopes(context, signInOptions)) {
            return ONLINE;
        }

        GoogleSignInAccount lastAccount = getLastSignedInAccount(context);
        if (lastAccount == null || lastAccount.g == null) {
            return ONLINE;
        }

        User user = PrefsManager.getInstance().user;
        boolean firebaseSignedIn = isFirebaseSignedIn();
        if (firebaseSignedIn) {
            if (user != null && user.getP() != null && !user.getP().equals("")) {
                return ALREADY_LINKED;
            }
            if (user != null && user.getV() != 322) {
                return EXISTING_FIREBASE;
            }
            return CONDITION_NOT_SATISFIED;
        } else {
            return LINK_NEEDED;
        }
    }

    public void onUserSignedIn(Context context, l8.q firebaseUser, AuthCallback callBack) {
        if (context == null) {
            return;
        }
        PrefsManager.getInstance().setUserStats(null);
        LoginTask loginTask = new LoginTask(context, firebaseUser);
        loginTask.callback = new LoginTask.Callback() {
        };
        loginTask.execute();
    }


}
