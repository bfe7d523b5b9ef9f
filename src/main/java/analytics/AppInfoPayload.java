/*
 * Wraps an existing payload and tags it with the APP_INFO payload type.
 */
package analytics;

public final class AppInfoPayload extends TypedPayload {
    public AppInfoPayload(Payload payload) {
        super(payload);
    }

    @Override
    public final PayloadType getEventType() {
        return PayloadType.APP_INFO;
    }
}
