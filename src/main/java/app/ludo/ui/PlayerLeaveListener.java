/*
 * Answers the dialog that removes a player from a running game: Close and Yes only dismiss it,
 * while No takes the player out. Removal first freezes the player's tokens and notes, by Player
 * object, whose turn follows. It then hides the player's info panel in the screen corner that
 * matches the board rotation and removes the player from the game. Because indices shift when the
 * list changes, the turn is restored afterwards by looking players up by color. Finally the
 * player's lock animation view, if any, is detached and the board is redrawn.
 */
package app.ludo.ui;

import android.view.View;

import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import app.dialog.TwoButtonDialog;

public class PlayerLeaveListener implements TwoButtonDialog.ButtonListener {

    public final SnakesLadderFragment fragment;
    /**
     * The player to remove; a null player makes onNoClicked stop right after dismissing the
     * dialog.
     */
    public final Player player;

    public PlayerLeaveListener(SnakesLadderFragment fragment, Player player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public void onCloseClicked() {
        if(fragment.getHostActivity() != null) {
            fragment.dismissPendingDialog();
        }
    }

    @Override
    public void onYesClicked() {
        if (fragment.getHostActivity() == null) {
            return;
        }
        fragment.dismissPendingDialog();
    }

    @Override
    public void onNoClicked() {
        if(fragment.getHostActivity() != null) {
            // The dialog is dismissed before the null checks, so it closes even when nothing is
            // removed.
            fragment.dismissPendingDialog();
            //Kick player.
            if(fragment.game == null || player == null) {
                return;
            }

            // Each token is marked unable to move, and clearAnimatingTokens is called once per
            // token, all before the player leaves the game.
            for(Token token: player.getTokens()) {
                int tokenPos = token.getCurrentPositionIndex();
                fragment.clearAnimatingTokens();
                token.setCanMove(false);
            }

            int playerIdx = fragment.game.getPlayerIndex(player.getPlayerColor());
            int curPlayerIdx = fragment.game.getCurrentPlayerIndex();

            Player nextPlayer = null;
            Player retainCurPlayer = null;

            // If the leaving player holds the turn, the turn passes to whoever getNextPlayerIndex
            // names; otherwise the current player keeps it. Both are kept as Player objects
            // because their indices may change with removal.
            if(curPlayerIdx == playerIdx) {
                int nextPlayerIdx = fragment.game.getNextPlayerIndex(playerIdx);
                nextPlayer = fragment.game.getPlayerByIndex(nextPlayerIdx);
            } else {
                retainCurPlayer = fragment.game.getCurrentPlayer();
            }

            // Hide the leaving player's info panel; its screen corner depends on the board rotation.
            if (fragment.boardRotation == 270f) {
                switch (player.getPlayerColor()){
                    case GREEN:
                        fragment.parentBottomLeft.setVisibility(View.GONE);
                        fragment.playerNameBottomLeft.setText("");
                        break;
                    case YELLOW:
                        fragment.parentTopLeft.setVisibility(View.GONE);
                        fragment.playerNameTopLeft.setText("");
                        break;
                    case BLUE:
                        fragment.parentTopRight.setVisibility(View.GONE);
                        fragment.playerNameTopRight.setText("");
                        break;
                    case RED:
                        fragment.parentBottomRight.setVisibility(View.GONE);
                        fragment.playerNameBottomRight.setText("");
                        break;
                    default:
                        break;
                }
            } else if (fragment.boardRotation == 180f) {
                switch (player.getPlayerColor()){
                    case GREEN:
                        fragment.parentBottomRight.setVisibility(View.GONE);
                        fragment.playerNameBottomRight.setText("");
                        break;
                    case YELLOW:
                        fragment.parentBottomLeft.setVisibility(View.GONE);
                        fragment.playerNameBottomLeft.setText("");
                        break;
                    case BLUE:
                        fragment.parentTopLeft.setVisibility(View.GONE);
                        fragment.playerNameTopLeft.setText("");
                        break;
                    case RED:
                        fragment.parentTopRight.setVisibility(View.GONE);
                        fragment.playerNameTopRight.setText("");
                        break;
                    default:
                        break;
                }
            } else if (fragment.boardRotation == 90f) {
                switch (player.getPlayerColor()) {
                    case GREEN:
                        fragment.parentTopRight.setVisibility(View.GONE);
                        fragment.playerNameTopRight.setText("");
                        break;
                    case YELLOW:
                        fragment.parentBottomRight.setVisibility(View.GONE);
                        fragment.playerNameBottomRight.setText("");
                        break;
                    case BLUE:
                        fragment.parentBottomLeft.setVisibility(View.GONE);
                        fragment.playerNameBottomLeft.setText("");
                        break;
                    case RED:
                        fragment.parentTopLeft.setVisibility(View.GONE);
                        fragment.playerNameTopLeft.setText("");
                        break;
                    default:
                        break;
                }
            }else {
                // Any rotation other than exactly 270, 180 or 90, such as 0, uses the base layout:
                // GREEN top-left, YELLOW top-right, BLUE bottom-right, RED bottom-left. Each 90
                // degree step moves every color one corner clockwise, so GREEN is top-right at 90,
                // bottom-right at 180 and bottom-left at 270.
                switch (player.getPlayerColor()) {
                    case GREEN:
                        fragment.parentTopLeft.setVisibility(View.GONE);
                        fragment.playerNameTopLeft.setText("");
                        break;
                    case YELLOW:
                        fragment.parentTopRight.setVisibility(View.GONE);
                        fragment.playerNameTopRight.setText("");
                        break;
                    case BLUE:
                        fragment.parentBottomRight.setVisibility(View.GONE);
                        fragment.playerNameBottomRight.setText("");
                        break;
                    case RED:
                        fragment.parentBottomLeft.setVisibility(View.GONE);
                        fragment.playerNameBottomLeft.setText("");
                        break;
                    default:
                        break;
                }
            }
            // Removal comes after the turn is noted and the panel hidden, and before token views
            // are rebuilt from the updated game.
            fragment.game.removePlayer(player);

            fragment.createTokenViews();

            // Indices are looked up by color after removal; for example, with four players, the
            // current one at index 2 and the leaving one at index 1, the current player is found
            // at whatever index removal leaves it, such as 1 if later players shift down.
            if(nextPlayer != null) {
                int nextPlayerIdx = fragment.game.getPlayerIndex(nextPlayer.getPlayerColor());
                fragment.game.setCurrentPlayerIndex(nextPlayerIdx);
                // Only a change of turn starts a new turn; a kept turn just has its index
                // corrected.
                fragment.startPlayerTurn(nextPlayer);
            } else if(retainCurPlayer != null) {
                int curIdx = fragment.game.getPlayerIndex(retainCurPlayer.getPlayerColor());
                fragment.game.setCurrentPlayerIndex(curIdx);
            }
            // Lock views are handled only outside local game mode 0, the same condition under
            // which AddPlayerListener creates them.
            if(!(fragment.game.getLocalGameMode() == 0) && !(fragment.game.getLocalGameMode() == 0)) {
                switch (player.getPlayerColor()){
                    case GREEN:
                        if(fragment.greenBloodyHandsAnim != null && fragment.lockParent != null) {
                            // Its composition-loaded listeners are removed first, then the view is
                            // taken out of lockParent.
                            fragment.greenBloodyHandsAnim.removeAllLottieOnCompositionLoadedListener();
                            fragment.lockParent.removeView(fragment.greenBloodyHandsAnim);
                        }
                        break;
                    case YELLOW:
                        if(fragment.yellowBloodyHandsAnim != null && fragment.lockParent != null) {
                            fragment.yellowBloodyHandsAnim.removeAllLottieOnCompositionLoadedListener();
                            fragment.lockParent.removeView(fragment.yellowBloodyHandsAnim);
                        }
                        break;
                    case BLUE:
                        if(fragment.blueBloodyHandsAnim != null && fragment.lockParent != null) {
                            fragment.blueBloodyHandsAnim.removeAllLottieOnCompositionLoadedListener();
                            fragment.lockParent.removeView(fragment.blueBloodyHandsAnim);
                        }
                        break;
                    case RED:
                        if(fragment.redBloodyHandsAnim != null && fragment.lockParent != null) {
                            fragment.redBloodyHandsAnim.removeAllLottieOnCompositionLoadedListener();
                            fragment.lockParent.removeView(fragment.redBloodyHandsAnim);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Invalidating the board view makes it redraw without the removed player.
            fragment.gameBoardView.invalidate();
        }
    }
}
