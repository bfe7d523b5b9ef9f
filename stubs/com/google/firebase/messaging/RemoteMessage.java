// Stand-in for Firebase Cloud Messaging's RemoteMessage: read from the message's extras; the
// notification part comes from the "gcm.n.title"/"gcm.n.body" keys, the rest is the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            // Only keys starting with gcm. are left out of the data here, unlike the SDK, which
            // also drops from, collapse_key, message_type and google. keys.
            if (!key.startsWith("gcm.") && bundle.get(key) != null) {
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
        if (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) {
            notification = new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
