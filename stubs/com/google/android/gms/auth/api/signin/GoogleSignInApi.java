// Stand-in for Google Sign-In's GoogleSignInApi: reads the result a sign-in screen sent back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
