/*
 * Immutable pair of a previous and current State; toString joins both and needs neither to be
 * null.
 */
package analytics;

public final class StateTransition {
    public final State previous;

    public final State current;

    public StateTransition(final State previous, final State current) {
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final String toString() {
        return "Previous" + previous.toString() + "Current" + current.toString();
    }
}
