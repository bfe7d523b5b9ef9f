/*
 * Performs one second of a RewardedInterstitialDialog countdown by reading and writing that
 * dialog's fields directly. When the count is zero, a run stops the timer and reports success.
 * Otherwise it plays a tick sound if the context is still alive and sound is on, decrements
 * remainingSeconds, shows the new value and queues the next run through startTimer.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.ludo.PrefsManager;
import app.ludo.SoundManager;

public final class CountdownTick implements Runnable {
    public final RewardedInterstitialDialog dialog;

    @Override
    public final void run() {
        RewardedInterstitialDialog dialog = this.dialog;
        // Starting from 5, the runs show 4, 3, 2, 1 and 0, and the sixth run sees 0 and finishes.
        if (dialog.remainingSeconds == 0) {
            dialog.stopTimer();
            if (dialog.listener != null) {
                // finished is set before the callback so the dialog's dismiss listener does not
                // also report failure.
                dialog.finished = true;
                dialog.listener.onAdResult(true);
            }
            // The countdown is over: no further tick is queued.
            return;
        } else if (dialog.contextRef != null && dialog.contextRef.get() != null) {
            SoundManager instance = SoundManager.getInstance();
            Context context = dialog.contextRef.get();
            if (PrefsManager.getInstance().isSoundOn(context)) {
                instance.playSound(instance.countdownId, 0);
            }
        }
        int i = dialog.remainingSeconds - 1;
        dialog.remainingSeconds = i;
        TextView textView = dialog.timerText;
        if (textView != null) {
            textView.setText(String.valueOf(i));
        }
        dialog.startTimer();
    }

    public CountdownTick(RewardedInterstitialDialog dialog) {
        this.dialog = dialog;
    }
}
