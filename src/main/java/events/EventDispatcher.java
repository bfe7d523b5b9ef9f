package events;

/**
 * Sends queued events on. DispatchRunnable kind 1 hands it one DispatchEvent at a time, on the
 * executor of whoever queued the events.
 */
public interface EventDispatcher {
    void dispatch(String name, Object args);
}
