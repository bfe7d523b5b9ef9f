/*
 * Hides the fragment's cornerPanelB; ShowPopupRunnable posts it two seconds after showing that
 * panel.
 */
package app.ludo.ui2;

import android.view.View;

public class HideEffectRunnable implements Runnable {
    public final GameFragment game;

    public HideEffectRunnable(GameFragment game){
        this.game = game;
    }

    @Override
    public void run(){
        this.game.cornerPanelB.setVisibility(View.GONE);
    }
}
