// Stand-in for Google Sign-In's GoogleSignInOptions: the scopes asked for and whether a server
// auth code is wanted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new Scope("https://www.googleapis.com/auth/games_lite"), null);

    final ArrayList<Scope> scopes = new ArrayList<>();
    final String serverClientId;

    GoogleSignInOptions(Scope scope, String serverClientId) {
        scopes.add(scope);
        this.serverClientId = serverClientId;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    public static final class Builder {
        private final GoogleSignInOptions base;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.base = options;
            this.serverClientId = options.serverClientId;
        }

        /**
         * Unlike Google Sign-In, which rejects an empty id or a second different one, this stub
         * takes any value, null included.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            GoogleSignInOptions options = new GoogleSignInOptions(base.scopes.get(0), serverClientId);
            options.scopes.clear();
            options.scopes.addAll(base.scopes);
            return options;
        }
    }
}
