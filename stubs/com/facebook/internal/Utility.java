// Stand-in for the Facebook SDK's Utility: isWebUri accepts http and https URIs.
package com.facebook.internal;

import android.net.Uri;

public final class Utility {
    public static boolean isWebUri(Uri uri) {
        return uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
    }
}
