// Stand-in for Glide's StateVerifier, whose recycled flag has no public setter: DefaultState keeps whether a Poolable is in its pool.
package app.util.pool;

public abstract class PoolState {
    public static final class DefaultState extends PoolState {
        public volatile boolean inPool;
    }
}
