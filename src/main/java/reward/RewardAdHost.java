package reward;

/**
 * The screen that hosts the earn-chips dialog and receives its reward.
 */
public interface RewardAdHost {
}
