package app.ludo.ui2;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import java.time.Duration;

import app.dialog.Screens;

import static org.robolectric.Shadows.shadowOf;

/** What the menu tests share: a start as from a new process, a tap as the user makes it, the screen on top. */
final class Menus {

    /** Starts the app from the launcher as a new process does. */
    static MainActivity launch() throws Exception {
        Screens.freshProcess();
        return Screens.launch();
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
        return Screens.top(activity);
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
