/*
 * Posted task that plays the opponent-turn sound when the given player is not computer-controlled
 * and the fragment still has a context. AI turns stay silent.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.game.Player;

import app.ludo.SoundManager;

public class HumanPlayerRunnable implements Runnable {

    public final Player player;
    public final SnakesLadderFragment game;

    public HumanPlayerRunnable(SnakesLadderFragment game, Player arg2) {
        this.game = game;
        this.player = arg2;
    }

    @Override
    public void run() {
        if (this.game.getContext() != null) {
            if (this.player.getPlayerType() != Player.PlayerType.AI) {
                SoundManager.getInstance().playOpponentTurn(this.game.getContext());
            }
        }
    }
}
