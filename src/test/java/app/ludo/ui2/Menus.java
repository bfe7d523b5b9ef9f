package app.ludo.ui2;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.ads.AdHandler;
import app.ludo.DialogHolder;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.StringCache;
import app.ludo.ToastHelper;

import static org.robolectric.Shadows.shadowOf;

/** What the menu tests share: a start as from a new process, a tap as the user makes it, the screen on top. */
final class Menus {

    /** Starts the app from the launcher as a new process does. */
    static MainActivity launch() throws Exception {
        freshProcess();
        return (MainActivity) Start.launch();
    }

    /** Drops the singletons an earlier test left in this sandbox. */
    static void freshProcess() {
        PrefsManager.instance = null;
        InMemoryPreferences.instance = null;
        AdHandler.instance = null;
        DialogHolder.instance = null;
        FragmentNavigator.instance = null;
        StringCache.instance = null;
        ToastHelper.instance = null;
        ReflectionHelpers.setStaticField(GoogleSignIn.class, "lastAccount", null);
        ReflectionHelpers.setStaticField(Database.class, "database", null);
    }

    /** Taps a view on the top screen and runs the frames its press animation and the screen change need. */
    static Fragment tap(MainActivity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
        idle(500);
        return top(activity);
    }

    static View view(MainActivity activity, int id) {
        return top(activity).getView().findViewById(id);
    }

    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.screenHolder);
    }

    /**
     * Runs the main looper one 16 ms frame at a time: with the Choreographer paused, a frame is drawn only when
     * the clock passes its time, and a press animation needs several frames before its end listener runs.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
