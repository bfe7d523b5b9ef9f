/*
 * Keeps tasks in a deque and hands them to runTask, which by default resubmits each one to the
 * parent executor. When serial is set, drain hands off every pending task at once. Otherwise it
 * keeps one active task and starts the next only after onTaskDone clears it. executeBlocking
 * queues a placeholder, waits for it to finish, runs the caller's runnable, then frees the slot.
 */
package analytics;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public class QueueExecutor extends BaseExecutor {

    public final Deque<BaseTask> pending = new LinkedList<BaseTask>();
    public BaseTask active;

    public QueueExecutor(final String id, final BaseExecutor parent, final boolean propagating) {
        super(id, parent, propagating);
    }

    /**
     * Tasks that are already done are discarded unrun. When runTask fails, the task goes back to
     * the front and active is cleared, so order is kept and a later drain retries it.
     */
    private synchronized void drain() {
        if (serial) {
            while (pending.size() > 0) {
                final BaseTask task = pending.remove();
                if (!task.isDone()) {
                    active = task;
                    // Returning here stops the loop from taking the same failed task again
                    // straight away.
                    if (!runTask(task)) {
                        this.active = null;
                        this.pending.addFirst(task);
                        return;
                    }
                }

            }
        } else if(active == null){
            if (pending.size() > 0) {
                final BaseTask task = pending.remove();
                if (!task.isDone()) {
                    active = task;
                    if (!runTask(task)) {
                        this.active = null;
                        this.pending.addFirst(task);
                    }
                }
            }
        }
    }

    @Override
    public void onTaskDone(Runnable done) {
        synchronized (this) {
            // Only the current task frees the slot, so a stale completion cannot start extra work;
            // drain takes the lock itself afterwards.
            if (this.active == done) this.active = null;
        }
        drain();
    }

    @Override
    public Future<Void> submit(Runnable r) {
        // Plain runnables are wrapped so that finishing them calls onTaskDone and starts the next
        // task. A BaseTask is queued as is and returned as the Future.
        BaseTask task = (r instanceof BaseTask) ? (BaseTask) r : new BaseTask(this, r) {
            @Override
            public final void done() {
                QueueExecutor.this.onTaskDone(this);
            }
        };
        synchronized (this) {
            pending.add(task);
            drain();
        }
        return task;

    }

    /**
     * Subclasses can override this hand-off. Returning false makes drain requeue the task at the
     * front.
     */
    public boolean runTask(BaseTask task) {
        BaseExecutor ancestor = this.parent;
        if (ancestor != null) ancestor.submit(task);
        return true;
    }

    @Override
    public boolean isInline(Runnable task) {
        return false;
    }

    @Override
    public void executeBlocking(Runnable r) {
        // The no-op placeholder takes a place in the queue, so the caller's runnable waits until
        // the tasks queued before it have been handed off.
        BaseTask task = new BaseTask(this, NOOP);
        synchronized (this) {
            pending.add(task);
            drain();
        }
        // When propagating is set, each ancestor up the parent chain is given the placeholder
        // through notifyQueued.
        if (this.propagating) {
            BaseExecutor ancestor = this.parent;
            while (ancestor != null) {
                ancestor.notifyQueued(task);
                ancestor = ancestor.parent;
            }
        }
        boolean interrupted = false;
        // Waits until the placeholder finishes. An interrupt is remembered and restored
        // afterwards, other exceptions just retry the wait, and a cancellation is rethrown after
        // the interrupt flag is restored.
        while (!task.isDone()) {
            try {
                task.get();
            } catch (CancellationException e) {
                if (interrupted) Thread.currentThread().interrupt();
                throw e;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Exception e) {
                // keep trying
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
        // isInline returns false here, so the runnable always goes to executeNow unless a subclass
        // overrides it.
        if (!isInline(r)) {
            executeNow(r);
        }
        // Frees the placeholder's active slot and drains the next pending task.
        onTaskDone(task);
    }

}
