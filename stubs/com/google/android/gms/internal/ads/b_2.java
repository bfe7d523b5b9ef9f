// Stand-in for the Mobile Ads SDK's holder of the empty immutable list.
package com.google.android.gms.internal.ads;

import java.util.Collections;

public final class b_2 {
    public static final zzfss e = new zzfss(Collections.emptyList());
}
