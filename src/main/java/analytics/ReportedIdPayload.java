/*
 * Wraps an existing payload and tags it with the REPORTED_ID payload type.
 */
package analytics;

public final class ReportedIdPayload extends TypedPayload {
    public ReportedIdPayload(Payload payload) {
        super(payload);
    }

    @Override
    public final PayloadType getEventType() {
        return PayloadType.REPORTED_ID;
    }
}
