/*
 * Handles the buttons of the dialog shown when a player leaves a GameFragment2 match; No takes
 * that player out of the running game. Removal keeps a fixed order. First it freezes the leaver's
 * tokens if it holds the turn and notes who should play next while indices still match. It then
 * hides the leaver's seat timer and name label for the current boardRotation and removes it from
 * the game and its token views from the board. Finally it hands the turn on, detaches its colour
 * view where the mode has one, and redraws. Player slots are refreshed at the end of every No
 * click.
 */
package app.ludo.ui2;

import android.view.View;

import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import app.dialog.TwoButtonDialog;
import app.ludo.AppUtils;

/**
 * Listener for the dialog shown when a player leaves a match. Only the No button removes the
 * player; Close and Yes just dismiss the dialog.
 */
public class PlayerExitListener implements TwoButtonDialog.ButtonListener {
    /**
     * Screen whose game, seat views and board this listener edits. Its fields are read at click
     * time, so they reflect the screen then, not when the dialog was built.
     */
    public final GameFragment2 screen;
    /**
     * The leaving player. If it is null, No only dismisses the dialog, resets isRollCompleted and
     * refreshes the slots.
     */
    public final Player player;

    public PlayerExitListener(GameFragment2 screen, Player player) {
        this.screen = screen;
        this.player = player;
    }

    /**
     * Each handler returns at once when the fragment has no context, so a click after detachment
     * changes nothing.
     */
    @Override public void onCloseClicked() {

        if (screen.getContext() == null) return;

        screen.dismissSaveDialog();
    }

    /**
     * Yes ends in the same state as Close.
     */
    @Override public void onYesClicked() {

        if (screen.getContext() == null) return;

        screen.dismissSaveDialog();
    }

