/*
 * Task that records the activity name from the first bundle event whose code matches 1. It then
 * publishes the provider's state and submits a SubscriberTask for the provider's listener to the
 * event source.
 */
package analytics;

import java.util.Objects;

public final class InstantAppStateUpdate extends SafeRunnable {

    public final InstantAppListener listener;
    public final BundleEvent event;

    public InstantAppStateUpdate(InstantAppListener listener, BundleEvent state) {
        this.listener = listener;
        event = state;
    }

    @Override
    public final void doWork() {
        // Once activityName is set, later events are ignored, so only the first matching event
        // takes effect.
        if (listener.provider.activityName == null && util.EnumUtils.matches(event.code, 1)) {
            listener.provider.activityName = event.extras.getString("activity_name");
            InstantAppProvider.publishState(listener.provider);
            final InstantAppProvider provider = listener.provider;
            final EventSource source = provider.source;
            final Subscriber<BundleEvent> subscriber = provider.listener;
            Objects.requireNonNull(source);
            source.submit(new SubscriberTask(source, subscriber));
        }
    }

}
