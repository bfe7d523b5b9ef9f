// Stand-in for the analytics SDK's provider subscriber: receives each published value.
package analytics;

public interface Subscriber<T> {
    void accept(T value);
}
