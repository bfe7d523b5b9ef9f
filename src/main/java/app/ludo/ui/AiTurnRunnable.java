/*
 * Posted task that rolls the dice for a computer-controlled player, and does nothing once the
 * fragment is detached or has no game.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.game.Player;

public class AiTurnRunnable implements Runnable {

    public final SnakesLadderFragment game;

    public AiTurnRunnable(SnakesLadderFragment n) {
        this.game = n;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null && this.game.game != null) {
            Player currentPlayer = this.game.game.getCurrentPlayer();
            // A roll happens only when the current player is AI and the game currently allows a
            // roll, so a human turn or a pending move is left alone.
            if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.AI) && this.game.game.canRollDice()) {
                this.game.rollDice();
            }

        }
    }
}
