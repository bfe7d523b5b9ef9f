package analytics;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a fixed size in pixels.
 */
public class ViewLayoutHelper {

    public static void setSize(int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no layout params of its own.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
