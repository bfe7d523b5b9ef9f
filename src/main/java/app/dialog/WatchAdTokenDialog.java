/*
 * Shows a prompt to unlock a board or a token by watching a rewarded ad. onCreate sizes the
 * window, picks the heading from unlockType and stores adListener in the AdHandler for the owner
 * activity, so ad events can reach this dialog. The watch button goes to ClickAction kind 0, which
 * reads progressView and sets adLoading on this dialog, and the close button goes to
 * TaggedDialogClickListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bsw.games.apnaludo.R;

import app.ads.AdHandler;
import app.ludo.AppUtils;

public class WatchAdTokenDialog extends Dialog {
    /**
     * A value of 1 selects the board heading; any other value selects the token heading.
     */
    public int unlockType;
    public View watchButton;
    public View closeButton;
    public BoardTokenSelectionDialog.SelectionListener adCallback;
    public TextView heading;
    public View progressView;
    /**
     * Set to true by ClickAction when the ad was not ready at the moment of the tap.
     */
    public boolean adLoading = false;
    public AdListener2 adListener = new DialogAdCallback(this);

    public WatchAdTokenDialog(Context context, int unlockType) {
        super(context, R.style.SlidingDialog);
        this.unlockType = unlockType;
        // Only an Activity context becomes the owner; onCreate and ClickAction both look up
        // AdHandler through getOwnerActivity().
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_watch_ad_token);
        try {
            // 设置宽度为全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                // Height only wraps the content.
                lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        this.watchButton = findViewById(R.id.watch_btn);
        this.closeButton = findViewById(R.id.close);

        heading = findViewById(R.id.heading);
        progressView = findViewById(R.id.actionWatchVideoProgress);

        if (unlockType == 1) {
            heading.setText(getContext().getResources().getString(R.string.unlock_board));
        } else {
            heading.setText(getContext().getResources().getString(R.string.unlock_token));
        }

        // Replaces the listener in that AdHandler's tokenRewardDialog field with this dialog's own
        // callback.
        AdHandler.getInstance(getOwnerActivity()).tokenRewardDialog = adListener;

        closeButton.setOnClickListener(new TaggedDialogClickListener(this, 0));
        watchButton.setOnClickListener(new ClickAction(this, 0));
    }
    /**
     * Declares no methods; it only gives adListener and its implementation a common type.
     */
    public interface AdListener2  {}

    /**
     * The dialog's own ad callback; AdHandler's token listener reaches the dialog through it.
     */
    public static class DialogAdCallback implements AdListener2 {
        public final WatchAdTokenDialog dialog;

        public DialogAdCallback(WatchAdTokenDialog dialog) {
            this.dialog = dialog;
        }
    }
}
