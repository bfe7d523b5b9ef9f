// Stand-in for the Mobile Ads SDK's copy of an immutable list; p() starts a builder.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class zzfss extends AbstractList<Object> {
    private final List<Object> items;

    public zzfss(List<Object> items) {
        this.items = new ArrayList<>(items);
    }

    public static zzfsp p() {
        return new zzfsp();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
