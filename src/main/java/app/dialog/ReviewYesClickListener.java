/*
 * Handles the yes button of the review dialog: it stops the review prompt, opens this app's store
 * page and closes the dialog.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

public final class ReviewYesClickListener implements View.OnClickListener {
    public final ReviewDialog dialog;

    public ReviewYesClickListener(ReviewDialog reviewDialog) {
        this.dialog = reviewDialog;
    }

    @Override
    public final void onClick(View view) {
        ReviewDialog reviewDialog = this.dialog;
        // -1 stops the review prompt for good. The store page of this app opens in its own task.
        PrefsManager.getInstance().setWcReview(-1);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + reviewDialog.getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reviewDialog.getContext().startActivity(intent);
        } catch (Exception e) {
            // If the store page cannot be started, the exception is logged and the click still
            // finishes.
            e.printStackTrace();
            AppUtils.logException(e);
        }
        // The dialog closes whether or not the store page opened, and the prompt stays off either
        // way.
        reviewDialog.dismiss();
    }
}
