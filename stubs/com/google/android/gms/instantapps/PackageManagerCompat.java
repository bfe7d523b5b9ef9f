// Stand-in for Google Play Instant's PackageManagerCompat: answers that the app is installed, not instant.
package com.google.android.gms.instantapps;

public class PackageManagerCompat {
    public boolean isInstantApp() {
        return false;
    }
}
