/*
 * Sets GameFragment's chipsCallout to GONE, so it is hidden and takes no layout space.
 */
package app.ludo.ui2;

import android.view.View;

public class HideWidgetRunnable implements Runnable {
    public final GameFragment game;

    public HideWidgetRunnable(GameFragment game){
        this.game = game;
    }

    @Override
    public void run(){
        this.game.chipsCallout.setVisibility(View.GONE);
    }
}
