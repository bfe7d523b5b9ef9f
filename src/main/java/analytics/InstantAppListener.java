/*
 * Subscriber that turns each received bundle event into a state-update task and submits it to its
 * provider.
 */
package analytics;

public final class InstantAppListener implements Subscriber {

    public final InstantAppProvider provider;

    public InstantAppListener(InstantAppProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void accept(Object o) {
        // The cast requires every received object to be a BundleEvent.
        provider.submit(new InstantAppStateUpdate(this, (BundleEvent)o));
    }

}
