package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ui.ViewBackgrounds;

import com.bsw.games.apnaludo.R;

/**
 * In-game menu of the three game screens: sound, vibration, language, feedback and close. mode 0
 * is GameFragment, 1 snakes and ladders and 2 GameFragment2; mode 1 gets the snakes-and-ladders
 * backgrounds. Each row is handled by the screen through listener.
 */
public class SettingsDialog2 extends Dialog {

    public final int mode;
    public DialogActionListener listener;
    /**
     * While true, dismissing the menu reports onClose and then onEmpty. The language row clears it
     * first, because the language dialog takes over from the menu.
     */
    public boolean notifyOnDismiss = true;
    public View bodyView;
    public View soundRow;
    public View hapticRow;
    public View localeSelectorRow;
    public View feedbackRow;
    public ImageView soundToggle;
    public ImageView hapticToggle;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks on hidden rows and clicks without a listener are ignored.
            if (view.getVisibility() != View.VISIBLE || listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.close_settings:
                    SoundManager.getInstance().playButtonTap(getContext());
                    cancel();
                    return;
                case R.id.soundParent:
                    listener.onSound();
                    return;
                case R.id.hapticFeedbackParent:
                    listener.onHaptic();
                    return;
                case R.id.localeSelectorParent:
                    listener.onLanguage();
                    return;
                case R.id.feedbackParent:
                    listener.onFeedback();
                    return;
                default:
                    return;
            }
        }
    };

    public SettingsDialog2(Context context, int mode) {
        super(context, R.style.SlidingDialog);
        this.mode = mode;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (notifyOnDismiss && listener != null) {
                    listener.onClose();
                    listener.onEmpty();
                }
            }
        });
    }

    public void refreshSound() {
        if (this.soundToggle != null) {
            this.soundToggle.setImageResource(PrefsManager.getInstance().isSoundOn(getContext()) ? R.drawable.toggle_on : R.drawable.toggle_off);
        }
    }

    public void refreshHaptic() {
        if (this.hapticToggle != null) {
            this.hapticToggle.setImageResource(PrefsManager.getInstance().isHapticFeedbackEnabled() ? R.drawable.toggle_on : R.drawable.toggle_off);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settings);
        try {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        this.soundToggle = (ImageView) findViewById(R.id.sound_toggleButton);
        this.hapticToggle = (ImageView) findViewById(R.id.hapticFeedback_toggleButton);
        this.localeSelectorRow = findViewById(R.id.localeSelectorParent);
        this.soundRow = findViewById(R.id.soundParent);
        this.feedbackRow = findViewById(R.id.feedbackParent);
        this.hapticRow = findViewById(R.id.hapticFeedbackParent);
        this.bodyView = findViewById(R.id.body);
        // The home menu's music and sign-in rows are not part of the in-game menu.
        findViewById(R.id.musicParent).setVisibility(View.GONE);
        findViewById(R.id.googleSignIn).setVisibility(View.GONE);
        this.localeSelectorRow.setOnClickListener(this.clickListener);
        this.soundRow.setOnClickListener(this.clickListener);
        this.feedbackRow.setOnClickListener(this.clickListener);
        this.hapticRow.setOnClickListener(this.clickListener);
        findViewById(R.id.close_settings).setOnClickListener(this.clickListener);
        int rowBackground = mode == 1 ? R.drawable.options_placeholder_snakesladders : R.drawable.options_placeholder;
        ViewBackgrounds.setBackground(this, mode == 1 ? R.drawable.snakeladders_popup_bg2 : R.drawable.popup_bg_new, this.bodyView);
        ViewBackgrounds.setBackground(this, rowBackground, this.localeSelectorRow);
        ViewBackgrounds.setBackground(this, rowBackground, this.soundRow);
        ViewBackgrounds.setBackground(this, rowBackground, this.feedbackRow);
        ViewBackgrounds.setBackground(this, rowBackground, this.hapticRow);
        refreshSound();
        refreshHaptic();
    }

    /**
     * What the game screen does for each row of the menu.
     */
    public interface DialogActionListener {
        void onFeedback();

        void onLanguage();

        void onSound();

        void onHaptic();

        /**
         * The menu was closed; the game goes on.
         */
        void onClose();

        /**
         * Told after onClose, so the screen can apply a board or token choice made meanwhile.
         */
        void onEmpty();
    }
}
