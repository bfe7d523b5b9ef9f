// Stand-in for Firebase Auth's FirebaseUser: a local user with its uid and linked providers.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;
    private boolean anonymous;
    private final List<UserInfo> providers = new ArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.anonymous = anonymous;
    }

    void addProvider(final String providerId) {
        final String userId = uid;
        providers.add(new UserInfo() {
            public String getUid() { return userId; }
            public String getProviderId() { return providerId; }
            public String getDisplayName() { return null; }
            public Uri getPhotoUrl() { return null; }
        });
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public List<? extends UserInfo> getProviderData() {
        return providers;
    }

    /** Links the credential's provider to this user; a provider linked already is a collision. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Only provider ids are checked: the token is never read, so a null or empty one links
        // too, whereas Firebase rejects an invalid credential.
        for (UserInfo info : providers) {
            if (info.getProviderId().equals(credential.provider)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_PROVIDER_ALREADY_LINKED", "This credential is already linked."));
            }
        }
        addProvider(credential.provider);
        anonymous = false;
        auth.currentUser = this;
        return Tasks.forResult(new AuthResult(this));
    }
}
