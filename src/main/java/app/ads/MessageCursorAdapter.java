/*
 * Passes an earned reward to the listener of the RewardedAdHandler given as target, wrapped in an
 * AdReward, and logs it under that handler's tag; a target of any other type throws
 * ClassCastException.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.events.AdEventListener;
import reward.AdReward;

public final class MessageCursorAdapter implements OnUserEarnedRewardListener {
    public final Object target;

    public MessageCursorAdapter(Object o) {
        target = o;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAdHandler handler = (RewardedAdHandler) target;
        AdEventListener listener = handler.listener;
        if (listener != null) {
            listener.onRewarded(new AdReward(rewardItem));
        }
        Log.d("AdHandler", " " + handler.tag + " | Rewarded Interstitial Ad OnUserEarnedReward");
    }
}
