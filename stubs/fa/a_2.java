// Stand-in for Firebase Performance's FlgTransport: the transport factory and the log source it sends under.
package fa;

public class a_2 {
    public static final Object d = "FIREPERF";
    public final m9.b_2<j5.g_2> provider;
    public final String logSourceName;

    public a_2(m9.b_2<j5.g_2> provider, String logSourceName) {
        this.provider = provider;
        this.logSourceName = logSourceName;
    }
}
