/*
 * Copies values from a Firebase Remote Config instance into the PrefsManager singleton once a
 * config task completes, with two keys written straight to SharedPreferences. onComplete is the
 * only entry point. It first stores ad unit ids parsed with Gson. Next it reads several
 * JSON-object strings with org.json, using per-key defaults. Last it stores plain boolean and long
 * values. Each JSON block catches its own parse error, so a malformed string skips only that
 * block's remaining writes while later blocks still run.
 */
package app.remoteconfig;

import android.util.Log;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.SplashActivity;
import com.jaldarix.ludooffline.model.AdIdConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives completion of a Remote Config task that yields a Boolean; only the task's success flag
 * is checked, never its Boolean result.
 */
public class RemoteConfigFetcher implements OnCompleteListener<Boolean> {
    /**
     * The source of every key read in onComplete.
     */
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetcher(SplashActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A null or failed task returns before any write, so every previously stored value stays
        // as it was.
        if (task == null || !task.isSuccessful()) {
            Log.d("Remote", "not Successful");
            return;
        }
        Log.d("Remote", "Remote Config Called");
        Log.d("Remote", "config.fetch: done");
        boolean isSuccessful = task.isSuccessful();
        Log.d("Remote", "config.fetch: success: " + isSuccessful);

        // An absent key comes back as an empty string and skips parsing; malformed JSON is caught
        // and logged, leaving s null, so no ad id is changed.
        String adConfig = remoteConfig.getString("google_ads");
        AdIdConfig s = null;
        if (adConfig.length() > 0) {
            Gson gson = new Gson();
            try {
                s = gson.fromJson(adConfig, AdIdConfig.class);
            } catch (JsonParseException e) {
                Log.e("Remote", "google_ads parse failed", e);
            }
        }
        if (s != null) {
            // Only non-empty ad ids replace the stored ones
            String bannerId = s.getBanner();
            if (bannerId != null && !bannerId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("bannerID", bannerId);
            }
            String rectBannerId = s.getRectBanner();
            if (rectBannerId != null && !rectBannerId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("rectBannerID", rectBannerId);
            }
            String gameInterstitialId = s.getGameInterstitial();
            if (gameInterstitialId != null && !gameInterstitialId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("gameInterstitialID", gameInterstitialId);
            }
            String homeInterstitialId = s.getHomeInterstitial();
            if (homeInterstitialId != null && !homeInterstitialId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("homeInterstitialID", homeInterstitialId);
            }
            String skinUnlockRewardId = s.getSkinUnlockReward();
            if (skinUnlockRewardId != null && !skinUnlockRewardId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("skinUnlockRewardID", skinUnlockRewardId);
            }
            String unlockAssetRewardAdId = s.getAssetsRewardedInterstitialVideo();
            if (unlockAssetRewardAdId != null && !unlockAssetRewardAdId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("unlockAssetRewardAdId", unlockAssetRewardAdId);
            }
            String powerUpRewardAdId = s.getPowerUpRewardedInterstitialVideo();
            if (powerUpRewardAdId != null && !powerUpRewardAdId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("powerUpRewardAdId", powerUpRewardAdId);
            }
            String earnChipsRewardAdId = s.getEarnChipsRewardedVideo();
            if (earnChipsRewardAdId != null && !earnChipsRewardAdId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("earnChipsRewardAdId", earnChipsRewardAdId);
            }
            String appOpenAdId = s.getAppOpenAd();
            if (appOpenAdId != null && !appOpenAdId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("appOpenAdId", appOpenAdId);
            }
            String flurryKey = s.getFlurryApiKey();
            if (flurryKey != null && !flurryKey.isEmpty()) {
                // LudoApp reads the key from SharedPreferences at the next start.
                PrefsManager.getInstance().prefs.edit().putString("flurryApiKey", flurryKey).apply();
            }
            String nativeExitAdLudoId = s.getNativeExitLudo();
            if (nativeExitAdLudoId != null && !nativeExitAdLudoId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("exitNativeLudoId", nativeExitAdLudoId);
            }
            String nativeExitAdSLId = s.getNativeExitSL();
            if (nativeExitAdSLId != null && !nativeExitAdSLId.isEmpty()) {
                PrefsManager.getInstance().store.values.put("exitNativeSLId", nativeExitAdSLId);
            }
        }

        // Expects an object such as {"ludo_count":5}, which stores 5 for Ludo and the default 10
        // for SL; a string that is not a JSON object throws and stores neither.
        String maxSaveGameCount = remoteConfig.getString("save_game_count");
        if (!maxSaveGameCount.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(maxSaveGameCount);
                int ludoCount = jsonObject.optInt("ludo_count", 10);
                PrefsManager.getInstance().store.values.put("max_save_game_countLudo", ludoCount);

                int slCount = jsonObject.optInt("sl_count", 10);
                PrefsManager.getInstance().store.values.put("max_save_game_countSL", slCount);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }

        // Missing keys fall back to defaults, so "{}" stores 2 for the home, game, exit and
        // open-ad frequencies and 0 for showingAppOpenAds.
        String adFreq = remoteConfig.getString("ad_freq");
        Log.d("Remote", "adFreq: " + adFreq);
        if (!adFreq.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(adFreq);
                int homeFreq = jsonObject.optInt("hif", 2);
                PrefsManager.getInstance().store.values.put("homeScreenAdsFrequency", homeFreq);
                int gameFreq = jsonObject.optInt("gif", 2);
                PrefsManager.getInstance().store.values.put("gameScreenAdsFrequency", gameFreq);
                int exitFreq = jsonObject.optInt("eif", 2);
                PrefsManager.getInstance().store.values.put("exitScreenAdsFrequency", exitFreq);
                int openAdFreq = jsonObject.optInt("open_ad_freq", 2);
                PrefsManager.getInstance().store.values.put("rc_open_app_ad_freq", openAdFreq);
                int showingAppOpenAd = jsonObject.optInt("showingAppOpenAd", 0);
                PrefsManager.getInstance().store.values.put("showingAppOpenAds", showingAppOpenAd);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }

        // Remote Config booleans default to false when the key has no value, and this is stored
        // without a guard, so a missing key overwrites any earlier true.
        boolean tokenAnimate = remoteConfig.getBoolean("tokenanimation");
        PrefsManager.getInstance().store.values.put("token_animate", tokenAnimate);

        // Only a positive value is stored, narrowed to int. It is then read back through
        // getBoardRotated, and a positive result also fixes the rotation angle at 30.
        long remoteBoardRotValue = remoteConfig.getLong("boardRotation");
        if (remoteBoardRotValue > 0) {
            PrefsManager.getInstance().store.values.put("isBoardRotated", (int) remoteBoardRotValue);
            int isBoardRotated = PrefsManager.getInstance().getBoardRotated();
            if (isBoardRotated > 0) {
                PrefsManager.getInstance().store.values.put("boardRotationAngle", 30);
            }
        }

        // Stored as a Long, not an int, so readers of interstitialInterval get a boxed Long; zero
        // or negative leaves the old value.
        long interstitialIntervalValue = remoteConfig.getLong("ad_interval");
        if (interstitialIntervalValue > 0) {
            PrefsManager.getInstance().store.values.put("interstitialInterval", interstitialIntervalValue);
        }

        long remoteStuckVal = remoteConfig.getLong("dstuck_val");
        // The positive check runs on the value after narrowing to int, so it tests the truncated
        // number: 4294967297 becomes 1 and is stored.
        int stuckTurnValues = (int) remoteStuckVal;
        if (stuckTurnValues > 0) {
            PrefsManager.getInstance().store.values.put("stuckTurnValues", stuckTurnValues);
        }

        long remoteInitialVal = remoteConfig.getLong("dinit_val");
        // Same narrowing and positive-only rule as stuckTurnValues.
        int initialTurnValues = (int) remoteInitialVal;
        if (initialTurnValues > 0) {
            PrefsManager.getInstance().store.values.put("initialTurnValues", initialTurnValues);
        }

        long remoteHighDice = remoteConfig.getLong("high_no_dice_prob_offline");
        // Stored without a guard, so a missing key (read as 0) overwrites the previous probability
        // with 0.
        PrefsManager.getInstance().store.values.put("diceNoProbForOffline", (int) remoteHighDice);

        long rIpptime = remoteConfig.getLong("rIpptime");
        // Also unguarded: an absent rIpptime stores 0.
        PrefsManager.getInstance().store.values.put("rewardInterstitialPopupTIme", (int) rIpptime);

        // Both probabilities default to 50 when missing. The JSON key assets_prob is stored under
        // asset_prob, a different name from the one read.
        String rvdConfig = remoteConfig.getString("rvd_config");
        Log.d("Remote", "rvdConfig: " + rvdConfig);
        if (!rvdConfig.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(rvdConfig);
                int powerupProb = jsonObject.optInt("powerup_prob", 50);
                PrefsManager.getInstance().store.values.put("powerup_prob", powerupProb);

                int assetsProb = jsonObject.optInt("assets_prob", 50);
                PrefsManager.getInstance().store.values.put("asset_prob", assetsProb);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }

        // Writes run in order. getString throws when puCostStr is missing, so in that case
        // maxPowerUpsAttempt is already stored while the three later values keep their old
        // contents.
        String puConfig = remoteConfig.getString("pu_config");
        Log.d("Remote", "puConfig: " + puConfig);
        if (!puConfig.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(puConfig);
                int maxPowerUpsAttempt = jsonObject.optInt("puMaxAttempt", 5);
                PrefsManager.getInstance().store.values.put("maxPowerUpsAttempt", maxPowerUpsAttempt);

                String puCostStr = jsonObject.getString("puCostStr");
                PrefsManager.getInstance().store.values.put("powerUpCost", puCostStr);

                // Defaults to 4 uses when pu_rv_freq is absent.
                int remoteMaxChipsRvFrequency = jsonObject.optInt("pu_rv_freq", 4);
                // Written to SharedPreferences directly, like the chip counts it limits; the
                // in-memory map reaches disk only when PrefsManager.save() runs.
                PrefsManager.getInstance().prefs.edit().putInt("maxChipsRvFrequency", remoteMaxChipsRvFrequency).apply();

                // Defaults to 4 when pu_rv_interval is absent.
                int remoteChipsRewardTimeInterval = jsonObject.optInt("pu_rv_interval", 4);
                PrefsManager.getInstance().store.values.put("rvTimeInterval", remoteChipsRewardTimeInterval);

                // Read with optLong and stored as a Long, defaulting to 2 chips.
                long defaultVideoChips = jsonObject.optLong("defaultVideoChips", 2);
                PrefsManager.getInstance().store.values.put("defaultChipsRewardValue", defaultVideoChips);

            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }
        // Both ad flags are stored unconditionally, so an unset key writes false.
        boolean iaAdsFlag = remoteConfig.getBoolean("ia_ads_flag");
        PrefsManager.getInstance().store.values.put("interstitialAd_ia_check", iaAdsFlag);

        boolean iaAdsFlagRI = remoteConfig.getBoolean("ia_ads_flag_rI");
        PrefsManager.getInstance().store.values.put("rI_ia_check", iaAdsFlagRI);

        // Stored as a long; a missing key writes 0 over any earlier value.
        long remoteAdRemoveTime = remoteConfig.getLong("ads_remove_time");
        PrefsManager.getInstance().store.values.put("adRemovedTimeForIA", remoteAdRemoveTime);
    }
}
