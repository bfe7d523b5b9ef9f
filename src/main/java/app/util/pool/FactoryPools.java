package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 * Pools that fall back to a factory when the backing pool is empty, and track each Poolable's
 * in-pool flag.
 */
public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * An interface to create new instances of objects put in a pool.
     *
     * @param <T> The type of object to be generated.
     * @see #create(int, Factory)
     */
    public interface Factory<T> {
      /** Returns a new instance of an object of type <code>T</code>. */
      T newInstance();
    }

    /**
     * Interface called with each object before it is added back to a pool.
     *
     * @param <T> The type of object being reset
     */
    public interface Resetter<T> {
      void reset(T object);
    }

    /** Interface to use internal pool management */
    public interface Poolable {
      PoolState getPoolState();
    }

    public static final Resetter<Object> noOpResetter =
        new Resetter<Object>() {
          @Override
          public void reset(Object object) {
            // do nothing.
          }
        };

    /**
     * Create a new instance of {@link Pool} which will call
     * <code>factory.newInstance</code> to generate new objects. The objects must
     * implement {@link Poolable}, and a no-op {@link Resetter} is used.
     *
     * @param size The size passed to the backing pool.
     * @param factory The factory that will be used to create new instances.
     * @param <T> The type of object in the pool.
     * @return A new Pool instance.
     */
    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        final Pool<T> pool = new SimplePool<>(size);
        // noOpResetter is typed for Object and ignores its argument, so the unchecked cast through
        // a wildcard is valid for any T.
        final Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
        return new FactoryPools.FactoryPool<>(pool, factory, resetter);
    }


    /**
     * A pool that creates new objects with its factory when the backing pool is empty.
     *
     * @param <T> The type of object in the pool.
     */
    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(
            Pool<T> pool,
            Factory<T> factory,
            Resetter<T> resetter) {
              this.pool = pool;
              this.factory = factory;
              this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty backing pool gives null. A fresh instance is built instead, so acquire
            // returns null only if the factory does.
            if (result == null) {
                result = factory.newInstance();

                // Checking isLoggable first skips building the message string when verbose logging
                // is off.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Poolable objects must return a PoolState.DefaultState, or this cast throws
            // ClassCastException. Both reused and newly created objects are marked as out of the
            // pool.
            if (result instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
          }

          @Override
          public boolean release(T instance) {
            // Order is mark, reset, then hand back. The object is already flagged and reset even
            // when the backing pool's release returns false.
            if (instance instanceof Poolable) {
              ((PoolState.DefaultState) ((Poolable) instance).getPoolState()).inPool = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
          }
    }

}
