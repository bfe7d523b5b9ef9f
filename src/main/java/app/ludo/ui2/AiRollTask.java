/*
 * Runnable for the Game5P screen (GameFragment2) that calls rollDice only when the current player
 * is AI and the game allows a roll. It does nothing when the fragment has lost its context or no
 * game exists.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;

public class AiRollTask implements Runnable {

    public final GameFragment2 game;

    public AiRollTask(GameFragment2 game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            Game5P currentGame = this.game.game;
            if (currentGame != null) {
                Player currentPlayer = currentGame.getCurrentPlayer();
                // Checks both the player type and canRollDice at run time, so an AI that has
                // already rolled is not rolled for again.
                if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.AI) && this.game.game.canRollDice()) {
                    this.game.rollDice();
                }
            }
        }
    }
}
