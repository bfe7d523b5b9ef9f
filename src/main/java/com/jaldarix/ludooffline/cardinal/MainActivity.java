package com.jaldarix.ludooffline.cardinal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import achievements.AchievementManager;
import app.ads.AdHandler;
import app.dialog.ProgressDialog;
import app.dialog.WatchAdDialog;
import app.ludo.AppUtils;
import app.ludo.GoogleAuthManager;
import app.ludo.LocaleManager;
import app.ludo.PrefsManager;
import app.ludo.ui.SnakesLadderFragment;
import app.ludo.ui2.FragmentNavigator;
import app.ludo.ui2.GameFragment;
import app.ludo.ui2.GameFragment2;
import app.ludo.ui2.HomeFragment;
import app.remoteconfig.AdDisplayCheckTask;
import app.remoteconfig.LoadInterstitialAdsTask;
import app.remoteconfig.ShowProgressDialogTask;
import app.remoteconfig.TaskCallbackAdapter;
import images.ImageLoader;
import reward.RewardAdHost;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.jaldarix.ludooffline.model.GameType;
import com.jaldarix.ludooffline.model.ModeStats;
import com.jaldarix.ludooffline.model.UserStats;

/**
 * Hosts every screen in R.id.screenHolder and the banner in R.id.ad_layout. It holds the selected
 * game (0 Ludo, 1 snakes and ladders), the ad counters and gates, sign-in state and the player's
 * stats.
 */
public class MainActivity extends AppCompatActivity {
    public static final int RC_SIGN_IN = 2001;
    public static final int RC_ACHIEVEMENTS = 5001;
    // Play Games answers the achievements screen with this code when the player signed out there.
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    public int gameMode = 0;
    public boolean isModeLocked = false;
    public int homeVisitCount = 0;
    public int gameScreenVisits = 0;
    public long lastInterstitialTime = 0;
    // 1 while the earn-chips dialog is showing; interstitials wait for it.
    public int adDialogState = 0;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;

    public final GoogleSignInOptions requiredScopes = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    public GoogleSignInOptions googleSignInOptions;
    public GoogleSignInClient googleSignInClient;
    public AchievementsClient achievementsClient;
    public boolean isSignedIn = false;

