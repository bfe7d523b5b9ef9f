/*
 * Links an HttpTask listener back to the RequestTask that owns it.
 */
package analytics;

public final class TaskListener implements HttpTask.Listener {
    public final RequestTask owner;

    public TaskListener(RequestTask requestTask) {
        this.owner = requestTask;
    }
}
