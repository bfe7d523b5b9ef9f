package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ads.AdHandler;
import app.ludo.DialogHolder;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.StringCache;
import app.ludo.ToastHelper;
import app.ludo.ui2.FragmentNavigator;

import static org.robolectric.Shadows.shadowOf;

/** The steps the dialog and ad tests share: a fresh process state, the looper, the top screen and dialog. */
public final class Screens {

    /** Drops the singletons an earlier test left in this sandbox, as a new process would start without them. */
    public static void freshProcess() {
        AdHandler.instance = null;
        PrefsManager.instance = null;
        InMemoryPreferences.instance = null;
        FragmentNavigator.instance = null;
        DialogHolder.instance = null;
        StringCache.instance = null;
        ToastHelper.instance = null;
        ReflectionHelpers.setStaticField(GoogleSignIn.class, "lastAccount", null);
        ReflectionHelpers.setStaticField(Database.class, "database", null);
    }

    public static MainActivity launch() throws Exception {
        return (MainActivity) Start.launch();
    }

    /** Runs the main looper in 50 ms steps, so work that a posted task posts also runs within the wait. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The device's back key, pressed and let go. */
    public static void backKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    public static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.screenHolder);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Home's vs-computer card, the colour selector's play, then classic. */
    public static void playVsComputer(MainActivity activity) {
        activity.findViewById(R.id.computer_mode_parent).performClick();
        idle(1000);
        top(activity).getView().findViewById(R.id.play_colorSelector).performClick();
        idle(300);
        dialog().findViewById(R.id.play).performClick();
        idle(300);
    }
}
