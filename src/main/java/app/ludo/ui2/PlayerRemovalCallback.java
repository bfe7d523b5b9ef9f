/*
 * Handles the three buttons of a two-button dialog about one player. Close and yes only dismiss
 * the dialog, while no removes that player from the game: it hides the player's panel, removes the
 * player's token views, passes the turn on if it was theirs and, in nonzero local modes, detaches
 * the player's Lottie view. Each handler first checks that the fragment still has a context, so
 * nothing runs once it is detached.
 */
package app.ludo.ui2;

import android.view.View;

import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;

import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

public class PlayerRemovalCallback implements TwoButtonDialog.ButtonListener {
    public final GameFragment screen;
    /**
     * The player the dialog concerns; if it is null, onNoClicked only dismisses the dialog and
     * refreshes the buttons.
     */
    public final Player target;

    public PlayerRemovalCallback(GameFragment gameFragment, Player player) {
        this.screen = gameFragment;
        this.target = player;
    }

    /**
     * Close and yes both leave the player in the game.
     */
    @Override
    public void onCloseClicked() {
        if (this.screen.getContext() != null) {
            this.screen.dismissInfoDialog();
        }
    }

    @Override
    public void onYesClicked() {
        if (this.screen.getContext() != null) {
            this.screen.dismissInfoDialog();
        }
    }

