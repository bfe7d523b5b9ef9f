/*
 * Extends SafeRunnable with a mutable integer state field.
 */
package analytics;

public abstract class TaskBase extends SafeRunnable {
    public int state;
}
