/*
 * Holds a ConstraintTrackingWorker and a completer. Under a lock on one of the worker's fields it
 * reads a boolean field, then calls a worker method when that field is true, and otherwise hands
 * the completer to another field's method.
 */
package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class WorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c8.a_2 completer;

    public WorkerRunnable(ConstraintTrackingWorker worker, c8.a_2 completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Holding the lock keeps the flag check and the chosen call together, so code that takes
        // the same lock cannot change the flag between them.
        synchronized (this.worker.g) {
            if (this.worker.h) {
                this.worker.b();
            } else {
                this.worker.i.m(this.completer);
            }
        }
    }
}
