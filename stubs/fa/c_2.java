// Stand-in for Firebase Performance's RateLimiter: the rate and the burst capacity events are sent at.
package fa;

import android.content.Context;

public class c_2 {
    public final Context context;
    public final ga.d_2 rate;
    public final long capacity;

    public c_2(Context context, ga.d_2 rate, long capacity) {
        this.context = context;
        this.rate = rate;
        this.capacity = capacity;
    }
}
