/*
 * Passes values through FirebaseRemoteConfig to RemoteConfigFetcher and reads them back from
 * PrefsManager's store and getters. Server keys are stored under different names, for example
 * dinit_val as initialTurnValues and ad_freq's showingAppOpenAd as showingAppOpenAds. A failed
 * task, a missing field or malformed JSON leaves what is stored or the getter's default in place.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jaldarix.ludooffline.cardinal.NewProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.ludo.PrefsManager;

import static org.junit.Assert.*;

/** What a fetch brings from the server reaches PrefsManager's store and its getters. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetcherTest {
    FirebaseRemoteConfig remoteConfig;
    /**
     * These values are set as remote-config defaults, so the fetch serves them as the server's.
     */
    final Map<String, Object> server = new HashMap<>();

    @Before
    public void setUp() {
        NewProcess.install();
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    void fetch() {
        remoteConfig.setDefaultsAsync(server);
        // The fetch task goes straight to onComplete, as if the fetcher had registered for it.
        new RemoteConfigFetcher(null, remoteConfig).onComplete(remoteConfig.fetchAndActivate());
    }

    @Test
    public void adIdsFrequenciesDiceTuningAndPowerUpCostReachTheirReaders() {
        server.put("google_ads", "{\"banner\":\"banner-1\",\"gameInterstitial\":\"\",\"flurryApiKey\":\"key-1\"}");
        server.put("ad_freq", "{\"hif\":3,\"gif\":5,\"showingAppOpenAd\":1}");
        server.put("dinit_val", 6);
        server.put("dstuck_val", 3);
        server.put("high_no_dice_prob_offline", 7);
        server.put("ad_interval", 90000);
        server.put("pu_config", "{\"puCostStr\":\"1,2,3\",\"pu_rv_freq\":5}");
        fetch();
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals("banner-1", prefs.getBannerId());
        // An empty gameInterstitial does not replace the getter's default.
        assertEquals("YOUR_GAME_INTERSTITIAL_AD_UNIT_ID", prefs.getGameInterstitialId());
        assertEquals("key-1", prefs.prefs.getString("flurryApiKey", null));
        assertEquals(3, prefs.getHomeScreenAdsFrequency());
        assertEquals(5, prefs.getGameScreenAdsFrequency());
        assertEquals(1, prefs.store.getInt("showingAppOpenAds", 0));
        assertEquals(6, prefs.store.getInt("initialTurnValues", 0));
        assertEquals(3, prefs.store.getInt("stuckTurnValues", 0));
        assertEquals(7, prefs.getDiceNoProbForOfflineLudo());
        // ad_interval is read back as a long.
        assertEquals(90000L, prefs.getInterstitialInterval());
        assertEquals("1,2,3", prefs.getPowerUpCost());
        assertEquals(5, prefs.prefs.getInt("maxChipsRvFrequency", 0));
    }

    @Test
    public void aFailedFetchOrABrokenBlockKeepsWhatIsStored() {
        server.put("dinit_val", 6);
        // A failed task stores nothing, so the read returns its default of 0.
        new RemoteConfigFetcher(null, remoteConfig).onComplete(Tasks.<Boolean>forException(new Exception("offline")));
        assertEquals(0, PrefsManager.getInstance().store.getInt("initialTurnValues", 0));
        server.put("pu_config", "{\"puMaxAttempt\":2}");
        server.put("ad_freq", "{hif");
        server.put("google_ads", "{banner");
        server.put("dinit_val", 0);
        fetch();
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(2, prefs.store.getInt("maxPowerUpsAttempt", 0));
        // pu_config without puCostStr still stores puMaxAttempt, and the cost getter falls back to
        // its default list.
        assertEquals("2,4,6,8,12,16,20,20,20,20,20", prefs.getPowerUpCost());
        // Malformed ad_freq leaves the home frequency at 2.
        assertEquals(2, prefs.getHomeScreenAdsFrequency());
        // A dinit_val of 0 leaves the key out of the store.
        assertFalse(prefs.store.contains("initialTurnValues"));
    }
}
