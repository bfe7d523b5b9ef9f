// Stand-in for Facebook's AccessToken: nobody signs in with Facebook here, so there is no current token.
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String userId;

    AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public String getUserId() {
        return userId;
    }
}
