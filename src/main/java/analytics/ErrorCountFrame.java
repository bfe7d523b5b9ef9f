/*
 * Wraps a payload so it is routed under the error-count event type.
 */
package analytics;

public final class ErrorCountFrame extends TypedPayload {

    public ErrorCountFrame(final Payload payload) {
        super(payload);
    }

    @Override
    public final PayloadType getEventType() {
        return PayloadType.NUM_ERRORS;
    }
}
