// Stand-in for Firebase components' com.google.firebase.events.EventHandler (not served by a
// package registry): receives the events it subscribed to.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
