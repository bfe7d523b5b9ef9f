/*
 * Plays the kill sound, then animates the given token with third argument 1. Both steps are
 * skipped once the fragment has no context.
 */
package app.ludo.ui2;

import app.ludo.SoundManager;

import com.jaldarix.ludooffline.game.Token;

public final class TokenMoveRunnable implements Runnable {
    public final GameFragment game;
    public final Token token;

    public TokenMoveRunnable(GameFragment game, Token token) {
        this.game = game;
        this.token = token;
    }

    @Override
    public final void run() {
        if (this.game.getContext() != null) {
            SoundManager.getInstance().playKill(this.game.getContext());
            this.game.animateTokenMove(this.token, null, 1);
        }
    }
}
