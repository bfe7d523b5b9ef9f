/*
 * Shows a countdown popup before a rewarded ad and reports the outcome through an
 * AdResultListener. onCreate reads the countdown length from preferences, styles the circular
 * progress bar and, depending on rewardType, shows either a randomly chosen locked board or token
 * set, or a power-up image. Between onStart and onStop, a Handler runs CountdownTick once a second
 * while a progress animation covers the full duration, and the tick reports success at zero.
 * Dismissal reports failure unless the countdown finished without a back press, then stops the
 * timer and clears the context reference. rewardType is read in onCreate, so it has to be set
 * before the dialog is first shown.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.ludooffline.customView.CircularProgressBar;
import com.bsw.games.apnaludo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ludo.ui2.ColorSelectorFragment;
import app.ui.anim.ViewAlpha;
import app.ui.color.ColorUtils;
import app.ui.progress.ProgressAnimatorUpdater;

public class RewardedInterstitialDialog extends Dialog {

    public View skipButton;
    public TextView timerText;
    public TextView rewardText;
    public TextView watchVideoText;
    public String rewardType;
    /**
     * Seconds still to count. CountdownTick decrements this value and ends the countdown when it
     * is 0.
     */
    public int remainingSeconds;
    /**
     * This holds the starting count and is used only to size the progress animation.
     */
    public int totalSeconds;
    /**
     * The handler is non-null only while the timer runs. startTimer treats null as the signal to
     * create it and start the progress animation.
     */
    public Handler handler;
    public CircularProgressBar progressBar;
    public ImageView yellowToken;
    public ImageView redToken;
    public ImageView blueToken;
    public ImageView greenToken;
    public ImageView boardImage;
    /**
     * The reference is weak, so an open dialog does not keep the context alive. It is cleared on
     * dismiss, after which ticks skip the sound.
     */
    public WeakReference<Context> contextRef;
    public ColorSelectorFragment.AdResultListener listener;
    /**
     * CountdownTick sets this flag just before reporting success, so the dismiss listener does not
     * also report failure.
     */
    public boolean finished;
    /**
     * This flag makes dismiss report failure even if the countdown had finished.
     */
    public boolean backPressed;

    /**
     * The loops in buildUnlockOptions index this array and tokenOptions with fixed bounds that
     * match their lengths, 2 and 3.
     */
    public final int[] boardOptions = new int[]{2, 4};
    public final int[] tokenOptions = new int[]{1, 2, 4};
    /**
     * Holds keys such as board_2 or token_4 for slots that BoardTokenSelectionDialog reports as
     * available.
     */
    public List<String> unlockOptions;

    public RewardedInterstitialDialog(Context context, ColorSelectorFragment.AdResultListener adResultListener) {
        super(context, R.style.SlidingDialog);
        contextRef = new WeakReference<>(context);
        listener = adResultListener;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (contextRef.get() != null) {
                    SoundManager.getInstance();
                }
                // Failure is reported when the countdown never reached zero or back was pressed.
                // For example, skipping with 3 seconds left calls onAdResult(false). The callback
                // is the constructor argument, not the listener field.
                if (!finished || backPressed) {
                    adResultListener.onAdResult(false);
                }
                // The timer is stopped after the result is reported, so no later tick can report
                // success.
                stopTimer();
                contextRef.clear();
            }
        });
    }

    /**
     * Rebuilds the list from scratch, checking boards 2 and 4 and then tokens 1, 2 and 4, and adds
     * one key per available slot. For example, if only board 4 and token 2 are free, the list
     * becomes [board_4, token_2].
     */
    public final void buildUnlockOptions() {
        if (unlockOptions != null) {
            unlockOptions.clear();
            unlockOptions = null;
        }
        unlockOptions = new ArrayList<>();
        for (int i = 0; i <= 1; i++) {
            if (BoardTokenSelectionDialog.isSlotAvailable("board", boardOptions[i])) {
                unlockOptions.add("board_" + boardOptions[i]);
            }
        }
        for (int i = 0; i <= 2; i++) {
            if (BoardTokenSelectionDialog.isSlotAvailable("token", tokenOptions[i])) {
                unlockOptions.add("token_" + tokenOptions[i]);
            }
        }
    }

    /**
     * A single shared runnable lets removeCallbacks in stopTimer cancel the pending tick.
     */
    public Runnable tickRunnable = new CountdownTick(this);

    /**
     * The first call after a stop creates the handler and starts a linear 0-to-1 animation over
     * totalSeconds, for example 5000 ms for 5 seconds. Every call, including those from
     * CountdownTick, queues one tick 1000 ms later.
     */
    public final void startTimer() {
        if (handler == null) {
            handler = new Handler();
            if (progressBar != null) {
                int seconds = totalSeconds;
                // Any earlier animation is stopped before its animator is replaced.
                progressBar.stopAnimation();
                progressBar.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                progressBar.animator.setDuration(TimeUnit.SECONDS.toMillis(seconds));
                progressBar.animator.setInterpolator(new LinearInterpolator());
                progressBar.animator.addUpdateListener(new ProgressAnimatorUpdater(progressBar));
                progressBar.animator.start();
            }
        }

        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * This does nothing when the timer is already stopped. Otherwise it cancels the pending tick,
     * stops the progress animation and nulls the handler, so the next startTimer begins a fresh
     * animation.
     */
    public final void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            progressBar.stopAnimation();
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag marks this dismissal as a back press, so the dismiss listener reports failure.
        super.onBackPressed();
        backPressed = true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rewarded_intertitial);

        try {
            final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        boardImage = findViewById(R.id.board_image);
        yellowToken = findViewById(R.id.yellow);
        redToken = findViewById(R.id.red);
        blueToken = findViewById(R.id.blue);
        greenToken = findViewById(R.id.green);
        timerText = findViewById(R.id.tvTimer);
        skipButton = findViewById(R.id.btnSkipAd);
        skipButton.setOnClickListener(skipClickListener);
        progressBar = findViewById(R.id.double_dice_video_progress_bar);
        rewardText = findViewById(R.id.rewardText);
        watchVideoText = findViewById(R.id.watchVideoText);

        View progressBg = findViewById(R.id.progress_bg);

        ViewAlpha.apply(progressBg, 0.0F);
        // The countdown length comes from the rewardInterstitialPopupTIme preference and defaults
        // to 5. totalSeconds keeps this starting value.
        remainingSeconds = PrefsManager.getInstance().store.getInt("rewardInterstitialPopupTIme", 5);
        totalSeconds = remainingSeconds;

        Context context = null;

        // Styling and the first timer text are applied only while the context is still reachable.
        if (contextRef != null && contextRef.get() != null) {
            context = contextRef.get();
        }
        if (context != null) {
            progressBar.setBackgroundColor(ColorUtils.getColor(context, R.color.transparent));
            progressBar.setProgressBarWidth(context.getResources().getDimensionPixelSize(R.dimen.dp15));
            progressBar.setColor(ColorUtils.getColor(context, R.color.colorGreenStrip));
            progressBar.setBackgroundProgressBarWidth(0);
            timerText.setText(String.valueOf(remainingSeconds));
        }
        // Without a non-empty rewardType, no reward content is set and the layout keeps its
        // defaults.
        if (contextRef != null && rewardType != null && !rewardType.isEmpty()) {

            if (rewardType.equals("asset")) {
                watchVideoText.setText(contextRef.get().getString(R.string.watch_video_text1));
                buildUnlockOptions();
                if (unlockOptions == null) {
                    buildUnlockOptions();
                }
                // With nothing left to unlock, the dialog closes right away, and the dismiss
                // listener reports failure.
                if (unlockOptions.size() == 0) {
                    // dismiss is posted instead of called directly, so it runs after onCreate
                    // returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                } else {

                    // Shuffling and then taking the first entry picks one available slot at
                    // random. Each case stores its key in the fragment's assetKey, which requires
                    // a non-null listener to be an AdResultHandler, or the cast throws.
                    Collections.shuffle(unlockOptions);
                    switch (unlockOptions.get(0)) {
                        case "board_4": {
                            rewardText.setText(contextRef.get().getResources().getString(R.string.unlock_board_1));
                            yellowToken.setVisibility(View.GONE);
                            redToken.setVisibility(View.GONE);
                            blueToken.setVisibility(View.GONE);
                            greenToken.setVisibility(View.GONE);
                            boardImage.setBackgroundResource(R.drawable.game_board_2);
                            boardImage.setBackgroundResource(R.drawable.game_board_4);
                            if(listener != null)((ColorSelectorFragment.AdResultHandler) listener).fragment.assetKey = "board_4";
                            boardImage.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "token_1": {
                            boardImage.setVisibility(View.GONE);
                            rewardText.setText(contextRef.get().getResources().getString(R.string.unlock_token_1));
                            yellowToken.setBackgroundResource(R.drawable.yellow_token_1_icon);
                            redToken.setBackgroundResource(R.drawable.red_token_1_icon);
                            blueToken.setBackgroundResource(R.drawable.blue_token_1_icon);
                            greenToken.setBackgroundResource(R.drawable.green_token_1_icon);
                            if(listener != null)((ColorSelectorFragment.AdResultHandler) listener).fragment.assetKey = "token_1";
                            yellowToken.setVisibility(View.VISIBLE);
                            redToken.setVisibility(View.VISIBLE);
                            blueToken.setVisibility(View.VISIBLE);
                            greenToken.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "token_2": {
                            boardImage.setVisibility(View.GONE);
                            rewardText.setText(contextRef.get().getResources().getString(R.string.unlock_token_1));
                            yellowToken.setBackgroundResource(R.drawable.yellow_token_2_icon);
                            redToken.setBackgroundResource(R.drawable.red_token_2_icon);
                            blueToken.setBackgroundResource(R.drawable.blue_token_2_icon);
                            greenToken.setBackgroundResource(R.drawable.green_token_2_icon);
                            if(listener != null)((ColorSelectorFragment.AdResultHandler) listener).fragment.assetKey = "token_2";
                            yellowToken.setVisibility(View.VISIBLE);
                            redToken.setVisibility(View.VISIBLE);
                            blueToken.setVisibility(View.VISIBLE);
                            greenToken.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "token_4": {
                            boardImage.setVisibility(View.GONE);
                            rewardText.setText(contextRef.get().getResources().getString(R.string.unlock_token_1));
                            yellowToken.setBackgroundResource(R.drawable.yellow_token_4_icon);
                            redToken.setBackgroundResource(R.drawable.red_token_4_icon);
                            blueToken.setBackgroundResource(R.drawable.blue_token_4_icon);
                            greenToken.setBackgroundResource(R.drawable.green_token_4_icon);
                            if(listener != null)((ColorSelectorFragment.AdResultHandler) listener).fragment.assetKey = "token_4";
                            yellowToken.setVisibility(View.VISIBLE);
                            redToken.setVisibility(View.VISIBLE);
                            blueToken.setVisibility(View.VISIBLE);
                            greenToken.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "board_2": {
                            rewardText.setText(contextRef.get().getResources().getString(R.string.unlock_board_1));
                            yellowToken.setVisibility(View.GONE);
                            redToken.setVisibility(View.GONE);
                            blueToken.setVisibility(View.GONE);
                            greenToken.setVisibility(View.GONE);
                            boardImage.setBackgroundResource(R.drawable.game_board_2);
                            if(listener != null)((ColorSelectorFragment.AdResultHandler) listener).fragment.assetKey = "board_2";
                            boardImage.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            } else if (rewardType.equals("powerup")) {
                // The power-up offer reuses boardImage for the dice icon and hides all four token
                // views.
                watchVideoText.setText(contextRef.get().getString(R.string.watch_video_text2));
                rewardText.setText(contextRef.get().getString(R.string.unlock_powerup));
                boardImage.setBackgroundResource(R.drawable.power_dice_icon);
                if (boardImage != null) boardImage.setVisibility(View.VISIBLE);
                if (blueToken != null) blueToken.setVisibility(View.GONE);
                if (greenToken != null) greenToken.setVisibility(View.GONE);
                if (yellowToken != null) yellowToken.setVisibility(View.GONE);
                if (redToken != null) redToken.setVisibility(View.GONE);
            }
        }
    }

    public View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener reacts only to a visible view with the skip button's id. Dismissing
            // before the countdown ends reports failure through the dismiss listener.
            if (view.getVisibility() == View.VISIBLE) {
                int vId = view.getId();
                if (vId == R.id.btnSkipAd) {
                    dismiss();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The countdown runs only between onStart and onStop.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }
}
