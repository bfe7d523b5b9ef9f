/*
 * Splash screen that starts the app, shows an animated logo, and hands off to MainActivity once
 * sign-in settles. onCreate starts a background thread that logs install-day retention events and
 * then registers remote-config defaults, while the main thread asks the user for ad consent.
 * checkSignInState picks a sign-in path from the login state that GoogleAuthManager reports. Most
 * paths post authTimeoutTask, and either authCallback or that timeout opens MainActivity through
 * openMainActivity. The authTimedOut flag keeps a late callback from opening MainActivity again,
 * and onStop/onStart rerun the sign-in check after a stop, because onStop cancels the pending
 * timeout.
 */
package com.jaldarix.ludooffline.cardinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import app.ludo.AppUtils;
import app.ludo.AuthLog;
import app.ludo.GoogleAuthManager;
import app.ludo.InMemoryPreferences;
import app.ludo.LinkCredentialListener;
import app.ludo.LocaleManager;
import app.ludo.PrefsManager;
import app.ludo.SignInCompleteListener;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.instantapps.InstantApps;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.callbacks.FormLoadCallback;
import app.callbacks.SignInFailureListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import images.ImageLoader;

import app.remoteconfig.ConsentAndAnalyticsHandler;
import app.remoteconfig.ConsentFormErrorListener;
import app.remoteconfig.SplashAnimationStartListener;
import app.remoteconfig.SplashConsentListener;
import app.remoteconfig.SplashTaskCompleteListener;

import auth.AuthCallback;

public class SplashActivity extends AppCompatActivity {
    /**
     * Base options for Play Games sign-in. Each sign-in path copies them through a Builder and
     * adds a server auth code request, so the options here stay unchanged.
     */
    public final GoogleSignInOptions signInOptions;
    public GoogleSignInClient signInClient;
    public FirebaseRemoteConfig remoteConfig;
    public ImageView letterLView, letterUView, letterDView, letterOView;
    public ImageView letterAView, letterNView, letterPView, letterAPView;
    public ImageView splashDiceView;
    /**
     * Created in onCreate on the main thread. It carries only authTimeoutTask, so removeCallbacks
     * on it cancels the sign-in timeout and leaves the logo pulse alone, since the pulse is posted
     * on a separate Handler.
     */
    public Handler handler;
    /**
     * Kept so the consent listeners built with this activity can read the consent state after the
     * update request finishes.
     */
    public ConsentInformation consentManager;
    /**
     * Set in onStop. While it is false, onStart skips resumeSignIn, so the first start of the
     * activity does not run the sign-in check from onStart.
     */
    public boolean stopped = false;
    public boolean retryPending = false;
    public static final int startIndex;
    /**
     * Set only by authTimeoutTask. Once it is true, both authCallback methods stop calling
     * openMainActivity, so MainActivity opens at most once from those two callbacks.
     */
    public boolean authTimedOut = false;

    public SplashActivity() {
        signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    }

