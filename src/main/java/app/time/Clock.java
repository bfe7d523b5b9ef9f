package app.time;

/**
 * Wall-clock time in milliseconds, as the ad managers and game screens compare load times.
 */
public final class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
