/*
 * Runnable that reports a power-up use to the powerUpUsed cloud function and acts on its reply.
 * The request map carries the player index and a fixed version string. A reply counts as success
 * only when msg is OK and c is 200. On success, the cost for this index is read from a
 * comma-separated preference and subtracted from the stored chips before the listener gets
 * onProgress. A null reply or any other outcome calls onFinished.
 */
package app.remoteconfig;

import android.util.Log;

import app.ludo.AuthLog;
import app.ludo.CallResultMapper;
import app.ludo.MapResultListener;
import app.ludo.PendingResult;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.HashMap;
import java.util.Map;

import app.ads.Listener;

public class PowerUpUseTask implements Runnable {

    /**
     * Indexes both the request and the comma-separated cost list.
     */
    public final int playerIndex;
    public final Listener callback;
    /**
     * Value handed to the listener's onProgress after a successful use.
     */
    public final int resultValue;

    public PowerUpUseTask(MainActivity mainActivity,
                          int index, Listener listener, int resultForClientUi) {
        this.playerIndex = index;
        this.callback = listener;
        this.resultValue = resultForClientUi;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("index", playerIndex);
        // The version goes out as the string "322", not as a number.
        map.put("v", String.valueOf(322));
        PendingResult.ResultCallback resultCallback = response -> {
            if (response != null) {
                Log.e("DBID", "PowerUp Used " + response);
                int code = (int) response.get("c");
                // Both keys must match: msg equal to OK and c equal to 200; either alone is
                // treated as failure.
                boolean isSuccessful = ((String) response.get("msg")).equals("OK") && code == 200;
                if (isSuccessful) {
                    AuthLog.logDebug("CF PowerUpUsed", "Result Successful");
                    String cost = PrefsManager.getInstance().getPowerUpCost();
                    if (cost != null && !cost.isEmpty()) {
                        // Example: with cost "10,20,30" and playerIndex 1, 20 is deducted, so 500
                        // stored chips become 480.
                        String[] costs = cost.split(",");
                        PrefsManager prefs = PrefsManager.getInstance();
                        int chips = PrefsManager.getInstance().getUserChips()
                                - Integer.parseInt(costs[playerIndex]);
                        // The new total is written under the UserChips key through the preferences
                        // editor; apply() saves it asynchronously.
                        prefs.prefs.edit().putInt("UserChips", chips).apply();
                    }
                    if (callback != null) {
                        callback.onProgress(resultValue);
                    }
                } else {
                    AuthLog.logDebug("CF PowerUpUsed", "Result Failed");
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            } else {
                AuthLog.logDebug("CF PowerUpUsed", "Result Failed");
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        String name = "powerUpUsed";
        PendingResult pendingResult = new PendingResult(name, map, resultCallback);
        if (name.length() > 0 && !map.isEmpty()) {
            // Calls the cloud function in the us-central1 region.
            // The response is mapped by CallResultMapper and delivered to resultCallback through
            // MapResultListener.
            FirebaseFunctions.getInstance().getHttpsCallable(name).call(map)
                    .continueWith(CallResultMapper.INSTANCE).addOnCompleteListener(new MapResultListener(pendingResult));
        }
    }

}
