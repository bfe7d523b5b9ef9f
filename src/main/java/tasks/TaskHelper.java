package tasks;

/**
 * Task helpers.
 */
public class TaskHelper {

    /**
     * Told when a task has finished, whatever its outcome.
     */
    public interface Completer {
        void complete();
    }
}
