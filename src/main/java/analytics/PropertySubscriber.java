/*
 * Receives InstantAppState values and stores each one as the owner's current property. The write
 * is done in a task submitted to the owning provider, so it runs wherever that provider runs its
 * tasks.
 */
package analytics;

public final class PropertySubscriber implements Subscriber<InstantAppState> {
    public final SessionPropertyProvider owner;

    public PropertySubscriber(SessionPropertyProvider sessionPropertyProvider) {
        this.owner = sessionPropertyProvider;
    }

    @Override
    public final void accept(final InstantAppState instantAppState) {
        this.owner.submit(new SafeRunnable() {
            @Override
            public final void doWork() {
                owner.currentProperty = instantAppState;
            }
        });
    }
}
