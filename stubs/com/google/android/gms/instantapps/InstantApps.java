// Stand-in for Google Play Instant's InstantApps: this build is never an instant app.
package com.google.android.gms.instantapps;

import android.content.Context;

public final class InstantApps {
    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat();
    }
}
