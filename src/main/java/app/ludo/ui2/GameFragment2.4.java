package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import app.ludo.AppUtils;
import app.ludo.BoardPieceIds;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;
import app.ludo.SoundManager;
import app.remoteconfig.PowerUpUseTask;
import analytics.ViewLayoutHelper;
import tasks.CancellableTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

// Ludo game screen: dice rolling, board rotation, player color assignment and token movement animation.
public class GameFragment2 extends androidx.fragment.app.n_2 {

    public FrameLayout boardContainer;
    public LottieAnimationView diceAnimation, confettiAnimation;

    public TextView messageText;


    public static HashMap<Integer, int[]> positionMap;
    public Game5P game;
    public List<Player> players;
    public boolean timerEnabled;
    public Handler handler;
    public View diceView;
    public int chancesPlayed;

    public int activeHighlight;

    public boolean canRollDice = false;

    public final void rollDice() {
        Player currentPlayer = game.getCurrentPlayer();
        // A highlighted power-up is used only in game mode 0 and only on the human player's turn.
        // Otherwise the roll is normal.
        if (activeHighlight > 0 && game.getGameMode() == 0 &&
                game.getCurrentPlayer().getPlayerColor() == humanColor) {

            // When isAiSkipping is set, the free power-up is used up at once and the roll is
            // applied with no animation or server task.
            if (isAiSkipping) {
                game.rollPowerUpDice(activeHighlight);
                rollDice2();
                isAiSkipping = false;
                PrefsManager.getInstance().setFreePowerUp(false);
                chancesPlayed++;
                updateBetLabel();

            } else {
                // Here the roll waits on PowerUpUseTask, which runs on its own thread.
                // powerUpFailureRunnable fires after 4 s unless something else cancels it first.
                // isPowerUpResolved is cleared so the result can be tracked.
                game.rollPowerUpDice(activeHighlight);

                if (j() != null && j() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) j();
                    try {
                        new Thread(new PowerUpUseTask(activity, currentPowerUpIndex, powerUpCallback, 0)).start();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }


                Player player = game.getCurrentPlayer();

                if (player != null && player.getPlayerColor() == humanColor) {
                    isDiceAnimating = true;

                    hideHomeIndicator(player);

                    game.onDiceRolledAction();

                    playDiceAnimation(diceAnimation, diceView, -1);

                    SoundManager.getInstance().playDiceRoll(m());
                }

                isPowerUpResolved = false;
                handler.postDelayed(powerUpFailureRunnable, 4000);
            }
            // The highlight is cleared on both paths, so the next roll is normal unless a power-up
            // is selected again.
            activeHighlight = 0;
            if (boardReady) {
                toggleRulesPanel();
            }
            return;

        }

        game.rollDice();
        Log.d("###", "Rolled Dice: " + game.getRolledValue());
        // AI rolls are shown 900 ms later. If the fragment has detached by then, nothing happens.
        if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.AI)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m() != null)
                        rollDice2();
                }
            }, 900);
        } else {
            rollDice2();
        }
    }

    public final void disableTokens() {
        if (game.getCurrentPlayer() != null) {
            for (Token token : game.getCurrentPlayer().getTokens()) {
                clearBoardViews();

                token.setCanMove(false);
            }
        }
    }

    // Rotates the board UI based on the selected board
    public float boardRotation;
    /**
     * The stored boardRotation keeps the passed value, even 1, before any change. The color checks
     * that follow rely on that raw value.
     */
    public final void rotateBoard(float rotationAngle) {
        boardRotation = rotationAngle;
        // A value of 1 marks RED in the five-player layout. It is kept in boardRotation, but the
        // view itself rotates to 0.
        if (rotationAngle == 1) {
            rotationAngle = 0;
        }
        // A saved rotation from preferences is subtracted: the board angle when playerCount is 3,
        // the five-player angle when it is 2.
        if (playerCount == 3
                && PrefsManager.getInstance().getBoardRotated() > 0) {

            rotationAngle = rotationAngle
                    - PrefsManager.getInstance().getBoardRotationAngle();
        } else if (playerCount == 2
                && PrefsManager.getInstance().getFivePlayerBoardRotationAngle() > 0) {

            rotationAngle = rotationAngle
                    - PrefsManager.getInstance().getFivePlayerBoardRotationAngle();
        }
        // The rotation always starts from 0, so the angle is absolute, not added to the current
        // one. The 1 ms duration makes it effectively instant, but it still finishes on a later
        // frame.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(boardImage,
                View.ROTATION, 0, rotationAngle);
        rotation.setDuration(1);

        rotation.addListener(animationListener);
        isRotating = true;
        rotation.start();

    }

    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {

        }

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {

        }

        @Override
        public void onAnimationCancel(Animator arg0) {

        }
    };

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is cleared and a new Timer
     * must be made.
     */
    public final void cancelAutoRoll() {
        if (autoRollTimer != null) {
            autoRollTimer.cancel();
            autoRollTimer = null;
        }
    }

    public ImageView boardImage;public final Player[] copyPlayers() {
        ArrayList<Player> players = new ArrayList<Player>();

        if (this.players != null) {
            for (Player player : this.players) {
                // These are new Player objects built from type, color, name and image only, so no
                // game state carries over. A null player list gives an empty array.
                players.add(Player.generateNewPlayer(4,
                        player.getPlayerType(), player.getPlayerColor(),
                        player.getName(),
                        player.getImageResource()));
            }
        }

        Player[] array = new Player[players.size()];

        return players.toArray(array);
    }

    public int boardRotationOffset = -144;

    /**
     * The layout uses 72-degree steps: RED 0, BLUE 72, ORANGE 144, YELLOW 216, GREEN 288. Colors
     * not listed fall back to RED at 0.
     */
    public final void assignPlayerColors(Player.PlayerColor humanColor) {
        switch (humanColor) {
            case GREEN:
                rotateBoard(2 * 144);
                break;

            case BLUE:
                rotateBoard(144 / 2);
                break;
            case YELLOW:
                rotateBoard(3 * 144 / 2);
                break;

            case ORANGE:
                rotateBoard(144);
                break;

            case RED:
            default:
                rotateBoard(0);
                break;
        }

        // boardRotation holds the angle from before the saved-rotation change, so these exact
        // matches pick the seat colors.
        if (boardRotation == 2 * 144) {

            bottomColor = Player.PlayerColor.GREEN;
            bottomRightColor = Player.PlayerColor.RED;
            middleLeftColor = Player.PlayerColor.YELLOW;
            fourthColor = Player.PlayerColor.BLUE;
            fifthPlayerColor = Player.PlayerColor.ORANGE;
        } else if (boardRotation == 3 * 144 / 2) {

            bottomColor = Player.PlayerColor.YELLOW;
            middleLeftColor = Player.PlayerColor.GREEN;
            bottomRightColor = Player.PlayerColor.GREEN;
            fourthColor = Player.PlayerColor.RED;
            fifthPlayerColor = Player.PlayerColor.BLUE;
        } else if (boardRotation == 144 / 2) {

            bottomColor = Player.PlayerColor.BLUE;
            bottomRightColor = Player.PlayerColor.ORANGE;
            middleLeftColor = Player.PlayerColor.RED;
            fourthColor = Player.PlayerColor.YELLOW;
            fifthPlayerColor = Player.PlayerColor.GREEN;

        } else if (boardRotation == 144) {

            bottomColor = Player.PlayerColor.ORANGE;
            bottomRightColor = Player.PlayerColor.YELLOW;
            middleLeftColor = Player.PlayerColor.BLUE;
            fourthColor = Player.PlayerColor.GREEN;
            fifthPlayerColor = Player.PlayerColor.RED;
        } else {

            bottomColor = Player.PlayerColor.RED;
            bottomRightColor = Player.PlayerColor.BLUE;
            middleLeftColor = Player.PlayerColor.GREEN;
            fourthColor = Player.PlayerColor.ORANGE;
            fifthPlayerColor = Player.PlayerColor.YELLOW;
        }

    }

    public int boardOffsetX;
    public int boardOffsetY;
    public int boardWidth;
    public int boardHeight;
    public int arrowOffset = 0;
    public final void animateTokenMove( Token token, Runnable onComplete, int from) {

        // If the fragment is detached, the chain stops here. onComplete never runs and the token
        // is not reset.
        if (j() == null)
            return;

        // Any nonzero from uses a fixed 10 ms per step. That makes those moves much faster than a
        // normal move.
        int speed = addRemoveLayerSix();
        if (from != 0)
            speed = 10;

       final ImageView finalTokenView = addRemoveLayerOne(token);

        if (finalTokenView == null)
            return;


        // A path index of -1 means this token has not taken a step yet. It is set to 0 here and
        // the view is sized and raised once. The confetti view is raised after it so it still
        // draws above the token.
        if (token.getCurrentMovePathIndex() == -1) {

            token.setCurrentMovePathIndex(0);

            finalTokenView.getLayoutParams().width = ScreenMetrics.getInstance().tokenWidth;
            finalTokenView.getLayoutParams().height = ScreenMetrics.getInstance().tokenHeight;

            finalTokenView
                    .bringToFront();
            finalTokenView.requestLayout();

            if (confettiAnimation != null)
                confettiAnimation.bringToFront();

        }

        // Check a valid index is present in move path or not
        if (token.getMovePath().size() <= token.getCurrentMovePathIndex()) {

            if (onComplete != null) {
                onComplete.run();
            }

            token.setMoving(false);
            token.resetMovePath();

            if (from == 0)
                finishTokenMove();
            else
                onMoveKilled();
            return;
        }

        int next = token.getMovePath().get(token.getCurrentMovePathIndex());

        // Screen position of the next field, adjusted for the selected token style
        int[] nextpt;
        // Without a position map every step targets (0, 0).
        if (positionMap == null) {
            nextpt = new int[2];
            nextpt[0] = 0;
            nextpt[1] = 0;
        } else {
            nextpt = positionMap.get(next);

            int offsetX = arrowOffset / 2;

            int offsetY = arrowOffset / 2;

            int imageWidth = ScreenMetrics.getInstance().tokenWidth;
            int imageHeight = imageWidth;

            int x1 = nextpt[0];
            int y1 = nextpt[1];

            int x = x1 + offsetX;
            int y = y1 + offsetY;
            // Token styles other than 5 are drawn taller than they are wide. For example, a width
            // of 47 gives a height of 47 * 73 / 47 = 73.
            if (PrefsManager.getInstance().getSelectedGameToken() != 5)
                imageHeight = (imageWidth * 73) / 47;

            // Styles other than 5 are placed with their bottom centre on the field point, raised
            // by arrowOffset / 2 (arrowOffset / 4 for style 4). Style 5 is centred vertically.
            x -= imageWidth / 2;
            if (PrefsManager.getInstance().getSelectedGameToken() == 4)
                y -= imageHeight - (arrowOffset / 4);
            else if (PrefsManager.getInstance().getSelectedGameToken() == 5)
                y -= imageHeight / 2;
            else
                y -= imageHeight - (arrowOffset / 2);

            // offsetX is added above and subtracted here, so for styles other than 5 the final x
            // is x1 - imageWidth / 2 + boardOffsetX. Style 5 uses the raw field point shifted by
            // the board offset and minus arrowOffset / 2.
            if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                nextpt = new int[2];
                nextpt[0] = x1 + boardOffsetX - offsetX;
                nextpt[1] = y1 + boardOffsetY - offsetY;
            } else {
                nextpt = new int[2];
                nextpt[0] = x + boardOffsetX - offsetX;
                nextpt[1] = y + boardOffsetY - offsetY;
            }

        }

        InMemoryPreferences preferences = PrefsManager.getInstance().store;
        final boolean isAnimate = preferences != null
                && preferences.getBoolean("token_animate", false);

        if (isAnimate) {

            // This is the field before the target, as seen by the current player's color. It is
            // looked up before the step starts.
            int previousNextId = game.getFieldWithId(
                    token.getMovePath().get(token.getCurrentMovePathIndex()))
                    .getPreviousFieldId(game.getCurrentPlayer().getPlayerColor());

            // The animator counts from 0 to speed over speed milliseconds. Dividing by speed turns
            // that into a 0..1 progress used for the straight-line move.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, speed);

            final int finalSpeed = speed;

            final int finalFrom = from;

            int startX = (int) finalTokenView.getX();
            int startY = (int) finalTokenView.getY();

            final int[] finalNextpt = nextpt;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    final float progress = (float) (Integer) valueAnimator.getAnimatedValue()/(float) finalSpeed;

                    finalTokenView.setX(startX + (finalNextpt[0] - startX)*progress);
                    finalTokenView.setY(startY + (finalNextpt[1] - startY)*progress);

                    // Only normal moves (from == 0) grow and shrink the token. The scale rises to
                    // 1 + MAX_SCALE at the midpoint and returns to 1 at the end. For example,
                    // progress 0.25 and 0.75 both give a scale of 1.3.
                    if (finalFrom == 0) if (progress < 0.5f) {
                        final float scale = 1.0f + progress / 0.5f * MAX_SCALE;

                        finalTokenView.setScaleX(scale);
                        finalTokenView.setScaleY(scale);
                    } else {
                        final float localProgress = (progress - 0.5f) / 0.5f;
                        final float scale = 1.0f + MAX_SCALE - localProgress * MAX_SCALE;

                        finalTokenView.setScaleX(scale);
                        finalTokenView.setScaleY(scale);
                    }
                }
            });
            valueAnimator.setDuration(speed);
            valueAnimator.start();

            // The board click listener runs once per step, for normal moves only.
            if (from == 0 && j() != null)
                j().runOnUiThread(new BoardClickListener(this, previousNextId));

            valueAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    Log.d("tokenAnimation", "onAnimationStart: ");
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    Log.d("tokenAnimation", "onAnimationEnd: ");

                    if (j() == null)
                        return;

                    // In the animated path the step sound is skipped once hasStarted is true. The
                    // plain path below does not check hasStarted.
                    if (finalFrom == 0 && !hasStarted)
                        SoundManager.getInstance().playTokenMove(m());

                    // Each finished step moves the index forward and recurses. One animator runs
                    // per field until the path is used up.
                    token.setCurrentMovePathIndex(token.getCurrentMovePathIndex() + 1);
                    animateTokenMove(token, onComplete, finalFrom);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }
            });

            return;
        }

        // Without token_animate the view slides straight to the target with no scaling, over the
        // same per-step duration.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(finalTokenView, "y", nextpt[1]);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(finalTokenView, "x", nextpt[0]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(speed);
        animatorSet.start();

        final int finalFrom2 = from;
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                if (j() == null)
                    return;

                if (finalFrom2 == 0)
                    SoundManager.getInstance().playTokenMove(m());

                token.setCurrentMovePathIndex(token.getCurrentMovePathIndex() + 1);
                animateTokenMove(token, onComplete, finalFrom2);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    public final void setupTokenViews() {

        tokenImageViews = new HashMap<>();

        int height = ScreenMetrics.getInstance().tokenHeight;
        int width = ScreenMetrics.getInstance().tokenWidth;

        final double rateHeight = 0.1;
        final double rateWidth = 0.1;

        // Token views are made 10% larger than the screen metrics. For example, 40 px becomes 44
        // px.
        final int tokenHeight = (int) (height + (rateHeight * height));
        final int tokenWidth = (int) (width + (rateWidth * width));

        List<Player> players = game.getPlayers();

        // add piece tokens to board

        if (boardContainer != null)
            boardContainer.removeAllViews();

        for (int pi = 0; pi < players.size(); pi++) {
            final Player player = players.get(pi);

            for (int ti = 0; ti < player.getTokens().length; ti++) {

                int drawable = ScreenMetrics.getInstance().getTokenDrawable(m(), player.getPlayerColor());
                ImageView tokenView = new ImageView(m());
                tokenView.setBackgroundResource(drawable);

                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        tokenWidth, tokenHeight);

                tokenView.setLayoutParams(params);
                // View ids come from BoardPieceIds.pieceIds[player][token]. That table must have a
                // row for each player and an entry for each token.
                tokenView.setId(BoardPieceIds.pieceIds[pi][ti]);

                boardContainer.addView(tokenView);

                // Tokens are looked up by "colorOrdinal_tokenId", so each color's token ids must
                // be unique.
                tokenImageViews.put(player.getPlayerColor().ordinal() + "_" + player.getTokens()[ti].getId(),
                        tokenView);
            }
        }

        addRemoveLayerFive(m(), boardRotation);

        if (m() == null)
            return;

        {
            // The confetti view is added last so it draws above all tokens. It starts hidden.
            confettiAnimation = new LottieAnimationView(m());

            int dimen = m().getResources().getDimensionPixelSize(com.bsw.games.apnaludo.R.dimen.dp150);
            ViewLayoutHelper.setSize(dimen, dimen, confettiAnimation);


            boardContainer.addView(confettiAnimation);

            confettiAnimation.setVisibility(View.GONE);
        }
    }

    public int currentPowerUpIndex;



    public int boardCenterX;
    public int boardCenterY;

    /**
     * The five-player layout uses 60-degree steps. RED passes 1 instead of 0, and any value that
     * matches no branch gets the RED layout.
     */
    public final void assignFivePlayerColors(Player.PlayerColor humanColor) {
        switch (humanColor) {
            case GREEN:
                rotateBoard(360 - 60);
                break;

            case BLUE:
                rotateBoard(120);
                break;
            case YELLOW:
                rotateBoard(240);
                break;

            case ORANGE:
                rotateBoard(180);
                break;

            case PURPLE:
                rotateBoard(60);
                break;

            case RED:
            default:
                rotateBoard(1);
                break;
        }

        if (boardRotation == 360 - 60) {

            bottomColor = Player.PlayerColor.GREEN;
            bottomRightColor = Player.PlayerColor.RED;
            middleLeftColor = Player.PlayerColor.YELLOW;
            fourthColor = Player.PlayerColor.PURPLE;
            fifthPlayerColor = Player.PlayerColor.ORANGE;
            currentColor = Player.PlayerColor.BLUE;
        } else if (boardRotation == 240) {

            bottomColor = Player.PlayerColor.YELLOW;
            bottomRightColor = Player.PlayerColor.GREEN;
            middleLeftColor = Player.PlayerColor.ORANGE;
            fourthColor = Player.PlayerColor.RED;
            fifthPlayerColor = Player.PlayerColor.BLUE;
            currentColor = Player.PlayerColor.PURPLE;
        } else if (boardRotation == 120) {

            bottomColor = Player.PlayerColor.BLUE;
            bottomRightColor = Player.PlayerColor.ORANGE;
            middleLeftColor = Player.PlayerColor.PURPLE;
            fourthColor = Player.PlayerColor.YELLOW;
            fifthPlayerColor = Player.PlayerColor.RED;
            currentColor = Player.PlayerColor.GREEN;

        } else if (boardRotation == 360 - 180) {

            bottomColor = Player.PlayerColor.ORANGE;
            bottomRightColor = Player.PlayerColor.YELLOW;
            middleLeftColor = Player.PlayerColor.BLUE;
            fourthColor = Player.PlayerColor.GREEN;
            fifthPlayerColor = Player.PlayerColor.PURPLE;
           currentColor = Player.PlayerColor.RED;

        } else if (boardRotation == 60) {

            bottomColor = Player.PlayerColor.PURPLE;
            bottomRightColor = Player.PlayerColor.BLUE;
            middleLeftColor = Player.PlayerColor.RED;
            fourthColor = Player.PlayerColor.ORANGE;
            fifthPlayerColor = Player.PlayerColor.GREEN;
            currentColor = Player.PlayerColor.YELLOW;
        } else {

            bottomColor = Player.PlayerColor.RED;
            bottomRightColor = Player.PlayerColor.PURPLE;
            middleLeftColor = Player.PlayerColor.GREEN;
            fourthColor = Player.PlayerColor.BLUE;
            fifthPlayerColor = Player.PlayerColor.YELLOW;
            currentColor = Player.PlayerColor.ORANGE;
        }

    }

    public CancellableTask dialogHelper;

    public Player.PlayerColor bottomColor;
    public Player.PlayerColor bottomRightColor;
    public Player.PlayerColor middleLeftColor;
    public Player.PlayerColor currentColor;


    public Player.PlayerColor fourthColor;

    public Player.PlayerColor fifthPlayerColor;

    public Player.PlayerColor humanColor;

    public boolean isDiceAnimating;
    public boolean hasAnimated = false;

    public final void updateScoreLabel() {
        if (messageText != null && j() != null && j() instanceof MainActivity) {
            messageText.setText(String.valueOf(((MainActivity) j()).getScore()));
        }
    }

    /**
     * The turn advances 300 ms later, only if the fragment is still attached, G() holds and the
     * game is not syncing. Errors are logged and the turn is not advanced.
     */
    public final void scheduleDelayedMove( Player player) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (m() != null && G() && !game.isSyncing()) {
                        advanceTurn(player, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }, 300);
    }

    /**
     * This is the peak extra scale during a step, so the token reaches 1.6x at the midpoint.
     */
    private static final float MAX_SCALE = 0.6f;

    public String backgroundTimeStamp;

    public boolean isPowerUpResolved;

    public int currentMode;

    public int playerCount;

    public boolean hasStarted;

    public TextView brAddRemoveText;

    public boolean boardReady;

    public boolean isRotating;

    public HashMap<String, ImageView> tokenImageViews;

    public View boardFrame;

    public boolean canShowTutorialMessage;

    public boolean isAiSkipping;

    public View overlayView;

    public View messageTextHolder;

    public View headerView;

    public View footerView;

    public TextView nameLabelOne, nameLabelTwo, nameLabelFour, nameLabelFive;

    public boolean hasUnlockedPrompt;

    public Timer autoRollTimer;

}
