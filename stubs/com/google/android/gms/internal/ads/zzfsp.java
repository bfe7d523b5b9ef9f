// Stand-in for the Mobile Ads SDK's copy of an immutable-list builder: b adds, d builds.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzfsp {
    private final List<Object> items = new ArrayList<>();

    public zzfsp b(Object item) {
        items.add(item);
        return this;
    }

    public zzfss d() {
        return new zzfss(items);
    }
}
