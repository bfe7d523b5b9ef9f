// Stand-in for Firebase's injected Provider: get() hands out the provided instance.
package m9;

public interface b_2<T> {
    T get();
}
