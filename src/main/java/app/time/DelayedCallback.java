package app.time;

import android.view.View;

import app.ludo.ui2.GameFragment;

import com.jaldarix.ludooffline.ads.AppOpenManager;

/**
 * A posted step whose kind says what to do with target: 1 asks an AppOpenManager to show its ad, 2
 * hides a GameFragment's token callout once its time is up.
 */
public final class DelayedCallback implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((AppOpenManager) target).showAdIfAvailable();
        } else if (kind == 2) {
            GameFragment fragment = (GameFragment) target;
            if (fragment.calloutLayout != null) {
                fragment.calloutLayout.setVisibility(View.GONE);
            }
        }
    }
}
