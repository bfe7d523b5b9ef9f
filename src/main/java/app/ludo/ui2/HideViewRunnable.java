/*
 * Runnable that makes game.calloutLayout INVISIBLE, so it keeps its layout space. It does nothing
 * if the field is null when it runs.
 */
package app.ludo.ui2;

import android.view.View;
import android.view.ViewGroup;

public final class HideViewRunnable implements Runnable {
    public final GameFragment2 game;

    public HideViewRunnable(GameFragment2 game) {
        this.game = game;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = this.game.calloutLayout;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.INVISIBLE);
        }
    }
}
