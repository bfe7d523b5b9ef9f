/*
 * Payload wrapper whose event type is chosen by its type field.
 */
package analytics;

public final class NetworkConsentFrame extends TypedPayload {

    public final int type;

    public NetworkConsentFrame(Payload inner, int type) {
        super(inner);
        this.type = type;
    }

    @Override
    public final PayloadType getEventType() {
        // Type 0 maps to NETWORK; every other value, including negatives, maps to CONSENT.
        switch (type) {
            case 0:
                return PayloadType.NETWORK;
            default:
                return PayloadType.CONSENT;
        }
    }
}
