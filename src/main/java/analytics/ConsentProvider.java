/*
 * Provider of ConsentState values, named ConsentProvider for the base class.
 */
package analytics;

import consent.ConsentState;

public final class ConsentProvider extends Provider<ConsentState> {
    public ConsentProvider() {
        super("ConsentProvider");
    }
}