    @Override
    public void attachBaseContext(Context context) {
        // The locale-adjusted context must be attached here, before onCreate inflates views, so
        // the splash layout and getString calls resolve in that locale.
        super.attachBaseContext(LocaleManager.setLocale(context, false));
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // 2001 is the request code used by startInteractiveSignIn, so only results from that
        // sign-in intent reach this branch.
        if (requestCode == 2001) {
            AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn Response");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result.getStatus().isSuccess()) {
                AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn Success");
                onGamesSignedIn(result.getSignInAccount());
            } else {
                Status status = result.getStatus();
                int error = status.getStatusCode();
                // Error code 6 with a resolution starts a second flow under request code
                // 2002. An OK result for 2002 runs startInteractiveSignIn again.
                if (status.getResolution() != null && error == 6) {
                    try {
                        AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn Resolution Required");
                        status.startResolutionForResult(this, 2002);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (error == 16) {
                    AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn User Cancelled");
                    InMemoryPreferences preferences = PrefsManager.getInstance().store;
                    preferences.values.put("interactiveSignIn", Boolean.TRUE);
                    startAuthentication();
                } else {
                    AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn: " + result.getStatus().toString());
                    startAuthentication();
                }
            }
        } else if (requestCode == 2002 && responseCode == Activity.RESULT_OK) {
            startInteractiveSignIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_splash);
        letterLView = (ImageView) findViewById(R.id.letterL);
        letterUView = (ImageView) findViewById(R.id.letterU);
        letterDView = (ImageView) findViewById(R.id.letterD);
        letterOView = (ImageView) findViewById(R.id.letterO);
        letterAView = (ImageView) findViewById(R.id.letterA);
        letterPView = (ImageView) findViewById(R.id.letterP);
        letterNView = (ImageView) findViewById(R.id.letterN);
        letterAPView = (ImageView) findViewById(R.id.letterAP);
        splashDiceView = (ImageView) findViewById(R.id.splashDice);
        handler = new Handler();
        try {
            // Runs before the background thread starts, so splashInit already sees the correct
            // ImageLoader.isInstantApp value when it chooses between "ia_D" and "D" event names.
            if (InstantApps.getPackageManagerCompat(this).isInstantApp()) {
                ImageLoader.isInstantApp = true;
            }
        } catch (Exception e) {
            AnalyticsTracker.getInstance().core.log("SplashActivity CheckForInstantApp()");
            AppUtils.logException(e);
        }
        // If ad SDK setup fails, the exception is only logged and the splash continues.
        try {
            MobileAds.initialize(this);
        } catch (Exception e2) {
            AppUtils.logException(e2);
        }
        // Moves date parsing, analytics logging and remote-config setup off the main thread. As a
        // result, the remote-config completion listener can run while the layout and consent
        // request are still being set up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                splashInit();
            }
        }).start();
        String userId = GoogleAuthManager.getInstance().getCurrentUserUid();
        // The id line is shown only when a user id exists and the layout contains tvUserId.
        if (userId != null) {
            TextView userIdTextView = findViewById(R.id.tvUserId);
            if (userIdTextView != null) {
                userIdTextView.setText(String.format("User Id: %s", userId));
            }
        }

        getConsentFromUserForAds();
    }

    /**
     * Starts a consent info update for the current app with default parameters. The result goes to
     * SplashConsentListener or ConsentFormErrorListener, and both receive this activity.
     */
    public final void getConsentFromUserForAds() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentManager = consentInformation;
        SplashConsentListener consentListener = new SplashConsentListener(this);
        ConsentFormErrorListener errorListener = new ConsentFormErrorListener(this);
        consentInformation.requestConsentInfoUpdate(this, params, consentListener, errorListener);
    }

    private void splashInit() {
        // Log retention events for the install day and for days 7, 15 and 30
        try {
            // An event is logged only on the first launch and on day 7, 15 or 30. Each later event
            // is logged once, guarded by a "day_N" flag in the preferences store.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String installDate = PrefsManager.getInstance().store.getString("installDate", null);
            // With no stored date, this launch counts as the install. Today is stored as the
            // install date and the day-1 event is logged.
            if (installDate == null) {
                String currDate = sdf.format(new Date());
                InMemoryPreferences preferences = PrefsManager.getInstance().store;
                preferences.values.put("installDate", currDate);
                if (ImageLoader.isInstantApp) {
                    Analytics.logEvent("ia_D" + 1, null);
                } else {
                    Analytics.logEvent("D" + 1, null);
                }
            } else {
                Date install;
                try {
                    install = sdf.parse(installDate);
                } catch (Exception e0) {
                    AppUtils.logException(e0);
                    install = null;
                }
                Date currentDate = new Date();
                // Skips the check when the stored date fails to parse or is not earlier than now.
                // Parsing "dd/MM/yyyy" yields midnight of the install day.
                if (!(install == null || currentDate.compareTo(install) <= 0)) {
                    // Elapsed whole days plus one, so the install day counts as day 1. Example: 6
                    // days and 5 hours after install midnight, the elapsed time is 6*86400000 ms +
                    // 5 hours, which divides to 6; adding 1 gives 7, and "D7" is logged.
                    int diffDays = (int) ((currentDate.getTime() - install.getTime()) / 86400000L) + 1;
                    // The flag check stops a second launch on the same day from logging the event
                    // again. Days other than 7, 15 and 30 log nothing and set no flag.
                    if (!PrefsManager.getInstance().store.getBoolean("day_" + diffDays, false) && (diffDays == 7 || diffDays == 15 || diffDays == 30)) {
                        InMemoryPreferences preferences = PrefsManager.getInstance().store;
                        preferences.values.put("day_" + diffDays, Boolean.TRUE);
                        if (ImageLoader.isInstantApp) {
                            Analytics.logEvent("ia_D" + diffDays, null);
                        } else {
                            Analytics.logEvent("D" + diffDays, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        remoteConfigHashMapInit();
    }

    private void remoteConfigHashMapInit() {
        // In-app fallback values for remote-config keys. fetchRemoteConfig turns each value into a
        // string before registering it.
        HashMap<String, Object> defaultsMap = new HashMap<>();
        defaultsMap.put("google_ads", "");
        defaultsMap.put("dinit_val", 4L);
        defaultsMap.put("dstuck_val", 2L);
        defaultsMap.put("high_no_dice_prob_offline", Integer.valueOf(0));
        defaultsMap.put("tokenanimation", Boolean.FALSE);
        defaultsMap.put("boardRotation", Integer.valueOf(1));
        defaultsMap.put("rIpptime", Integer.valueOf(5));
        defaultsMap.put("ia_ads_flag", Boolean.FALSE);
        defaultsMap.put("ia_ads_flag_rI", Boolean.FALSE);
        defaultsMap.put("ads_remove_time", 3);
        fetchRemoteConfig(defaultsMap);
    }

    /**
     * Runs on the splashInit background thread. If getRemoteConfig fails and returns null, no
     * defaults are set and the completion listener is never attached.
     */
    private void fetchRemoteConfig(final Map<String, Object> defaultsMap) {
        if (getApplicationContext() != null) {
            remoteConfig = getRemoteConfig();
            if (this.remoteConfig != null) {
                Map<String, String> defaults = new HashMap<>();
                for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                    Object value = entry.getValue();
                    // A byte[] value is decoded to a String. Any other value uses toString, so 4L
                    // becomes "4" and Boolean.FALSE becomes "false".
                    if (value instanceof byte[]) {
                        defaults.put(entry.getKey(), new String((byte[]) value));
                    } else {
                        defaults.put(entry.getKey(), value.toString());
                    }
                }
                // Store the defaults in the remote config's default cache
                Task task = this.remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));
                // SplashTaskCompleteListener receives this activity and runs once the defaults
                // have been stored.
                task.addOnCompleteListener(new SplashTaskCompleteListener(this));
            }
        }
    }

    public final void checkSignInState() {
        // Each login state starts a different flow. States 2 to 5 post authTimeoutTask, so
        // MainActivity still opens after 7 seconds if no callback arrives. Any state not listed
        // opens MainActivity at once.
        switch (GoogleAuthManager.getInstance().getLoginState(this)) {
            case 1: {
                // A user who signed out of Play Games explicitly is not signed in silently. The
                // splash goes straight to MainActivity.
                if (PrefsManager.getInstance().isGpgsSignedOutExplicitly()) {
                    openMainActivity();
                    return;
                }
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(this.signInOptions);
                builder.requestServerAuthCode(getString(R.string.gpgs_client_id));
                GoogleSignInOptions options = builder.build();
                // Silent Play Games sign-in with a server auth code. Its completion goes to
                // SignInFailureListener, and this branch posts no timeout.
                GoogleSignIn.getClient(this, options).silentSignIn().addOnCompleteListener(this, new SignInFailureListener(this));
                return;
            }
            case 2:
                GoogleAuthManager.getInstance().signInWithGoogle(this, this.authCallback, false);
                this.handler.postDelayed(this.authTimeoutTask, 7000);
                return;
            case 3: {
                // Link the Firebase user with the Play Games credential, or sign in with it
                GoogleAuthManager authManager = GoogleAuthManager.getInstance();
                AuthCallback callback = this.authCallback;
                GoogleSignInAccount account = authManager.getLastSignedInAccount(this);
                String serverAuthCode = account.getServerAuthCode();
                AuthCredential credential = PlayGamesAuthProvider.getCredential(serverAuthCode);
                // If Firebase auth, the callback or the server auth code is missing, no auth call
                // is made, and the timeout posted below is what opens MainActivity.
                if (authManager.firebaseAuth != null && callback != null && serverAuthCode != null) {
                    AuthLog.logDebug("###-AUTH", "Linking with gpgs credential");
                    FirebaseUser currentUser = authManager.firebaseAuth.getCurrentUser();
                    if (currentUser != null) {
                        // When a Firebase user already exists, the Play Games credential is linked
                        // to that user; otherwise a new Firebase sign-in is made with the same
                        // credential.
                        currentUser.linkWithCredential(credential).addOnCompleteListener(new LinkCredentialListener(authManager, this, callback, credential));
                    } else {
                        AuthLog.logDebug("###-AUTH", "createNewAuthWithCredential: Creating new auth with credential");
                        authManager.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new SignInCompleteListener(authManager, this, callback));
                    }
                }
                this.handler.postDelayed(this.authTimeoutTask, 7000);
                return;
            }
            case 4:
                // No sign-in call is started in this state, so the 7-second timeout is what moves
                // on to MainActivity.
                Objects.requireNonNull(GoogleAuthManager.getInstance());
                this.handler.postDelayed(this.authTimeoutTask, 7000);
                return;
            case 5:
                GoogleAuthManager.getInstance().signInWithGoogle(this, this.authCallback, true);
                this.handler.postDelayed(this.authTimeoutTask, 7000);
                return;
            default:
                openMainActivity();
                return;
        }
    }

    /**
     * Each auth path that posts authTimeoutTask relies on this callback to remove it. A result
     * after the timeout has fired is ignored, because the timeout already opened MainActivity.
     */
    public AuthCallback authCallback = new AuthCallback() {
        @Override
        public void onFailure() {
            AuthLog.logDebug("###-AUTH", "Auth failed");
            // After a timeout, this result is only logged. Otherwise the pending timeout is
            // removed first so it cannot fire after MainActivity opens.
            if (!authTimedOut) {
                handler.removeCallbacks(authTimeoutTask);
                openMainActivity();
            }
        }

        @Override
        public void onProfileReady() {
            AuthLog.logDebug("###-AUTH", "Auth success");
            if (!authTimedOut) {
                handler.removeCallbacks(authTimeoutTask);
                openMainActivity();
            }
        }
    };

    public Runnable authTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set before the hand-off so any auth result that arrives later is ignored by
            // authCallback.
            authTimedOut = true;
            openMainActivity();
        }
    };

    public final void startAuthentication() {
        // The timeout is posted before the sign-in call. That way, even an immediate callback
        // finds it and removes it, instead of leaving a timeout that would open MainActivity a
        // second time.
        if (!GoogleAuthManager.getInstance().isFirebaseSignedIn()) {
            handler.postDelayed(authTimeoutTask, 7000);
            GoogleAuthManager.getInstance().signInWithCachedCredential(this, authCallback);
            return;
        }
        // Already signed in to Firebase, so there is nothing to wait for.
        openMainActivity();
    }

    public void startInteractiveSignIn() {
        // Returns without prompting once the user has cancelled an interactive sign-in, because
        // onActivityResult sets this flag on cancel.
        if (!PrefsManager.getInstance().store.getBoolean("interactiveSignIn", false)) {
            AuthLog.logDebug("###-AUTH", "GPGS Interactive SignIn");
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(this.signInOptions);
            builder.requestServerAuthCode(getString(R.string.gpgs_client_id));
            GoogleSignInOptions opts = builder.build();
            signInClient = GoogleSignIn.getClient(this, opts);
            try {
                // The result comes back through onActivityResult under request code 2001. If no
                // activity can handle the intent, the error is only logged.
                startActivityForResult(signInClient.getSignInIntent(), 2001);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
    }

    public void openMainActivity() {
        // Posted to the UI thread so auth callbacks and the timeout can call this method from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // CLEAR_TOP together with finish() keeps the splash off the back stack, so
                    // Back from MainActivity does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        });
    }

    /**
     * Creates the instance lazily, once per activity, and sets a 1800-second (30-minute) minimum
     * fetch interval. Exceptions are logged, and the field is returned as-is, which may be null.
     */
    public final FirebaseRemoteConfig getRemoteConfig() {
        if (getApplicationContext() != null) {
            try {
                if (this.remoteConfig == null) {
                    FirebaseApp.getInstance();
                    this.remoteConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
                    settingsBuilder.setMinimumFetchIntervalInSeconds(1800L);
                    FirebaseRemoteConfigSettings settings = settingsBuilder.build();
                    this.remoteConfig.setConfigSettingsAsync(settings);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                AppUtils.logException(e2);
            }
        }
        return this.remoteConfig;
    }

    public final void onGamesSignedIn(GoogleSignInAccount googleSignInAccount) {
        AuthLog.logDebug("###-AUTH", "GPGS SignIn Success");
        // Lets Play Games show its popups inside the gps_popup view of this layout.
        Games.getGamesClient(this, googleSignInAccount).setViewForPopups(findViewById(R.id.gps_popup));
        // Clearing the explicit sign-out flag stops the state-1 branch of checkSignInState from
        // skipping silent sign-in on later checks.
        PrefsManager.getInstance().setGpgsSignedOutExplicitly(false);
        checkSignInState();
    }

    /**
     * Loads the consent form. ConsentAndAnalyticsHandler receives the loaded form and
     * FormLoadCallback receives load errors, and both get this activity.
     */
    public final void loadConsentForm() {
        Log.d("consentInformation ", " loadForm");
        ConsentAndAnalyticsHandler consentAndAnalyticsHandler = new ConsentAndAnalyticsHandler(this);
        FormLoadCallback formLoadCallback = new FormLoadCallback(this, 1);
        UserMessagingPlatform.loadConsentForm(this, consentAndAnalyticsHandler, formLoadCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a new Handler instead of the field, so onStop's removeCallbacks does not cancel the
        // pulse. The pulse starts 500 ms after each resume.
        new Handler().postDelayed(pulseLettersTask, 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a stop, onStop has removed the pending timeout. Rerunning the sign-in check here
        // restarts a flow that could otherwise be left without a way to reach MainActivity.
        if (stopped && !retryPending) {
            resumeSignIn();
        }
        // Stops animations left from an earlier start so the pulse posted in onResume starts from
        // the views' normal size.
        if (this.letterAView != null) {
            this.letterAView.clearAnimation();
        }
        if (this.letterPView != null) {
            this.letterPView.clearAnimation();
        }
        if (this.letterNView != null) {
            this.letterNView.clearAnimation();
        }
        if (this.letterLView != null) {
            this.letterLView.clearAnimation();
        }
        if (this.letterUView != null) {
            this.letterUView.clearAnimation();
        }
        if (this.letterDView != null) {
            this.letterDView.clearAnimation();
        }
        if (this.letterOView != null) {
            this.letterOView.clearAnimation();
        }
        if (this.splashDiceView != null) {
            this.splashDiceView.clearAnimation();
        }
    }

    public final void resumeSignIn() {
        // Clears the retry flag before rerunning checkSignInState, so onStart may resume sign-in
        // again after a later stop.
        retryPending = false;
        checkSignInState();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Removing the timeout here keeps it from opening MainActivity while the splash is
        // stopped. onStart then restarts the check.
        handler.removeCallbacks(authTimeoutTask);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI flags are applied again on every focus gain, so fullscreen is restored
        // when the window returns to the foreground.
        if (hasFocus) {
            // Immersive sticky fullscreen
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public int pulseCount = 0;
    public Runnable pulseLettersTask = new Runnable() {
        @Override
        public void run() {
            pulseCount++;
            // Each letter scales about its center to 1.2x for 150 ms and then reverses once, a 300
            // ms pulse that ends at normal size because fillAfter is false.
            // SplashAnimationStartListener is attached to this first letter only.
            Animation letterLAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            letterLAnim.setFillAfter(false);
            letterLAnim.setDuration(150);
            letterLAnim.setRepeatCount(1);
            letterLAnim.setRepeatMode(Animation.REVERSE);
            letterLAnim.setAnimationListener(new SplashAnimationStartListener(SplashActivity.this));
            SplashActivity.this.letterLView.startAnimation(letterLAnim);
            Animation letterUAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            letterUAnim.setFillAfter(false);
            letterUAnim.setDuration(150);
            // Start offsets of 0, 50, 100 and 150 ms stagger the pulse across L, U, D and O, so
            // the last letter finishes 450 ms after the run starts.
            letterUAnim.setStartOffset(50);
            letterUAnim.setRepeatCount(1);
            letterUAnim.setRepeatMode(Animation.REVERSE);
            SplashActivity.this.letterUView.startAnimation(letterUAnim);
            Animation letterDAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            letterDAnim.setFillAfter(false);
            letterDAnim.setDuration(150);
            letterDAnim.setStartOffset(100);
            letterDAnim.setRepeatCount(1);
            letterDAnim.setRepeatMode(Animation.REVERSE);
            SplashActivity.this.letterDView.startAnimation(letterDAnim);
            // O grows to 1.15x rather than the 1.2x used for the other three letters.
            Animation letterOAnim = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            letterOAnim.setFillAfter(false);
            letterOAnim.setDuration(150);
            letterOAnim.setStartOffset(150);
            letterOAnim.setRepeatCount(1);
            letterOAnim.setRepeatMode(Animation.REVERSE);
            SplashActivity.this.letterOView.startAnimation(letterOAnim);
        }
    };

    static {
        startIndex = 0;
    }

}
