/*
 * Provider of Weights values, named CcpaProvider for the base class.
 */
package analytics;

public final class CcpaProvider extends Provider<Weights> {
    public CcpaProvider() {
        super("CcpaProvider");
    }
}
