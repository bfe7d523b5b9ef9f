// Stand-in for Firebase components' com.google.firebase.events.Event (not served by a package
// registry): an event of one type carrying one payload.
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
