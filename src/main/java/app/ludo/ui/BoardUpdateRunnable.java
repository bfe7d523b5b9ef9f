/*
 * Posted task that stops the fragment's game timer, skipped when the fragment no longer has a
 * context.
 */
package app.ludo.ui;

public class BoardUpdateRunnable implements Runnable {

    public final SnakesLadderFragment game;

    public BoardUpdateRunnable(SnakesLadderFragment game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            this.game.stopGameTimer();
        }
    }
}