    /**
     * Every activity's attachBaseContext sends the language broadcast, so only a locale that differs
     * from this activity's own restarts it.
     */
    public final BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!LocaleManager.getLocale(MainActivity.this).equals(getResources().getConfiguration().locale)) {
                recreate();
            }
        }
    };

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.setLocale(context, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        addContentView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gameMode = PrefsManager.getInstance().store.getInt("selectedGame", 0);
        googleSignInOptions = new GoogleSignInOptions.Builder(requiredScopes)
                .requestServerAuthCode(getString(R.string.gpgs_client_id)).build();
        IntentFilter filter = new IntentFilter("io.bsw.games.ludo.LANG_CHANGED");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(languageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(languageReceiver, filter);
        }

        FragmentNavigator.getInstance().transactionsEnabled = true;
        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState == null) {
            FragmentNavigator.getInstance().navigateTo(this, 1, false, "home", null);
        }
        AchievementManager.getInstance(this);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LoadInterstitialAdsTask(this));
        handler.post(new AdDisplayCheckTask(this));
        // A player who signed out on purpose is not signed in again behind their back.
        if (!PrefsManager.getInstance().isGpgsSignedOutExplicitly()) {
            startGoogleSignIn(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PrefsManager.getInstance().save();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(languageReceiver);
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                handleSignInAccount(result.getSignInAccount());
            } else {
                updateSignInState(false);
            }
        } else if (requestCode == RC_ACHIEVEMENTS && resultCode == RESULT_RECONNECT_REQUIRED) {
            updateSignInState(false);
        }
    }

    /** The back key does what the on-screen Back of home and of the game screens does; elsewhere it goes back as usual. */
    @Override
    public void onBackPressed() {
        Fragment screen = getSupportFragmentManager().findFragmentById(R.id.screenHolder);
        if (screen instanceof HomeFragment) {
            ((HomeFragment) screen).handleBackButton();
        } else if (screen instanceof GameFragment) {
            ((GameFragment) screen).showRollDialog();
        } else if (screen instanceof GameFragment2) {
            ((GameFragment2) screen).showRollDialog();
        } else if (screen instanceof SnakesLadderFragment) {
            ((SnakesLadderFragment) screen).clickListener.onClick(screen.getView().findViewById(R.id.back_btn));
        } else {
            super.onBackPressed();
        }
    }

    // region selected game
    /** Loads the exit screen's native ad for the game now selected. */
    public void applyGameMode(int mode) {
        AdHandler.getInstance(this).loadNativeAd(mode);
    }

    /** Keeps the selected game, so the next start opens on it. */
    public void refreshGameMode() {
        PrefsManager.getInstance().store.values.put("selectedGame", gameMode);
    }

    public String getCurrentFragmentTag() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.screenHolder);
        return fragment == null || fragment.getTag() == null ? "" : fragment.getTag();
    }
    // endregion

    // region ads
    /** Interstitials need ads on, an instant app allowed to show them, and no earn-chips dialog. */
    public boolean canShowAds() {
        return !isFinishing() && !PrefsManager.getInstance().isAdsRemoved() && canLoadInterstitials() && adDialogState == 0;
    }

    public boolean canShowInterstitial() {
        return canShowAds() && isInterstitialLoaded();
    }

    public boolean canLoadInterstitials() {
        return !ImageLoader.isInstantApp || PrefsManager.getInstance().store.getBoolean("interstitialAd_ia_check", false);
    }

    public boolean canLoadRewardedAds() {
        return !ImageLoader.isInstantApp || PrefsManager.getInstance().store.getBoolean("rI_ia_check", false);
    }

    public boolean isRewardedAdsEnabled() {
        return canLoadRewardedAds() && !PrefsManager.getInstance().isAdsRemoved();
    }

    public boolean isInterstitialLoaded() {
        AdHandler adHandler = AdHandler.getInstance(this);
        return adHandler.gameInterstitial != null && adHandler.gameInterstitial.isLoaded();
    }

    public void onInterstitialClosed() {
        lastInterstitialTime = System.currentTimeMillis();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Chips videos left: the remote limit less the rewards already earned. */
    public int getVideoCount() {
        int max = PrefsManager.getInstance().prefs.getInt("maxChipsRvFrequency", 4);
        return Math.max(0, max - PrefsManager.getInstance().getChipsRvFrequency());
    }

    public void showEarnChips() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        WatchAdDialog dialog = new WatchAdDialog(this);
        dialog.callback = new ChipsRewardHost(this);
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    public static void setAdDialogState(MainActivity activity, int state) {
        activity.adDialogState = state;
    }

    /** Hands the earn-chips reward back to this activity. */
    public static final class ChipsRewardHost implements RewardAdHost {
        public final MainActivity activity;

        public ChipsRewardHost(MainActivity activity) {
            this.activity = activity;
        }
    }
    // endregion

    // region progress dialog and saved games
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        progressDialog = null;
    }

    /** A callback posted back to this activity (TaskRunnable kind 0) ends the progress dialog's wait. */
    public void handleCallback() {
        dismissProgressDialog();
    }

    /**
     * Saved games live in the local database only, so a saved, resumed or removed game needs no
     * upload; the caller's follow-up runs at once.
     */
    public void syncSavedGame(String gameId, int kind, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    /** The token and asset reward ads depend on whether a saved game exists: check them again. */
    public void refreshSavedGames() {
        new Handler(Looper.getMainLooper()).post(new AdDisplayCheckTask(this));
    }
    // endregion

    // region stats
    /** The counters of one game (0 Ludo, 1 snakes and ladders) against the computer or local. */
    public final ModeStats getModeStats(int game, boolean computer) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        if (prefsManager.userStats == null) {
            prefsManager.userStats = new UserStats(0, null, null);
        }
        UserStats stats = prefsManager.userStats;
        GameType type = game == 1 ? stats.getSl() : stats.getLu();
        if (type == null) {
            type = new GameType();
            if (game == 1) {
                stats.setSl(type);
            } else {
                stats.setLu(type);
            }
        }
        ModeStats modeStats = computer ? type.getC() : type.getL();
        if (modeStats == null) {
            modeStats = new ModeStats();
            if (computer) {
                type.setC(modeStats);
            } else {
                type.setL(modeStats);
            }
        }
        return modeStats;
    }

    public final void saveStats() {
        PrefsManager.getInstance().setUserStats(PrefsManager.getInstance().userStats);
    }

    public final void recordResult(int game, boolean computer, boolean won) {
        ModeStats modeStats = getModeStats(game, computer);
        if (won) {
            modeStats.setW(modeStats.getW() + 1);
            modeStats.setS(modeStats.getS() + 1);
            modeStats.setBs(Math.max(modeStats.getBs(), modeStats.getS()));
        } else {
            modeStats.setS(0);
        }
        saveStats();
    }

    public void recordWin(int game) {
        recordResult(game, true, true);
    }

    public void recordLoss(int game) {
        recordResult(game, true, false);
    }

    public void recordTimedWin(int game) {
        recordResult(game, false, true);
    }

    public void recordTimedLoss(int game) {
        recordResult(game, false, false);
    }

    public void onComputerGameStarted(int game) {
        ModeStats modeStats = getModeStats(game, true);
        modeStats.setP(modeStats.getP() + 1);
        saveStats();
    }

    public void onFriendsGameStarted(int game) {
        ModeStats modeStats = getModeStats(game, false);
        modeStats.setP(modeStats.getP() + 1);
        saveStats();
    }

    public void onComputerGameTokenHome(int game) {
        ModeStats modeStats = getModeStats(game, true);
        modeStats.setTh(modeStats.getTh() + 1);
        saveStats();
    }

    public void onLocalGameTokenHome(int game) {
        ModeStats modeStats = getModeStats(game, false);
        modeStats.setTh(modeStats.getTh() + 1);
        saveStats();
    }

    public void onTokenCut(int game) {
        ModeStats modeStats = getModeStats(game, true);
        modeStats.setTc(modeStats.getTc() + 1);
        saveStats();
    }

    public void onTimedTokenCut(int game) {
        ModeStats modeStats = getModeStats(game, false);
        modeStats.setTc(modeStats.getTc() + 1);
        saveStats();
    }
    // endregion

    // region sign-in
    /** Interactive sign-in opens the sign-in screen; otherwise the last account is asked for quietly. */
    public void startGoogleSignIn(boolean interactive) {
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        if (interactive) {
            try {
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } else {
            googleSignInClient.silentSignIn().addOnCompleteListener(this, new TaskCallbackAdapter(this));
        }
    }

    public void handleSignInAccount(GoogleSignInAccount account) {
        Games.getGamesClient(this, account).setViewForPopups(findViewById(R.id.screenHolder));
        achievementsClient = Games.getAchievementsClient(this, account);
        PrefsManager.getInstance().setGpgsSignedOutExplicitly(false);
        updateSignInState(true);
        AchievementManager.getInstance(this).unlockPendingAchievements();
        // The Play Games account also signs in to Firebase, which builds the player's profile.
        if (!GoogleAuthManager.getInstance().isFirebaseSignedIn()) {
            GoogleAuthManager.getInstance().signInWithGoogle(this, null, false);
        }
    }

    public void updateSignInState(boolean signedIn) {
        isSignedIn = signedIn;
        if (!signedIn) {
            achievementsClient = null;
        }
    }

    public void onSignOutStarted() {
        runOnUiThread(new ShowProgressDialogTask(this, false, null));
    }

    public void resetSignInState() {
        updateSignInState(false);
    }

    public void onSignedOut() {
        dismissProgressDialog();
    }

    public void onSignOutFailed() {
        dismissProgressDialog();
    }
    // endregion
}
