package app.dialog;

import android.view.View;

/**
 * A dialog that handles its own button clicks; DialogClickListener kind 0 forwards to it.
 */
public interface ActionHandler {
    void handleClick(View view);
}
