// Stand-in for the Mobile Ads SDK's internal item owner: f.c is told each item's outcome, h0 success and a0 failure.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class zzfhv {
    public final Holder f = new Holder();

    public static final class Holder {
        public final Outcomes c = new Outcomes();
    }

    public static final class Outcomes {
        public final List<zzfhj> succeeded = new ArrayList<>();
        public final Map<zzfhj, Throwable> failed = new LinkedHashMap<>();

        public synchronized void h0(zzfhj item) {
            succeeded.add(item);
        }

        public synchronized void a0(zzfhj item, Throwable error) {
            failed.put(item, error);
        }
    }
}
