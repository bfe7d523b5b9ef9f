// Stand-in for Google Play services' Auth entry point: only its Google Sign-In API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.LocalSignIn;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new LocalSignIn();
}
