/*
 * On each session event, submits a task to the owning provider that publishes a ProviderUpdate.
 * The update is enabled when the session state equals 1 according to EnumUtils.same, and disabled
 * otherwise.
 */
package analytics;

import util.EnumUtils;

public final class SessionSubscriber implements Subscriber<SessionInfo> {
    public final SessionPropertyProvider owner;

    public SessionSubscriber(SessionPropertyProvider sessionPropertyProvider) {
        this.owner = sessionPropertyProvider;
    }

    @Override
    public final void accept(final SessionInfo sessionInfo) {
        this.owner.submit(new SafeRunnable() {
            @Override
            public final void doWork() {
                ProviderUpdate providerUpdate;
                if (EnumUtils.same(sessionInfo.state, 1)) {
                    // The property is read when the task runs, so it may be null if no instant-app
                    // state has arrived.
                    providerUpdate = new ProviderUpdate(true, owner.currentProperty);
                } else {
                    providerUpdate = new ProviderUpdate(false, owner.currentProperty);
                }
                int defaultIndex = SessionPropertyProvider.DEFAULT_INDEX;
                owner.publish(providerUpdate);
            }
        });
    }
}
