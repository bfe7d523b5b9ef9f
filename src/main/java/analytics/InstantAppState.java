package analytics;

/**
 * Immutable snapshot emitted by InstantAppProvider. activityName is non-null only when enabled is
 * true.
 */
public final class InstantAppState {

    /**
     * Will be {@code true} if running as an Instant App.
     */
    public final boolean enabled;

    /**
     * Activity name reported while running as an Instant App, or {@code null}.
     */
    public final String activityName;

    public InstantAppState(boolean enabled, String activityName) {
        this.enabled = enabled;
        this.activityName = activityName;
    }

}
