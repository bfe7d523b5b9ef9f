// Stand-in for the analytics SDK's logger singleton: its core engine holds the state machine, none until one is set.
package analytics;

public final class EventLogger {
    private static EventLogger instance;
    public final Core core = new Core();

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public static final class Core {
        public final Engine engine = new Engine();
    }

    public static final class Engine {
        public Machine machine;
    }
}
