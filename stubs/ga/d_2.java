// Stand-in for Firebase Performance's Rate: so many tokens per so much time.
package ga;

import java.util.concurrent.TimeUnit;

public class d_2 {
    public final long tokens;
    public final long time;
    public final TimeUnit unit;

    public d_2(long tokens, long time, TimeUnit unit) {
        this.tokens = tokens;
        this.time = time;
        this.unit = unit;
    }
}
