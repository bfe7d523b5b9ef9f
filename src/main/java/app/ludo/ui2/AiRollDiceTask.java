/*
 * Posted runnable that rolls the dice on the four-color GameFragment screen for an AI player. It
 * does nothing if the fragment has no context, no game exists, or the game refuses a roll.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;

public class AiRollDiceTask implements Runnable {

    public final GameFragment screen;

    public AiRollDiceTask(GameFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.getContext() != null) {
            Game game = screen.game;
            if (game != null) {
                Player player = game.getCurrentPlayer();
                // All conditions are read when the task runs rather than when it was created, so a
                // human turn never gets an automatic roll.
                if (player != null && player.getPlayerType().equals(Player.PlayerType.AI)
                        && screen.game.canRollDice()) {
                    screen.rollDiceForTurn();
                }
            }
        }
    }
}
