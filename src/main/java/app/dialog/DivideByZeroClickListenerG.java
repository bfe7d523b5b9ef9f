/*
 * Shared singleton click handler: onClick reads AppConstants.ENABLE_LOGS, then evaluates integer 1
 * / 0, so every click throws ArithmeticException.
 */
package app.dialog;

import android.view.View;

public final class DivideByZeroClickListenerG implements View.OnClickListener {
    public static final DivideByZeroClickListenerG INSTANCE = new DivideByZeroClickListenerG();

    @Override
    public final void onClick(View view) {
        final int ENABLE_LOGS = AppConstants.ENABLE_LOGS;
        int d = 1 / 0;
    }
}
