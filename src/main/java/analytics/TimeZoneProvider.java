/*
 * Publishes the device's default time zone ID when the system broadcasts a time zone change, and
 * sends the current ID to each new subscriber.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.TimeZone;

public final class TimeZoneProvider extends Provider<String> {
    public BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            TimeZoneProvider.this.publish(TimeZone.getDefault().getID());
        }
    };

    public TimeZoneProvider() {
        super("TimeZoneProvider");
        Context context = AddPlayerCancelListener.context;
        IntentFilter intentFilter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
        // Without a context the receiver is never registered, so only the values sent at subscribe
        // time are delivered.
        if (context != null) {
            context.registerReceiver(this.timeZoneReceiver, intentFilter);
        }
    }

    @Override
    public final void subscribe(final Subscriber<String> subscriber) {
        super.subscribe(subscriber);
        // The initial ID goes only to this subscriber, in a task submitted to the provider, not to
        // all subscribers.
        this.submit(new SafeRunnable() {
            @Override
            public final void doWork() {
                subscriber.accept(TimeZone.getDefault().getID());
            }
        });
    }
}
