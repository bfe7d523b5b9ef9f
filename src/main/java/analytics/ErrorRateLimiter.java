/*
 * Caps analytics error events per period: a flush emits a frame with the error count so far, and
 * run() zeroes the count for the next period.
 */
package analytics;

public final class ErrorRateLimiter implements FrameProcessor {

    public int errorCount = 0;

    @Override
    public final FrameProcessor.Decision dispatch(final Event event) {
        if (event.getEventType().equals(PayloadType.FLUSH_FRAME)) {
            final ErrorCountPayload payload = new ErrorCountPayload(errorCount);
            final ErrorCountFrame frame = new ErrorCountFrame(payload);
            return new FrameProcessor.Decision(1, frame);
        } else if (!event.getEventType().equals(PayloadType.ANALYTICS_ERROR)) return KEEP;
        // Uncaught errors skip the limit and are not counted.
        if ("uncaught".equals(((ErrorFrame) event.payload()).reason))
            return KEEP;
        // Post-increment means the first 50 counted errors are kept and the 51st and later are
        // dropped.
        if (this.errorCount++ < 50) return KEEP;
        return FrameProcessor.DROP_ERROR_LIMIT;

    }

    @Override
    public final void run() {
        this.errorCount = 0;
    }
}
