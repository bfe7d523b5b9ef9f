package app.ludo.ui2;

import android.view.View;

/**
 * Sets chipsCallout to GONE, so it also gives up its layout space.
 */
public class HideViewTask implements Runnable {
    public final GameFragment2 screen;

    public HideViewTask(GameFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.chipsCallout.setVisibility(View.GONE);
    }
}
