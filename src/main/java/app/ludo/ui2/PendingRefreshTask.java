/*
 * Runnable that cancels a pending automatic roll on GameFragment2, but only while the fragment
 * still has a context.
 */
package app.ludo.ui2;

public class PendingRefreshTask implements Runnable {

	public final GameFragment2 game;

	public PendingRefreshTask(GameFragment2 game) {
		this.game = game;
	}

	@Override
	public void run() {
		if (game.getContext() != null) {
			game.cancelAutoRoll();
		}
	}
}
