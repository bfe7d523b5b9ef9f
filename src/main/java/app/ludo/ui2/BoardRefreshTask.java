/*
 * Runnable that ends the dice animation by passing the fragment's own dice animation and dice view
 * to GameFragment2's static finishDiceAnimation.
 */
package app.ludo.ui2;

public class BoardRefreshTask implements Runnable {

	public final GameFragment2 game;

	public BoardRefreshTask(GameFragment2 game) {
		this.game = game;
	}

	@Override
	public void run() {
		GameFragment2.finishDiceAnimation(game, game.diceAnimation, game.diceView);
	}
}
