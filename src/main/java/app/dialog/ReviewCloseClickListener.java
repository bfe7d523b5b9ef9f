/*
 * Close handler for ReviewDialog: resets the stored wcReview count to 0 when it is 3 or more, then
 * dismisses. Example: 5 becomes 0, 2 stays 2.
 */
package app.dialog;

import android.view.View;

import app.ludo.PrefsManager;

public final class ReviewCloseClickListener implements View.OnClickListener {
    public final ReviewDialog dialog;

    public ReviewCloseClickListener(ReviewDialog reviewDialog) {
        this.dialog = reviewDialog;
    }

    @Override
    public final void onClick(View view) {
        ReviewDialog reviewDialog = this.dialog;
        if (PrefsManager.getInstance().getWcReview() >= 3) {
            PrefsManager.getInstance().setWcReview(0);
        }
        reviewDialog.dismiss();
    }
}
