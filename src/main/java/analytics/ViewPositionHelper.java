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
}
