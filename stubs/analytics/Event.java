// Stand-in for the analytics SDK's frame: a payload tagged with its type.
package analytics;

public abstract class Event {
    public final Payload payload;

    public Event(Payload payload) {
        this.payload = payload;
    }

    public Payload payload() {
        return payload;
    }

    public abstract PayloadType getEventType();
}
