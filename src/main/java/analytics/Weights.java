/*
 * Immutable holder of one int value, with a nested table of the constants 1, 2 and 3.
 */
package analytics;

public final class Weights {

    public final int value;

    public Weights(final int value) {
        this.value = value;
    }

    public static final class Table {
        public static final int[] VALUES = { 1, 2, 3 };
    }
}
