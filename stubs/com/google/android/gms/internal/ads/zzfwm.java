// Stand-in for the Mobile Ads SDK's internal future callback: b on success, h on failure.
package com.google.android.gms.internal.ads;

public interface zzfwm {
    void b(Object result);

    void h(Throwable error);
}
