/*
 * Runs once the board's entry animation ends. It calls initFieldLocation, then after a short delay
 * lays out player labels, adds Lottie markers in nonzero local game modes, and then either resumes
 * a game in progress or starts a new one. All state lives on the GameFragment2 host, which this
 * listener reads and changes, and the restoring flag picks between the resume path and the
 * fresh-start path. Order matters: game callbacks are attached before the game is resumed or
 * started, turn state is set before the board is shown and the timer started, and the layout
 * listener on bottomRightView is added last.
 */
package app.ludo.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import java.util.List;

import analytics.ViewLayoutHelper;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;

/**
 * Both fields are fixed at construction, so one instance serves one board animation for one
 * fragment.
 */
public class BoardAnimationListener implements Animation.AnimationListener {
    public final GameFragment2 host;
    /**
     * True selects the resume path, which re-attaches callbacks and continues whatever move or
     * animation was interrupted instead of calling startGame.
     */
    public final boolean restoring;

    public BoardAnimationListener(GameFragment2 host, boolean restoring) {
        this.host = host;
        this.restoring = restoring;
    }

    @Override
    // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // A failure here is printed and logged but not rethrown, so the delayed layout below is
        // still scheduled.
        try {
            this.host.initFieldLocation();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        // If the fragment is already detached, nothing is scheduled at all, not even the layout
        // listener.
        if (this.host.getContext() != null) {
            // The 200 ms delay lets the ended animation settle before views are placed. getContext() is
            // checked again inside because the screen may be gone once the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (BoardAnimationListener.this.host.getContext() != null) {
                        if (BoardAnimationListener.this.host.game != null) {
                            // Two- and three-player boards pass the current boardRotation to their
                            // own remap call before any label is drawn; any other player count
                            // skips both calls.
                            if (BoardAnimationListener.this.host.playerCount == 2) {
                                BoardAnimationListener.this.host.remapPositions(BoardAnimationListener.this.host.boardRotation);
                            } else if (BoardAnimationListener.this.host.playerCount == 3) {
                                BoardAnimationListener.this.host.remapFrameRate(BoardAnimationListener.this.host.boardRotation);
                            }
                            // Every player's label is refreshed first, then the shared name label
                            // once.
                            for (Player player : BoardAnimationListener.this.host.game.getPlayers()) {
                                BoardAnimationListener.this.host.updatePlayerLabel(player);
                            }
                            BoardAnimationListener.this.host.updatePlayerNameLabel();
                            // A nonzero local mode adds the markers and loads the lock asset; the
                            // markers also need the static positionMap, while the asset load below
                            // runs even when the map is null.
                            if (BoardAnimationListener.this.host.game.getLocalGameMode() != 0) {
                                int gameMode = BoardAnimationListener.this.host.game.getLocalGameMode();
                                if (GameFragment2.positionMap != null && gameMode != 0) {
                                    List<Player> players = BoardAnimationListener.this.host.game.getPlayers();
                                    BoardAnimationListener.this.host.applyScrollOffsets();
                                    for (Player player2 : players) {
                                        // Only players for whom isBloodyHands is false get a
                                        // marker view; the rest keep no view and their color field
                                        // on the host is left unchanged.
                                        if (!player2.isBloodyHands()) {
                                            LottieAnimationView lottieAnimationView = new LottieAnimationView(BoardAnimationListener.this.host.getContext());
                                            // Width is twice arrowOffset and height is 1.5 times
                                            // it, truncated by the int cast: an arrowOffset of 25
                                            // gives a 50 by 37 view, because 37.5 drops to 37.
                                            int i = BoardAnimationListener.this.host.arrowOffset * 2;
                                            double d = BoardAnimationListener.this.host.arrowOffset;
                                            Double.isNaN(d);
                                            Double.isNaN(d);
                                            Double.isNaN(d);
                                            Double.isNaN(d);
                                            int i2 = (int) (d * 1.5d);
                                            ViewLayoutHelper.setSize(i, i2, lottieAnimationView);
                                            // The view joins boardContainer before its position is
                                            // known, so it is on screen even if no map entry is
                                            // found below.
                                            BoardAnimationListener.this.host.boardContainer.addView(lottieAnimationView);
                                            int[] playerColor = null;
                                            // Each color reads a positionMap key that depends on
                                            // whether playerCount is 2, for example RED reads 65
                                            // with two players and 78 otherwise, and stores the
                                            // view in its own host field for later access. PURPLE
                                            // reads 109 at any count, and a color with no case
                                            // here leaves playerColor null.
                                            switch (player2.getPlayerColor()) {
                                                case RED:
                                                    if (BoardAnimationListener.this.host.playerCount == 2) {
                                                        playerColor = GameFragment2.positionMap.get(65);
                                                    } else {
                                                        playerColor = GameFragment2.positionMap.get(78);
                                                    }
                                                    BoardAnimationListener.this.host.iconRed = lottieAnimationView;
                                                    break;
                                                case BLUE:
                                                    if (BoardAnimationListener.this.host.playerCount == 2) {
                                                        playerColor = GameFragment2.positionMap.get(90);
                                                    } else {
                                                        playerColor = GameFragment2.positionMap.get(103);
                                                    }
                                                    BoardAnimationListener.this.host.blueBloodyAnim = lottieAnimationView;
                                                    break;
                                                case GREEN:
                                                    if (BoardAnimationListener.this.host.playerCount == 2) {
                                                        playerColor = GameFragment2.positionMap.get(72);
                                                    } else {
                                                        playerColor = GameFragment2.positionMap.get(85);
                                                    }
                                                    BoardAnimationListener.this.host.greenBloodyAnim = lottieAnimationView;
                                                    break;
                                                case YELLOW:
                                                    if (BoardAnimationListener.this.host.playerCount == 2) {
                                                        playerColor = GameFragment2.positionMap.get(78);
                                                    } else {
                                                        playerColor = GameFragment2.positionMap.get(91);
                                                    }
                                                    BoardAnimationListener.this.host.finishAnimation = lottieAnimationView;
                                                    break;
                                                case PURPLE:
                                                    playerColor = GameFragment2.positionMap.get(109);
                                                    BoardAnimationListener.this.host.iconPurple = lottieAnimationView;
                                                    break;
                                                case ORANGE:
                                                    if (BoardAnimationListener.this.host.playerCount == 2) {
                                                        playerColor = GameFragment2.positionMap.get(84);
                                                    } else {
                                                        playerColor = GameFragment2.positionMap.get(97);
                                                    }
                                                    BoardAnimationListener.this.host.iconOrange = lottieAnimationView;
                                                    break;
                                            }
                                            // Called for every marked player, including those
                                            // whose map entry was missing.
                                            BoardAnimationListener.this.host.rotateHomeIcons(player2.getPlayerColor());
                                            // Without a map entry the view stays in boardContainer at
                                            // its default position. The offsets center the icon on
                                            // the point: at 80 x 60 it shifts left 40 and up 30.
                                            if (playerColor != null) {
                                                lottieAnimationView.setX((BoardAnimationListener.this.host.boardOffsetX + playerColor[0]) - (i / 2));
                                                lottieAnimationView.setY((BoardAnimationListener.this.host.boardOffsetY + playerColor[1]) - (i2 / 2));
                                            }
                                        }
                                    }
                                }
                                // The asset is requested from the activity, and
                                // BoardAnimationListener2 is registered on the returned Lottie
                                // task to receive the loaded composition.
                                com.airbnb.lottie.LottieCompositionFactory.fromAsset(BoardAnimationListener.this.host.getActivity(), "quick_mode_lock.json").addListener(new BoardAnimationListener2(BoardAnimationListener.this.host));
                            }
                            // Resume path: the game already holds its state, so startGame is never
                            // called here.
                            if (BoardAnimationListener.this.restoring) {
                                // Callbacks are attached again before any of the turn calls below.
                                BoardAnimationListener.this.host.game.setCallBacks(BoardAnimationListener.this.host.gameCallbacks);
                                // Timers are hidden in mode 0, and in mode 1 when the timer is off.
                                if (BoardAnimationListener.this.host.game.getGameMode() == 0 || (BoardAnimationListener.this.host.game.getGameMode() == 1 && !BoardAnimationListener.this.host.timerEnabled)) {
                                    // Only these five timers are hidden here; farTimer, which the
                                    // new-game path also hides, is left as it is.
                                    BoardAnimationListener.this.host.bottomTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.blueTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.bottomRightTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.bottomLeftTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.topTimer.setVisibility(View.GONE);
                                }
                                // With no current player nothing more is resumed, and the board
                                // view is not made visible on this path.
                                if (BoardAnimationListener.this.host.game.getCurrentPlayer() != null) {
                                    BoardAnimationListener.this.host.showPlayerTurn(BoardAnimationListener.this.host.game.getCurrentPlayer());
                                    BoardAnimationListener.this.host.placeCompletedPlayers();
                                    BoardAnimationListener.this.host.setupTokenViews();
                                    // If either isRunning or isVsComputerGameRunning is false,
                                    // only the delayed ranking is shown, and none of the
                                    // move-resumption, board or timer steps below run.
                                    if (!BoardAnimationListener.this.host.game.isRunning() || !BoardAnimationListener.this.host.game.isVsComputerGameRunning()) {
                                        BoardAnimationListener.this.host.showRankingDelayed();
                                    } else {
                                        // The first matching case wins: dice still animating with
                                        // nothing to roll or move goes to prepareNextMove; a
                                        // movable token with none in flight replays the turn; a
                                        // token in flight is stopped and its move finished;
                                        // otherwise a pending killed-token move is completed.
                                        if (!BoardAnimationListener.this.host.game.canRollDice() && !BoardAnimationListener.this.host.game.canMoveToken() && BoardAnimationListener.this.host.isDiceAnimating) {
                                            BoardAnimationListener.this.host.prepareNextMove();
                                        } else if (!BoardAnimationListener.this.host.game.canRollDice() && BoardAnimationListener.this.host.game.canMoveToken() && BoardAnimationListener.this.host.movingToken == null) {
                                            BoardAnimationListener.this.host.playTurn();
                                        } else if (BoardAnimationListener.this.host.movingToken != null) {
                                            if (BoardAnimationListener.this.host.movingToken != null) {
                                                // The search matches by id among the current
                                                // player's tokens, so the game's own token is reset
                                                // even when movingToken is a different object with
                                                // the same id.
                                                for (Token token : BoardAnimationListener.this.host.game.getCurrentPlayer().getTokens()) {
                                                    if (BoardAnimationListener.this.host.movingToken.getId() == token.getId()) {
                                                        token.setMoving(false);
                                                        token.resetMovePath();
                                                        break;
                                                    }
                                                }
                                            }
                                            // Called after the search even when no token matched
                                            // the id.
                                            BoardAnimationListener.this.host.finishTokenMove();
                                        } else if (BoardAnimationListener.this.host.movingKilledToken != null) {
                                            BoardAnimationListener.this.host.onMoveKilled();
                                        }
                                        // These closing steps run after whichever case applied,
                                        // and also when none applied.
                                        BoardAnimationListener.this.host.game.resetTokensPosition();
                                        BoardAnimationListener.this.host.isRotating = false;
                                        BoardAnimationListener.this.host.boardView.setVisibility(View.VISIBLE);
                                        // The timer starts only after the board is made visible
                                        // again.
                                        BoardAnimationListener.this.host.startGameTimer();
                                        // The board is refreshed with the current rotation and
                                        // then redrawn.
                                        BoardAnimationListener.this.host.refreshBoard(BoardAnimationListener.this.host.getContext(), BoardAnimationListener.this.host.boardRotation);
                                        BoardAnimationListener.this.host.boardView.invalidate();
                                    }
                                }
                            } else {
                                // Whether the game was resumed from a save is read once so the
                                // same value drives both startGame and the branch below.
                                boolean isFirstRoll = BoardAnimationListener.this.host.isFromSavedGame;
                                BoardAnimationListener.this.host.game.setCallBacks(BoardAnimationListener.this.host.gameCallbacks);
                                // Round position is set to 1 unless the game was resumed.
                                if (!isFirstRoll) {
                                    BoardAnimationListener.this.host.game.setCurrentRoundPosition(1);
                                }
                                // A pending isCaptureAllowed flag also forces round position 1,
                                // even for a resumed game, and is cleared so that it acts only
                                // once.
                                if (BoardAnimationListener.this.host.isCaptureAllowed) {
                                    BoardAnimationListener.this.host.isCaptureAllowed = false;
                                    BoardAnimationListener.this.host.game.setCurrentRoundPosition(1);
                                }
                                if (BoardAnimationListener.this.host.game.getGameMode() == 0 || (BoardAnimationListener.this.host.game.getGameMode() == 1 && !BoardAnimationListener.this.host.timerEnabled)) {
                                    BoardAnimationListener.this.host.blueTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.bottomTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.bottomRightTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.bottomLeftTimer.setVisibility(View.GONE);
                                    BoardAnimationListener.this.host.topTimer.setVisibility(View.GONE);
                                    // farTimer is the only timer checked for null before it is
                                    // hidden.
                                    if (BoardAnimationListener.this.host.farTimer != null) {
                                        BoardAnimationListener.this.host.farTimer.setVisibility(View.GONE);
                                    }
                                }
                                // Counts the first game started in this mode
                                if (BoardAnimationListener.this.host.game.getGameMode() == 0 && PrefsManager.getInstance().getGamesPlayed() == 0) {
                                    // The count is 0 whenever this line runs, so it always becomes
                                    // 1; later mode 0 games leave it unchanged.
                                    PrefsManager.getInstance().setGamesPlayed(PrefsManager.getInstance().getGamesPlayed() + 1);
                                }
                                Game5P game5P = BoardAnimationListener.this.host.game;
                                // startGame receives the human's player index and the resume flag;
                                // the calls after it read getCurrentPlayer without a null check.
                                game5P.startGame(game5P.getPlayerIndex(BoardAnimationListener.this.host.humanColor), isFirstRoll);
                                Bundle bundle = new Bundle();
                                bundle.putInt("Status", 1);
                                BoardAnimationListener.this.host.showPlayerTurn(BoardAnimationListener.this.host.game.getCurrentPlayer());
                                BoardAnimationListener.this.host.placeCompletedPlayers();
                                // Unlike the resume path, the board is shown and the timer started
                                // before the code decides how the turn continues.
                                BoardAnimationListener.this.host.game.resetTokensPosition();
                                BoardAnimationListener.this.host.isRotating = false;
                                BoardAnimationListener.this.host.boardView.setVisibility(View.VISIBLE);
                                BoardAnimationListener.this.host.startGameTimer();
                                BoardAnimationListener.this.host.boardView.invalidate();
                                BoardAnimationListener.this.host.setupTokenViews();
                                // Only a resumed game where the dice cannot be rolled, a token can
                                // move and none is in flight reaches the else branch and replays
                                // the turn. For example, isFirstRoll true, canRollDice false,
                                // canMoveToken true and movingToken null make all four tests
                                // false. Every other state advances the turn or replays an
                                // interrupted animation.
                                if (!isFirstRoll || BoardAnimationListener.this.host.game.canRollDice() || !BoardAnimationListener.this.host.game.canMoveToken() || BoardAnimationListener.this.host.movingToken != null) {
                                    if (BoardAnimationListener.this.host.movingToken == null && BoardAnimationListener.this.host.movingKilledToken == null) {
                                        // With no token in flight, the turn simply advances, with
                                        // no move passed.
                                        BoardAnimationListener.this.host.advanceTurn(null, false);
                                    } else {
                                        if (BoardAnimationListener.this.host.movingToken != null) {
                                            if (BoardAnimationListener.this.host.movingToken != null) {
                                                // The path index is reset to -1 and the matching
                                                // game token's move state is cleared before
                                                // animateTokenMove replays the move with a last
                                                // argument of 0.
                                                BoardAnimationListener.this.host.movingToken.setCurrentMovePathIndex(-1);
                                                for (Token token2 : BoardAnimationListener.this.host.game.getCurrentPlayer().getTokens()) {
                                                    if (BoardAnimationListener.this.host.movingToken.getId() == token2.getId()) {
                                                        token2.setMoving(false);
                                                        token2.resetMovePath();
                                                        break;
                                                    }
                                                }
                                                BoardAnimationListener.this.host.animateTokenMove(BoardAnimationListener.this.host.movingToken, null, 0);
                                            }
                                        } else if (BoardAnimationListener.this.host.movingKilledToken != null && BoardAnimationListener.this.host.movingKilledToken != null) {
                                            // The -1 reset applies to the old reference, which is
                                            // then replaced with the game's token for the killer
                                            // move's color and id, so killerMove must be set
                                            // whenever movingKilledToken is.
                                            BoardAnimationListener.this.host.movingKilledToken.setCurrentMovePathIndex(-1);
                                            BoardAnimationListener.this.host.movingKilledToken = BoardAnimationListener.this.host.game.getToken(BoardAnimationListener.this.host.killerMove.getToken().getColor(), BoardAnimationListener.this.host.killerMove.getToken().getId());
                                            // The replaced token is animated with a last argument
                                            // of 1, unlike the 0 used for an ordinary move.
                                            BoardAnimationListener.this.host.animateTokenMove(BoardAnimationListener.this.host.movingKilledToken, null, 1);
                                        }
                                    }
                                } else {
                                    // The turn indicator was already drawn above and is drawn
                                    // again after the replayed turn.
                                    BoardAnimationListener.this.host.playTurn();
                                    BoardAnimationListener.this.host.showPlayerTurn(BoardAnimationListener.this.host.game.getCurrentPlayer());
                                }
                            }
                        }
                        // Registered whenever getContext() is present, even if game is null.
                        BoardAnimationListener.this.host.bottomRightView.addOnLayoutChangeListener(new BoardLayoutListener(BoardAnimationListener.this.host));
                    }
                }
            }, 200L);
        }
    }

    /**
     * Nothing happens on repeat; all work waits for the end of the animation.
     */
    @Override
    // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Nothing happens at start either.
     */
    @Override
    // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
