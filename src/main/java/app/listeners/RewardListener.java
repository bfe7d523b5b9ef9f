package app.listeners;

/**
 * What a screen hears from AdHandler about the rewarded ad it asked for.
 */
public interface RewardListener {
    void onRewarded();

    void onAdFailed(int code);

    void onAdStarted();

    void onAdLoaded();

    /**
     * The ad is on screen, so the screen that asked for it may close.
     */
    void onAdDismissed();

    void onRewardedVideoClosed();
}
