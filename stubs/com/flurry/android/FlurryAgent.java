// Stand-in for Flurry Analytics' FlurryAgent builder: session set-up is logged through android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Unlike Flurry's builder, this one ignores exception capture and the session timeout, and build
 * only logs the key instead of starting analytics.
 */
public final class FlurryAgent {
    public static class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;

        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.println(logLevel, "FlurryAgent", "Analytics session set up for key " + apiKey);
            }
        }
    }
}