    /**
     * Dismissal and the isRollCompleted reset come before the null checks, so they happen even
     * when there is no game or player.
     */
    @Override public void onNoClicked() {

        if (screen.getContext() == null) return;

        screen.dismissSaveDialog();

        screen.isRollCompleted = false;

        if (screen.game != null && player != null) {

            // Compared by reference. Only when the leaver holds the turn are its tokens set unable
            // to move and clearBoardViews called, before the turn is handed on below.
            if (screen.game.getCurrentPlayer() == player) {

                Token[] tokens = screen.game.getCurrentPlayer().getTokens();

                for (Token t : tokens) t.setCanMove(false);

                screen.clearBoardViews();
            }

            // Both indices are read before removePlayer, while the leaver is still in the game's
            // list.
            int playerIndex = screen.game.getPlayerIndex(player.getPlayerColor());

            int currentIndex = screen.game.getCurrentPlayerIndex();

            Player nextPlayer = null;

            Player currentPlayer = null;

            // Exactly one of nextPlayer and currentPlayer is filled, and that choice decides how
            // the turn is handled after removal: it goes to the leaver's successor, or stays with
            // whoever already holds it.
            if (currentIndex == playerIndex) {

                screen.isRollCompleted = true;

                // The successor is kept as a Player, not an index, so it can be found again by
                // colour once the list has changed.
                int nextPlayerIndex = screen.game.getNextPlayerIndex(playerIndex);

                nextPlayer = screen.game.getPlayerByIndex(nextPlayerIndex);
            } else {

                screen.isRollCompleted = false;

                currentPlayer = screen.game.getCurrentPlayer();
            }

            // Hides the leaver's turn timer and blanks its name label at the seat its colour
            // occupies under the current boardRotation. In every branch each timer pairs with one
            // label: blueTimer with One, bottomLeftTimer with Two, topTimer with Three,
            // bottomTimer with Four, bottomRightTimer with Five and farTimer with Six. The test is
            // exact float equality, so a rotation not listed hides nothing. In the five-colour
            // branches a PURPLE leaver matches no case.
            if (screen.boardRotation == 0.0f) {

                // At rotation 0, RED uses bottomLeftTimer, GREEN blueTimer, BLUE bottomRightTimer,
                // YELLOW topTimer and ORANGE bottomTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case GREEN:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case BLUE:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case YELLOW:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case ORANGE:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                }

            } else if (screen.boardRotation == 72.0f) {

                // Each step of 72 moves every colour one seat along the cycle bottomLeft, blue,
                // top, bottom, bottomRight. RED goes from bottomLeftTimer at 0 to blueTimer here,
                // and ORANGE from bottomTimer to bottomRightTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case GREEN:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case BLUE:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case YELLOW:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case ORANGE:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                }
            } else if (screen.boardRotation == 144.f) {

                // Two steps on: RED reaches topTimer, and BLUE, which started at bottomRightTimer,
                // reaches blueTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case GREEN:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case BLUE:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case YELLOW:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case ORANGE:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                }
            } else if (screen.boardRotation == 216.0f) {

                // Three steps on: RED is at bottomTimer and ORANGE has come round to blueTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case GREEN:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case BLUE:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case YELLOW:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case ORANGE:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                }
            } else if (screen.boardRotation == 288.0f) {

                // Four steps on: RED is at bottomRightTimer, one step short of its seat at
                // rotation 0.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case GREEN:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case BLUE:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case YELLOW:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case ORANGE:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                }
            } else if (screen.boardRotation == 1.0f) {

                // Rotations 1, 60, 120, 180, 240 and 300 take six colours and add farTimer with
                // nameLabelSix and a PURPLE case. At 1, RED, GREEN and YELLOW keep their
                // rotation-0 seats, BLUE moves to bottomTimer, ORANGE takes farTimer and PURPLE
                // takes bottomRightTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case GREEN:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case BLUE:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case YELLOW:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case ORANGE:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                    case PURPLE:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                }
            } else if (screen.boardRotation == 60.0f) {

                // Each step of 60 moves every colour one seat along the cycle bottomLeft, blue,
                // top, far, bottom, bottomRight. Here RED is at blueTimer and YELLOW at farTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case GREEN:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case BLUE:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case YELLOW:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                    case ORANGE:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case PURPLE:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                }
            } else if (screen.boardRotation == 120.0f) {

                // Two steps on: RED is at topTimer and GREEN at farTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case GREEN:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                    case BLUE:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case YELLOW:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case ORANGE:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case PURPLE:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                }
            } else if (screen.boardRotation == 180.0f) {

                // Three steps on: RED has reached farTimer and PURPLE topTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                    case GREEN:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case BLUE:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case YELLOW:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case ORANGE:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case PURPLE:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                }
            } else if (screen.boardRotation == 240.0f) {

                // Four steps on: RED is at bottomTimer and PURPLE at farTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                    case GREEN:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case BLUE:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case YELLOW:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case ORANGE:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case PURPLE:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                }
            } else if (screen.boardRotation == 300.0f) {

                // Five steps on: RED is at bottomRightTimer and BLUE at farTimer.
                switch (player.getPlayerColor()) {
                    case RED:
                        screen.bottomRightTimer.setVisibility(View.GONE);
                        screen.nameLabelFive.setText("");
                        break;
                    case GREEN:
                        screen.bottomLeftTimer.setVisibility(View.GONE);
                        screen.nameLabelTwo.setText("");
                        break;
                    case BLUE:
                        screen.farTimer.setVisibility(View.GONE);
                        screen.nameLabelSix.setText("");
                        break;
                    case YELLOW:
                        screen.blueTimer.setVisibility(View.GONE);
                        screen.nameLabelOne.setText("");
                        break;
                    case ORANGE:
                        screen.topTimer.setVisibility(View.GONE);
                        screen.nameLabelThree.setText("");
                        break;
                    case PURPLE:
                        screen.bottomTimer.setVisibility(View.GONE);
                        screen.nameLabelFour.setText("");
                        break;
                }
            }

            // exit player from game
            screen.game.removePlayer(player);

            // remove tokens from board
            if (screen.boardContainer != null) {

                // Runs after removePlayer but still reads the tokens from the captured Player.
                // Nothing is removed when tokenImageViews is null or empty.
                for (int i = 0; i < player.getTokens().length; i++) {

                    if (screen.tokenImageViews != null && !screen.tokenImageViews.isEmpty()) {

                        try {

                            // Token views are keyed by colour ordinal, an underscore and the token
                            // id, so ordinal 2 with token id 3 gives "2_3". The view is detached
                            // from boardContainer before its entry is dropped from
                            // tokenImageViews.
                            screen.boardContainer.removeView(
                                    screen.tokenImageViews.get(
                                            player.getPlayerColor().ordinal() + "_" + player.getTokens()[i].getId()));

                            screen.tokenImageViews.remove(
                                    player.getPlayerColor().ordinal() + "_" + player.getTokens()[i].getId());
                        } catch (Exception e) {
                            // A failure on one token is logged and the loop moves on to the next,
                            // so the remaining tokens are still removed.
                            e.printStackTrace();
                            AppUtils.logException(e);
                        }
                    }
                }
            }

            // When the leaver held the turn, the turn passes to the successor found before
            // removal; otherwise the same player keeps it.
            if (nextPlayer != null) {

                // The index is looked up again by colour instead of reusing nextPlayerIndex, which
                // was computed against the list before removePlayer.
                int newPlayerIndex = screen.game.getPlayerIndex(nextPlayer.getPlayerColor());

                screen.game.setCurrentPlayerIndex(newPlayerIndex);

                // Starts the successor's turn straight away; isRollCompleted was set true above on
                // this path.
                screen.runPlayerTurn(nextPlayer);
            } else if (currentPlayer != null) {

                // Only the index is reset, by colour, so it points at the same player in the
                // shortened list; no new turn is started.
                screen.game.setCurrentPlayerIndex(
                        screen.game.getPlayerIndex(currentPlayer.getPlayerColor()));
            }

            // Outside local game mode 0, each colour also has its own view on boardContainer, which
            // is cleared and detached. A null view or frame skips that step.
            if (screen.game.getLocalGameMode() != 0 && screen.game.getLocalGameMode() != 0) {

                // The view for each colour is: RED iconRed, GREEN greenBloodyAnim, BLUE
                // blueBloodyAnim, YELLOW finishAnimation, ORANGE iconOrange and PURPLE iconPurple.
                // Lottie composition-loaded listeners are removed before the view is detached, so
                // none fires for a view that is no longer on the board.
                switch (player.getPlayerColor()) {
                    case RED:
                        if (screen.iconRed != null && screen.boardContainer != null) {
                            screen.iconRed.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.iconRed);
                        }
                        break;
                    case GREEN:
                        if (screen.greenBloodyAnim != null
                                && screen.boardContainer != null) {
                            screen.greenBloodyAnim.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.greenBloodyAnim);
                        }
                        break;
                    case BLUE:
                        if (screen.blueBloodyAnim != null
                                && screen.boardContainer != null) {
                            screen.blueBloodyAnim.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.blueBloodyAnim);
                        }
                        break;
                    case YELLOW:
                        if (screen.finishAnimation != null
                                && screen.boardContainer != null) {
                            screen.finishAnimation.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.finishAnimation);
                        }
                        break;
                    case ORANGE:
                        if (screen.iconOrange != null
                                && screen.boardContainer != null) {
                            screen.iconOrange.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.iconOrange);
                        }
                        break;
                    case PURPLE:
                        if (screen.iconPurple != null && screen.boardContainer != null) {
                            screen.iconPurple.removeAllLottieOnCompositionLoadedListener();
                            screen.boardContainer.removeView(screen.iconPurple);
                        }
                        break;
                }
            }

            // Redraws the board after the tokens and seats have changed.
            screen.boardView.invalidate();
        }

        // Runs after every No click that passes the context check, including when game or player
        // is null and nothing was removed.
        screen.refreshPlayerSlots();
    }
}
