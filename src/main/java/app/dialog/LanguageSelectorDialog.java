/*
 * Language picker dialog: onCreate inflates the layout and picks backgrounds, while
 * LanguageSetupRunnable later fills okButton, progressLayout and the locale list. The dismiss
 * override reports each close to the separately held dismissListener unless notifyOnDismiss is
 * false.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bsw.games.apnaludo.R;

public class LanguageSelectorDialog extends Dialog {
    public View body;
    public View bodyParent;
    public DialogInterface.OnDismissListener dismissListener;
    public View okButton;
    public int popupStyle;
    public View progressLayout;
    /**
     * When false, dismiss closes the dialog without calling dismissListener.
     */
    public boolean notifyOnDismiss = true;

    public LanguageSelectorDialog(Context context, int id, int popupStyle) {
        super(context, id);
        this.popupStyle = popupStyle;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Checked on every call, so dismissing twice reports twice; a null listener is skipped.
        if (this.notifyOnDismiss) {
            DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_language_selector);
        // Posted, not run inline, so the runnable executes on this thread's looper after onCreate
        // returns and the layout set above is already inflated.
        new Handler().post(new LanguageSetupRunnable(this));
        this.body = findViewById(R.id.body);
        this.bodyParent = findViewById(R.id.body_parent);
        // Style 1 picks the snakeladders drawables; any other value gets the default pair.
        if (this.popupStyle == 1) {
            this.bodyParent.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg));
            this.body.setBackground(getContext().getResources().getDrawable(R.drawable.options_placeholder_snakesladders));
            return;
        }
        this.bodyParent.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg));
        this.body.setBackground(getContext().getResources().getDrawable(R.drawable.options_placeholder));
    }
}
