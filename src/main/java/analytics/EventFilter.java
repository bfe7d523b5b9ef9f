/*
 * Limits analytics events between resets. Kind-1 events need a name and are capped at 1000
 * accepted ids and 500 distinct names. Other kinds are capped at 1000 tracked ids. Retained events
 * can still get through these caps. A flush emits stats on the ids handled and whether any were
 * dropped, and run() clears all four tracking sets.
 */
package analytics;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class EventFilter implements FrameProcessor {

    public final Set<String> eventNames = new HashSet<String>();
    public final Set<Integer> eventIds = new HashSet<Integer>();
    public final Set<Integer> droppedIds = new HashSet<Integer>();
    public final Set<Integer> seenIds = new HashSet<Integer>();

    /**
     * An event counts as retained only when it is flagged retained and not flagged dropped.
     */
    public static boolean isRetained(final EventFrame eventFrame) {
        return eventFrame.retained && !eventFrame.dropped;
    }

    @Override
    public final Decision dispatch(final Event event) {
        if(event.getEventType().equals(PayloadType.FLUSH_FRAME)) { // report counts on flush
            // Accepted and dropped ids are kept in separate sets and summed here; complete is true
            // only when nothing was dropped.
            final int total = eventIds.size() + droppedIds.size();
            final boolean complete = droppedIds.isEmpty();
            final FlushStats stats = new FlushStats(total, complete);
            final FlushFrame flushFrame = new FlushFrame(stats, 0);
            return new FrameProcessor.Decision(1, flushFrame);
        } else if (!event.getEventType().equals(PayloadType.ANALYTICS_EVENT)) return KEEP;

        final EventFrame eventFrame = (EventFrame) event.payload();

        final String name = eventFrame.name;
        final int id = eventFrame.id;

        if (eventFrame.kind != 1) { // other kinds are only tracked by id
            // Once 1000 ids are tracked, any non-retained event of another kind is dropped, even a
            // repeat id. Retained events are still added, so the set can grow past 1000.
            if (seenIds.size() >= 1000 && !isRetained(eventFrame)) {
                return DROP_SEEN_LIMIT;
            }
            seenIds.add(id);
            return KEEP;
        }
        if (TextUtils.isEmpty(name)) return DROP_EMPTY_NAME;

        // A retained event whose id is not accepted yet returns RETAIN and is recorded as dropped,
        // not as accepted.
        if (isRetained(eventFrame) && !eventIds.contains(id)) {
            droppedIds.add(id);
            return RETAIN;
        }
        // The cap checks the set's size, not membership, so after 1000 accepted ids even a known
        // id is dropped unless it is retained.
        if (eventIds.size() >= 1000 && !isRetained(eventFrame)) {
            droppedIds.add(id);
            return DROP_ID_LIMIT;
        }
        // Names already known still pass when 500 are stored; only a 501st distinct name is
        // dropped.
        if (!eventNames.contains(name) && eventNames.size() >= 500) {
            droppedIds.add(id);
            return FrameProcessor.DROP_NAME_LIMIT;
        }

        eventNames.add(name);
        eventIds.add(id);

        return KEEP;
    }

    @Override
    public final void run() {
        eventNames.clear();
        eventIds.clear();
        droppedIds.clear();
        seenIds.clear();
    }
}
