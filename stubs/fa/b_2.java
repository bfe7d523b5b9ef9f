// Stand-in for Firebase Performance's PendingPerfEvent: an event queued until the transport is initialized.
package fa;

import events.DispatchEvent;

public class b_2 extends DispatchEvent {
    public b_2(String name, Object args) {
        super(name, args);
    }
}
