// Stand-in for Firebase's FirebaseApp: the one default app of this process; nothing to connect to.
package com.google.firebase;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
