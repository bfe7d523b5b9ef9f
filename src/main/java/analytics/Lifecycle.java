/*
 * Defines a shared Trigger constant for each lifecycle state code from one to ten except 7,
 * matching the codes named in AppStateNames, plus a contract to dispatch a handler and run.
 */
package analytics;

public interface Lifecycle {
    public static final Trigger APP_BACKGROUND = new Trigger(9, null);
    public static final Trigger APP_ORIENTATION_CHANGE = new Trigger(8, null);
    public static final Trigger CREATED = new Trigger(1, null);
    public static final Trigger DESTROYED = new Trigger(6, null);
    public static final Trigger PAUSED = new Trigger(4, null);
    public static final Trigger RESUMED = new Trigger(3, null);
    public static final Trigger STARTED = new Trigger(2, null);
    public static final Trigger STOPPED = new Trigger(5, null);
    public static final Trigger TRIM_MEMORY = new Trigger(10, null);

    /**
     * Pairs a state code with a handler; the shared constants carry no handler, and both fields
     * are public and non-final.
     */
    public static final class Trigger {
        public int code;
        public Handler callback;

        public Trigger(int code, Handler handler) {
            this.code = code;
            this.callback = handler;
        }
    }

    Trigger dispatch(Handler handler);

    void run();
}
