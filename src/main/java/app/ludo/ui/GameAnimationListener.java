/*
 * Runs when the board entry animation finishes and posts a task that builds the board for play 200
 * ms later on the calling thread's looper. That task lays out board positions, shows every
 * player's info and, in local game modes, adds hand and lock animations. The resumed flag given at
 * construction then picks the next step. A resumed game gets its callbacks back and finishes any
 * interrupted dice roll, move or kill, or goes to game-over handling when it is not a running game
 * against the computer. Otherwise a new or saved game is started and any interrupted move or kill
 * is replayed.
 */
package app.ludo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import analytics.ViewLayoutHelper;
import app.ludo.PrefsManager;

public class GameAnimationListener implements Animation.AnimationListener {

    public final SnakesLadderFragment game;
    public final boolean resumed;

    public GameAnimationListener(SnakesLadderFragment game, boolean resumed) {
        this.game = game;
        this.resumed = resumed;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Initialize game after animation completes
        if (this.game.getContext() != null) {
            // The fragment can detach during the 200 ms delay, so the task checks its context and
            // game again before touching any view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guard again inside the delayed callback
                    SnakesLadderFragment game = GameAnimationListener.this.game;
                    if (game.getContext() == null) return; // Fragment might have been detached
                    if (game.game == null) return;

                    SnakesLadderFragment.initBoardPositions(game, 0.0F);

                    // Initialize each player
                    for (Player player : game.game.getPlayers()) {
                        game.showPlayerInfo(player);
                    }

                    // Bloody hands and lock animations for the local game modes
                    if (game.game.getLocalGameMode() != 0) {
                        // Initialize bloody hands animation
                        int gameMode = game.game.getLocalGameMode();
                        // screenPositions is a static map read by fixed index below, so no hand
                        // view is placed while it is null.
                        if (SnakesLadderFragment.screenPositions != null && gameMode!= 0) {
                            for (Player player : game.game.getPlayers()) {
                                // Only players without bloody hands get an animation view. Each
                                // view is added to lockParent and also stored in the field for its
                                // colour, so it can be reached later.
                                if (!player.isBloodyHands()) {
                                    LottieAnimationView lottieAnimationView = new LottieAnimationView(game.getContext());
                                    int originalSize = game.cellSize;
                                    // The view is two cells wide and 1.4 cells tall. With a 50 px
                                    // cell that gives 100 x 70, so alignWidth is 50 and
                                    // alignHeight is 20.
                                    int originalWidth = originalSize * 2;
                                    double d10 = originalSize;
                                    Double.isNaN(d10);
                                    Double.isNaN(d10);
                                    Double.isNaN(d10);
                                    int originalHeight = (int) (d10 * 1.4d);
                                    int alignWidth = originalWidth - originalSize;
                                    int alignHeight = originalHeight - originalSize;
                                    ViewLayoutHelper.setSize(originalWidth, originalHeight, lottieAnimationView);
                                    game.lockParent.addView(lottieAnimationView);

                                    int[] pos = null;
                                    switch (player.getPlayerColor()) {
                                        case GREEN:
                                            // Each colour reads a fixed board index for its hand
                                            // view: 59 for green, 65 for yellow, 71 for blue and
                                            // 52 for red.
                                            pos = SnakesLadderFragment.screenPositions.get(59);
                                            game.greenBloodyHandsAnim = lottieAnimationView;
                                            break;
                                        case YELLOW:
                                            pos = SnakesLadderFragment.screenPositions.get(65);
                                            game.yellowBloodyHandsAnim = lottieAnimationView;
                                            break;
                                        case BLUE:
                                            pos = SnakesLadderFragment.screenPositions.get(71);
                                            game.blueBloodyHandsAnim = lottieAnimationView;
                                            break;
                                        case RED:
                                            pos = SnakesLadderFragment.screenPositions.get(52);
                                            game.redBloodyHandsAnim = lottieAnimationView;
                                            break;
                                    }

                                    if (pos != null) {
                                        // Subtracting half the extra size centres the larger view
                                        // over a cell-sized box at that position. With the numbers
                                        // above, x moves left by 25 and y moves up by 10.
                                        lottieAnimationView.setX(pos[0] - alignWidth / 2);
                                        lottieAnimationView.setY(pos[1] - alignHeight / 2);
                                    }
                                }
                            }
                        }

                        // Load the lock animation
                        LottieCompositionFactory.fromAsset(game.getActivity(), "quick_mode_lock.json").addListener(new AnimationCompositionListener(game));
                    }

                    // A resumed game is restored, otherwise the game is started
                    if (resumed) {
                        // Restore game state when resuming
                        game.game.setCallBacks(game.gameCallbacks);

                        // Hide timers if needed
                        if (game.game.getGameMode() == 0 || (game.game.getGameMode() == 1 && !game.isTimerEnabled)) {
                            // Corner timers are hidden in mode 0, and in mode 1 when the timer
                            // option is off; the new-game branch applies the same rule.
                            game.timerTopLeft.setVisibility(View.GONE);
                            game.timerTopRight.setVisibility(View.GONE);
                            game.timerBottomRight.setVisibility(View.GONE);
                            game.timerBottomLeft.setVisibility(View.GONE);
                        }

                        // Update turn display
                        if (game.game.getCurrentPlayer() != null) {
                            // Update all players
                            game.updateTurnIndicators(game.game.getCurrentPlayer());
                            // Players who have already completed get their standing trophy shown
                            // again after the turn indicator is set.
                            for (Player player : game.game.getPlayers()) {
                                if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                                    game.showRoundStandingTrophy(player);
                                }
                            }

                            // Recreate token views
                            game.createTokenViews();

                            // Only a running game against the computer resumes play here; any
                            // other state goes to handleGameOver.
                            if (game.game.isRunning() && game.game.isVsComputerGameRunning()) {
                                // Handle animations or moves
                                if (!game.game.canRollDice() && !game.game.canMoveToken() && game.isDiceAnimating) {
                                    game.advanceTurn();
                                } else if (!game.game.canRollDice() && game.game.canMoveToken() && game.movingToken == null) {
                                    game.performTurnMove();
                                } else if (game.movingToken!=null) {
                                    if (game.movingToken != null) {
                                        // The matching token in the current player's list has its
                                        // moving flag and path cleared before onTokenMoveFinished
                                        // runs.
                                        for (Token token2 : game.game.getCurrentPlayer().getTokens()) {
                                            if (game.movingToken.getId() == token2.getId()) {
                                                token2.setMoving(false);
                                                token2.resetMovePath();
                                                break;
                                            }
                                        }
                                    }
                                    game.onTokenMoveFinished();
                                } else if (game.killedToken!=null) {
                                    game.applyKill();
                                }
                                // Reset positions and redraw
                                game.game.resetTokensPosition();
                                // The rotating flag is cleared and the board view shown before the
                                // timer starts and tokens are laid out at the stored board
                                // rotation.
                                game.isBoardRotating = false;
                                game.gameBoardView.setVisibility(View.VISIBLE);
                                game.startGameTimer();
                                game.layoutTokens(game.getContext(), game.boardRotation);
                                game.gameBoardView.invalidate();
                            } else {
                                game.handleGameOver();
                            }
                        }
                    } else {
                        // Start a new or saved game
                        boolean fromSavedGame = game.fromSavedGame;
                        game.game.setCallBacks(game.gameCallbacks);
                        // A saved game keeps its stored round position, while a fresh game starts
                        // at round position 1.
                        if (!fromSavedGame) {
                            game.game.setCurrentRoundPosition(1);
                        }

                        // A pending layout-ready flag is used up here, and it also forces round
                        // position 1, even for a saved game.
                        if(game.isLayoutReady) {
                            game.isLayoutReady = false;
                            game.game.setCurrentRoundPosition(1);
                        }
                        // Hide timers if needed
                        if (game.game.getGameMode() == 0 || (game.game.getGameMode() == 1 && !game.isTimerEnabled)) {
                            game.timerTopLeft.setVisibility(View.GONE);
                            game.timerTopRight.setVisibility(View.GONE);
                            game.timerBottomRight.setVisibility(View.GONE);
                            game.timerBottomLeft.setVisibility(View.GONE);
                        }

                        // Handle win streak tracking
                        if (game.game.getGameMode() == 0 && PrefsManager.getInstance().getPlayerForceWinStreak() == 0) {
                            // In mode 0 a streak of 0 is raised to 1 before the game starts; any
                            // other streak value is left unchanged.
                            PrefsManager.getInstance().setPlayerForceWinStreak(PrefsManager.getInstance().getPlayerForceWinStreak() + 1);
                        }

                        // Start the game
                        game.game.startGame(game.game.getPlayerIndex(game.currentPlayerColor), fromSavedGame);

                        Bundle roundBundle = new Bundle();
                        roundBundle.putInt("Status", 1);

                        // Reset game state for clean start
                        game.game.resetTokensPosition();
                        game.isBoardRotating = false;
                        game.gameBoardView.setVisibility(View.VISIBLE);
                        game.startGameTimer();
                        game.gameBoardView.invalidate();

                        // Token views exist before the branch below, which may animate one of
                        // them.
                        game.createTokenViews();
                        if (game.movingToken == null && game.killedToken == null) {
                            // Nothing was interrupted, so the turn simply ends and play moves on.
                            game.endTurn(null, false);
                        } else if (game.movingToken!=null) {
                            if (game.movingToken != null) {
                                // Setting the path index to -1 and clearing the matching token's
                                // path lets the move replay from its start with the third argument
                                // 0.
                                game.movingToken.setCurrentMovePathIndex(-1);
                                for (Token token2 : game.game.getCurrentPlayer().getTokens()) {
                                    if (game.movingToken.getId() == token2.getId()) {
                                        token2.setMoving(false);
                                        token2.resetMovePath();
                                        break;
                                    }
                                }
                            }
                            game.animateTokenMove(game.movingToken, null, 0);
                        } else if (game.killedToken!=null && game.killedToken != null) {
                            // The stored killed token's path index is reset. killedToken is then
                            // replaced by the game's token with the killer move's token colour and
                            // id, and that token is animated with the third argument 1.
                            game.killedToken.setCurrentMovePathIndex(-1);
                            game.killedToken = game.game.getToken(game.killerMove.getToken().getColor(), game.killerMove.getToken().getId());
                            game.animateTokenMove(game.killedToken, null, 1);
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
