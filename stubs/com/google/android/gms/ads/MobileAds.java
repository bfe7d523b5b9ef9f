// Stand-in for Google Mobile Ads' MobileAds: SDK start-up; the stand-in ads need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
