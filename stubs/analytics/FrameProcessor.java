// Stand-in for the analytics SDK's frame filter: decides per frame whether it is kept or dropped (codes as in EventMessages), run() starts a new window.
package analytics;

public interface FrameProcessor extends Runnable {
    Decision KEEP = new Decision(1, null);
    Decision DROP_NAME_LIMIT = new Decision(2, null);
    Decision DROP_EMPTY_NAME = new Decision(3, null);
    Decision DROP_ID_LIMIT = new Decision(4, null);
    Decision DROP_SEEN_LIMIT = new Decision(5, null);
    Decision RETAIN = new Decision(6, null);
    Decision DROP_ERROR_LIMIT = new Decision(8, null);

    Decision dispatch(Event event);

    final class Decision {
        public final int code;
        public final TypedPayload frame;

        public Decision(int code, TypedPayload frame) {
            this.code = code;
            this.frame = frame;
        }
    }
}
