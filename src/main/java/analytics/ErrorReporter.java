/*
 * Lazily created singleton that zeroes a stored invalid-payload counter when built and passes
 * errors to the agent as logging tasks.
 */
package analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ErrorReporter {

    public enum EmptyLevel {
        ;
    }

    public static ErrorReporter instance;

    public ErrorReporter() {
        Storage.putInt("invalid.payload.count", 0);
    }

    public static final class EmptyHolder {
    }

    /**
     * Synchronized, so concurrent first calls create one instance and the stored counter is zeroed
     * only once.
     */
    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Does nothing unless the agent is enabled and the login step is ready. If the agent is not
     * initialized yet, it only logs a warning. Otherwise it submits an error task stamped with the
     * current time.
     */
    public static void logError(final String errorId, final String message, final Throwable throwable) {
        final Map params = Collections.emptyMap();
        if (Agent.isEnabled() && common.LoginTask.isReady()) {
            final Agent agent = Agent.getInstance();
            if (!Agent.initialized.get()) {
                Logger.log(2, "FlurryAgentImpl", "Invalid call to onError. Flurry is not initialized");
            } else {
                final long timestamp = System.currentTimeMillis();
                // The task gets its own copy of the parameters, so it does not share the source
                // map.
                final HashMap copy = new HashMap<>();
                if (params != null) {
                    copy.putAll(params);
                }
                agent.submit(new ErrorLogTask(agent, errorId, timestamp, message, throwable, copy));
            }
        }
    }
}
