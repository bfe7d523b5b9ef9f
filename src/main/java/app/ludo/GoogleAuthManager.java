/*
 * Signs the player in to Firebase, either anonymously or with a Play Games server auth code from
 * the last Google sign-in, and classifies the current login state. Both sign-in paths end in
 * onUserSignedIn, which clears cached user stats and starts a profile task that carries the
 * caller's callback. Failures before that point call onFailure when a callback was given. The
 * singleton holds the FirebaseAuth handle, and existingUid keeps the uid seen before a Play Games
 * sign-in replaces the current user, so it stays readable after the switch.
 */
package app.ludo;

import android.content.Context;

import auth.AuthCallback;

import com.jaldarix.ludooffline.model.User;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleAuthManager {
    public static GoogleAuthManager instance;
    /**
     * The scopes this option set asks for are what getLoginState checks the signed-in account
     * against through hasRequiredScopes.
     */
    public final GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    public FirebaseAuth firebaseAuth;
    /**
     * Reset to null at each Play Games attempt and on its failure; set only when isNewUser is
     * true.
     */
    public String existingUid = null;

    public static GoogleAuthManager getInstance() {
        if (instance == null) {
            // The FirebaseAuth handle is fetched once, when the singleton is first built.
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
        // An anonymous user already signed in is reused; otherwise a new one is made.
        Task<AuthResult> task = firebaseAuth.signInAnonymously();
        task.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
               @Override
               public void onComplete(Task<AuthResult> task) {
                   if (task.isSuccessful()) {
                       // Success hands the signed-in Firebase user to the shared profile-loading
                       // step.
                       onUserSignedIn(context, task.getResult().getUser(), callBack);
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
        AuthCredential credential;
        // The Play Games credential is built from the last Google account's server auth code, so
        // without an account or code the attempt fails at once.
        if(firebaseAuth == null || account == null || account.getServerAuthCode() == null) {
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        existingUid = null;
        // The prior uid must be read before signInWithCredential below, since that call makes the
        // Play Games user the current one; a uid saved under existingUserUid wins over the live
        // one.
        if (isNewUser) {
            String uid = PrefsManager.getInstance().store.getString("existingUserUid", null);
            if (uid != null) {
                existingUid = uid;
            } else {
                existingUid = getCurrentUserUid();
            }
            AuthLog.logDebug("###-AUTH", "ExistingUserId: " + existingUid);
        }
        credential = PlayGamesAuthProvider.getCredential(account.getServerAuthCode());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    AuthLog.logDebug("###-AUTH", "GPGS Firebase Login Success");
                    onUserSignedIn(context, task.getResult().getUser(), callBack);
                } else {
                    // Cleared so a failed attempt leaves no uid from this attempt behind.
                    existingUid = null;
                    AuthLog.logDebug("###-AUTH", "GPGS Firebase Login Failed" + task.getException());
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }
        });
    }

    public String getCurrentUserUid() {
        // Null when Firebase is absent or no one is signed in.
        if (firebaseAuth != null &&
                firebaseAuth.getCurrentUser() != null) {
            return firebaseAuth.getCurrentUser().getUid();
        }
        return null;
    }

    public GoogleSignInAccount getLastSignedInAccount(Context context) {
        // A null context yields null rather than reaching the sign-in API.
        if (context == null) {
            return null;
        }
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    /**
     * True only when a last signed-in account exists and its granted scopes include every scope of
     * signInOptions; with no account it is false even if no scopes are asked for.
     */
    public boolean hasRequiredScopes(Context context, GoogleSignInOptions signInOptions) {
        if(context == null || signInOptions == null) {
            return false;
        }

        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(context);
        Scope[] requiredScopesArray = null;
        ArrayList<Scope> scopes = new ArrayList<>(Arrays.asList(signInOptions.getScopeArray()));
        requiredScopesArray = scopes.toArray(new Scope[scopes.size()]);
        boolean hasRequiredPermissions = false;
        if (lastAccount != null) {
            Set<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, requiredScopesArray);
            hasRequiredPermissions = new HashSet<>(lastAccount.getGrantedScopes()).containsAll(requiredScopes);
        }
        return hasRequiredPermissions;
    }

    public boolean isFirebaseSignedIn() {
        return (firebaseAuth != null && firebaseAuth.getCurrentUser() != null);
    }

    /**
     * Checks run in order and the first match wins: no network gives 0; missing scopes or no
     * server auth code 1; Firebase not signed in 2; non-empty getP() 5; getV() other than 322
     * gives 4; anything else, including a null user, 0. Example: online, scopes granted, code
     * present, Firebase signed in, getP() empty, getV() 100 gives 4.
     */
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
        if (lastAccount == null || lastAccount.getServerAuthCode() == null) {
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

    public void onUserSignedIn(Context context, FirebaseUser firebaseUser, AuthCallback callBack) {
        // A null context stops here before any task starts, so the callback gets neither success
        // nor failure from this call.
        if (context == null) {
            return;
        }
        // Done before the task starts, so stats of the user signed in earlier do not outlive the
        // switch.
        PrefsManager.getInstance().setUserStats(null);
        UserProfileTask loginTask = new UserProfileTask(context, firebaseUser);
        loginTask.listener = new SessionListener(callBack);
        loginTask.execute();
    }

    /**
     * Carries the sign-in's callback to the profile task, which calls it once the profile is saved.
     */
    public static class SessionListener implements UserProfileTask.Callback {
        /**
         * May be null; the sign-in methods pass the caller's callback through as given.
         */
        public final AuthCallback task;

        public SessionListener(AuthCallback task) {
            this.task = task;
        }
    }


}
