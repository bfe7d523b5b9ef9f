/*
 * Publishes ProviderUpdate values that combine session changes with the latest instant-app state.
 * The constructor subscribes two subscribers: one records the current property, and the other
 * publishes an update on each session event.
 */
package analytics;

public final class SessionPropertyProvider extends Provider<ProviderUpdate> {
    public static final int DEFAULT_INDEX = 0;
    public InstantAppState currentProperty;
    public Subscriber<InstantAppState> propertySubscriber;
    public Subscriber<SessionInfo> sessionSubscriber;

    public SessionPropertyProvider(SessionSource sessionSource, InstantAppProvider instantAppProvider) {
        super("SessionPropertyProvider");
        this.sessionSubscriber = new SessionSubscriber(this);
        this.propertySubscriber = new PropertySubscriber(this);
        sessionSource.subscribe(this.sessionSubscriber);
        instantAppProvider.subscribe(this.propertySubscriber);
    }
}
