// Stand-in for the analytics SDK's activity event source: publishes BundleEvents to its subscribers.
package analytics;

public class EventSource extends Provider<BundleEvent> {
    public EventSource() {
        super("EventSource");
    }
}
