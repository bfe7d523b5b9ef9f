/*
 * Wraps a payload so it is routed under the referrer event type.
 */
package analytics;

public final class ReferrerFrame extends TypedPayload {

    public ReferrerFrame(Payload next) {
        super(next);
    }

    @Override
    public final PayloadType getEventType() {
        return PayloadType.REFERRER;
    }
}
