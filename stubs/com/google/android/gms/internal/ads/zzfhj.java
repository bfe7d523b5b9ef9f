// Stand-in for the Mobile Ads SDK's internal work item whose outcome is reported to its owner.
package com.google.android.gms.internal.ads;

public class zzfhj {
}
