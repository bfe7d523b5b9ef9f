/*
 * Plays the opponent-turn sound when run, but only for a non-AI player and only while the fragment
 * still has a context.
 */
package app.ludo.ui2;

import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Player;

public class PlayerTrackingTask implements Runnable {
    public final GameFragment fragment;
    public final Player player;

    public PlayerTrackingTask(GameFragment fragment, Player player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override public void run() {
        if (fragment.getContext() != null) {
            // Check if the player is not an AI
            if (player.getPlayerType() != Player.PlayerType.AI) {
                SoundManager.getInstance().playOpponentTurn(fragment.getContext());
            }
        }
    }
}
