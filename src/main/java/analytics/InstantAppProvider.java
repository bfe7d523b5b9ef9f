/*
 * Supplies instant-app state. On construction it subscribes a listener to the event source.
 * requestState works out, on the provider's own executor, whether the app runs as an instant app
 * and then publishes an InstantAppState. The activity name is filled in later by the listener's
 * update task, which publishes again.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.instantapps.InstantApps;

public final class InstantAppProvider extends Provider<InstantAppState> {

    public boolean isInstantApp;
    public String activityName;
    public Subscriber<BundleEvent> listener;
    public EventSource source;

    public InstantAppProvider(EventSource source) {
        super("InstantAppProvider");

        listener = new InstantAppListener(this);
        this.source = source;

        source.subscribe(listener);
    }

    public static void publishState(InstantAppProvider provider) {
        // Publishes when the app is not an instant app, or when it is one and its activity name is
        // known. An instant app with no name yet is held back until the update task sets one.
        if (!provider.isInstantApp || (provider.isInstantApp && TextUtils.isEmpty(null) ? provider.activityName : null) != null) {
            // The state carries the activity name only for an instant app; otherwise the name is
            // null.
            provider.publish(new InstantAppState(provider.isInstantApp, provider.isInstantApp && provider.isInstantApp && TextUtils.isEmpty(null) ? provider.activityName : null));
        }
    }

    public final void requestState() {
        submit(new SafeRunnable() {
            @Override
            public final void doWork() {
                // With no context available, nothing is published.
                final Context context = AddPlayerCancelListener.context;
                if (context == null) {
                    return;
                }
                try {
                    // The class check keeps isInstantApp at its previous value (false by default)
                    // when the instant-apps library is absent, and the state is still published
                    // below.
                    Class.forName("com.google.android.instantapps.InstantApps");
                    isInstantApp = InstantApps.isInstantApp(context);
                    String.valueOf(isInstantApp);
                } catch (ClassNotFoundException e) {
                    // Class not available
                }
                publishState(InstantAppProvider.this);
            }
        });
    }

}
