package events;

/**
 * One queued event, kept until an EventDispatcher is ready: its name and its arguments.
 */
public class DispatchEvent {
    public final String name;
    public final Object args;

    public DispatchEvent(String name, Object args) {
        this.name = name;
        this.args = args;
    }
}
