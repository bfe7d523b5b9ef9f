/*
 * Shared singleton click handler whose onClick only copies AppConstants.ENABLE_LOGS into a local
 * and changes no state.
 */
package app.dialog;

import android.view.View;

public final class ConstantReadClickListener implements View.OnClickListener {
    public static final ConstantReadClickListener INSTANCE = new ConstantReadClickListener();

    @Override
    public final void onClick(View view) {
        int toggle = AppConstants.ENABLE_LOGS;
    }
}
