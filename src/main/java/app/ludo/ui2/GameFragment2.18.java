package app.ludo.ui2;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import board.BoardView;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.LanguageSelectorDialog;
import app.dialog.TwoButtonDialog;
import image.ImageLoader;
import java.util.HashMap;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;

/**
 * Game screen for Game5P. It handles turns, dice, timers and seat indicators on a board that turns
 * in 72° steps for five colours or in 60° steps for six.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {
    public static final String TAG = GameFragment2.class.getSimpleName();
    public boolean isGameEndLogged;
    public View overlayView;
    public View boardCoverView;
    public View addRemoveLayerFive;

    public boolean isRotating;
    public float boardRotation;
    public boolean isOffsetFlipped = false;
    public boolean isFirstRoll = false;

    public View frameViewAlt, playerViewAlt;

    public boolean isAiSkipping = false;
    public boolean hasAnimated = false;
    /**
     * Five-seat angles, all multiples of 72. applyScrollOffsets lowers each one by the saved
     * five-player rotation.
     */
    public int offsetBaseX = 0;
    public int offsetBaseY = -72;
    public int offsetTopLeft = -288;
    public int initialOffset = -216;
    public int boardRotationOffset = -144;
    /**
     * Six-seat angles, all multiples of 60 together with offsetNegative and offsetPositive.
     * applyScrollOffsets lowers them by the saved rotation only in three-player games.
     */
    public int offsetCenter = 0;
    public int leftAngleLimit = -120;
    public int offsetStepSmall = 60;
    public int offsetStepLarge = 120;

    public int offsetNegative = -180;
    public int offsetPositive = 300;
    public Game5P game;
    public boolean isDiceAnimating;
    /**
     * This is static, so the seat positions outlive this fragment and are shared with any other
     * instance. refreshBoardOnFocus rebuilds them only when the map is null.
     */
    public static HashMap<Integer, int[]> boardPositions;
    public FrameLayout boardContainer2;
    public GameOverDialog gameStateManager;
    public FrameLayout animatingArea;
    public LanguageSelectorDialog frameRateHelper;
    public View boardFrame;
    public b2.g_2 adManager;
    public TimerProgress topTimer, bottomTimer, bottomLeftTimer, bottomRightTimer;
    public TimerProgress blueTimer;
    public TimerProgress farTimer;
    public View blueBase;
    public boolean timerEnabled;
    public BoardView boardView;
    public LottieAnimationView diceAnimation;
    public View diceView;
    public View humanIndicatorView, blueIndicator;


    public Player.PlayerColor fifthPlayerColor;
    public Player[] players2;

    public boolean isMultiPlayerGame;
    public Player.PlayerColor humanColor;
    public int boardCenterX;
    public int boardCenterY;

    public View playerOneStandingView;
    public View bottomLeftSlotView;
    public View bottomSlotView;
    public View bottomRightSlotView;
    public View middleLeftSlotView;
    public View currentTurnFlash;
    public ExitDialog listener2;
    public TwoButtonDialog listener;
    public TwoButtonDialog addDialog;
    public View highlightTokenK;
    public View highlightTokenL;
    public View highlightTokenM;
    public TextView nameLabelOne, extraLabelTwo, nameLabelTwo, nameLabelFour, nameLabelFive, brAddRemoveText;
    public Player.PlayerColor middleLeftColor;
    public Player.PlayerColor fourthColor;
    public Player.PlayerColor currentColor;
    public View playerViewFour;
    public View bottomLeftAddRemoveParent;
    public int playerCount;
    public int gameOverState;
    public String backgroundTimeStamp;

    /**
     * Clears the another-round flag on every token of the player. A player with no tokens is left
     * as it is.
     */
    public final void resetTokenRounds(Player player) {
        for (Token token : player.getTokens()) {
            token.setAnotherRound(false);
        }
    }

    /**
     * Hides highlight L and shows the player's rank image in the middle-left slot. The image is
     * chosen by the player's round standing.
     */
    public final void showFirstRank(Player player) {

        middleLeftSlotView.setVisibility(View.VISIBLE);
        highlightTokenL.setVisibility(View.GONE);
        middleLeftSlotView.setBackground(ImageLoader.getRankDrawable(m(), player.getRoundStanding()));
    }

    /**
     * Rotate by -72°
     */

    public final int[] rotateSeatMinus72(int tx, int ty) {
        // Turns the point about (boardCenterX, boardCenterY). For x, a point 100 px right of
        // centre gives centre + (int)(100 × cos(-72°)) = centre + (int)30.9 = centre + 30. The int
        // cast truncates toward zero, so a result can fall up to one pixel short.
        return new int[]{
                boardCenterX + (int) ((tx - boardCenterX) * Math.cos(Math.toRadians(-72.0)) - Math.sin(Math.toRadians(-72.0)) * (ty - boardCenterY)),
                boardCenterY + (int) (Math.cos(Math.toRadians(-72.0)) * (ty - boardCenterY) + (tx - boardCenterY) * Math.sin(Math.toRadians(-72.0)))
        };
    }

    /**
     * Only a NORMAL player who may roll now gets the indicator. In a multiplayer game it also has
     * to be the human's colour, so the other seats stay unmarked.
     */
    public final void showTurnIndicatorA(Player player) {
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice())
            if (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor)) {
                highlightTokenL.setVisibility(View.VISIBLE);
                // Load and start the animation
                Animation anim = AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation);
                playerViewFour.startAnimation(anim);
            }
    }

    public final int[] rotatePoint(int tx, int ty, int angle) {
        // Uses the same rotation as rotateSeatMinus72, with the angle given in degrees. Screen y
        // points down, so a positive angle turns the point clockwise on screen.
        return new int[]{
                boardCenterX + (int) ((tx - boardCenterX) * Math.cos(Math.toRadians(angle)) - Math.sin(Math.toRadians(angle)) * (ty - boardCenterY)),
                boardCenterY + (int) (Math.cos(Math.toRadians(angle)) * (ty - boardCenterY) + (tx - boardCenterY) * Math.sin(Math.toRadians(angle)))
        };
    }

    /**
     * Same as showFirstRank, but for the bottom-right slot, and it hides highlight K.
     */
    public final void showSecondRank(Player player) {

        bottomRightSlotView.setVisibility(View.VISIBLE);
        highlightTokenK.setVisibility(View.GONE);
        bottomRightSlotView.setBackground(ImageLoader.getRankDrawable(m(), player.getRoundStanding()));
    }

    /**
     * Rotate by +60°
     */

    public final int[] rotateSeat60(int tx, int ty) {
        return new int[]{
                boardCenterX + (int) ((tx - boardCenterX) * Math.cos(Math.toRadians(60.0)) - Math.sin(Math.toRadians(60.0)) * (ty - boardCenterY)),
                boardCenterY + (int) (Math.cos(Math.toRadians(60.0)) * (ty - boardCenterY) + (tx - boardCenterY) * Math.sin(Math.toRadians(60.0)))
        };
    }

    public final void showTurnIndicatorB(Player player) {
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice())
            if (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor)) {
                highlightTokenK.setVisibility(View.VISIBLE);
                // Load and start the animation
                Animation anim = AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation);
                highlightTokenM.startAnimation(anim);
            }
    }

    /**
     * The body matches rotatePoint, so both give the same result for the same arguments.
     */
    public final int[] rotatePointAt(int tx, int ty, int angle) {
        return new int[]{
                boardCenterX + (int) ((tx - boardCenterX) * Math.cos(Math.toRadians(angle)) - Math.sin(Math.toRadians(angle)) * (ty - boardCenterY)),
                boardCenterY + (int) (Math.cos(Math.toRadians(angle)) * (ty - boardCenterY) + (tx - boardCenterY) * Math.sin(Math.toRadians(angle)))
        };
    }

    /**
     * In game mode 0, or with the timer disabled, every timer is left as it is. Otherwise only
     * farTimer shows, seeded with the game's remaining time. The other timers use INVISIBLE, so
     * they keep their layout space.
     */
    public final void showTimerOnly() {
        if (game.getGameMode() == 0 || !timerEnabled) return;
        farTimer.setVisibility(View.VISIBLE);
        farTimer.setProgress(game.getTimeLeft());
        topTimer.setVisibility(View.INVISIBLE);
        bottomLeftTimer.setVisibility(View.INVISIBLE);
        blueTimer.setVisibility(View.INVISIBLE);
        bottomTimer.setVisibility(View.INVISIBLE);
        bottomRightTimer.setVisibility(View.INVISIBLE);
    }

    public final void runPlayerTurn(Player player) {
        if (player == null) return;
        // Once the game has stopped, a call shows the ranking instead of starting a turn.
        if (!game.isRunning() || !game.isVsComputerGameRunning()) {
            showRankingDelayed();
            return;
        }

        isDiceAnimating = false;
        // Every turn starts from a full 15000 on the clock, including a turn that is passed on
        // below.
        game.setTimeLeft(15000);

        // A finished or departed player never rolls. With more than two players the turn moves on,
        // and the timeout flag is passed along before the next step clears it. With two or fewer
        // players, this player takes the current round position and the ranking is shown.
        if (player.getPlayerState().equals(Player.PlayerState.COMPLETED) || player.getPlayerState().equals(Player.PlayerState.LEFT)) {
            if (game.getPlayers().size() > 2) {
                advanceTurn(player, game.isTimeOutMove());
            } else {
                player.setRoundStanding(game.getCurrentRoundPosition());
                game.onRoundPositionTaken();
                showRankingDelayed();
            }
            return;
        }

        // The count goes up before the skip check, so a skipped turn still counts.
        game.setPlayerTurnsCount(game.getPlayerTurnsCount() + 1);
        game.setTimeOutMove(false);

        // Skip if told to
        if (player.isSkipNextTurn()) {
            player.setSkipNextTurn(false);
            advanceTurn(player, false);
            return;
        }

        // No new roll while double-dice values are pending
        if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() > 0) {
            return;
        }

        game.setCanRollDice(true);

        // Each turn starts one new thread. The human's colour and every other colour get different
        // runnables. If the thread fails to start, the failure is only logged, and the turn is
        // still shown.
        try {
            if (player.getPlayerColor().equals(humanColor)) {
                new Thread(new CloseGameRunnable(this)).start();
            } else {
                new Thread(new PlayerTurnNotifier(this, player)).start();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        showPlayerTurn(player);
        game.resetDice();
    }

    /**
     * Hides the home indicator, lets the game act on the roll, then plays the dice animation and
     * schedules BoardRefreshTask 450 ms later. isDiceAnimating stays true until runPlayerTurn
     * clears it.
     */
    public final void playTurnSync() {
        Player currentPlayer = game.getCurrentPlayer();
        if (currentPlayer != null) {
            hideHomeIndicator(currentPlayer);
            game.onDiceRolledAction();
            isDiceAnimating = true;
            LottieAnimationView[] diceRef = {null};
            View[] hiddenDiceRef = {null};
            if (game.getCurrentPlayer() != null) {
                hiddenDiceRef[0] = diceView;
                diceRef[0] = diceAnimation;
            }

            // If there is no diceView, nothing is animated and no refresh is scheduled, but the
            // roll sound still plays.
            if (hiddenDiceRef[0] != null) {
                Log.d("###", "diceAnimationStarted: ");
                playDiceAnimation(diceRef[0], hiddenDiceRef[0], 0);
                // new Handler() binds to the calling thread's Looper. This must therefore run on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new BoardRefreshTask(this), 450);
            }

            SoundManager.getInstance().playDiceRoll(m());
        }
    }

    /**
     * Shows the dice animation in place of hiddenView, and does nothing while j() returns null. A
     * composition already held in adManager is used at once. Otherwise "dice_roll_new.json" is
     * loaded and applied in a callback. Errors are printed and logged, not thrown.
     */
    public final void playDiceAnimation(final LottieAnimationView animation, final View hiddenView, final int repeatCount) {
        try {
            if (j() != null) {
                if (adManager != null) {
                    hiddenView.setVisibility(View.INVISIBLE);
                    animation.setVisibility(View.VISIBLE);
                    animation.setComposition(adManager);
                    animation.setRepeatCount(repeatCount);
                    animation.h();
                } else {
                    b2.h_2.b(j(), "dice_roll_new.json").b(new b2.o() {
                        @Override
                        public void a(Object result) {
                            b2.g_2 lottieComposition = (b2.g_2) result;
                            // The callback can arrive later, so j() and the loaded composition are
                            // checked again before any view is touched.
                            if (GameFragment2.this.j() != null) {
                                if (!(lottieComposition == null || animation == null)) {
                                    hiddenView.setVisibility(View.INVISIBLE);
                                    animation.setVisibility(View.VISIBLE);
                                    animation.setComposition(lottieComposition);
                                    animation.setRepeatCount(repeatCount);
                                    animation.h();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * Every child of animatingArea must be a FrameLayout, since any other type throws
     * ClassCastException here. Only the first view inside each child is stopped and hidden.
     */
    public final void clearBoardViews() {
        if (animatingArea != null) {
            for (int i = 0; i < animatingArea.getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) animatingArea.getChildAt(i);
                // Animations are cleared before removeAllViews, so the detached views are left
                // with none running.
                frameLayout.clearAnimation();
                View childAt = frameLayout.getChildAt(0);
                if (childAt != null) {
                    childAt.clearAnimation();
                    childAt.setVisibility(View.INVISIBLE);
                }
            }
            animatingArea.removeAllViews();
        }
    }

    /**
     * Rebuilds seat positions, tokens and scale when the board regains focus. isOffsetFlipped acts
     * as a one-shot skip: while it is set, this call only clears it. Exceptions are logged, not
     * thrown.
     */
    public void refreshBoardOnFocus() {

        try {
            // Seat positions are built only when none exist yet.
            if (boardPositions == null) {
                if (!isOffsetFlipped) {
                    Log.i(TAG, "Aware Focus");
                    initFieldLocation();
                }
            }
            if (game != null) {
                if (!isOffsetFlipped) {
                    Log.i(TAG, "Aware Focus drawing view invalidate");
                    game.resetTokensPosition();
                    if (boardView != null) {
                        boardView.invalidate();
                    }
                    applyBoardScale(m(), boardRotation);
                }

            }
            isOffsetFlipped = false;

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * The flag is cleared before playTurn, so a nested call cannot start the turn twice.
     */
    public final void runPendingAction() {

        if (hasAnimated) {
            hasAnimated = false;
            playTurn();
        }
    }

    // Shows the turn indicator of the seat that the player's colour takes at the current board rotation
    public final void placeActivePlayerByRotation(Player player) {
        if (player == null) return;
        // With two players the five-colour table is used. Rotations 0, 72, 144 and 216 have their
        // own rows, and every other value, 288 included, uses the last row. boardRotation is a
        // float compared exactly, so a value such as 71.9 also lands in that last row.
        if (playerCount == 2) {
            if (boardRotation == 0) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showBottomLeftStanding(player);
                        break;
                    case GREEN:
                        showTurnIndicator(player);
                        break;
                    case BLUE:
                        showBottomStanding(player);
                        break;
                    case YELLOW:
                        showTurnIndicatorB(player);
                        break;
                    case ORANGE:
                        showTurnIndicator2(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 72) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicator(player);
                        break;
                    case GREEN:
                        showTurnIndicatorB(player);
                        break;
                    case BLUE:
                        showBottomLeftStanding(player);
                        break;
                    case YELLOW:
                        showTurnIndicator2(player);
                        break;
                    case ORANGE:
                        showBottomStanding(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 144) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicatorB(player);
                        break;
                    case GREEN:
                        showTurnIndicator2(player);
                        break;
                    case BLUE:
                        showTurnIndicator(player);
                        break;
                    case YELLOW:
                        showBottomStanding(player);
                        break;
                    case ORANGE:
                        showBottomLeftStanding(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 216) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicator2(player);
                        break;
                    case GREEN:
                        showBottomStanding(player);
                        break;
                    case BLUE:
                        showTurnIndicatorB(player);
                        break;
                    case YELLOW:
                        showBottomLeftStanding(player);
                        break;
                    case ORANGE:
                        showTurnIndicator(player);
                        break;
                    default:
                        break;
                }
            } else {
                switch (player.getPlayerColor()) {
                    case RED:
                        showBottomStanding(player);
                        break;
                    case GREEN:
                        showBottomLeftStanding(player);
                        break;
                    case BLUE:
                        showTurnIndicator2(player);
                        break;
                    case YELLOW:
                        showTurnIndicator(player);
                        break;
                    case ORANGE:
                        showTurnIndicatorB(player);
                        break;
                    default:
                        break;
                }
            }
        } else if (playerCount == 3) {
            if (boardRotation == 1) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showBottomLeftStanding(player);
                        break;
                    case GREEN:
                        showTurnIndicator(player);
                        break;
                    case BLUE:
                        showTurnIndicator2(player);
                        break;
                    case YELLOW:
                        showTurnIndicatorB(player);
                        break;
                    case ORANGE:
                        showTurnIndicatorA(player);
                        break;
                    case PURPLE:
                        showBottomStanding(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 120) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicatorB(player);
                        break;
                    case GREEN:
                        showTurnIndicatorA(player);
                        break;
                    case BLUE:
                        showBottomLeftStanding(player);
                        break;
                    case YELLOW:
                        showTurnIndicator2(player);
                        break;
                    case ORANGE:
                        showBottomStanding(player);
                        break;
                    case PURPLE:
                        showTurnIndicator(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 180) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicatorA(player);
                        break;
                    case GREEN:
                        showTurnIndicator2(player);
                        break;
                    case BLUE:
                        showTurnIndicator(player);
                        break;
                    case YELLOW:
                        showBottomStanding(player);
                        break;
                    case ORANGE:
                        showBottomLeftStanding(player);
                        break;
                    case PURPLE:
                        showTurnIndicatorB(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 240) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicator2(player);
                        break;
                    case GREEN:
                        showBottomStanding(player);
                        break;
                    case BLUE:
                        showTurnIndicatorB(player);
                        break;
                    case YELLOW:
                        showBottomLeftStanding(player);
                        break;
                    case ORANGE:
                        showTurnIndicator(player);
                        break;
                    case PURPLE:
                        showTurnIndicatorA(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 300) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showBottomStanding(player);
                        break;
                    case GREEN:
                        showBottomLeftStanding(player);
                        break;
                    case BLUE:
                        showTurnIndicatorA(player);
                        break;
                    case YELLOW:
                        showTurnIndicator(player);
                        break;
                    case ORANGE:
                        showTurnIndicatorB(player);
                        break;
                    case PURPLE:
                        showTurnIndicator2(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 60) {
                switch (player.getPlayerColor()) {
                    case RED:
                        showTurnIndicator(player);
                        break;
                    case GREEN:
                        showTurnIndicatorB(player);
                        break;
                    case BLUE:
                        showBottomStanding(player);
                        break;
                    case YELLOW:
                        showTurnIndicatorA(player);
                        break;
                    case ORANGE:
                        showTurnIndicator2(player);
                        break;
                    case PURPLE:
                        showBottomLeftStanding(player);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Subtracts the saved rotations from the seat angles in place, so it must run only once per
     * fragment, since a second call shifts them again. For example, a saved six-seat angle of 60
     * turns offsetStepSmall from 60 into 0 and offsetStepLarge from 120 into 60.
     */
    public final void applyScrollOffsets() {
        if (playerCount == 3) {
            if (PrefsManager.getInstance().getBoardRotated() > 0) {
                int angle = PrefsManager.getInstance().getBoardRotationAngle();
                if (angle > 0) {
                    // Shift the six-seat angles by the saved rotation
                    offsetCenter -= angle;
                    leftAngleLimit -= angle;
                    offsetStepSmall -= angle;
                    offsetStepLarge -= angle;
                    offsetNegative -= angle;
                    offsetPositive -= angle;
                }
            }
        }

        // The five-seat shift applies for every player count. A saved value of 0 leaves these
        // angles unchanged.
        int fiveSubtract = PrefsManager.getInstance().getFivePlayerBoardRotationAngle();
        offsetBaseX -= fiveSubtract;
        offsetBaseY -= fiveSubtract;
        offsetTopLeft -= fiveSubtract;
        initialOffset -= fiveSubtract;
        boardRotationOffset -= fiveSubtract;
    }

    /**
     * Redraws the standing of every COMPLETED player and skips the rest.
     */
    public final void placeCompletedPlayers() {
        for (Player player : game.getPlayers()) {
            if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                placeCompletedPlayer(player);
            }
        }
    }

    /**
     * The container is hidden first and made visible together with its animation, so it does not
     * show at full size before the animation starts. When m() is null it stays INVISIBLE.
     * autoStart is handed to BoardAnimationListener.
     */
    public final void animateBoardIn(boolean autoStart) {
        if (boardContainer2 != null) {
            Log.i(TAG, "animateGameboard");
            boardContainer2.setVisibility(View.INVISIBLE);
            if (m() != null) {
                Log.i(TAG, "scale gameboard");
                Animation expandAnim = AnimationUtils.loadAnimation(m(), R.anim.splash_enter);
                expandAnim.setAnimationListener(new BoardAnimationListener(this, autoStart));
                boardContainer2.setAnimation(expandAnim);
                boardContainer2.setVisibility(View.VISIBLE);
            }
        }
    }

    // Shows a finished player's standing in the seat that its colour takes at the current board rotation
    public final void placeCompletedPlayer(Player completedPlayer) {
        // The rotation value alone picks the table, whatever the player count. 0, 72, 144, 216 and
        // 288 give the five-colour mapping, and 1, 60, 120, 180, 240 and 300 give the six-colour
        // one. The 1 keeps the first six-seat row apart from the five-seat row at 0. Any other
        // value shows no standing.
        if (boardRotation == 0) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case GREEN:
                    showRoundStanding(completedPlayer);
                    break;
                case BLUE:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case YELLOW:
                    showSecondRank(completedPlayer);
                    break;
                case ORANGE:
                    showRoundStanding2(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 72) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showRoundStanding(completedPlayer);
                    break;
                case GREEN:
                    showSecondRank(completedPlayer);
                    break;
                case BLUE:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case YELLOW:
                    showRoundStanding2(completedPlayer);
                    break;
                case ORANGE:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 144) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showSecondRank(completedPlayer);
                    break;
                case GREEN:
                    showRoundStanding2(completedPlayer);
                    break;
                case BLUE:
                    showRoundStanding(completedPlayer);
                    break;
                case YELLOW:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case ORANGE:
                    showPlayerOneStanding(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 216) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showRoundStanding2(completedPlayer);
                    break;
                case GREEN:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case BLUE:
                    showSecondRank(completedPlayer);
                    break;
                case YELLOW:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case ORANGE:
                    showRoundStanding(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 288) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case GREEN:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case BLUE:
                    showRoundStanding2(completedPlayer);
                    break;
                case YELLOW:
                    showRoundStanding(completedPlayer);
                    break;
                case ORANGE:
                    showSecondRank(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 1) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case GREEN:
                    showRoundStanding(completedPlayer);
                    break;
                case BLUE:
                    showRoundStanding2(completedPlayer);
                    break;
                case YELLOW:
                    showSecondRank(completedPlayer);
                    break;
                case ORANGE:
                    showFirstRank(completedPlayer);
                    break;
                case PURPLE:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 60) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showRoundStanding(completedPlayer);
                    break;
                case GREEN:
                    showSecondRank(completedPlayer);
                    break;
                case BLUE:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case YELLOW:
                    showFirstRank(completedPlayer);
                    break;
                case ORANGE:
                    showRoundStanding2(completedPlayer);
                    break;
                case PURPLE:
                    showPlayerOneStanding(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 120) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showSecondRank(completedPlayer);
                    break;
                case GREEN:
                    showFirstRank(completedPlayer);
                    break;
                case BLUE:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case YELLOW:
                    showRoundStanding2(completedPlayer);
                    break;
                case ORANGE:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case PURPLE:
                    showRoundStanding(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 180) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showFirstRank(completedPlayer);
                    break;
                case GREEN:
                    showRoundStanding2(completedPlayer);
                    break;
                case BLUE:
                    showRoundStanding(completedPlayer);
                    break;
                case YELLOW:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case ORANGE:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case PURPLE:
                    showSecondRank(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 240) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showRoundStanding2(completedPlayer);
                    break;
                case GREEN:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case BLUE:
                    showSecondRank(completedPlayer);
                    break;
                case YELLOW:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case ORANGE:
                    showRoundStanding(completedPlayer);
                    break;
                case PURPLE:
                    showFirstRank(completedPlayer);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 300) {
            switch (completedPlayer.getPlayerColor()) {
                case RED:
                    showCurrentTurnFlash(completedPlayer);
                    break;
                case GREEN:
                    showPlayerOneStanding(completedPlayer);
                    break;
                case BLUE:
                    showFirstRank(completedPlayer);
                    break;
                case YELLOW:
                    showRoundStanding(completedPlayer);
                    break;
                case ORANGE:
                    showSecondRank(completedPlayer);
                    break;
                case PURPLE:
                    showRoundStanding2(completedPlayer);
                    break;
                default:
                    break;
            }
        }
        // Once the human's colour has finished, its indicator is removed if it is still showing.
        if (completedPlayer != null && completedPlayer.getPlayerColor() == humanColor && humanIndicatorView.getVisibility() == View.VISIBLE) {
            humanIndicatorView.setVisibility(View.GONE);
        }
    }

}
