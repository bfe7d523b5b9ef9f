/*
 * Shows a full-width feedback prompt in the sliding dialog style and wires its buttons in
 * onCreate. Yes goes to a ConfirmClickListener built with this dialog and 0, while no and close
 * both run resetRatingCounter before closing. The only difference between those two paths is that
 * close cancels the dialog and no dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import com.bsw.games.apnaludo.R;

/**
 * Only the close and "no" buttons reset the review counter; "yes" sends feedback and stops the
 * review prompt (ConfirmClickListener kind 0).
 */
public class FeedbackDialog extends Dialog {
    public TextView noButton;
    /**
     * Bound to the close button. cancel() fires any cancel listener as well as closing, unlike the
     * dismiss() used by the no button.
     */
    View.OnClickListener optionClickListener = new View.OnClickListener(){

        public void onClick(View v) {
            FeedbackDialog.this.resetRatingCounter();
            FeedbackDialog.this.cancel();
        }
    };
    public TextView yesButton;
    public View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_feedback);
        // Any failure while resizing the window is logged, and the dialog still shows at its
        // default size.
        try {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen
                // width and is only as tall as its content. The edited attributes only take effect
                // once they are passed back to setAttributes.
                lp.width = -1;
                lp.height = -2;
                this.getWindow().setAttributes(lp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        this.yesButton = (TextView)this.findViewById(R.id.yes);
        this.noButton = (TextView)this.findViewById(R.id.no);
        this.closeButton = this.findViewById(R.id.close_exitDialog);
        this.yesButton.setOnClickListener(new ConfirmClickListener(this, 0));
        this.noButton.setOnClickListener(this.skipClickListener);
        this.closeButton.setOnClickListener(this.optionClickListener);
    }
    /**
     * Resets the counter only once it has reached 3. For example, a stored 5 becomes 0, while a
     * stored 2 stays 2.
     */
    public final void resetRatingCounter() {
        if (PrefsManager.getInstance().getWcReview() >= 3) {
            PrefsManager.getInstance().setWcReview(0);
        }
    }
    View.OnClickListener skipClickListener = new View.OnClickListener(){

        public void onClick(View v) {
            FeedbackDialog.this.resetRatingCounter();
            FeedbackDialog.this.dismiss();
        }
    };
    View.OnClickListener confirmClickListener = new View.OnClickListener(){

        public void onClick(View v) {
            FeedbackDialog.this.dismiss();
        }
    };

    public FeedbackDialog(Context context) {
        super(context, R.style.SlidingDialog);
    }
}
