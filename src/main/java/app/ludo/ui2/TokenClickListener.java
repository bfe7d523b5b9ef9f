/*
 * Handles a tap on a token on GameFragment2 before hasStarted is set. It unhooks and clears every
 * highlighted token. Then, in the saving state, it looks up the game's best move for the tapped
 * position for a NORMAL player who cannot roll. It starts that move's animation unless its
 * priority is UNMOVABLE.
 */
package app.ludo.ui2;

import android.view.View;
import android.widget.ImageView;

import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import java.util.Iterator;

public final class TokenClickListener implements View.OnClickListener {

	public final GameFragment2 game;
	public final Token token;

	@Override
	public final void onClick(View view) {
		GameFragment2 game = this.game;
		Token token = this.token;
		if (!game.hasStarted) {
			// The tapped token's position is read before the highlights are cleared; it identifies
			// which token to move.
			int currentPositionIndex = token.getCurrentPositionIndex();
			Iterator<Token> movableTokenIterator = game.highlightedTokens.iterator();

			// Removes the click listeners from all highlighted tokens, so later taps cannot start
			// a second move.
			while (movableTokenIterator.hasNext()) {
				Token t = movableTokenIterator.next();
				ImageView tokenView = game.getTokenView(t);
				if (tokenView != null) {
					tokenView.setOnClickListener(null);
				}
			}

			game.highlightedTokens.clear();
			if (game.isSaving) {
				Player currentPlayer = game.game.getCurrentPlayer();
				if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL)
						&& !game.game.canRollDice()) {
					// Only the first token found at the position is used; the move is matched to
					// it by both color and id.
					Token[] possibleTokens = game.game.canTokenMove(currentPositionIndex);
					if (possibleTokens.length > 0) {
						Iterator<Move> moveIterator = game.game.getBestTokenMove(currentPlayer).iterator();

						Move move;
						// Scans the best-move list for that token and returns without acting if no
						// move matches.
						do {
							if (!moveIterator.hasNext()) {
								return;
							}

							move = moveIterator.next();
						} while (!move.getToken().getColor().equals(possibleTokens[0].getColor())
								|| move.getToken().getId() != possibleTokens[0].getId());

						if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
							// Clears isSaving and disables tokens before the move state is set.
							// Then it records the move, resolves the game's own token, adds the
							// path and marks the token moving, all before the animation starts.
							game.isSaving = false;
							game.disableTokens();
							game.currentMove = move;
							game.movingToken = game.game.getToken(move.getToken().getColor(),
									move.getToken().getId());
							game.movingToken.addMovePath(move.getPathToFuture());
							game.movingToken.setMoving(true);
							// A token that earned another round first resets the player's rounds
							// and shows the callout, matching PlayerMoveTask.
							if (possibleTokens[0].isAnotherRound()) {
								game.resetTokenRounds(currentPlayer);
								game.showCallout(currentPlayer);
							}

							game.resetTokenRounds(currentPlayer);
							game.animateTokenMove(game.movingToken, null, 0);
						}
					}
				}
			}
		}
	}

	public TokenClickListener(GameFragment2 game, Token token) {
		this.game = game;
		this.token = token;
	}
}
