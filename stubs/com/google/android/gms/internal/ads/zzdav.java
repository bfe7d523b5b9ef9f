// Stand-in for the Mobile Ads SDK's internal result that ResultDispatcher forwards.
package com.google.android.gms.internal.ads;

public class zzdav {
}
