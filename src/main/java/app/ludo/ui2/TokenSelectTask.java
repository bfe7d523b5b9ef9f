/*
 * Runnable that plays the kill sound and animates the given token on GameFragment2 using mode 1.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Token;

import app.ludo.SoundManager;

public final class TokenSelectTask implements Runnable {
	public final GameFragment2 game;
	public final Token token;

	@Override
	public final void run() {
		GameFragment2 game = this.game;
		Token token = this.token;
		String tag = GameFragment2.TAG;

		// Does nothing once the fragment has lost its context, since the sound call and the token
		// views depend on it.
		if (game.getContext() != null) {
			SoundManager.getInstance().playKill(game.getContext());
			game.animateTokenMove(token, null, 1);
		}

	}

	public TokenSelectTask(GameFragment2 game, Token token) {
		this.game = game;
		this.token = token;
	}
}
