/*
 * Sets up a GameFragment for play 200 ms after the board's entry animation ends. It rotates the
 * board, refreshes the player panels and names, and places quick-mode lock animations over home
 * areas when the local game mode is not 0. It then resumes a game in progress or starts one.
 * Resuming re-attaches callbacks and continues whatever turn step was interrupted. Starting sets
 * the round position, calls startGame, and then either ends the turn or replays a pending move.
 * Every step reads and writes fields on the fragment and its game.
 */
package app.ludo.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import analytics.ViewLayoutHelper;
import app.ludo.PrefsManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

/**
 * Only the end event does any work; the start and repeat callbacks are empty.
 */
public class GameStartAnimationListener implements Animation.AnimationListener {
    public final GameFragment game;
    /**
     * True to continue an existing game in place; false to start it through startGame, with
     * isFromSavedGame deciding whether it counts as restored.
     */
    public final boolean resuming;

    public GameStartAnimationListener(GameFragment game, boolean resuming){
        this.game = game;
        this.resuming = resuming;
    }

    @Override
    public void onAnimationEnd(Animation animation){
        // Waits 200 ms after the animation. getContext() is checked again inside because it can change
        // during the delay.
        if(this.game.getContext() != null){
            (new Handler()).postDelayed(new Runnable() {
                // The Runnable runs on the looper of the thread that created the Handler, and it
                // does nothing if the fragment has no game.
                @Override
                public void run() {
                    if (GameStartAnimationListener.this.game.getContext() != null) {
                        GameFragment fragment = GameStartAnimationListener.this.game;
                        if (fragment.game != null) {
                            // The rotation is applied before panels and tokens are laid out, and
                            // layoutTokens later uses the same boardRotation.
                            GameFragment.rotateBoard(fragment, fragment.boardRotation);
                            // Every player's panel is refreshed before the player name text is
                            // updated.
                            for (Player player : fragment.game.getPlayers()) {
                                fragment.updatePlayerPanel(player);
                            }

                            fragment.updatePlayerNameText();
                            if (fragment.game.getLocalGameMode() != 0) {
                                int localGameMode = fragment.game.getLocalGameMode();
                                // boardCoordinates is static and may be unset, in which case no lock
                                // views are placed.
                                if (GameFragment.boardCoordinates != null && localGameMode != 0) {
                                    // Place a lock animation over each player's home area
                                    for (Player player : fragment.game.getPlayers()) {
                                        // Players for whom isBloodyHands is true get no lock view,
                                        // so the color field for them is not reassigned here.
                                        if (player.isBloodyHands()) {
                                            continue;
                                        }
                                        // A new view is created for each remaining player and
                                        // added to pawnFrameB before it is positioned.
                                        LottieAnimationView view = new LottieAnimationView(fragment.getContext());
                                        // The lock view is 2 cells wide and 1.4 cells tall. With
                                        // tokenSize 50 it is 100 by 70, giving extraWidth 50 and
                                        // extraHeight 20.
                                        int cellSize = fragment.tokenSize;
                                        int width = cellSize * 2;
                                        double size = cellSize;
                                        int height = (int) (size * 1.4);
                                        int extraWidth = width - cellSize;
                                        int extraHeight = height - cellSize;
                                        ViewLayoutHelper.setSize(width, height, view);
                                        fragment.pawnFrameB.addView(view);
                                        int[] position;
                                        // Each color reads a fixed boardCoordinates entry and
                                        // records its view for the composition listener.
                                        switch (player.getPlayerColor()) {
                                            case GREEN:
                                                position = GameFragment.boardCoordinates.get(59);
                                                fragment.bottomLeftAnim = view;
                                                break;
                                            case YELLOW:
                                                position = GameFragment.boardCoordinates.get(65);
                                                // The yellow lock view is stored in diceAnimation,
                                                // which PlayerColorLoadListener and
                                                // QuickModeLockLoadListener also treat as the yellow
                                                // view.
                                                fragment.diceAnimation = view;
                                                break;
                                            case BLUE:
                                                position = GameFragment.boardCoordinates.get(71);
                                                fragment.blueLottie = view;
                                                break;
                                            case RED:
                                                position = GameFragment.boardCoordinates.get(52);
                                                fragment.redLottie = view;
                                                break;
                                            default:
                                                // A color outside the four leaves position null, so
                                                // that view is added but not moved.
                                                position = null;
                                                break;
                                        }
                                        if (position != null) {
                                            // Shifting by half the extra size centres the larger
                                            // view on the stored point. With extraWidth 50 and
                                            // extraHeight 20, the view starts 25 px left of the
                                            // point and 10 px above it.
                                            view.setX(position[0] - extraWidth / 2);
                                            view.setY(position[1] - extraHeight / 2);
                                        }
                                    }
                                }
                                // The lock composition loads from the asset after the views exist.
                                // QuickModeLockLoadListener applies it to whichever of the four
                                // fields are non-null when loading finishes.
                                LottieCompositionFactory.fromAsset(fragment.getActivity(), "quick_mode_lock.json").addListener(new QuickModeLockLoadListener(fragment));
                            }

                            // Resume path: startGame is not called, and the game's current state
                            // is continued instead.
                            if (GameStartAnimationListener.this.resuming) {
                                // Callbacks are attached before any of the turn steps below call
                                // into the game.
                                fragment.game.setCallBacks(fragment.gameCallbacks);
                                // && binds tighter than ||, so power-ups are always hidden in mode
                                // 0, and in mode 1 only when isRollAllowed is false.
                                if (fragment.game.getGameMode() == 0 || fragment.game.getGameMode() == 1 && !fragment.isRollAllowed) {
                                    fragment.primaryTimer.setVisibility(View.GONE);
                                    fragment.blueTimer.setVisibility(View.GONE);
                                    fragment.blueTimer2.setVisibility(View.GONE);
                                    fragment.bottomLeftProgress.setVisibility(View.GONE);
                                }
                                // With no current player, resuming stops after the timer step: no
                                // turn display, token views or ticker.
                                if (fragment.game.getCurrentPlayer() != null) {
                                    fragment.showPlayerTurn(fragment.game.getCurrentPlayer());
                                    fragment.showCompletedPlayers();
                                    fragment.createTokenViews();
                                    if (fragment.game.isRunning() && fragment.game.isVsComputerGameRunning()) {
                                        // The first matching branch wins. A roll still animating
                                        // with nothing to roll or move restarts the turn. A move
                                        // that is allowed with no token in flight is performed. A
                                        // token in flight is finished. Otherwise a set activeToken
                                        // goes to handleKilledToken. None of them may match.
                                        if (!fragment.game.canRollDice() && !fragment.game.canMoveToken() && fragment.isDiceAnimating) {
                                            fragment.startTurn();
                                        } else if (!fragment.game.canRollDice() && fragment.game.canMoveToken() && fragment.movingToken == null) {
                                            fragment.performTurnMove();
                                        } else if (fragment.movingToken != null) {
                                            if (fragment.movingToken != null) {
                                                // The interrupted token's copy in the current
                                                // player's list is marked not moving and has its
                                                // path reset before applyPendingMove.
                                                for (Token token : fragment.game.getCurrentPlayer().getTokens()) {
                                                    if (fragment.movingToken.getId() == token.getId()) {
                                                        token.setMoving(false);
                                                        token.resetMovePath();
                                                        break;
                                                    }
                                                }
                                            }
                                            // applyPendingMove runs whenever movingToken is set,
                                            // after the game's own copy of that token has been
                                            // reset.
                                            fragment.applyPendingMove();
                                        } else if (fragment.activeToken != null) {
                                            fragment.handleKilledToken();
                                        }
                                        // These display steps run after whichever branch matched,
                                        // or if none did. Token positions reset, angleChanged is
                                        // cleared, the board is shown, the ticker starts, and
                                        // tokens are laid out with the current rotation.
                                        fragment.game.resetTokensPosition();
                                        fragment.angleChanged = false;
                                        fragment.boardView.setVisibility(View.VISIBLE);
                                        fragment.startTicker();
                                        fragment.layoutTokens(fragment.getContext(), fragment.boardRotation);
                                        fragment.boardView.invalidate();
                                    } else {
                                        // Any game that is not a running vs-computer game goes
                                        // through sortPlayersByStanding instead.
                                        fragment.sortPlayersByStanding();
                                    }
                                }
                            } else {
                                // Start path: restored is passed to startGame and decides which of
                                // the follow-up branches below can apply.
                                boolean restored = fragment.isFromSavedGame;
                                fragment.game.setCallBacks(fragment.gameCallbacks);
                                // New games start at round position 1. Restored games keep theirs
                                // unless boardRotating forces 1; the flag is cleared so it applies
                                // only once.
                                if (!restored) {
                                    fragment.game.setCurrentRoundPosition(1);
                                }
                                if (fragment.boardRotating) {
                                    fragment.boardRotating = false;
                                    fragment.game.setCurrentRoundPosition(1);
                                }
                                // The same timer-hiding rule as on the resume path.
                                if (fragment.game.getGameMode() == 0 || fragment.game.getGameMode() == 1 && !fragment.isRollAllowed) {
                                    fragment.primaryTimer.setVisibility(View.GONE);
                                    fragment.blueTimer.setVisibility(View.GONE);
                                    fragment.blueTimer2.setVisibility(View.GONE);
                                    fragment.bottomLeftProgress.setVisibility(View.GONE);
                                }
                                // Counts only the very first game in mode 0: the stored count goes
                                // from 0 to 1, and this line never raises it after that.
                                if (fragment.game.getGameMode() == 0 && PrefsManager.getInstance().getGamesPlayed() == 0) {
                                    PrefsManager.getInstance().setGamesPlayed(PrefsManager.getInstance().getGamesPlayed() + 1);
                                }
                                Game game = fragment.game;
                                // The human player's color is turned into a player index before
                                // startGame, and the steps after it use the current player that
                                // the game then reports.
                                game.startGame(game.getPlayerIndex(fragment.humanColor), restored);
                                new Bundle().putInt("Status", 1);
                                fragment.showPlayerTurn(fragment.game.getCurrentPlayer());
                                fragment.showCompletedPlayers();
                                fragment.game.resetTokensPosition();
                                fragment.angleChanged = false;
                                fragment.boardView.setVisibility(View.VISIBLE);
                                fragment.startTicker();
                                fragment.boardView.invalidate();
                                // Token views exist before any of the branches below animate a
                                // token.
                                fragment.createTokenViews();
                                // Only a restored game with a move allowed, no roll and no token
                                // in flight replays the move. Otherwise, a game with neither
                                // movingToken nor activeToken ends the current turn with
                                // endTurn(null, false).
                                if (restored && !fragment.game.canRollDice() && fragment.game.canMoveToken() && fragment.movingToken == null) {
                                    fragment.performTurnMove();
                                    fragment.showPlayerTurn(fragment.game.getCurrentPlayer());
                                } else if (fragment.movingToken == null && fragment.activeToken == null) {
                                    fragment.endTurn(null, false);
                                } else if (fragment.movingToken != null) {
                                    if (fragment.movingToken != null) {
                                        // The path index of -1 and the reset of the game's copy
                                        // restart the interrupted move before animateTokenMove
                                        // replays it with third argument 0.
                                        fragment.movingToken.setCurrentMovePathIndex(-1);
                                        for (Token token : fragment.game.getCurrentPlayer().getTokens()) {
                                            if (fragment.movingToken.getId() == token.getId()) {
                                                token.setMoving(false);
                                                token.resetMovePath();
                                                break;
                                            }
                                        }
                                        fragment.animateTokenMove(fragment.movingToken, null, 0);
                                        return;
                                    }
                                } else if (fragment.activeToken != null && fragment.activeToken != null) {
                                    // The token's path index is cleared before it is swapped for
                                    // the game's instance. It is then animated with third argument
                                    // 1, the same value TokenMoveRunnable uses after the kill
                                    // sound.
                                    fragment.activeToken.setCurrentMovePathIndex(-1);
                                    // The captured token is looked up again by killerMove's color
                                    // and id, so the move runs on the game's own instance.
                                    fragment.activeToken = fragment.game.getToken(fragment.killerMove.getToken().getColor(), fragment.killerMove.getToken().getId());
                                    fragment.animateTokenMove(fragment.activeToken, null, 1);
                                }
                            }
                        }

                    }

                }

            }, 200L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation){

    }

    @Override
    public void onAnimationStart(Animation animation){

    }
}
