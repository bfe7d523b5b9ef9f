// Stand-in for the analytics SDK's unsubscribe task: takes the subscriber off its source.
package analytics;

public class SubscriberTask extends SafeRunnable {
    public final EventSource source;
    public final Subscriber<BundleEvent> subscriber;

    public SubscriberTask(EventSource source, Subscriber<BundleEvent> subscriber) {
        this.source = source;
        this.subscriber = subscriber;
    }

    @Override
    public void doWork() {
        source.unsubscribe(subscriber);
    }
}
