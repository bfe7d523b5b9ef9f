/*
 * Keeps a persistent counter in Storage that create increments on each call, and reports the
 * FRAME_COUNTER type for any non-zero kind and REPORTING for zero.
 */
package analytics;

public final class FrameCounterPayload extends TypedPayload {
    public final int kind;

    public FrameCounterPayload(Payload payload, int kind) {
        super(payload);
        this.kind = kind;
    }

    public static FrameCounterPayload create() {
        // A missing value defaults to zero, so the first call stores and sends one.
        long stored = Storage.getLong("frame.counter", 0);
        long next = stored + 1;
        Storage.putLong("frame.counter", next);
        return new FrameCounterPayload(new FrameCounter(next), 1);
    }

    @Override
    public final PayloadType getEventType() {
        int kind = this.kind;
        if (kind != 0) {
            return PayloadType.FRAME_COUNTER;
        }
        return PayloadType.REPORTING;
    }
}
