/*
 * A configurable yes/no popup. Callers set the public text, gravity, visibility and background
 * fields before first showing the dialog, since onCreate reads them once while building the views.
 * The yes, no and close buttons share buttonClickListener, which plays a tap sound and forwards to
 * ButtonListener, and the back key also reports onCloseClicked. An optional radio group reports
 * the checked id to SelectionListener, and boardType picks the popup background.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ludo.AppUtils;
import app.ludo.SoundManager;

import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class TwoButtonDialog extends Dialog {
    public Drawable negativeBackground;
    public String positiveText;
    public String negativeText;
    public boolean showPlayerSelector;
    public boolean showCloseButton;
    /**
     * Never closes the dialog itself, so the ButtonListener must dismiss it. With no listener set,
     * the buttons do nothing, not even play a sound.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (view.getVisibility() == 0) {
                TwoButtonDialog twoButtonDialog = TwoButtonDialog.this;
                switch (view.getId()) {
                    case R.id.close_exitDialog:
                        if (twoButtonDialog.listener != null) {
                            SoundManager.getInstance().playButtonTap(twoButtonDialog.getContext());
                            twoButtonDialog.listener.onCloseClicked();
                            return;
                        }
                        return;
                    case R.id.no:
                        if (twoButtonDialog.listener != null) {
                            SoundManager.getInstance().playButtonTap(twoButtonDialog.getContext());
                            twoButtonDialog.listener.onNoClicked();
                            return;
                        }
                        return;
                    case R.id.yes:
                        if (twoButtonDialog.listener != null) {
                            SoundManager.getInstance().playButtonTap(twoButtonDialog.getContext());
                            twoButtonDialog.listener.onYesClicked();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    public ButtonListener listener;
    public SelectionListener selectionListener;
    public final WeakReference<Context> contextRef;
    public View bodyView;
    public CharSequence messageText;
    public String titleText;
    /**
     * Applied to the message view in onCreate. It defaults to Gravity.CENTER.
     */
    public int messageGravity;
    /**
     * When true, only the no button (and close, if shown) remains.
     */
    public boolean hidePositiveButton;
    public RadioGroup playerSelectorGroup;
    /**
     * 1 selects the snakes-and-ladders popup background; any other value uses the default one.
     */
    public int boardType;

    public TwoButtonDialog(Context context, int i) {
        super(context, R.style.SlidingDialog);
        // The default message alignment.
        this.messageGravity = Gravity.CENTER;
        this.contextRef = new WeakReference<>(context);
        this.boardType = i;

        // Clears the context reference once the dialog is dismissed, so it is not kept after
        // closing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog) {
                if (TwoButtonDialog.this.contextRef.get() != null) {
                    SoundManager instance = SoundManager.getInstance();
                    Context context2 = TwoButtonDialog.this.contextRef.get();
                    Objects.requireNonNull(instance);
                }
                TwoButtonDialog.this.contextRef.clear();
            }
        });
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        // The base class cancels the dialog when it is cancelable. The listener is then told, as
        // if close had been tapped.
        super.onBackPressed();
        ButtonListener buttonListener = this.listener;
        if (buttonListener != null) {
            buttonListener.onCloseClicked();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        try {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Fills the whole window in both directions, unlike the settings dialog, which
                // wraps its height.
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        Button noButton = (Button) findViewById(R.id.no);
        Button yesButton = (Button) findViewById(R.id.yes);
        this.bodyView = findViewById(R.id.body);
        this.playerSelectorGroup = findViewById(R.id.player_selector_group);
        RadioButton firstPlayerRadio = findViewById(R.id.player_radioButton);
        RadioButton secondPlayerRadio = findViewById(R.id.bot_radioButton);
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        // Each null text field leaves the layout's own text in place.
        if (this.titleText != null) {
            title.setText(titleText);
        }

        message.setGravity(messageGravity);

        if (this.messageText != null) {
            message.setText(messageText);
        }

        if (this.negativeText != null) {
            noButton.setText(this.negativeText);
        }

        if (this.positiveText != null) {
            yesButton.setText(this.positiveText);
        }

        if (hidePositiveButton) {
            yesButton.setVisibility(View.GONE);
        }

        // The selector is only ever made visible here. When the flag is false, it keeps whatever
        // visibility the layout gives it.
        if (this.showPlayerSelector) {
            this.playerSelectorGroup.setVisibility(View.VISIBLE);
        }

        if (this.negativeBackground != null) {
            noButton.setBackground(this.negativeBackground);
        }

        View closeButton = findViewById(R.id.close_exitDialog);

        noButton.setOnClickListener(this.buttonClickListener);
        yesButton.setOnClickListener(this.buttonClickListener);
        closeButton.setOnClickListener(this.buttonClickListener);

        // Visibility is set explicitly in both cases, so the close button is hidden unless
        // showCloseButton is true.
        if (this.showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        Context context = this.contextRef.get();
        if (context != null) {
            SoundManager instance = SoundManager.getInstance();
            Objects.requireNonNull(instance);
        }

        // Board type 1 uses the snakes-and-ladders background
        if(boardType == 1){
            bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.snakeladders_popup_bg2));
        }else {
            bodyView.setBackground(getContext().getResources().getDrawable(R.drawable.popup_bg_new));
        }

        // Forwards the view id of the checked radio button. selectionListener is called without a
        // null check, so it must be set whenever the group can be used.
        this.playerSelectorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                TwoButtonDialog.this.selectionListener.onPlayerSelected(i);
            }
        });
    }

    /**
     * Receives the id of the radio button checked in the player selector.
     */
    public interface SelectionListener {
        void onPlayerSelected(int i);
    }

    /**
     * Receives the three button taps. onCloseClicked is also called after the back key.
     */
    public interface ButtonListener {
        void onCloseClicked();

        void onNoClicked();

        void onYesClicked();
    }
}
