/*
 * Runs a power-up purchase task on its own thread with 50 chips and a cost list of "5,10,15". The
 * test then checks the chip balance and the listener calls that reach the main looper.
 */
package app.remoteconfig;

import android.os.Looper;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.cardinal.NewProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.Listener;
import app.ludo.PrefsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A power-up bought with chips: the server function's reply takes them and lets the game go on. */
@RunWith(RobolectricTestRunner.class)
public class PowerUpUseTaskTest {
    /**
     * Listener calls, in the order they arrive.
     */
    final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        NewProcess.install();
    }

    @Test
    public void theAcceptedUseTakesThePowerUpsCost() throws Exception {
        PrefsManager.getInstance().prefs.edit().putInt("UserChips", 50).apply();
        PrefsManager.getInstance().store.values.put("powerUpCost", "5,10,15");
        // The 2 selects the third cost: 50 − 15 = 35 is the balance expected below.
        Thread thread = new Thread(new PowerUpUseTask((MainActivity) null, 2, new Listener() {
            public void onFinished() {
                heard.add("finished");
            }

            public void onProgress(int value) {
                heard.add("progress " + value);
            }
        }, 0));
        thread.start();
        // join waits for the task's work; idling the main looper then delivers any callbacks it
        // posted there.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35, PrefsManager.getInstance().getUserChips());
        // Only progress 0 is heard; onFinished is never called.
        assertEquals("[progress 0]", heard.toString());
    }
}