    @Override
    public void onNoClicked() {
        if (this.screen.getContext() != null) {
            this.screen.dismissInfoDialog();
            GameFragment fragment = this.screen;
            Player player = this.target;
            // Cleared before the null check, so the flag ends up false whenever game or player is
            // null.
            fragment.skipTurnOnDone = false;
            if (!(fragment.game == null || player == null)) {
                // Compared by reference; when the removed player holds the turn, all of its tokens
                // are made unmovable and the animated views are cleared.
                if (fragment.game.getCurrentPlayer() == player) {
                    for (Token token : fragment.game.getCurrentPlayer().getTokens()) {
                        token.setCanMove(false);
                    }
                    fragment.clearAnimatedViews();
                }
                // Both indices and the successor are read before removePlayer runs, while the
                // player is still in the game.
                int playerIndex = fragment.game.getPlayerIndex(player.getPlayerColor());
                int currentPlayerIndex = fragment.game.getCurrentPlayerIndex();
                Player currentPlayer = null;
                Player nextPlayer;
                // Exactly one of nextPlayer and currentPlayer ends up non-null: the successor if
                // the removed player holds the turn, otherwise the current player, whose index is
                // set again after the removal.
                if (currentPlayerIndex == playerIndex) {
                    fragment.skipTurnOnDone = true;
                    nextPlayer = fragment.game.getPlayerByIndex(fragment.game.getNextPlayerIndex(playerIndex));
                } else {
                    fragment.skipTurnOnDone = false;
                    currentPlayer = fragment.game.getCurrentPlayer();
                    nextPlayer = null;
                }
                // Which panel belongs to a color depends on the rotation, compared by exact float
                // equality. Any unlisted angle maps GREEN, YELLOW, BLUE and RED to doneBarTopLeft,
                // bluePanel, bottomRightParent and bottomLeftParent, and each quarter turn moves
                // every color one step along that cycle, so at 90 GREEN uses bluePanel. Colors
                // outside these four hide nothing.
                float rotation = fragment.boardRotation;
                if (rotation == 270.0f) {
                    switch (player.getPlayerColor()) {
                        case GREEN:
                            fragment.bottomLeftParent.setVisibility(View.GONE);
                            fragment.bottomLeftPlayerName.setText("");
                            break;
                        case YELLOW:
                            fragment.doneBarTopLeft.setVisibility(View.GONE);
                            fragment.greenNameView.setText("");
                            break;
                        case BLUE:
                            fragment.bluePanel.setVisibility(View.GONE);
                            fragment.blueNameText.setText("");
                            break;
                        case RED:
                            fragment.bottomRightParent.setVisibility(View.GONE);
                            fragment.bottomRightPlayerName.setText("");
                            break;
                    }
                } else if (rotation == 180.0f) {
                    switch (player.getPlayerColor()) {
                        case GREEN:
                            fragment.bottomRightParent.setVisibility(View.GONE);
                            fragment.bottomRightPlayerName.setText("");
                            break;
                        case YELLOW:
                            fragment.bottomLeftParent.setVisibility(View.GONE);
                            fragment.bottomLeftPlayerName.setText("");
                            break;
                        case BLUE:
                            fragment.doneBarTopLeft.setVisibility(View.GONE);
                            fragment.greenNameView.setText("");
                            break;
                        case RED:
                            fragment.bluePanel.setVisibility(View.GONE);
                            fragment.blueNameText.setText("");
                            break;
                    }
                } else if (rotation == 90.0f) {
                    switch (player.getPlayerColor()) {
                        case GREEN:
                            fragment.bluePanel.setVisibility(View.GONE);
                            fragment.blueNameText.setText("");
                            break;
                        case YELLOW:
                            fragment.bottomRightParent.setVisibility(View.GONE);
                            fragment.bottomRightPlayerName.setText("");
                            break;
                        case BLUE:
                            fragment.bottomLeftParent.setVisibility(View.GONE);
                            fragment.bottomLeftPlayerName.setText("");
                            break;
                        case RED:
                            fragment.doneBarTopLeft.setVisibility(View.GONE);
                            fragment.greenNameView.setText("");
                            break;
                    }
                } else {
                    switch (player.getPlayerColor()) {
                        case GREEN:
                            fragment.doneBarTopLeft.setVisibility(View.GONE);
                            fragment.greenNameView.setText("");
                            break;
                        case YELLOW:
                            fragment.bluePanel.setVisibility(View.GONE);
                            fragment.blueNameText.setText("");
                            break;
                        case BLUE:
                            fragment.bottomRightParent.setVisibility(View.GONE);
                            fragment.bottomRightPlayerName.setText("");
                            break;
                        case RED:
                            fragment.bottomLeftParent.setVisibility(View.GONE);
                            fragment.bottomLeftPlayerName.setText("");
                            break;
                    }
                }
                // Called after the panel is hidden; the loop below still reads the token array of
                // the removed player object.
                fragment.game.removePlayer(player);
                if (fragment.boardOverlay != null) {
                    // Views are keyed by color ordinal, an underscore and token id, so ordinal 2
                    // with token id 3 gives 2_3. A failure on one token is logged and the loop
                    // moves on, and a null or empty map skips every token.
                    for (int i = 0; i < player.getTokens().length; i++) {
                        if (fragment.tokenViews != null && !fragment.tokenViews.isEmpty()) {
                            try {
                                fragment.boardOverlay.removeView(fragment.tokenViews.get(player.getPlayerColor().ordinal() + "_" + player.getTokens()[i].getId()));
                                fragment.tokenViews.remove(player.getPlayerColor().ordinal() + "_" + player.getTokens()[i].getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.logException(e);
                            }
                        }
                    }
                }
                // The successor's index is looked up after removal and handleTurn starts its turn;
                // otherwise only the current player's index is set again, with no new turn
                // started.
                if (nextPlayer != null) {
                    int playerIndex2 = fragment.game.getPlayerIndex(nextPlayer.getPlayerColor());
                    fragment.game.setCurrentPlayerIndex(playerIndex2);
                    fragment.handleTurn(nextPlayer);
                } else if (currentPlayer != null) {
                    fragment.game.setCurrentPlayerIndex(fragment.game.getPlayerIndex(currentPlayer.getPlayerColor()));
                }
                // In any nonzero local mode, the removed color's own Lottie view has its load
                // listeners cleared and is detached from pawnFrameB; nothing is detached if the
                // view or pawnFrameB is null.
                if (fragment.game.getLocalGameMode() != 0 && fragment.game.getLocalGameMode() != 0) {
                    switch (player.getPlayerColor()) {
                        case GREEN:
                            if (!(fragment.bottomLeftAnim == null || fragment.pawnFrameB == null)) {
                                fragment.bottomLeftAnim.removeAllLottieOnCompositionLoadedListener();
                                fragment.pawnFrameB.removeView(fragment.bottomLeftAnim);
                            }
                            break;
                        case YELLOW:
                            if (!(fragment.diceAnimation == null || fragment.pawnFrameB == null)) {
                                fragment.diceAnimation.removeAllLottieOnCompositionLoadedListener();
                                fragment.pawnFrameB.removeView(fragment.diceAnimation);
                            }
                            break;
                        case BLUE:
                            if (!(fragment.blueLottie == null || fragment.pawnFrameB == null)) {
                                fragment.blueLottie.removeAllLottieOnCompositionLoadedListener();
                                fragment.pawnFrameB.removeView(fragment.blueLottie);
                            }
                            break;
                        case RED:
                            if (!(fragment.redLottie == null || fragment.pawnFrameB == null)) {
                                fragment.redLottie.removeAllLottieOnCompositionLoadedListener();
                                fragment.pawnFrameB.removeView(fragment.redLottie);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The board is redrawn only when a removal took place.
                fragment.boardView.invalidate();
            }
            // The buttons are refreshed even when game or player was null.
            this.screen.updatePlayerButtons();
        }
    }
}
