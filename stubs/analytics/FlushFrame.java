// Stand-in for the analytics SDK's flush frame: tags the flush counts.
package analytics;

public class FlushFrame extends TypedPayload {
    public final int kind;

    public FlushFrame(Payload payload, int kind) {
        super(payload);
        this.kind = kind;
    }

    @Override
    public PayloadType getEventType() {
        return PayloadType.FLUSH_FRAME;
    }
}
