/*
 * Receives a time-zone string and schedules a TimeZoneTask for it on the event logger's machine.
 */
package analytics;

public final class TimeZoneListener implements Subscriber {
    public TimeZoneListener() {
    }

    @Override
    public final void accept(Object object) {
        // The cast requires every received object to be a String.
        String timeZone = (String) object;
        TimeZoneInfo timeZoneInfo = new TimeZoneInfo(timeZone);
        TimeZoneTask timeZoneTask = new TimeZoneTask(timeZoneInfo, 0);
        Machine machine = EventLogger.getInstance().core.engine.machine;
        // If the machine is not available yet, the update is discarded.
        if (machine != null) {
            machine.schedule(timeZoneTask);
        }
        "TimeZoneProvider".concat(String.valueOf(timeZone));
    }
}
