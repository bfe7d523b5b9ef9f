/*
 * Static helpers that turn numeric drop reasons into messages, mix a string hash with a seed,
 * build keys, and parse action type names into codes.
 */
package analytics;

import java.util.Objects;

public final class EventMessages {
    public static String getErrorMessage(int reason) {
        switch (reason) {
            case 1:
                return "DoNotDrop";
            case 2:
                return "Unique Event Name exceeded";
            case 3:
                return "Invalid Event Name";
            case 4:
                return "Events count exceeded";
            case 5:
                return "Standard events count exceeded";
            case 6:
                return "End Timed Event but Start not found";
            case 7:
                return "reason unknown";
            case 8:
                return "Error count exceeded";
            case 9:
                return "Origins count exceeded";
            case 10:
                return "Session properties count exceeded";
            default:
                // Reasons outside one to ten throw a NullPointerException through throw null.
                throw null;
        }
    }

    public static int hashCombine(String str, int seed, int factor) {
        // Example: a string whose hash is 5, with seed 3 and factor 31, gives (5 + 3) * 31 = 248;
        // int arithmetic wraps silently on overflow.
        return (str.hashCode() + seed) * factor;
    }

    public static StringBuilder buildKey(int capacity, String prefix, long value, String suffix) {
        // Capacity only presizes the builder; the result is prefix, the decimal value, then
        // suffix, so "id", 42 and "_x" give id42_x.
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix);
    }

    public static int parseActionType(String str) {
        // A null name fails here with "Name is null" before any comparison; matching is exact and
        // case-sensitive, so "click" falls through to the IllegalArgumentException.
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("CLICK")) {
            return 1;
        }
        if (str.equals("SELECTED")) {
            return 2;
        }
        if (str.equals("TEXT_CHANGED")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.".concat(str));
    }
}
