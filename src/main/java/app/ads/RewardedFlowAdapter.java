package app.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzcfj;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.events.AdEventListener;
import app.ludo.SoundManager;
import app.ludo.ui2.HomeFragment;
import app.ludo.ui2.ProfileFragment;
import app.reward.RewardItem2;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

/**
 * Each method casts target to what its interface needs, so an instance works only through the
 * matching callback.
 */
public final class RewardedFlowAdapter implements OnUserEarnedRewardListener, HomeFragment.AnimationCallback, Continuation, OnCompleteListener {
    public final Object target;

    public RewardedFlowAdapter(Object o) {
        target = o;
    }

    @Override
    public void onFinished() {
        ProfileFragment profileFragment = (ProfileFragment) target;
        // Does nothing unless profileFragment.m() is non-null and profileFragment.K() is true.
        if (profileFragment.m() != null) {
            if (profileFragment.K()) {
                SoundManager.getInstance().playButtonTap(profileFragment.m());
                profileFragment.j();
            }
        }
    }

    @Override
    public void c(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public void d(RewardItem rewardItem) {
        // The reward goes to the manager's listener if one is set. The amount is only logged.
        RewardedManager manager = (RewardedManager) target;
        AdEventListener listener = manager.listener;
        if (listener != null) {
            listener.onRewardEarned(new RewardItem2(rewardItem));
        }
        RewardedManager.log(manager.tag + " | Reward Ad On User Earned | Amount: " + ((zzcfj) rewardItem).P());
    }

    @Override
    public Object i(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // Copies the task's outcome into the completion source. A failure with a null exception
        // throws NullPointerException instead of completing.
        if (task.r()) {
            taskCompletionSource.b(task.n());
        } else {
            Exception exception = task.m();
            Objects.requireNonNull(exception);
            taskCompletionSource.a(exception);
        }
        // Return value is unused by this continuation.
        return null;
    }
}
