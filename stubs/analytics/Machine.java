// Stand-in for the analytics SDK's state machine: a state code, a forwarding target and a serial task queue.
package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Machine {
    public int state;
    public Target target;
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Machine");
        thread.setDaemon(true);
        return thread;
    });

    public void reset() {
        state = 0;
    }

    public void post(Runnable task) {
        queue.execute(task);
    }

    public void schedule(Runnable task) {
        post(task);
    }

    public static class Ref implements Target {
        public final Machine machine;

        public Ref(Machine machine) {
            this.machine = machine;
        }
    }
}
