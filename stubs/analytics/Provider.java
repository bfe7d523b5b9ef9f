// Stand-in for the analytics SDK's provider base: a named serial queue that hands each published value to its subscribers.
package analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * publish queues delivery on the provider's single daemon thread, so subscribers get values in
 * publish order over a copy of the list.
 */
public class Provider<T> {
    public final String name;
    public final List<Subscriber<T>> subscribers = new ArrayList<>();
    private final ExecutorService queue;

    public Provider(final String name) {
        this.name = name;
        queue = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void subscribe(Subscriber<T> subscriber) {
        synchronized (subscribers) {
            subscribers.add(subscriber);
        }
    }

    public void unsubscribe(Subscriber<T> subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void submit(Runnable task) {
        queue.execute(task);
    }

    public void publish(final T value) {
        submit(() -> {
            List<Subscriber<T>> current;
            synchronized (subscribers) {
                current = new ArrayList<>(subscribers);
            }
            for (Subscriber<T> subscriber : current) {
                subscriber.accept(value);
            }
        });
    }
}
