// Stand-in for Google Mobile Ads' RewardedAd: load completes on the main looper with an ad; show
// reports shown, then the earned reward, then dismissed. Paid events never fire.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike Google's RewardedAd, load always succeeds. Show displays nothing but reports shown, then
 * a fixed reward of type "reward" and amount 1 without any viewing, then dismissed. Paid-event
 * listeners are ignored.
 */
public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    private RewardItem getRewardItem() {
        return new RewardItem() {
            public String getType() {
                return "reward";
            }

            public int getAmount() {
                return 1;
            }
        };
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback shown = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (shown != null) {
                    shown.onAdShowedFullScreenContent();
                }
                rewardListener.onUserEarnedReward(getRewardItem());
                if (shown != null) {
                    shown.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
