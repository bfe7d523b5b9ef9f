// Stand-in for the Mobile Ads SDK's internal ad web view: it can be destroyed.
package com.google.android.gms.internal.ads;

public class zzcop {
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
    }
}
