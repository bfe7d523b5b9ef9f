/*
 * Close-button handler for ModeInfoDialog; each click dismisses only the stored dialog, leaving
 * any dialog beneath it open.
 */
package app.dialog;

import android.view.View;

public final class ModeInfoDismissListener implements View.OnClickListener {
    public final ModeInfoDialog dialog;

    public ModeInfoDismissListener(ModeInfoDialog modeInfoDialog) {
        this.dialog = modeInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
