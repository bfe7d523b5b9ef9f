// Stand-in for the Instant Apps library's InstantApps: this build is never an instant app.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
