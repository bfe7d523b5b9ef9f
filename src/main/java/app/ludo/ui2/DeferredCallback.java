package app.ludo.ui2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ludo.SoundManager;
import tasks.Constants;
import tasks.TaskHelper;

/**
 * Shared callback: the target is a {@link ProfileFragment} for animation callbacks
 * or a {@link TaskHelper.Completer} for task completion.
 */
public final class DeferredCallback implements HomeFragment.AnimationCallback, OnCompleteListener {
    /**
     * Its runtime type must match the interface being invoked: onFinished casts it to
     * ProfileFragment and onComplete casts it to TaskHelper.Completer, so a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public DeferredCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFinished() {
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        int i = ProfileFragment.DEFAULT_VALUE;
        if (profileFragment.getContext() == null || !profileFragment.isVisible()) {
            return;
        }
        SoundManager.getInstance().playButtonTap(profileFragment.getContext());
    }

    @Override
    public void onComplete(Task task) {
        TaskHelper.Completer completer = (TaskHelper.Completer) this.target;
        int i = Constants.status;
        // Completes on every task outcome; the task result is not inspected.
        completer.complete();
    }
}
