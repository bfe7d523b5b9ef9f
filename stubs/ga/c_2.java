// Stand-in for Firebase Performance's Optional: b() the value, c() whether there is one.
package ga;

public class c_2<T> {
    public final T value;

    public c_2(T value) {
        this.value = value;
    }

    public T b() {
        return value;
    }

    public boolean c() {
        return value != null;
    }
}
