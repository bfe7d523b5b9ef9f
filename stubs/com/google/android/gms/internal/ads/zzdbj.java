// Stand-in for the Mobile Ads SDK's internal request tracker: a(tracker) marks that its result arrived.
package com.google.android.gms.internal.ads;

public class zzdbj {
    public boolean resultArrived;

    public static void a(zzdbj tracker) {
        tracker.resultArrived = true;
    }
}
