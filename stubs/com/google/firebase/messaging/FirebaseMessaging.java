// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: auto-init is on, as in the SDK; h() starts the token sync,
// which with no server here only counts the request.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public boolean autoInitEnabled = true;
    public int syncRequests;

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void h() {
        syncRequests++;
    }
}
