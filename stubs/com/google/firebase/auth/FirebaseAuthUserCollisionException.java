// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: the credential belongs to a user already.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
