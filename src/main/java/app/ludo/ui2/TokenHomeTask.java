/*
 * Runnable that plays the kill sound and animates the given token on GameFragment2 using mode 1.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Token;

import app.ludo.SoundManager;

public final class TokenHomeTask implements Runnable {

    public final GameFragment2 game;
    public final Token token;

    @Override
    public final void run() {
        String tag = GameFragment2.TAG;

        // Skipped once the fragment has no context, because both the sound and the animation need
        // it.
        if (game.getContext() != null) {
            SoundManager.getInstance().playKill(game.getContext());
            game.animateTokenMove(token, null, 1);
        }
    }

    public TokenHomeTask(GameFragment2 game, Token token) {
        this.game = game;
        this.token = token;
    }
}
