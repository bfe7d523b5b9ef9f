/*
 * Dialog for picking one of three game modes and starting a game with it. onCreate stretches the
 * window to full width, binds the rows, Play, close and info buttons, and routes every click
 * through the single clickListener, which records the choice in selectedMode and calls selectMode
 * to repaint the highlight. Play hands selectedMode to the ColorSelectorFragment reached through
 * listener and then closes the dialog; the info button opens a ModeInfoDialog on top.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ludo.AppUtils;
import app.ludo.ui2.ColorSelectorFragment;
import app.ludo.ui2.DialogListener;

import com.bsw.games.apnaludo.R;

public class ModeChooserDialog extends Dialog{

    /**
     * Must be a DialogListener by the time Play is tapped: the click handler casts it, so a null
     * value fails with NullPointerException and another type with ClassCastException.
     */
    public ModeListener listener;
    /**
     * 0 classic, 1 quick, 2 challenge; reset to 0 on every onCreate.
     */
    public int selectedMode;
    public View classicParent;
    public View quickParent;
    public View challengeParent;
    public TextView playButton;
    public TextView classicText;
    public TextView quickText;
    public TextView challengeText;
    public View closeButton;
    public ImageView classicTick;
    public ImageView quickTick;
    public ImageView challengeTick;
    public ImageView modeInfoButton;

    public ModeChooserDialog(@NonNull Context context) {
        super(context, R.style.SlidingDialog);
    }
    /**
     * Clears all three rows to the unselected look first, so exactly one row ends up highlighted;
     * any mode other than 0 or 1 highlights the challenge row. Views must already be bound by
     * onCreate, otherwise the first line throws NullPointerException.
     */
    public final void selectMode(int mode){
        classicParent.setBackground(null);
        quickParent.setBackground(null);
        challengeParent.setBackground(null);

        classicTick.setVisibility(View.GONE);
        quickTick.setVisibility(View.GONE);
        challengeTick.setVisibility(View.GONE);

        classicText.setTextColor(getContext().getResources().getColor(R.color.white));
        quickText.setTextColor(getContext().getResources().getColor(R.color.white));
        challengeText.setTextColor(getContext().getResources().getColor(R.color.white));

        if(mode == 0){
            classicParent.setBackground(getContext().getResources().getDrawable(R.drawable.mode_green_selector));
            classicTick.setVisibility(View.VISIBLE);
            classicText.setTextColor(getContext().getResources().getColor(R.color.mode_green));
        }
        else if(mode == 1){
            quickParent.setBackground(getContext().getResources().getDrawable(R.drawable.mode_green_selector));
            quickTick.setVisibility(View.VISIBLE);
            quickText.setTextColor(getContext().getResources().getColor(R.color.mode_green));
        }
        else{
            challengeParent.setBackground(getContext().getResources().getDrawable(R.drawable.mode_green_selector));
            challengeTick.setVisibility(View.VISIBLE);
            challengeText.setTextColor(getContext().getResources().getColor(R.color.mode_green));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mode);
        try {
            // Widens the window to the screen width and lets height follow the content; a failure
            // here is logged and the dialog still opens at its default size.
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
        classicParent = findViewById(R.id.classic_parent);
        quickParent = findViewById(R.id.quick_parent);
        challengeParent = findViewById(R.id.challenge_parent);
        playButton = findViewById(R.id.play);

        classicTick = findViewById(R.id.classic_tick);
        quickTick = findViewById(R.id.quick_tick);
        challengeTick = findViewById(R.id.challenge_tick);

        classicText = findViewById(R.id.classic_txt);
        quickText = findViewById(R.id.quick_txt);
        challengeText = findViewById(R.id.challenge_txt);

        closeButton = findViewById(R.id.close_exitDialog);
        modeInfoButton = findViewById(R.id.mode_info);

        playButton.setOnClickListener(clickListener);
        classicParent.setOnClickListener(clickListener);
        quickParent.setOnClickListener(clickListener);
        challengeParent.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        modeInfoButton.setOnClickListener(clickListener);
        // Starts with classic highlighted regardless of any earlier choice.
        selectedMode = 0;
        selectMode(selectedMode);
    }

    /**
     * Assigned during construction, before onCreate runs, so the listener exists when onCreate
     * attaches it to the six views.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.classic_parent:
                    selectedMode = 0;
                    selectMode(0);
                    break;
                case R.id.quick_parent:
                    selectedMode = 1;
                    selectMode(1);
                    break;
                case R.id.challenge_parent:
                    selectedMode = 2;
                    selectMode(2);
                    break;
                case R.id.play: {
                    DialogListener dialogListener = (DialogListener) listener;
                    ColorSelectorFragment fragment = dialogListener.fragment;
                    // startGame gets the mode before the fragment's pendingGameMode is updated; a
                    // start that waits for the ad dialog then reads pendingGameMode.
                    fragment.startGame(selectedMode);
                    dialogListener.fragment.pendingGameMode = selectedMode;
                    // Dismissed only after the fragment has been told to start, so the start call
                    // runs while the chooser is still showing.
                    dismiss();
                    break;
                }
                case R.id.close_exitDialog:
                    dismiss();
                    break;
                case R.id.mode_info:
                    // The info dialog opens on top; the chooser stays open and keeps its
                    // selection.
                    if(getContext() != null)
                        new ModeInfoDialog(getContext()).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Declares no methods; the Play branch works only with a DialogListener instance stored in
     * listener.
     */
    public interface ModeListener{
    }
}
