/*
 * Runnable that starts animating GameFragment2's already selected movingToken for the given
 * player. It requires movingToken to be set before it runs. After starting the animation in mode
 * 0, it clears the game's double-dice state.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Player;

public final class PlayerMoveTask implements Runnable {

  	public final GameFragment2 game;
  	public final Player player;

  	@Override
  	public final void run() {
    	GameFragment2 game = this.game;
    	Player player = this.player;
     	String tag = GameFragment2.TAG;

    	if (game.getContext() != null) {
     		// A token that earned another round first resets the player's rounds and shows the
     		// callout. The rounds are then reset again for every move.
     		if (game.movingToken.isAnotherRound()) {
       			game.resetTokenRounds(player);
        		game.showCallout(player);
     		}

     		game.resetTokenRounds(player);
     		game.animateTokenMove(game.movingToken, null, 0);
	    	game.game.resetDoubleDice();
    	}
  	}

  	public PlayerMoveTask(GameFragment2 game, Player player) {
    	this.game = game;
    	this.player = player;
  	}
}
