/*
 * Handler for the review dialog's no button: opens a FeedbackDialog that setCancelable(false)
 * keeps from closing on back press or outside touch, then dismisses the review dialog.
 */
package app.dialog;

import android.view.View;

public final class ReviewNoClickListener implements View.OnClickListener {
    public final ReviewDialog dialog;

    public ReviewNoClickListener(ReviewDialog reviewDialog) {
        this.dialog = reviewDialog;
    }

    @Override
    public final void onClick(View view) {
        ReviewDialog reviewDialog = this.dialog;
        FeedbackDialog feedbackDialog = new FeedbackDialog(reviewDialog.getContext());
        feedbackDialog.setCancelable(false);
        feedbackDialog.show();
        reviewDialog.dismiss();
    }
}
