// Part of the Google Sign-In stand-in: a sign-in screen that came back with its request signs in a
// local account with the scopes asked for (and a server auth code when one was asked for); one
// that came back empty was cancelled (status 16).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

public final class LocalSignIn implements GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction())) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
        }
        String[] scopeUris = data.getStringArrayExtra(GoogleSignInClient.EXTRA_SCOPES);
        Scope[] scopes = new Scope[scopeUris == null ? 0 : scopeUris.length];
        for (int i = 0; i < scopes.length; i++) {
            scopes[i] = new Scope(scopeUris[i]);
        }
        String serverAuthCode = data.getStringExtra(GoogleSignInClient.EXTRA_SERVER_CLIENT_ID) == null
                ? null : UUID.randomUUID().toString();
        GoogleSignInAccount account = new GoogleSignInAccount("local-player", serverAuthCode, scopes);
        GoogleSignIn.lastAccount = account;
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
