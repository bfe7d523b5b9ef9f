/*
 * Posted task that plays the opponent-turn sound and vibrates the device through the fragment. It
 * is skipped once the fragment has no context.
 */
package app.ludo.ui;

import app.ludo.SoundManager;

public class SyncBoardRunnable implements Runnable {

    public final SnakesLadderFragment game;

    public SyncBoardRunnable(SnakesLadderFragment game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            SoundManager.getInstance().playOpponentTurn(this.game.getContext());
            this.game.vibrateDevice();
        }
    }
}
