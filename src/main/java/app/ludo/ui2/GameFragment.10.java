package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.board.BoardView;
import app.dialog.ExitDialog;
import app.dialog.WinnerDialog;
import app.ludo.AppUtils;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;
import app.remoteconfig.PowerUpUseTask;
import app.runnable.TokenActionRunnable;
import b2.g_2;
import b2.h_2;
import b2.o;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameFragment extends androidx.fragment.app.n_2 {

    public static HashMap<Integer, int[]> cachedCellBounds;
    public static HashMap<Integer, int[]> boardCoordinates;
    public View containerView;
    public Move killerMove;
    public volatile Token activeToken; // main token currently displayed on top layer
    public boolean isDialogShowing;
    public View topPanel;
    public View bottomPanel;
    public ImageView boardImage;
    public boolean isPowerUpActive;
    public View statusView;
    public LottieAnimationView animationView;
    public View controlsPanel;
    public int rollCount;
    public int tokenSize;
    public boolean isPowerUpRolled;
    public Game game;
    public Handler handler;
    public BoardView boardView;
    public View boardCenter;
    public FrameLayout animatedViewContainer;
    public View bottomLeftDice;
    public View bottomRightDice;
    public View leftPanel;
    public int consecutiveCount;
    public int aiLevel;
    public g_2 diceComposition;
    public View playerPanel;
    public int currentPowerUpIndex;
    public int maxPlayers;
    public View leftTurnIndicator;
    public boolean consecutiveSixRuleEnabled;
    public int chipsLimit;
    public View leftTurnView;
    public boolean consecutiveOneRuleEnabled;
    public View bottomLeftTurnIndicator;
    public View bottomLeftTurnIndicatorParent;
    public View bottomLeftParent;
    public View infoPanelView;
    public View settingsView;
    public ImageView bottomLeftDiceImage;
    public int gameOverState;
    public boolean gameOverFlag;
    public ImageView secondDiceImage;
    public View headerView;
    public View footerView;
    public View leftSidebar;
    public View rightSidebar;
    public boolean isDiceAnimating;
    public View coinsPanel;
    public ExitDialog exitDialog;
    public TextView chipsText;
    public boolean isMultiPlayerGame;
    public WinnerDialog alertDialog;
    public View overlayView;
    public LottieAnimationView bottomLeftDiceLottie;
    public Player.PlayerColor humanColor;
    public boolean isInfoPanelOpen;
    public boolean isClassicMode;
    public boolean freeRollPending;
    public volatile Token movingToken;
    public Move selectedMove;
    public View rightPanel;
    public float boardRotation;
    public TextView chipsText2;
    public View playerInfoView;
    public Timer moveTimer;
    public AppCompatSeekBar progressSeekBar;
    public TextView timerText;
    public String lastStatusKey = null;
    public String lastTokenKey = null;
    public long lastActionTime = 0L;
    public boolean isPowerUpRunning = false;

    public interface Callback {
        void onTick();
    }

    /**
     * Shows the Lottie view in place of the placeholder view passed as ImageView and plays the
     * dice animation; aInt is the repeat count, and rollDiceForTurn passes -1 so it repeats until
     * stopped elsewhere. Any exception is logged and swallowed.
     */
    public final void playDiceAnimation(final LottieAnimationView imageView, View ImageView, final int aInt) {
        try {
            if (j() != null) {
                if (diceComposition != null) {
                    // Animation already loaded, use cached composition
                    ImageView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setComposition(diceComposition);
                    imageView.setRepeatCount(aInt);
                    imageView.h();
                } else {
                    // Load animation for the first time
                    h_2.b(j(), "dice_roll_new.json")
                            .b(
                                    new o() {
                                        @Override
                                        public void a(Object o) {
                                            g_2 composition = (g_2) o;
                                            if (j() != null && composition != null && imageView != null) {
                                                ImageView.setVisibility(View.INVISIBLE);
                                                imageView.setVisibility(View.VISIBLE);
                                                imageView.setComposition(composition);
                                                imageView.setRepeatCount(aInt);
                                                imageView.h();
                                            }
                                        }
                                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * If the game is no longer running, this returns to the home screen instead of showing the
     * dialog.
     */
    public void showRollDialog() {
        if (game == null || !game.isRunning()) {
            restoreHomeScreen();
            return;
        }
        try {
            // Ensure no existing dialog is showing
            dismissPopupDialog();

            exitDialog = new ExitDialog(m(), j(), 0);
            exitDialog.listener = exitDialogListener;
            exitDialog.setOnCancelListener(new DialogCancelListener(this));
            exitDialog.show();

            // Update state
            isDialogShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Runs a java.util.Timer on a background thread every 16 ms and posts all UI work through
     * runOnUiThread. Any previous timer is cancelled first so that ticks never run twice as fast.
     */
    public final void startTicker() {
        cancelTicker();
        if (moveTimer == null) moveTimer = new Timer();
        moveTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (isDialogShowing)
                    return;
                if (game == null || game.isSyncing()) return;
                if (j() == null || m() == null) return;
                if (game == null || !game.isRunning()) {
                    if (j() != null) {
                        j().runOnUiThread(new RefreshRunnable(GameFragment.this));
                    }
                    return;
                }
                if (game.isStarted()) {
                    if (!isDiceAnimating)
                        game.setTimeLeft((int) (game.getTimeLeft() - 16));

                    if (j() != null)
                        j().runOnUiThread(new TimerTickRunnable(GameFragment.this));
                }
                // AiRollDiceTask is posted on every tick while the game runs, including before
                // isStarted() is true.
                if (j() != null)
                    j().runOnUiThread(new AiRollDiceTask(GameFragment.this));
            }
        }, 0, 16);
    }

    /* ============================================================
       Turn Flow
       ============================================================ */
    public final void startTurn() {
        if (game != null) {
            // Vibrates only on the human color's turn when the rolled value equals maxPlayers.
            if (game.getCurrentPlayer() != null && game.getCurrentPlayer().getPlayerColor().equals(humanColor) && game.getRolledValue() == maxPlayers) {
                vibrate();
            }

            game.setTimeLeft(15000);
            isDiceAnimating = false;
            game.setCanMoveToken(true);
            if (game.getCurrentPlayer().getPlayerType() == Player.PlayerType.AI) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performTurnMove();
                    }
                }, 200L);
            } else {
                performTurnMove();
            }
            boardView.invalidate();
        }
    }

    /**
     * The power-up branch is taken only when rollCount is above 0, the game mode is 0 and it is
     * the human color's turn. Every other roll uses the plain rollDice path.
     */
    public final void rollDiceForTurn() {
        Player player = game.getCurrentPlayer();
        if (rollCount > 0 && game.getGameMode() == 0 && game.getCurrentPlayer().getPlayerColor() == humanColor) {
            // A free roll uses up the pending flag and also clears the stored free power-up, so it
            // is granted only once.
            if (freeRollPending) {
                game.rollPowerUpDice(rollCount);
                startDiceRoll();
                freeRollPending = false;
                PrefsManager.getInstance().setFreePowerUp(false);
                consecutiveCount++;
                updateStatusText();
            } else {
                game.rollPowerUpDice(rollCount);

                if (j() != null && j() instanceof MainActivity) {
                    MainActivity act = (MainActivity) j();
                    try {
                        // The power-up use runs on its own thread, and failures to start it are
                        // only logged.
                        PowerUpUseTask task = new PowerUpUseTask(act, currentPowerUpIndex, powerUpListener, 0);
                        new Thread(task).start();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                Player currentPlayer = game.getCurrentPlayer();
                if (currentPlayer != null && currentPlayer.getPlayerColor() == humanColor) {
                    isDiceAnimating = true;
                    hideTurnIndicators(currentPlayer);
                    game.onDiceRolledAction();
                    playDiceAnimation(bottomLeftDiceLottie, bottomLeftDice, -1);
                    SoundManager.getInstance().playDiceRoll(m());
                }
                isPowerUpRolled = false;
                // powerUpFailRunnable fires after 4 seconds. isPowerUpRolled is cleared just
                // before so the result can be tracked from this roll on.
                handler.postDelayed(powerUpFailRunnable, 4000);
            }
            // Resetting rollCount makes the next roll a normal one.
            rollCount = 0;
            if (isInfoPanelOpen) {
                togglePanel();
            }
        } else {
            game.rollDice();
            Log.d("###", "Rolled Dice: " + game.getRolledValue());
            if (player != null && player.getPlayerType().equals(Player.PlayerType.AI)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 900 ms AI delay, m() is checked again because the fragment may
                        // have been detached.
                        if (m() == null)
                            return;
                        startDiceRoll();
                    }
                }, 900L);
            } else {
                startDiceRoll();
            }
        }
    }

    /**
     * A current player index of -1 means the game has not started, so a toast is shown instead.
     */
    public final void tryAutoRoll() {
        game.getCurrentPlayerIndex();
        if (game.getCurrentPlayerIndex() > -1) {
            if (!game.isRunning() || isDialogShowing) return;
            Player currentPlayer = game.getCurrentPlayer();
            // Only NORMAL players roll from here. In a multiplayer game, only the human color's
            // turn rolls.
            if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice()) {
                if (isMultiPlayerGame) {
                    if (currentPlayer.getPlayerColor().equals(humanColor)) {
                        rollDiceForTurn();
                    }
                } else {
                    rollDiceForTurn();
                }
            }
        } else {
            ToastHelper.getInstance().show(E(R.string.gameNotStarted));
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the field is cleared and startTicker
     * creates a fresh one.
     */
    public final void cancelTicker() {
        if (moveTimer != null) {
            moveTimer.cancel();
            moveTimer = null;
        }
    }

    /**
     * Called when the path animation for a killed token finishes (animateTokenMove with a non-zero
     * equeal).
     */
    public final void handleKilledToken() {
        if (game.getCurrentPlayer() != null) {
            activeToken = null;
            if (game.moveKilledToken(killerMove)) {
                killerMove = null;
                updatePlayerNames();
                handleTurnEnd();

                // In single-player the turn always ends here. In multiplayer it ends only for an
                // AI player or for the human color.
                if (!isMultiPlayerGame) {
                    endTurn(game.getCurrentPlayer(), false);
                } else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
                    endTurn(game.getCurrentPlayer(), false);
                } else {
                    if (humanColor.equals(game.getCurrentPlayer().getPlayerColor())) {
                        endTurn(game.getCurrentPlayer(), false);
                    }
                }
                boardView.invalidate();
            }
        }
    }

    /* ============================================================
       Token Movement
       ============================================================ */
    public final void animateTokenMove(final Token movingToken, final Runnable onComplete, int equeal) {
        if (j() == null)
            return;

        int animationTime = computeBoardSize();
        if (equeal != 0) {
            animationTime = 10;
        }
        final int duration = animationTime;
        final ImageView tokenView = getTokenView(movingToken);

        if (tokenView != null) {

            // An index of -1 means the move has not started. The view is resized to the token size
            // once and raised, and animationView is kept above it.
            if (movingToken.getCurrentMovePathIndex() == -1) {
                movingToken.setCurrentMovePathIndex(0);
                ViewGroup.LayoutParams params = tokenView.getLayoutParams();
                params.width = ScreenMetrics.getInstance().tokenWidth;
                params.height = ScreenMetrics.getInstance().tokenHeight;

                tokenView.bringToFront();
                tokenView.requestLayout();
                if (animationView != null) {
                    animationView.bringToFront();
                }

            }
            // The move ends when the index passes the last path entry. onComplete runs before the
            // token is marked as not moving and its path is reset.
            if (movingToken.getMovePath().size() <= movingToken.getCurrentMovePathIndex()) {
                if (onComplete != null) onComplete.run();
                movingToken.setMoving(false);
                movingToken.resetMovePath();
                if (equeal == 0) {
                    applyPendingMove();
                } else {
                    handleKilledToken();
                }
                return;
            }

            final int targetFieldId = (Integer) movingToken.getMovePath().get(movingToken.getCurrentMovePathIndex());
            int[] coords;
            // With no coordinate map loaded, the token is moved to 0,0.
            if (boardCoordinates == null) {
                coords = new int[]{0, 0};
            } else {
                int[] rawCoords = boardCoordinates.get(targetFieldId);
                // rawCoords holds the top-left corner of a tokenSize cell. x centres the token
                // horizontally on the cell: with tokenSize 40 and tokenWidth 47, the left edge is
                // raw x + 20 - 23 = raw x - 3.
                int x = tokenSize / 2;

                int y = ScreenMetrics.getInstance().tokenWidth;
                int f;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                    f = y;
                } else {
                    // Token style 5 is as tall as it is wide. Other styles are 73/47 of the width,
                    // so a width of 47 gives a height of 73.
                    f = (y * 73) / 47;
                }
                int b = rawCoords[0] + x;
                int c = rawCoords[1];
                int v = tokenSize / 2;
                int d = c + v;

                int h;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {

                    // Style 5 is centred vertically on the cell.
                    h = d - f / 2;
                } else {
                    // Other styles rest their bottom edge on the bottom of the cell: h = raw y +
                    // tokenSize - f. With tokenSize 40 and f 73, that is raw y - 33.
                    h = d - f;
                    h = h + v;
                }

                coords = new int[]{b - y / 2, h};

            }
            InMemoryPreferences sp = PrefsManager.getInstance().store;
            boolean tokenAnimation = sp != null && sp.getBoolean("token_animate", false);
            if (tokenAnimation) {
                // The previous field is looked up with the current player's color. It is posted to
                // the UI only for normal moves.
                int previousFieldId = game.getFieldWithId((Integer) movingToken.getMovePath().get(movingToken.getCurrentMovePathIndex())).getPreviousFieldId(game.getCurrentPlayer().getPlayerColor());
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, animationTime);
                final int startX = (int) tokenView.getX();
                final int startY = (int) tokenView.getY();
                final int[] finalCoords = coords;
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentVal = (Integer) animation.getAnimatedValue();
                        float progress = (float) currentVal / duration;

                        // Linear interpolation from where the view is now, so a step that starts
                        // from an offset position still lands on the target.
                        tokenView.setX(startX + (finalCoords[0] - startX) * progress);
                        tokenView.setY(startY + (finalCoords[1] - startY) * progress);

                        if (equeal == 0) {
                            float scale;
                            // The scale peaks at 1.6 halfway and returns to 1.0 at the end. For
                            // example, progress 0.25 gives 1.3 and progress 0.75 gives 1.3.
                            if (progress < 0.5f) {
                                // grow up to 1.6x
                                scale = 1f + (progress / 0.5f) * 0.6f;
                            } else {
                                // shrink back to 1.0x
                                scale = 1.6f - ((progress - 0.5f) / 0.5f) * 0.6f;
                            }
                            tokenView.setScaleX(scale);
                            tokenView.setScaleY(scale);
                        }
                    }
                });
                valueAnimator.setDuration(animationTime);
                valueAnimator.start();

                if (equeal == 0 && j() != null) {
                    j().runOnUiThread(new PreviousFieldRunnable(GameFragment.this, previousFieldId));
                }
                valueAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.d("tokenAnimation", "onAnimationStart: ");
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Log.d("tokenAnimation", "onAnimationEnd: ");
                        // If j() is null the chain stops here, and the token keeps its moving flag
                        // and path.
                        if (j() != null) {
                            // In this mode the step sound is skipped while a dialog is showing.
                            if (equeal == 0&&!isDialogShowing) {
                                SoundManager.getInstance().playTokenMove(m());

                            }
                            movingToken.setCurrentMovePathIndex(movingToken.getCurrentMovePathIndex() + 1);
                            animateTokenMove(movingToken, onComplete, equeal);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });


            } else {
                // Without the token_animate setting, x and y move together with no scaling.
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(tokenView, "y", coords[1]);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(tokenView, "x", coords[0]);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorX, animatorY);
                animatorSet.setDuration(animationTime);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (j() != null) {
                            if (equeal == 0)
                                SoundManager.getInstance().playTokenMove(m());

                            movingToken.setCurrentMovePathIndex(movingToken.getCurrentMovePathIndex() + 1);
                            animateTokenMove(movingToken, onComplete, equeal);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    /**
     * Chooses and starts the move for the current roll, or ends or skips the turn when nothing can
     * move. canMoveToken is set back to true at the end of every branch that gets past the dialog
     * check.
     */
    public final void performTurnMove() {
        // While a dialog is showing, nothing moves. Only isPowerUpRunning is set, and canMoveToken
        // is left as it was.
        if (isDialogShowing) {
            this.isPowerUpRunning = true;
            return;
        }

        if (game.canMoveToken()) {
            Player currentPlayer = game.getCurrentPlayer();
            if (currentPlayer != null) {
                // A consecutive six (with maxPlayers 6) or a consecutive one (with maxPlayers 1)
                // sends a token back along the killer move's path. If there is no killer move,
                // nothing moves here.
                if (consecutiveSixRuleEnabled && ((game.isConsecutiveSix() && maxPlayers == 6) || (game.isConsecutiveOne() && maxPlayers == 1))) {
                    killerMove = game.getKillerMove(currentPlayer);
                    if (killerMove != null) {

                        isPowerUpActive = false;
                        activeToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                        activeToken.addMovePath(killerMove.getPathToFuture());
                        activeToken.setMoving(true);
                        final Token finalActiveToken = activeToken;
                        playCutAnimation(getTokenView(finalActiveToken), 0);


                        if (H != null) {
                            // The follow-up action runs after 200 ms, so the cut animation can
                            // start first.
                            H.postDelayed(new TokenActionRunnable(this, finalActiveToken, 1), 200);
                        }

                    }
                } else {
                    // When consecutiveOneRuleEnabled is set and the streak for maxPlayers has been
                    // reached, the turn is skipped as unmovable.
                    if (!(consecutiveOneRuleEnabled && (maxPlayers == 6 ? game.isConsecutiveSix() : game.isConsecutiveOne()))) {
                        if (currentPlayer.getPlayerType().equals(Player.PlayerType.AI)) {
                            // An AI player whose home-token count reaches chipsLimit ends its turn
                            // without moving.
                            if (currentPlayer.getHomeTokens().length >= chipsLimit) {
                                isPowerUpActive = false;
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                endTurn(currentPlayer, false);
                            } else {
                                List<Move> allAvailableMoves = game.getBestTokenMove(currentPlayer);

                                if (allAvailableMoves.isEmpty()) {
                                    isPowerUpActive = false;
                                    // The stuck counter grows only when every token is still home.
                                    if (areAllTokensHome())
                                        game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                    game.getCurrentPlayer().setLastMoveWasUnmovable(true);

                                    endTurn(currentPlayer, false);
                                } else {

                                    List<Move> availableMovesToFuture = filterMovableMoves(allAvailableMoves);

                                    isPowerUpActive = false;
                                    if (availableMovesToFuture.isEmpty()) {
                                        if (areAllTokensHome())
                                            game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);

                                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);

                                        // When there are moves but none can be made, the player is
                                        // refreshed after a delay instead of ending the turn
                                        // directly.
                                        refreshPlayerDelayed(currentPlayer);
                                    } else {
                                        if (game.isForceWinEnable)
                                            game.sortDestinationsByMovedSpaces(availableMovesToFuture);

                                        isPowerUpActive = false;
                                        Move bestMove;

                                        // For AI levels 1 and 2, the first move is replaced by a
                                        // random one some of the time. nextInt(100) gives 0–99, so
                                        // level 2 picks at random on 85–99 (15%) and level 1 on
                                        // 70–99 (30%). Forced-win games and other levels always
                                        // take the first move.
                                        if (!game.isForceWinEnable && availableMovesToFuture.size() > 1 && (aiLevel == 1 || aiLevel == 2)) {
                                            int numberOfTokens = availableMovesToFuture.size();

                                            Random random = new Random();
                                            int randomNumber = random.nextInt(100); // Generates a random number between 0 (inclusive) and 100 (exclusive)
                                            boolean pickRandom = false;
                                            if (randomNumber >= 85 && aiLevel == 2) {
                                                pickRandom = true;
                                            } else if (randomNumber >= 70 && aiLevel == 1) {
                                                pickRandom = true;
                                            }

                                            bestMove = pickRandom ? availableMovesToFuture.get(random.nextInt(numberOfTokens)) : availableMovesToFuture.get(0);
                                        } else if (game.rolledValue == 6 && availableMovesToFuture.size() > 1) {
                                            Move moveToHome = availableMovesToFuture.get(0);
                                            for (Move move : availableMovesToFuture) {
                                                if (move.getToken().getMovedSpaces() == 0) {
                                                    moveToHome = move;
                                                    break;
                                                }
                                            }
                                            bestMove = moveToHome;
                                        } else {
                                            bestMove = availableMovesToFuture.get(0);
                                        }
                                        game.getCurrentPlayer().setStuckForTurns(0);
                                        selectedMove = bestMove;
                                        movingToken = game.getToken(bestMove.getToken().getColor(), bestMove.getToken().getId());
                                        movingToken.addMovePath(bestMove.getPathToFuture());
                                        movingToken.setMoving(true);

                                        // resetTokenRounds runs again right after in every case,
                                        // so for another round it runs twice, once before and once
                                        // after the callout.
                                        if (movingToken.isAnotherRound()) {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }

                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                    }
                                }
                            }
                        } else {
                            List<Move> allAvailableMoves = game.getBestTokenMove(currentPlayer);
                            List<Move> availableMovesToFuture = filterMovableMoves(allAvailableMoves);
                            int moves = availableMovesToFuture.size();

                            if (moves > 0) {
                                game.getCurrentPlayer().setStuckForTurns(0);
                                // A single possible move is played for the human without waiting
                                // for a tap.
                                if (moves == 1) {
                                    isPowerUpActive = false;
                                    selectedMove = allAvailableMoves.get(0);
                                    movingToken = game.getToken(allAvailableMoves.get(0).getToken().getColor(), allAvailableMoves.get(0).getToken().getId());
                                    movingToken.addMovePath(allAvailableMoves.get(0).getPathToFuture());

                                    movingToken.setMoving(true);
                                    // With one double-dice value left, the move waits 400 ms in
                                    // DelayedMoveRunnable instead of starting here.
                                    if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() == 1) {
                                        new Handler().postDelayed(new DelayedMoveRunnable(GameFragment.this, currentPlayer, 0), 400L); // 400 ms delay
                                    } else {
                                        if (movingToken.isAnotherRound()) {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }
                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                        game.resetDoubleDice();
                                    }
                                } else {

                                    // With several choices, each target gets a ring and its token
                                    // is marked movable, and the human's tap picks one.
                                    for (Move move : availableMovesToFuture) {
                                        int targetedTokenFieldId = move.getCurrentBoardFieldId();

                                        // Ensure we have a valid context and coordinate map

                                        if (m() != null && boardCoordinates != null && !boardCoordinates.isEmpty()) {
                                            // 1) Create a small container FrameLayout
                                            FrameLayout touchContainer = new FrameLayout(m());
                                            // The container is twice tokenSize and is offset by
                                            // half a tokenSize, so it centres on the cell. With
                                            // tokenSize 40 and raw (100,200), it sits at (80,180),
                                            // is 80×80 and is centred on (120,220).
                                            FrameLayout.LayoutParams tcParams = new FrameLayout.LayoutParams(
                                                    tokenSize + tokenSize,
                                                    tokenSize + tokenSize
                                            );
                                            touchContainer.setLayoutParams(tcParams);

                                            // 2) Create and configure the ImageView for the highlight ring
                                            ImageView explosionEffect = new ImageView(m());
                                            explosionEffect.setLayoutParams(new FrameLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT
                                            ));
                                            explosionEffect.setImageResource(R.drawable.active_token_ring);
                                            explosionEffect.setVisibility(View.INVISIBLE);
                                            touchContainer.addView(explosionEffect);

                                            // 3) Add the touchContainer to the board's animation layer
                                            animatedViewContainer.addView(touchContainer);

                                            // 4) Calculate and set the token's position on the board
                                            int[] pos = boardCoordinates.get(targetedTokenFieldId);
                                            touchContainer.setX(pos[0] - (tokenSize / 2));
                                            touchContainer.setY(pos[1] - (tokenSize / 2));

                                            Animation explosionAnimation = AnimationUtils.loadAnimation(m(), R.anim.move_available);
                                            explosionEffect.startAnimation(explosionAnimation);
                                            explosionEffect.setVisibility(View.VISIBLE);

                                        }
                                        game.getToken(move.getToken().getColor(), move.getToken().getId()).setCanMove(true);
                                    }
                                    // isPowerUpActive is set true only on this branch, where the
                                    // player has several moves to choose from.
                                    isPowerUpActive = true;
                                    layoutTokens(m(), boardRotation);
                                }
                            } else {
                                isPowerUpActive = false;
                                if (areAllTokensHome())
                                    game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                game.resetDoubleDice();
                                refreshPlayerDelayed(currentPlayer);
                            }
                        }

                    } else {
                        game.getCurrentPlayer().getPlayerColor().name();
                        isPowerUpActive = false;
                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                        game.resetDoubleDice();
                        refreshPlayerDelayed(currentPlayer);
                    }
                }
            }

            game.setCanMoveToken(true);
        }
    }

    /**
     * A pending free roll shows "Free" instead of the coin amount.
     */
    public final void updateStatusText() {
        // Update chips/coins text
        if (freeRollPending) {
            chipsText.setText("Free");
            return;
        }
        if (chipsText != null) {
            chipsText.setText(AppUtils.formatCoins(getNextDuration()));
        }

    }
}
