/*
 * Full-width dialog with yes, no and close buttons, each handled by its own listener class that
 * receives this dialog so it can dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ludo.AppUtils;

import com.bsw.games.apnaludo.R;

public class ReviewDialog extends Dialog {

    public View closeButton;
    public TextView yesButton;
    public TextView noButton;

    public ReviewDialog(@NonNull Context context) {
        super(context, R.style.SlidingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review);
        try {
            // A failure while resizing is logged and the dialog keeps its default size.
            WindowManager.LayoutParams lq = getWindow().getAttributes();
            if (lq != null) {
                lq.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lq.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        closeButton = findViewById(R.id.close_exitDialog);

        // Listeners are attached here because the buttons exist only after setContentView; no
        // leads to a feedback dialog, close may reset the wcReview count.
        yesButton.setOnClickListener(new ReviewYesClickListener(this));
        noButton.setOnClickListener(new ReviewNoClickListener(this));
        closeButton.setOnClickListener(new ReviewCloseClickListener(this));
    }


}
