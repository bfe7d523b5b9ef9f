package app.ludo.ui2;

import android.view.View;

/**
 * Re-places the board positions and tokens of a GameFragment2 whenever its top view is laid out
 * again (size or rotation change).
 */
public class BoardLayoutListener implements View.OnLayoutChangeListener {
    public final GameFragment2 host;

    public BoardLayoutListener(GameFragment2 host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds needs the work; a plain re-layout keeps the positions.
        if (host.getContext() != null && (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)) {
            host.refreshBoardOnFocus();
        }
    }
}
