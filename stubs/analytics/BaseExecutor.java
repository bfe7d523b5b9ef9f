// Stand-in for the analytics SDK's executor base: a named executor with an optional parent, and its future task type.
package analytics;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Only executeNow runs a task, inline on the caller's thread; notifyQueued does nothing.
 */
public abstract class BaseExecutor {
    public static final Runnable NOOP = () -> { };
    public final String id;
    public final BaseExecutor parent;
    public final boolean propagating;
    public boolean serial;

    public BaseExecutor(String id, BaseExecutor parent, boolean propagating) {
        this.id = id;
        this.parent = parent;
        this.propagating = propagating;
    }

    public abstract Future<Void> submit(Runnable r);

    public abstract void onTaskDone(Runnable done);

    public abstract boolean isInline(Runnable task);

    public abstract void executeBlocking(Runnable r);

    public void notifyQueued(Runnable task) {
    }

    public void executeNow(Runnable r) {
        r.run();
    }

    public static class BaseTask extends FutureTask<Void> {
        public final BaseExecutor owner;
        public int state;

        public BaseTask(BaseExecutor owner, Runnable task) {
            super(task, null);
            this.owner = owner;
        }
    }
}
