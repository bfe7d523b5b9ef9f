// Stand-in for the analytics SDK's typed frame base: wraps the payload that carries the data.
package analytics;

public abstract class TypedPayload extends Event {
    public TypedPayload(Payload payload) {
        super(payload);
    }
}
