/*
 * Round-trip tests for the preferences blob stored under "ludo.data". The first test sets values
 * through setters and straight into the store map, writes them with save(), and simulates a
 * restart. It then reads them back from a new PrefsManager instance. The second test plants blobs
 * that cannot be read and checks that loading falls back to an empty store and the defaults.
 */
package app.ludo;

import com.jaldarix.ludooffline.cardinal.NewProcess;
import com.jaldarix.ludooffline.model.GameType;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The "ludo.data" blob: what save() writes, a restart reads back. */
@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {
    @Before
    public void setUp() {
        NewProcess.install();
    }

    @Test
    public void everyKindOfValueAndThePlayerComeBack() {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.setTokenSpeed(3);
        prefs.setAdsRemoved(true);
        // This goes straight into the store map without a setter, yet getInterstitialInterval
        // reads it back after the restart.
        prefs.store.values.put("interstitialInterval", 90000L);
        prefs.setIndexedString("skin", 2, "unlocked");
        User user = new User();
        user.setN("Ann");
        prefs.setUser(user);
        prefs.setUserStats(new UserStats(12, new GameType(), null));
        // save() must come before the restart. Otherwise the new instance finds only what was
        // written earlier.
        prefs.save();
        // The restart drops the in-memory instance, so getInstance rebuilds it from the stored
        // blob.
        NewProcess.restart();
        prefs = PrefsManager.getInstance();
        assertEquals(3, prefs.getTokenSpeed());
        assertTrue(prefs.isAdsRemoved());
        assertEquals(90000L, prefs.getInterstitialInterval());
        assertEquals("unlocked", prefs.getIndexedString("skin", 2));
        assertEquals("Ann", prefs.user.getN());
        assertEquals(12, prefs.userStats.getCh());
    }

    @Test
    public void anUnreadableBlobStartsFromDefaults() {
        // One blob uses only Base64 characters and the other does not, so the loader is checked on
        // both kinds of unusable input.
        for (String blob : new String[]{"bm90IGEgbWFw", "not base64 %%"}) {
            PrefsManager.getInstance().prefs.edit().putString("ludo.data", blob).apply();
            NewProcess.restart();
            PrefsManager prefs = PrefsManager.getInstance();
            assertTrue(prefs.store.values.isEmpty());
            // These are the values without a blob: token speed 2 and no player.
            assertEquals(2, prefs.getTokenSpeed());
            assertNull(prefs.user);
        }
    }
}
