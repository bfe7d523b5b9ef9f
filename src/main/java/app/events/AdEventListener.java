package app.events;

import reward.AdReward;

/**
 * Events of one full-screen ad slot (RewardedManager, RewardedAdHandler), one method per event.
 */
public interface AdEventListener {
    void onLoaded();

    void onAdLoading();

    void onAdNotLoaded();

    void onAdShowed();

    void onAdDismissed();

    void onAdFailToShow();

    void onRewarded(AdReward rewardItem);
}
