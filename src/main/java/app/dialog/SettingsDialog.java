/*
 * Builds the settings popup. onCreate binds the rows, sends most row taps through the shared
 * clickListener switch, styles the rows by the host MainActivity's gameMode, then refreshes each
 * toggle and the sign-in label from PrefsManager. Toggle rows flip a stored preference through the
 * HomeFragment reached via callback (cast to GameDialogCallback), and that fragment's
 * settingsDialog then redraws its icon. The sign-in row either starts Google sign-in or runs a
 * sign-out sequence, depending on signInPending as set by refreshSignInText. Five quick taps on
 * the version label open DebugInfoDialog; in debug mode, exactly two taps within 3 seconds also
 * open it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ludo.AppUtils;
import app.ludo.GoogleAuthManager;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.RtdbGate;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;
import app.ludo.ui2.GameDialogCallback;
import app.ludo.ui2.HomeFragment;
import app.ui.ViewBackgrounds;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class SettingsDialog extends Dialog {

    /**
     * Weak, so the dialog does not hold its context alive. The dismiss listener clears it, after
     * which the refresh methods do nothing. onCreate and the sign-in branch cast its target to
     * MainActivity.
     */
    public final WeakReference<Context> contextRef;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // 0 is View.VISIBLE, so taps on hidden or gone views are ignored.
            if (view.getVisibility() == 0) {
                SettingsDialog settingsDialog = SettingsDialog.this;
                Objects.requireNonNull(settingsDialog);
                switch (view.getId()) {
                    case R.id.close_settings:
                        SoundManager.getInstance().playButtonTap(settingsDialog.getContext());
                        settingsDialog.cancel();
                        return;
                    // Closes the settings dialog through the host fragment, then sends feedback
                    // with the fragment's context. Nothing happens when no callback is set or the
                    // fragment has no context.
                    case R.id.feedbackParent:
                        SettingsCallback settingsCallback = settingsDialog.callback;
                        if (settingsCallback != null) {
                            HomeFragment f2 = ((GameDialogCallback) settingsCallback).host;
                            if (f2.getContext() != null) {
                                f2.dismissSettingsDialog();
                                AppUtils.sendFeedback(f2.getContext(), null);
                                return;
                            }
                            return;
                        }
                        return;
                    case R.id.googleSignIn:
                        // Acts only while the context is still a MainActivity. signInPending true
                        // means the games scopes are missing, so the tap starts sign-in, passing
                        // true; otherwise it signs out.
                        if (!(settingsDialog.contextRef == null || !(settingsDialog.contextRef.get() instanceof MainActivity))) {
                            if (settingsDialog.signInPending) {
                                ((MainActivity) settingsDialog.contextRef.get()).startGoogleSignIn(true);
                            } else {
                                MainActivity activity = (MainActivity) settingsDialog.contextRef.get();
                                Objects.requireNonNull(activity);
                                // Sign-out needs a network connection. Without one, the user only
                                // sees a toast and the session is left untouched.
                                if (AppUtils.isNetworkConnected(activity)) {
                                    try {
                                        Objects.requireNonNull(RtdbGate.getInstance(activity));
                                        // The activity is told first and its state reset. Firebase
                                        // sign-out, along with clearing the stored user and stats,
                                        // happens only when firebaseAuth exists. Any exception on
                                        // this path ends in onSignOutFailed instead of
                                        // onSignedOut.
                                        activity.onSignOutStarted();
                                        activity.resetSignInState();
                                        FirebaseAuth fa = GoogleAuthManager.getInstance().firebaseAuth;
                                        if (fa != null) {
                                            fa.signOut();
                                            PrefsManager.getInstance().setUserStats(null);
                                            PrefsManager.getInstance().setUser(null);
                                        }
                                        activity.googleSignInClient = GoogleSignIn.getClient(activity, activity.googleSignInOptions);
                                        // A fresh client is built from the activity's options
                                        // before signing out. updateSignInState(false) runs only
                                        // when that task completes, which can be after this dialog
                                        // is gone.
                                        activity.googleSignInClient.signOut().addOnCompleteListener(task -> activity.updateSignInState(false));
                                        ToastHelper.getInstance().show(activity.getString(R.string.sign_out));
                                        PrefsManager.getInstance().setGpgsSignedOutExplicitly(true);
                                        activity.onSignedOut();
                                    } catch (Exception e) {
                                        activity.onSignOutFailed();
                                        e.printStackTrace();
                                        AppUtils.logException(e);
                                    }
                                } else {
                                    ToastHelper.getInstance().show(activity.getString(R.string.no_internet_conn));
                                }
                            }
                            // Both branches relabel the row and close the dialog, even when the
                            // tap only produced the no-network toast.
                            settingsDialog.refreshSignInText();
                            settingsDialog.dismiss();
                        }
                        return;
                    case R.id.hapticFeedbackParent:
                        SettingsCallback settingsCallback2 = settingsDialog.callback;
                        if (settingsCallback2 != null) {
                            HomeFragment f5 = ((GameDialogCallback) settingsCallback2).host;
                            // Flips the stored haptic flag. The icon is then redrawn on whichever
                            // dialog the fragment holds in settingsDialog, and skipped when that
                            // is null.
                            PrefsManager.getInstance().setHapticFeedback(!PrefsManager.getInstance().isHapticFeedbackEnabled());
                            if (f5.settingsDialog != null) {
                                f5.settingsDialog.refreshHapticToggle();
                                return;
                            }
                            return;
                        }
                        return;
                    case R.id.musicParent:
                        SettingsCallback settingsCallback3 = settingsDialog.callback;
                        if (settingsCallback3 != null) {
                            HomeFragment f7 = ((GameDialogCallback) settingsCallback3).host;
                            if (f7.getContext() != null) {
                                PrefsManager prefsManager = PrefsManager.getInstance();
                                Context context = f7.getContext();
                                // The new music state is the inverse of the current one. It is
                                // written straight into the in-memory store's values map under the
                                // musicState string key, whereas sound goes through setSoundOn.
                                boolean musicOn = !PrefsManager.getInstance().isMusicOn(f7.getContext());
                                InMemoryPreferences preferences = prefsManager.store;
                                Objects.requireNonNull(preferences);
                                String key = context.getString(R.string.musicState);
                                preferences.values.put(key, musicOn);
                                if (f7.settingsDialog != null) {
                                    // Redrawing the music toggle also starts or pauses background
                                    // music, so this is what makes the change audible.
                                    f7.settingsDialog.refreshMusicToggle();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    case R.id.soundParent:
                        SettingsCallback settingsCallback4 = settingsDialog.callback;
                        if (settingsCallback4 != null) {
                            HomeFragment f8 = ((GameDialogCallback) settingsCallback4).host;
                            if (f8.getContext() != null) {
                                // Inverts the stored sound flag using the fragment's context, then
                                // redraws the icon if the fragment holds a settings dialog.
                                PrefsManager.getInstance().setSoundOn(f8.getContext(), !PrefsManager.getInstance().isSoundOn(f8.getContext()));
                                if (f8.settingsDialog != null) {
                                    f8.settingsDialog.refreshSoundToggle();
                                }
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    public View bodyView;
    /**
     * Set by the caller. The click handlers cast it to GameDialogCallback to reach the host
     * fragment.
     */
    public SettingsCallback callback;
    public View feedbackRow;
    public View googleSignInRow;
    public View hapticRow;
    public ImageView hapticToggle;
    public View localeSelectorRow;
    public ImageView musicToggle;
    public View musicRow;
    public TextView signInText;
    /**
     * True while the required games sign-in scopes are missing. It decides whether a sign-in row
     * tap signs in or signs out.
     */
    public boolean signInPending = false;
    public ImageView soundToggle;
    public View soundRow;
    /**
     * Counts taps on the version label since the first tap of the current 3-second window.
     */
    public int tapCount = 0;
    public Handler handler;
    /**
     * Runs 3 seconds after the first tap. It opens the hidden menu only in debug mode with exactly
     * 2 taps counted, and always resets the count so the next tap starts a new window.
     */
    public Runnable resetTapCountTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (SettingsDialog.this.getContext() != null && PrefsManager.getInstance().isDebugMode() && SettingsDialog.this.tapCount == 2) {
                SettingsDialog.this.showHiddenMenu();
            }
            SettingsDialog.this.tapCount = 0;
        }
    };

    public SettingsDialog(Context context) {
        super(context, R.style.SlidingDialog);
        this.contextRef = new WeakReference<>(context);
        // Clearing the reference on dismiss makes later refresh calls no-ops once the dialog is
        // closed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialog) {
                if (context != null) {
                    Objects.requireNonNull(SoundManager.getInstance());
                }
                SettingsDialog.this.contextRef.clear();
            }
        });
    }

    /**
     * Does nothing before onCreate has bound the toggle, or after the context reference is
     * cleared.
     */
    public void refreshHapticToggle() {
        Context context = this.contextRef.get();
        if (this.hapticToggle != null && context != null) {
            if (PrefsManager.getInstance().isHapticFeedbackEnabled()) {
                this.hapticToggle.setImageResource(R.drawable.toggle_on);
            } else {
                this.hapticToggle.setImageResource(R.drawable.toggle_off);
            }
        }
    }

    /**
     * Besides swapping the icon, this drives playback: on calls playBgMusic, off calls
     * pauseBgMusic. Because onCreate calls it, opening the dialog starts music when the setting is
     * on.
     */
    public void refreshMusicToggle() {
        Context context = this.contextRef.get();
        if (this.musicToggle != null && context != null) {
            if (PrefsManager.getInstance().isMusicOn(context)) {
                this.musicToggle.setImageResource(R.drawable.toggle_on);
                SoundManager.getInstance().playBgMusic(this.contextRef.get());
                return;
            }
            this.musicToggle.setImageResource(R.drawable.toggle_off);
            SoundManager.getInstance().pauseBgMusic();
        }
    }

    public void refreshSoundToggle() {
        Context context = this.contextRef.get();
        if (this.soundToggle != null && context != null) {
            if (PrefsManager.getInstance().isSoundOn(context)) {
                this.soundToggle.setImageResource(R.drawable.toggle_on);
            } else {
                this.soundToggle.setImageResource(R.drawable.toggle_off);
            }
        }
    }

    /**
     * Closes settings before showing the debug dialog on the same context. Failures are logged
     * rather than thrown.
     */
    public final void showHiddenMenu() {
        try {
            if (getContext() != null) {
                dismiss();
                new DebugInfoDialog(this.contextRef.get()).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Checks the stored Google account against DEFAULT_GAMES_SIGN_IN. With those scopes present
     * the row offers sign-out; otherwise it offers sign-in and sets signInPending.
     */
    public final void refreshSignInText() {
        if (this.contextRef != null) {
            if (GoogleAuthManager.getInstance().hasRequiredScopes(this.getContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)) {
                this.signInPending = false;
                this.signInText.setText(this.contextRef.get().getString(R.string.google_sign_out));
                return;
            }
            this.signInPending = true;
            this.signInText.setText(this.contextRef.get().getString(R.string.google_sign_in));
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
        // Views are bound, wired and styled only while the context is still held. The refresh
        // calls below tolerate the toggles staying null.
        Context context = this.contextRef.get();
        if (context != null) {
            this.soundToggle = (ImageView) findViewById(R.id.sound_toggleButton);
            this.musicToggle = (ImageView) findViewById(R.id.music_toggleButton);
            this.hapticToggle = (ImageView) findViewById(R.id.hapticFeedback_toggleButton);
            this.localeSelectorRow = findViewById(R.id.localeSelectorParent);
            this.soundRow = findViewById(R.id.soundParent);
            this.musicRow = findViewById(R.id.musicParent);
            this.feedbackRow = findViewById(R.id.feedbackParent);
            this.hapticRow = findViewById(R.id.hapticFeedbackParent);
            this.googleSignInRow = findViewById(R.id.googleSignIn);
            ImageView signInToggle = (ImageView) findViewById(R.id.signInIcon);
            this.signInText = (TextView) findViewById(R.id.signInText);
            this.bodyView = findViewById(R.id.body);
            findViewById(R.id.localeSelectorParent).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    GameDialogCallback callbackVar;
                    SettingsCallback settingsCallback = SettingsDialog.this.callback;
                    // Needs a callback whose host is attached to an activity. It closes settings
                    // and any pending dialog, then opens a LanguageSelectorDialog as the
                    // fragment's pendingDialog, using the activity's gameMode.
                    if (settingsCallback != null && (callbackVar = (GameDialogCallback) settingsCallback).host.getActivity() != null) {
                        callbackVar.host.dismissSettingsDialog();
                        callbackVar.host.dismissPendingDialog();
                        HomeFragment fragment = callbackVar.host;
                        if (fragment.getContext() != null) {
                            fragment.dismissPendingDialog();
                            if (fragment.getActivity() != null) {
                                fragment.pendingDialog = new LanguageSelectorDialog(fragment.getContext(), R.style.SlidingDialog, ((MainActivity) fragment.getActivity()).gameMode);
                                fragment.pendingDialog.show();
                            }
                        }
                    }
                }
            });
            findViewById(R.id.soundParent).setOnClickListener(this.clickListener);
            findViewById(R.id.musicParent).setOnClickListener(this.clickListener);
            findViewById(R.id.feedbackParent).setOnClickListener(this.clickListener);
            findViewById(R.id.close_settings).setOnClickListener(this.clickListener);
            findViewById(R.id.hapticFeedbackParent).setOnClickListener(this.clickListener);
            this.googleSignInRow.setOnClickListener(this.clickListener);
            if (!(this.contextRef == null || this.contextRef.get() == null)) {
                // gameMode 1 gets the snakes-and-ladders backgrounds and hides the sign-in row.
                // Every other mode uses the default backgrounds and keeps the sign-in row.
                if (((MainActivity) this.contextRef.get()).gameMode == 1) {
                    ViewBackgrounds.setBackground(this, R.drawable.snakeladders_popup_bg2, this.bodyView);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder_snakesladders, this.localeSelectorRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder_snakesladders, this.soundRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder_snakesladders, this.musicRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder_snakesladders, this.feedbackRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder_snakesladders, this.hapticRow);
                    this.googleSignInRow.setVisibility(View.GONE);
                } else {
                    ViewBackgrounds.setBackground(this, R.drawable.popup_bg_new, this.bodyView);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.localeSelectorRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.soundRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.musicRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.feedbackRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.hapticRow);
                    ViewBackgrounds.setBackground(this, R.drawable.options_placeholder, this.googleSignInRow);
                }
            }
        }
        // Runs after binding so each toggle and the sign-in label match the stored state when the
        // dialog opens.
        refreshSoundToggle();
        refreshMusicToggle();
        refreshHapticToggle();
        refreshSignInText();
        TextView appVersion = (TextView) findViewById(R.id.tvAppVersion);
        if (appVersion != null) {
            appVersion.setText(getContext().getString(R.string.app_version, "3.22"));
        }
        // Created on the thread running onCreate, so the delayed reset task runs back on that same
        // thread.
        this.handler = new Handler();
        appVersion.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                SettingsDialog settingsDialog = SettingsDialog.this;
                // Trace: tap 1 arms the 3000 ms reset; taps 2 to 4 only count. Tap 5 inside the
                // window cancels the reset, opens the menu and zeroes the count. With 2 taps in
                // debug mode, the reset task opens the menu instead.
                int i = settingsDialog.tapCount + 1;
                settingsDialog.tapCount = i;
                if (i > 4) {
                    handler.removeCallbacks(SettingsDialog.this.resetTapCountTask);
                    SettingsDialog.this.showHiddenMenu();
                    SettingsDialog.this.tapCount = 0;
                } else if (settingsDialog.tapCount == 1) {
                    handler.removeCallbacks(SettingsDialog.this.resetTapCountTask);
                    handler.postDelayed(SettingsDialog.this.resetTapCountTask, 3000);
                }
            }
        });
    }

    /**
     * Declares no methods. Implementations must also be GameDialogCallback, because every handler
     * casts to it.
     */
    public interface SettingsCallback {
    }
}
