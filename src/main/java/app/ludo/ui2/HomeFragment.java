/*
 * Drives the home screen: it binds the buttons of the inflated layout to click listeners, switches
 * the screen between game mode 0 and mode 1 held on MainActivity, and runs decorative animations.
 * onViewCreated looks up the views into public fields, wires the listeners, decides whether to
 * show a home interstitial, and paints the mode-specific buttons. onResume then starts the
 * spinning stars and, after layout, the light sweep, and onPause cancels the spin sets and
 * detaches the animator listeners. The mode lives in MainActivity.gameMode, and toggleMode,
 * updateModeButtons and updateSaveGameVisibility together keep the buttons, logo and save-game
 * entry in step with it. Dialogs are kept in fields so that a new one replaces an old one and both
 * are dismissed when the view is destroyed.
 */
package app.ludo.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdHandler;
import app.ads.InterstitialManager;
import app.dialog.TaggedDialogClickListener;
import app.dialog.LanguageSelectorDialog;
import app.dialog.ActionClickListener;
import app.dialog.LoadSaveDialog;
import app.dialog.ClickAction;
import app.dialog.SettingsDialog;
import app.dialog.TaggedClickListener;
import ui.adapters.ClickDispatcher;
import images.ImageLoader;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.google.android.gms.instantapps.InstantApps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Row value that makes startLightSweep reset the lamps' Y translation and clear
     * sweepHorizontal; any other row value resets X and sets the flag.
     */
    private static final int TOP_ROW = 0;
    /**
     * Extra passes for the star scale animators; in REVERSE mode one repeat grows the star from 0
     * to 1.7 and then shrinks it back to 0.
     */
    private static final int REPEAT_COUNT = 1;
    /**
     * Durations in milliseconds; AnimatorSet.setDuration applies each one to every child animator
     * of its set, not to the set as a whole.
     */
    private static final long SWEEP_DURATION = 2000;
    private static final long FADE_DURATION = 500;
    private static final long STAR_DURATION = 1800;

    /**
     * Current sweep, fade and star sets of the light sweep. Each startLightSweep call detaches the
     * listeners of the previous sets before replacing them, and onPause detaches them as well.
     */
    public android.animation.AnimatorSet sweepSet, fadeSet, starSet;
    /**
     * Lamp images for the light sweep; onResume places 1 and 2 over the computer button, and the
     * star images are what the star set animates.
     */
    public ImageView lightSweep1, lightSweep2, lightSweep3, lightSweep4;
    public ImageView lightSweepStar1, lightSweepStar2;

    /**
     * Runs one pass of the light sweep: two lamps travel past each other along the given property,
     * while the fade and star sets are only built and given listeners. It is static and writes
     * every set into the fragment's fields, so the listeners reach the current sets through the
     * fragment. offset is the travel in pixels; onResume passes -sweepOffsetY with TRANSLATION_Y
     * for the top row.
     */
    public static void startLightSweep(HomeFragment fragment, int row, ImageView lamp1, ImageView lamp2, ImageView star, Property<View, Float> property, int offset) {
        fragment.sweepHorizontal = row != TOP_ROW; // left/right sweep

        // Zeroes the lamps' translation on one axis (Y for the top row, X otherwise) so that a
        // repeated pass starts from the laid-out position and not from where the last pass
        // stopped.
        if (row == TOP_ROW) {
            lamp1.setTranslationY(0f);
            lamp2.setTranslationY(0f);
        } else {
            lamp1.setTranslationX(0f);
            lamp2.setTranslationX(0f);
        }

        // A 1 ms animator first jumps lamp2 to the far end, so the sweep below starts with the
        // lamps apart: lamp1 goes from 0 to offset while lamp2 comes back from offset to 0, and
        // they cross halfway.
        ObjectAnimator reset = ObjectAnimator.ofFloat(lamp2, property, 0f, offset);
        reset.setDuration(1);
        reset.start();

        // Detaching the old sets' listeners before the fields are overwritten keeps a pass that is
        // still running from firing its end callbacks into the new one.
        if (fragment.sweepSet != null) fragment.sweepSet.removeAllListeners();
        if (fragment.fadeSet != null) fragment.fadeSet.removeAllListeners();
        if (fragment.starSet != null) fragment.starSet.removeAllListeners();

        // The fade phase leaves the lamps transparent, and its listener is handed both lamps, so
        // alpha and visibility are restored here before each pass.
        lamp1.setAlpha(1f);
        lamp2.setAlpha(1f);
        lamp1.setVisibility(View.VISIBLE);
        lamp2.setVisibility(View.VISIBLE);

        // Sweep animators
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(lamp1, property, 0f, offset);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(lamp2, property, offset, 0f);

        // Fade animators
        ObjectAnimator fade1 = ObjectAnimator.ofFloat(lamp1, View.ALPHA, 1f, 0f);
        ObjectAnimator fade2 = ObjectAnimator.ofFloat(lamp2, View.ALPHA, 1f, 0f);

        // Sweep phase
        fragment.sweepSet = new android.animation.AnimatorSet();
        fragment.sweepSet.setDuration(SWEEP_DURATION);
        fragment.sweepSet.playTogether(anim1, anim2);
        fragment.sweepSet.start();

        fragment.sweepSet.addListener(new SweepEndListener(fragment));

        // Fade phase
        fragment.fadeSet = new android.animation.AnimatorSet();
        fragment.fadeSet.setDuration(FADE_DURATION);
        fragment.fadeSet.playTogether(fade1, fade2);
        fragment.fadeSet.addListener(new ImagesHideAnimatorListener(fragment, lamp1, lamp2));


        // The star turns a full 360 degrees once over the set's 1800 ms.
        ObjectAnimator starRotation = ObjectAnimator.ofFloat(star, View.ROTATION, 0f, 360f);
        starRotation.setRepeatMode(ValueAnimator.RESTART);

        // The scale runs from 0 to 1.7 in 1800 ms and, after the single REVERSE repeat, back to 0
        // in another 1800 ms. The scale part therefore lasts 3600 ms, while rotation and alpha
        // finish at 1800 ms.
        ObjectAnimator starScaleX = ObjectAnimator.ofFloat(star, "scaleX", 0f, 1.7f);
        ObjectAnimator starScaleY = ObjectAnimator.ofFloat(star, "scaleY", 0f, 1.7f);

        // Alpha eases only from 1 to 0.9, a slight dim during the spin.
        ObjectAnimator starfadeOver = ObjectAnimator.ofFloat(star, View.ALPHA, 1f, 0.9f);

        starScaleX.setRepeatMode(ValueAnimator.REVERSE);
        starScaleY.setRepeatMode(ValueAnimator.REVERSE);

        starScaleX.setRepeatCount(REPEAT_COUNT); // repeat once

        starScaleY.setRepeatCount(REPEAT_COUNT);

        // Like the fade set, the star set is only assembled here and given a
        // ViewVisibilityListener for the star; this method does not start it.
        fragment.starSet = new android.animation.AnimatorSet();
        fragment.starSet.setDuration(STAR_DURATION);
        fragment.starSet.playTogether(starRotation,starScaleX, starScaleY, starfadeOver);
        fragment.starSet.addListener(new ViewVisibilityListener(fragment, star));
    }

    // Animation callback
    public interface AnimationCallback {
        /**
         * Called by startPressAnimation once the press animation has ended.
         */
        void onFinished();
    }

    /**
     * Value that homeVisitCount is reset to after a home interstitial has actually been shown.
     */
    public static final int defaultFlag = 0;

    /**
     * Shared listener for the back, earn-chips and settings views; ids not in the switch are
     * ignored. Each branch re-checks getContext() because a click can arrive after the fragment is
     * detached.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getContext() != null) {

                switch (view.getId()) {
                    case com.bsw.games.apnaludo.R.id.ivBackButton:
                        if (getContext() != null) {
                            handleBackButton();
                            // The tap sound plays after the back handling, and only while a
                            // context remains.
                            SoundManager.getInstance().playButtonTap(getContext());
                        }
                        break;
                    case com.bsw.games.apnaludo.R.id.earnChipsButton:
                        // Ignored unless the host is MainActivity, so this cast cannot fail.
                        if (getContext() != null && getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).showEarnChips();
                        }
                        break;
                    case com.bsw.games.apnaludo.R.id.settings_home:
                        // show the settings dialog
                        try {
                            if (getContext() != null) {
                                if (isAdded()) {
                                    // Any earlier settings dialog is dismissed and dropped first,
                                    // so at most one is referenced, and onDestroyView can later
                                    // dismiss it.
                                    dismissSettingsDialog();
                                    settingsDialog = new SettingsDialog(getContext());
                                    settingsDialog.callback = new GameDialogCallback(HomeFragment.this);
                                    settingsDialog.setOnCancelListener(new DialogCancelListener(HomeFragment.this));
                                    settingsDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            // A failure to build or show the dialog is logged, and the tap sound
                            // below still plays.
                            e.printStackTrace();
                            AppUtils.logException(e);
                        }
                        SoundManager.getInstance().playButtonTap(getContext());
                        break;

                }
            }
        }
    };


    /**
     * The last spin set started; spinSets holds every one, so onPause can cancel them all.
     */
    public AnimatorSet spinSet;

    /**
     * Every spin set started since the last pause. onResume adds up to two each time (star1 and
     * star2), and onPause cancels and clears them so repeated resumes do not stack endless
     * animators.
     */
    private final List<AnimatorSet> spinSets = new ArrayList<>();

    /**
     * The open settings dialog, or null; it is replaced on each settings click and dismissed in
     * onDestroyView.
     */
    public SettingsDialog settingsDialog;

    /**
     * Dismisses the dialog only if it is still showing, but always clears the field, so a second
     * call does nothing.
     */
    public final void dismissSettingsDialog() {
        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }
    }

    /**
     * The load/save dialog reaches this screen through it, to refresh the save button.
     */
    public interface GameFragmentListener extends LoadSaveDialog.LoadSaveListener {
        HomeFragment getHomeFragment();
    }

    /**
     * Gives the load/save dialog a way back to this fragment; getHomeFragment returns the
     * enclosing instance.
     */
    public LoadSaveDialog.LoadSaveListener stateListener = new GameFragmentListener() {
        @Override
        public HomeFragment getHomeFragment() {
            return HomeFragment.this;
        }
    };

    public LoadSaveDialog stateHolder;

    /**
     * The language dialog, if one is open; dismissPendingDialog closes it when the view is
     * destroyed.
     */
    public LanguageSelectorDialog pendingDialog;

    public final void dismissPendingDialog() {
        if (pendingDialog != null) {
            if (pendingDialog.isShowing())
                pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    /**
     * Flips MainActivity.gameMode between 0 and 1, and any value other than 0 becomes 0. When
     * isModeLocked is set, only the field changes and applyGameMode is skipped. refreshGameMode
     * and the two screen updates run either way, so the buttons and the save entry always follow
     * the new mode. Does nothing when there is no activity, and casts the activity to MainActivity
     * without a check.
     */
    public final void toggleMode() {
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).gameMode == 0) {
                if (!((MainActivity) getActivity()).isModeLocked) {
                    ((MainActivity) getActivity()).gameMode = 1;
                    ((MainActivity) getActivity()).applyGameMode(1);
                } else {
                    ((MainActivity) getActivity()).gameMode = 1;
                }
            } else {
                if (!((MainActivity) getActivity()).isModeLocked) {
                    ((MainActivity) getActivity()).gameMode = 0;
                    ((MainActivity) getActivity()).applyGameMode(0);
                } else {
                    ((MainActivity) getActivity()).gameMode = 0;
                }
            }
            ((MainActivity) getActivity()).refreshGameMode();
            updateModeButtons();
            updateSaveGameVisibility();
        }
    }

    /**
     * Reads the chip balance from preferences on every call; before onViewCreated, chipsText is
     * null and the call is skipped.
     */
    public void updateChipsText() {
        if (chipsText != null) {
            chipsText.setText(String.valueOf(PrefsManager.getInstance().getUserChips()));
        }
    }

    /**
     * Every findViewById result is kept in a public field. The listeners and the
     * updateSaveGameVisibility and updateModeButtons calls near the end use these fields, so every
     * lookup must come before those calls.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ImageView settingsButton = view.findViewById(com.bsw.games.apnaludo.R.id.settings_home);
        settingsButton.setOnClickListener(clickListener);
        backButton = view.findViewById(com.bsw.games.apnaludo.R.id.ivBackButton);
        loadSaveGameText = view.findViewById(com.bsw.games.apnaludo.R.id.load_save_game_text);
        loadSaveGameBg = view.findViewById(com.bsw.games.apnaludo.R.id.load_save_game_bg);
        liveMatch = view.findViewById(com.bsw.games.apnaludo.R.id.live_match);
        skinsButton = view.findViewById(com.bsw.games.apnaludo.R.id.skins_btn);
        computerButton = view.findViewById(com.bsw.games.apnaludo.R.id.computer);
        localButton = view.findViewById(com.bsw.games.apnaludo.R.id.local);
        privateModeButton = view.findViewById(com.bsw.games.apnaludo.R.id.private_mode);
        slButton = view.findViewById(com.bsw.games.apnaludo.R.id.sl_mode);
        localText = view.findViewById(com.bsw.games.apnaludo.R.id.local_txt);
        computerText = view.findViewById(com.bsw.games.apnaludo.R.id.computer_txt);
        TextView privateText = view.findViewById(com.bsw.games.apnaludo.R.id.private_txt);
        slText = view.findViewById(com.bsw.games.apnaludo.R.id.sl_txt);
        logo = view.findViewById(com.bsw.games.apnaludo.R.id.logo);
        loadSaveArrow = view.findViewById(com.bsw.games.apnaludo.R.id.load_save_game_arrow);
        star1 = view.findViewById(com.bsw.games.apnaludo.R.id.star_1);
        star2 = view.findViewById(com.bsw.games.apnaludo.R.id.star_2);
        star3 = view.findViewById(com.bsw.games.apnaludo.R.id.star_3);
        star4 = view.findViewById(com.bsw.games.apnaludo.R.id.star_4);
        lightSweep1 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweep1);
        lightSweep2 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweep2);
        lightSweep3 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweep3);
        lightSweep4 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweep4);
        lightSweepStar1 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweepStar1);
        lightSweepStar2 = view.findViewById(com.bsw.games.apnaludo.R.id.lightSweepStar2);
        achievementsImage = view.findViewById(com.bsw.games.apnaludo.R.id.acheivements_image);
        statsImage = view.findViewById(com.bsw.games.apnaludo.R.id.stats_image);
        installButton = view.findViewById(com.bsw.games.apnaludo.R.id.install_button);
        chipsText = view.findViewById(com.bsw.games.apnaludo.R.id.chipsText);
        earnChipsButton = view.findViewById(com.bsw.games.apnaludo.R.id.earnChipsButton);
        videoCountText = view.findViewById(com.bsw.games.apnaludo.R.id.videoCountText);
        earnChipsButton.setOnClickListener(clickListener);

        homeCallout = view.findViewById(com.bsw.games.apnaludo.R.id.home_callout);
        homeCalloutText = view.findViewById(com.bsw.games.apnaludo.R.id.home_callout_txt);
        liveMatch.setOnClickListener(new LaunchGameClickListener(this));

        skinsButton.setOnClickListener(new TaggedClickListener(this, 1));
        loadSaveGameBg.setOnClickListener(new ActionClickListener(this, 1));
        backButton.setOnClickListener(clickListener);
        localModeParent = view.findViewById(com.bsw.games.apnaludo.R.id.local_mode_parent);
        computerModeParent = view.findViewById(com.bsw.games.apnaludo.R.id.computer_mode_parent);
        privateModeParent = view.findViewById(com.bsw.games.apnaludo.R.id.private_mode_parent);
        slModeParent = view.findViewById(com.bsw.games.apnaludo.R.id.sl_mode_parent);

        computerModeParent.setOnClickListener(new TaggedDialogClickListener(this, 1));
        localModeParent.setOnClickListener(new ClickAction(this, 1));
        privateModeButton.setOnClickListener(new ScreenClickListener(this, 1));
        slButton.setOnClickListener(new GameClickListener(this, 1));

        achievementsImage.setOnClickListener(new ClickDispatcher(this, 2));

        statsImage.setOnClickListener(new ClickHandler(this, 1));

        // Each view creation counts as a home visit. An interstitial is tried only when the ads
        // frequency is positive, the count has reached it, and either none has been recorded
        // (lastTrackTime 0) or the interval in ms has passed. With a frequency of 3 and an
        // interval of 60000, the third visit qualifies if the last ad was at least 60000 ms ago.
        if (getActivity() != null) {
            boolean adsShownFlag = true;
            long lastTrackTime = 0;
            if (getActivity() != null) {
                lastTrackTime = ((MainActivity) getActivity()).lastInterstitialTime;
            }
            ((MainActivity) getActivity()).homeVisitCount += 1;

            if (getActivity() != null && PrefsManager.getInstance().getHomeScreenAdsFrequency() > 0 &&
                    ((MainActivity) getActivity()).homeVisitCount >= PrefsManager.getInstance().getHomeScreenAdsFrequency() &&
                    (lastTrackTime == 0 || Calendar.getInstance().getTimeInMillis() - lastTrackTime >= PrefsManager.getInstance().getInterstitialInterval())) {

                MainActivity mainActivity = (MainActivity) getActivity();
                AdHandler adHandler = AdHandler.getInstance(mainActivity);
                Activity adActivity = adHandler.getActivity();
                boolean interstitialShown = false;
                // Ads go through the activity held by AdHandler, and only when that activity
                // allows ads and they have not been removed in preferences.
                if (adActivity != null) {
                    MainActivity adMainActivity = (MainActivity) adActivity;
                    if (adMainActivity.canShowAds() && !PrefsManager.getInstance().isAdsRemoved()) {
                        InterstitialManager interstitial = adHandler.homeInterstitial;
                        if (interstitial != null) {
                            // a loaded interstitial is shown only together with the progress bar, otherwise a new one is loaded
                            if (interstitial.isLoaded()) {
                                ProgressBar progressBar = adMainActivity.progressBar;
                                if (progressBar != null) {
                                    // The activity's progress bar is made visible before show is
                                    // called; interstitialShown keeps the return value of show.
                                    progressBar.setVisibility(View.VISIBLE);
                                    interstitialShown = adHandler.homeInterstitial.show(adActivity);
                                } else {
                                    adHandler.homeInterstitial.load(adActivity);
                                }
                            } else {
                                adHandler.homeInterstitial.load(adActivity);
                            }
                        }
                    }
                }
                // Only a shown interstitial records the time; a load or a skipped attempt leaves
                // the last time unchanged.
                if (interstitialShown) {
                    mainActivity.lastInterstitialTime = System.currentTimeMillis();
                }
                adsShownFlag = interstitialShown;
            } else {
                adsShownFlag = false;
            }
            // The visit counter is reset to 0 only after a shown ad, so a visit that qualifies but
            // shows nothing keeps the count, and the next visit tries again.
            if (adsShownFlag) {
                ((MainActivity) getActivity()).homeVisitCount = defaultFlag;
            }
        }

        // Both updates read gameMode from the activity, so the save entry and the mode buttons
        // match the mode already chosen when the view is rebuilt.
        updateSaveGameVisibility();

        updateModeButtons();

        // The install button acts only inside an instant app; in an installed app a click does
        // nothing.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent handed to the store so it can open this game's package once
                // installed.
                Intent postInstall = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setPackage("com.bsw.games.apnaludo");
                if (getActivity() != null) {
                    FragmentActivity activity = getActivity();
                    if (InstantApps.getPackageManagerCompat(activity).isInstantApp()) {
                        if (postInstall == null) {
                            postInstall = new Intent();
                        }
                        Uri.Builder dataUri = (new Uri.Builder())
                                .scheme("market")
                                .authority("details")
                                .appendQueryParameter("id", activity.getPackageName());
                        if (!TextUtils.isEmpty(null)) {
                            dataUri.appendQueryParameter("referrer", null);
                        }
                        // The install action is used only if some activity resolves it. Otherwise
                        // a VIEW intent with the same URI and callerId and overlay extras goes to
                        // the store app instead. Both use request code 101.
                        Intent installIntent = (new Intent("com.google.android.finsky.action.IA_INSTALL"))
                                .setData(dataUri.build())
                                .setPackage("com.android.vending");
                        installIntent.putExtra("postInstallIntent", postInstall);
                        if (activity.getPackageManager().resolveActivity(installIntent, 0) != null) {
                            activity.startActivityForResult(installIntent, 101);
                        } else {
                            Intent fallbackIntent = (new Intent("android.intent.action.VIEW"))
                                    .setPackage("com.android.vending")
                                    .addCategory("android.intent.category.DEFAULT")
                                    .putExtra("callerId", activity.getPackageName())
                                    .putExtra("overlay", true);
                            Uri.Builder fallbackDataUri = (new Uri.Builder())
                                    .scheme("market")
                                    .authority("details")
                                    .appendQueryParameter("id", activity.getPackageName());
                            if (!TextUtils.isEmpty(null)) {
                                fallbackDataUri.appendQueryParameter("referrer", null);
                            }
                            fallbackIntent.setData(fallbackDataUri.build());
                            activity.startActivityForResult(fallbackIntent, 101);
                        }
                    }
                }
            }
        });
    }

    /**
     * Rotation restarts from 0 to 270 degrees every 2000 ms, while the scale grows from 0 to 1.2
     * and shrinks back on alternate 2000 ms passes, all without end. Each set is recorded in
     * spinSets because an infinite animator stops only when cancelled.
     */
    public final void startSpinAnimation(ImageView view) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 270f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.2f);
        scaleX.setDuration(2000);
        scaleY.setDuration(2000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        spinSet = new AnimatorSet();
        spinSet.playTogether(rotation, scaleX, scaleY);
        spinSet.start();
        spinSets.add(spinSet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music resumes on every resume and is paused in onPause, onStop and onDestroyView.
        SoundManager.getInstance().playBgMusic(getActivity());
        if (videoCountText != null && getActivity() != null && getActivity() instanceof MainActivity) {
            videoCountText.setText(String.valueOf(((MainActivity) getActivity()).getVideoCount()));
        }
        // The arrow's view Animation is started here and cleared in onPause.
        if (loadSaveArrow != null) {
            loadSaveArrow.startAnimation(AnimationUtils.loadAnimation(getContext(), com.bsw.games.apnaludo.R.anim.turn_indicator_right_side));
        }
        if (star1 != null) {
            startSpinAnimation(star1);
        }

        if (star2 != null) {
            startSpinAnimation(star2);
        }

        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread, so the runnable runs on the UI thread 2000 ms later.
        Handler anim_handler = new Handler();


        anim_handler.postDelayed(new ImageResetRunnable(this), 2000);


        // Posting waits until computerButton has been laid out, so its width and height are known.
        // For a 300 x 200 px button, sweepOffsetY is 200*50/100 = 100 and sweepOffsetX is
        // 300*70/100 = 210; integer arithmetic drops fractions.
        computerButton.post(new Runnable() {
            @Override
            public void run() {
                sweepOffsetY = computerButton.getHeight() * 50 / 100;
                sweepOffsetX = computerButton.getWidth() * 70 / 100;
                // lightSweep1 sits at the button's left edge and lightSweep2 flush with its right
                // edge. For example, a button at x=40 that is 300 wide, with a lamp 60 wide, puts
                // lightSweep2 at 280.
                lightSweep1.setX(computerButton.getX());
                lightSweep2.setX(computerButton.getX() + computerButton.getWidth() - lightSweep2.getWidth());
                lightSweep1.post(new ShiftYTask(HomeFragment.this));
                lightSweep3.post(new ShiftXTask(HomeFragment.this));
                // The top-row pass moves along Y by the negated sweepOffsetY, so lamp1 rises by
                // that distance.
                startLightSweep(HomeFragment.this, TOP_ROW, lightSweep1, lightSweep2, lightSweepStar1, View.TRANSLATION_Y, -sweepOffsetY);
            }
        });
    }


    @Override
    public void onPause() {
        // Pauses the music and stops the home animations so they do not keep running or calling
        // back while the screen is not in front.
        super.onPause();
        SoundManager.getInstance().pauseBgMusic();

        // Clear animations and animator listeners
        if (loadSaveArrow != null) {
            loadSaveArrow.clearAnimation();
        }
        // Listeners are removed from the last spin set, then every recorded set is cancelled;
        // clearing the list afterwards lets the next onResume start fresh.
        if (spinSet != null) {
            spinSet.removeAllListeners();
        }
        for (AnimatorSet set : spinSets) {
            set.cancel();
        }
        spinSets.clear();
        // Clear star and light sweep animations
        if (star1 != null) star1.clearAnimation();
        if (star2 != null) star2.clearAnimation();
        if (star3 != null) star3.clearAnimation();
        if (star4 != null) star4.clearAnimation();
        // The sweep, fade and star sets only lose their listeners here, so their end callbacks no
        // longer reach this fragment.
        if (sweepSet != null) {
            sweepSet.removeAllListeners();
        }
        if (fadeSet != null) {
            fadeSet.removeAllListeners();
        }
        if (starSet != null) {
            starSet.removeAllListeners();
        }
        if (lightSweep1 != null) lightSweep1.clearAnimation();
        if (lightSweep2 != null) lightSweep2.clearAnimation();
        if (lightSweep3 != null) lightSweep3.clearAnimation();
        if (lightSweep4 != null) lightSweep4.clearAnimation();
        if (lightSweepStar1 != null) lightSweepStar1.clearAnimation();
        if (lightSweepStar2 != null) lightSweepStar2.clearAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The chip count is refreshed every time the fragment starts.
        updateChipsText();
    }

    @Override
    public void onStop() {
        super.onStop();
        SoundManager.getInstance().pauseBgMusic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SoundManager.getInstance().pauseBgMusic();
        // The dialogs are dismissed with the view, so none outlives the layout it belongs to.
        dismissPendingDialog();
        dismissSettingsDialog();
    }

    /**
     * Shows the load/save entry only when the current mode has at least one save: mode 0 counts
     * saveGameLudo rows, and any other mode counts saveGameSL rows. Returns early before
     * onViewCreated has set the views or once the fragment is detached. The counts are read on the
     * calling thread.
     */
    public void updateSaveGameVisibility() {

        if (getActivity() == null || loadSaveGameText == null || loadSaveGameBg == null) return;
        if (((MainActivity) getActivity()).gameMode == 0) {
            if (Database.getInstance(getContext()).saveGameLudo().saveGameCount() > 0) {
                loadSaveGameText.setVisibility(View.VISIBLE);
                loadSaveGameBg.setVisibility(View.VISIBLE);
            } else {
                loadSaveGameText.setVisibility(View.GONE);
                loadSaveGameBg.setVisibility(View.GONE);
            }
        } else {
            if (Database.getInstance(getContext()).saveGameSL().saveGameCount() > 0) {
                loadSaveGameText.setVisibility(View.VISIBLE);
                loadSaveGameBg.setVisibility(View.VISIBLE);
            } else {
                loadSaveGameText.setVisibility(View.GONE);
                loadSaveGameBg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * liveMatch is made INVISIBLE, keeping its space, in one case only: an instant app with a
     * positive live match count, an attached activity in mode 0, and ads removed. If any of these
     * is false the view is VISIBLE; for example, a count of 0 shows it.
     */
    public final void updateLiveMatchVisibility() {
        if (!ImageLoader.isInstantApp || PrefsManager.getInstance().getLiveMatchCount() <= 0 || getActivity() == null || ((MainActivity) getActivity()).gameMode != 0) {
            if (liveMatch != null) liveMatch.setVisibility(View.VISIBLE);
        } else {
            if (!PrefsManager.getInstance().isAdsRemoved()) {
                if (liveMatch != null) liveMatch.setVisibility(View.VISIBLE);
            } else {
                if (liveMatch != null) liveMatch.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * View references filled in by onViewCreated; they are null until it runs.
     */
    public ImageView backButton;

    public ImageView skinsButton;

    public View loadSaveGameBg;

    public ImageView privateModeButton;
    public View localModeParent;
    public View computerModeParent;
    public View privateModeParent;
    public View slModeParent;
    public View liveMatch;
    public TextView loadSaveGameText;

    public TextView localText;
    public TextView computerText;
    public TextView slText;
    public ImageView computerButton;
    public ImageView localButton;
    public ImageView slButton;
    public ImageView logo;
    public ImageView achievementsImage;
    public ImageView statsImage;
    public View installButton;
    public View loadSaveArrow;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public View earnChipsButton;
    public TextView chipsText, videoCountText;
    public View homeCallout;
    public TextView homeCalloutText;
    /**
     * Lamp travel distances in pixels, set in onResume from the computer button's size: half its
     * height and 70% of its width.
     */
    public int sweepOffsetY;
    public int sweepOffsetX;
    /**
     * Set by startLightSweep: false for the top row and true for any other row.
     */
    public boolean sweepHorizontal = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned view.
        return inflater.inflate(com.bsw.games.apnaludo.R.layout.fragment_home_2, container, false);
    }

    public void handleBackButton() {

        // Acts only while the fragment is attached with a context and before its state is saved,
        // so no navigation starts after onSaveInstanceState.
        if (getContext() != null && isAdded() && !isStateSaved()) {
            // In mode 1, back switches to mode 0 instead of opening the exit screen.
            if (getActivity() != null && ((MainActivity) getActivity()).gameMode == 1) {
                toggleMode();
            } else {
                // Any mode other than 1 opens the exit screen through FragmentNavigator.
                FragmentNavigator.getInstance().navigateTo(getActivity(), 26, true, "exitScreen", null);
            }
        }
    }


    /**
     * Scales to 80% around the view's centre over 10 ms, then reverses once, for 20 ms in total.
     * The callback runs at the end only if getContext() is still non-null, and a null callback is allowed.
     */
    public final void startPressAnimation(View view, AnimationCallback callback) {
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(10);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The context check keeps the callback from running if the fragment was detached
                // during the 20 ms animation.
                if (getContext() != null) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scale);
    }

    /**
     * Paints the mode-specific art. Mode 0 uses the Ludo drawables and colours, offers snakes and
     * ladders on the sl button, shows achievements and leaves live match to
     * updateLiveMatchVisibility. Any other mode swaps in the snakes and ladders art, offers Ludo
     * on the sl button and hides live match and achievements. Skins stay visible in both modes.
     */
    public final void updateModeButtons() {
        try {

            if (getActivity() != null) {
                if (((MainActivity) getActivity()).gameMode == 0) {
                    localButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.local_btn));
                    computerButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.computer_btn));
                    localText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.dark_pink));
                    computerText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.brown));
                    logo.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.apna_ludo_title));
                    slButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.snake_ladders));
                    slText.setText(getResources().getString(com.bsw.games.apnaludo.R.string.snakes_and_ladders));
                    slText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.blackText));
                    updateLiveMatchVisibility();
                    skinsButton.setVisibility(View.VISIBLE);
                    achievementsImage.setVisibility(View.VISIBLE);
                } else {
                    localButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.local_btn_snakesladders));
                    computerButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.computer_btn_snakesladders));
                    localText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.local_sl));
                    computerText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.computer_sl));
                    logo.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.title_saap_seedi));
                    slButton.setBackground(getResources().getDrawable(com.bsw.games.apnaludo.R.drawable.ludo_button));
                    slText.setText(getResources().getString(com.bsw.games.apnaludo.R.string.ludo));
                    slText.setTextColor(getResources().getColor(com.bsw.games.apnaludo.R.color.ludo_text_color_sl));
                    liveMatch.setVisibility(View.GONE);
                    skinsButton.setVisibility(View.VISIBLE);
                    achievementsImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a view that has not been found yet, is logged instead of
            // crashing the screen.
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Puts nothing into outState; the mode and the save-entry state are read again from the
     * activity and the database when the view is created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
