/*
 * Queue that runs each task either inline on the calling thread or through the wrapped Executor,
 * based on the task's state.
 */
package analytics;

import java.util.Timer;
import java.util.concurrent.Executor;

public final class ExecutorQueue extends BaseQueue {

    public Executor executor;

    static {
        new Timer("ExecutorQueue Global Timer", true);
    }

    public ExecutorQueue(Executor executor, String name) {
        super(name);
        this.executor = executor;
    }

    @Override
    public final synchronized boolean runTask(final BaseExecutor.BaseTask task) {
        try {
            boolean run;
            synchronized (task) {
                // The state is read under the task's own lock. State 0 runs inline; any other
                // state goes to the executor.
                run = (task.state == 0);
            }
            if (run) {
                task.run();
            } else {
                executor.execute(task);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
