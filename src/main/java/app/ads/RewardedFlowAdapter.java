/*
 * Groups several callbacks around one target whose type depends on the role: a ProfileFragment for
 * the animation end, a ScheduledFuture for task completion, a RewardedManager for earned rewards
 * and a TaskCompletionSource for then. Casting to the wrong type throws ClassCastException.
 */
package app.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.events.AdEventListener;
import app.ludo.SoundManager;
import app.ludo.ui2.HomeFragment;
import app.ludo.ui2.ProfileFragment;
import reward.AdReward;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

public final class RewardedFlowAdapter implements OnUserEarnedRewardListener, HomeFragment.AnimationCallback, Continuation, OnCompleteListener {
    public final Object target;

    public RewardedFlowAdapter(Object o) {
        target = o;
    }

    @Override
    public void onFinished() {
        ProfileFragment profileFragment = (ProfileFragment) target;
        // Does nothing unless getContext() is non-null and the fragment is visible.
        if (profileFragment.getContext() != null) {
            if (profileFragment.isVisible()) {
                SoundManager.getInstance().playButtonTap(profileFragment.getContext());
                profileFragment.getActivity();
            }
        }
    }

    /**
     * Cancels the future without interrupting it if it is already running, so when a task
     * completes its pending scheduled work is stopped.
     */
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    /**
     * RewardedManager.show passes this adapter with the manager as target, so rewards reach the
     * manager's listener.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedManager manager = (RewardedManager) target;
        AdEventListener listener = manager.listener;
        if (listener != null) {
            listener.onRewarded(new AdReward(rewardItem));
        }
        RewardedManager.log(manager.tag + " | Reward Ad On User Earned | Amount: " + rewardItem.getAmount());
    }

    /**
     * Copies the task's result or exception into the completion source and returns null; a failed
     * task with no exception throws NullPointerException and leaves the source incomplete.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            taskCompletionSource.setException(exception);
        }
        return null;
    }
}
