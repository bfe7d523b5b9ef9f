package reward;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The reward an ad reported: its type and amount.
 */
public class AdReward {
    public final String type;
    public final int amount;

    public AdReward(RewardItem rewardItem) {
        this.type = rewardItem.getType();
        this.amount = rewardItem.getAmount();
    }
}
