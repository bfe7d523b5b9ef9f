/*
 * Pairs an enabled flag with the latest InstantAppState, which is null if none has arrived yet.
 */
package analytics;

public final class ProviderUpdate {
    public final boolean enabled;
    public final InstantAppState property;

    public ProviderUpdate(boolean enabled, InstantAppState instantAppState) {
        this.enabled = enabled;
        this.property = instantAppState;
    }
}
