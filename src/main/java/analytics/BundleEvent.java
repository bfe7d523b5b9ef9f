/*
 * Holds an integer code together with a Bundle of extras; both fields are final.
 */
package analytics;

import android.os.Bundle;

public final class BundleEvent {
    public final int code;
    public final Bundle extras;

    public BundleEvent(int code, Bundle bundle) {
        this.code = code;
        this.extras = bundle;
    }
}
