/*
 * Runnable that hides game.centerView with View.GONE, so the view also stops taking layout space.
 */
package app.ludo.ui2;

import android.view.View;

public class HideOverlayRunnable2 implements Runnable{
    public final GameFragment2 game;

    public HideOverlayRunnable2(GameFragment2 gameFragment2) {
        this.game = gameFragment2;
    }

    @Override
    public void run() {
        game.centerView.setVisibility(View.GONE);
    }
}
