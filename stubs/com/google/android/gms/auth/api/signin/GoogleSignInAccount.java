// Stand-in for Google Sign-In's GoogleSignInAccount: the local account an interactive sign-in makes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String serverAuthCode;
    private final Set<Scope> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String id, String serverAuthCode, Scope[] scopes) {
        this.id = id;
        this.serverAuthCode = serverAuthCode;
        for (Scope scope : scopes) {
            grantedScopes.add(scope);
        }
    }

    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
