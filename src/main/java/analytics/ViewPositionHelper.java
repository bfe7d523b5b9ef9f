package analytics;

import android.view.View;

/**
 * Places a view so that a given screen coordinate falls on its centre line.
 */
public class ViewPositionHelper {

    // pos minus the view's width divided by parts (2 centres it); integer division, as measured.
    public static float alignX(View view, int parts, int pos) {
        return pos - view.getWidth() / parts;
    }

    // pos minus the view's height divided by parts (2 centres it).
    public static float alignY(View view, int parts, int pos) {
        return pos - view.getHeight() / parts;
    }

    // Request method code (as HttpTask keeps it) to its HTTP name: 2 GET, 3 POST, 4 PUT, 5 DELETE, 6 HEAD.
    public static String requestMethod(int method) {
        switch (method) {
            case 2:
                return "GET";
            case 3:
                return "POST";
            case 4:
                return "PUT";
            case 5:
                return "DELETE";
            case 6:
                return "HEAD";
            default:
                throw new IllegalArgumentException("No request method for " + method);
        }
    }

    // PDF417 compaction hint name to its code: AUTO 1, TEXT 2, BYTE 3, NUMERIC 4.
    public static int parseCompaction(String name) {
        switch (name) {
            case "AUTO":
                return 1;
            case "TEXT":
                return 2;
            case "BYTE":
                return 3;
            case "NUMERIC":
                return 4;
            default:
                throw new IllegalArgumentException("No compaction " + name);
        }
    }
}
