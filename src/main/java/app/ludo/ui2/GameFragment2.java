package app.ludo.ui2;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;
import com.bsw.games.apnaludo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import app.ads.Listener;
import analytics.Analytics;
import board.BoardView;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.SaveGameDialog;
import app.dialog.SettingsDialog2;
import app.ludo.AppUtils;
import app.ludo.AuthLog;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;
import nl.dionsegijn.konfetti.KonfettiView;
import app.dialog.LanguageSelectorDialog;
import app.ludo.PrefsManager;
import java.util.Map;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import app.ludo.BoardPieceIds;
import app.ludo.InMemoryPreferences;
import app.ludo.ScreenMetrics;
import app.remoteconfig.PowerUpUseTask;
import analytics.ViewLayoutHelper;
import com.plattysoft.leonids.ParticleSystem;
import android.graphics.Color;
import android.view.ViewGroup;
import analytics.AnalyticsTracker;
import app.dialog.TwoButtonDialog;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import com.jaldarix.ludooffline.game.Board5P;
import com.jaldarix.ludooffline.game.Board6P;
import com.jaldarix.ludooffline.game.BoardClass;
import com.jaldarix.ludooffline.game.BoardField;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;
import achievements.AchievementManager;
import app.ads.AdHandler;
import images.ImageLoader;
import app.ludo.DiceOutcomes;
import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import java.util.Calendar;
import app.time.Clock;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import geometry.PolarX;
import layout.PolarY;
import android.view.animation.OvershootInterpolator;
import analytics.ViewPositionHelper;
import app.ui.util.ViewUtils;
import bundles.BundleFactory;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import app.ads.ListenerAdapter;
import androidx.core.content.ContextCompat;
import app.time.StringConcat;
import java.util.Random;
import java.util.TimerTask;

// Game screen fragment: board state, the callbacks it hands to dialogs and views,
// and the click handling for its buttons.
public class GameFragment2 extends Fragment {
    /**
     * Source table for keys 1–114. remapFrameRate only reads it. Any key outside 1–114 matches no
     * case and is skipped without error.
     */
    /**
     * Static, so one rebuild replaces the maps seen by every instance of this fragment.
     */
    /**
     * Source table keyed by input cell number and shared by all instances; remapPositions only
     * reads it. Keys 1 to 95 are used for two players and 1 to 114 for three, and any other key is
     * ignored.
     */
    /**
     * This is static, so the seat positions outlive this fragment and are shared with any other
     * instance. refreshBoardOnFocus rebuilds them only when the map is null.
     */
    /**
     * Static source for the board remap. remapPositions reads keys 1 to 95 from it and never
     * writes to it.
     */
    /**
     * Static, so every instance of this fragment shares these position maps.
     */
    public static HashMap<Integer, int[]> boardPositions;
    public static HashMap<Integer, int[]> frameCache;
    /**
     * Log tag taken from the class name, so renaming the class changes the tag these log lines
     * appear under.
     */
    public static final String TAG = GameFragment2.class.getSimpleName();
    public boolean isBoardReady;
    public LottieAnimationView diceAnimation;
    public boolean onlyHumanRolls;
    public boolean isSoundOn;
    public View diceView;
    public int boardWidth;
    public boolean isEndGameShown;
    public boolean isTutorialGame;
    public boolean isAutoMode;
    public int boardHeight;
    public View tutorialMarker;
    public int animationTicks;
    /**
     * Added to positionMap coordinates in showCallout before the callout is placed.
     */
    public int boardOffsetX;
    // Rotates the board UI based on the selected board
    /**
     * Only the values handled by rotateHomeIcons rotate the home icons. Multiples of 72 are used
     * with five colours; 1 and multiples of 60 are used with six.
     */
	/**
	 * Two-player tables place colors on five labels and step by 72 (5 × 72 = 360). Three-player
	 * tables use six labels and step by 60 (6 × 60 = 360). The value must equal a listed rotation
	 * exactly for its table to apply.
	 */
    /**
     * Read by updatePlayerLabel and compared with exact float equality. Only 0, 72, 144, 216 and
     * 288 (five-color tables) and 1, 60, 120, 180, 240 and 300 (six-color tables) map a color to a
     * label. Any other value, such as 360 or 71.99, sets no label.
     */
    public float boardRotation;
    public int boardOffsetY;
    public AppCompatSeekBar seekBar;
    /**
     * Source table for keys 115–138. Any other key matches no case and is skipped without error.
     */
    /**
     * Positions appended after the board cells under their own keys: 96 to 115 for two players,
     * 115 to 138 for three. Each range starts one past the highest board target (95 and 114), so
     * nothing taken from here overwrites a board entry.
     */
    /**
     * remapPositions reads keys 96 to 115 from this map and ignores any others.
     */
    public HashMap<Integer, int[]> extraFrameMap;
    public ImageView backButton;
    public int winnerCount;
    public ImageView settingsButton;
    public ImageView addRemovePlayerButton;
    public Player.PlayerType currentPlayerType;
    public int boardCenterX;
    public boolean isRotating;
    // ============== Player ============== //
    /**
     * A null game makes every timer tick return at once.
     */
    public Game5P game;
    public View bottomPanelView;
    public int slotOffsetX;
    public boolean isRotationChanged;
    /**
     * Volatile so a write from one thread is seen by reads on another.
     */
    /**
     * Volatile, so a token set on one thread is visible to reads on another.
     */
    /**
     * Written from posted tasks and animation callbacks, hence volatile. It is non-null only while
     * a move is being animated.
     */
    /**
     * volatile, so checks such as the one in onBoardReady see the latest write from any thread.
     */
    public volatile Token movingToken;
    public boolean isGameFinished;
    /**
     * This is the number of home tokens that completes a player offline. Multiplayer uses a fixed
     * 4.
     */
    public int tokenCount;
    public BoardView boardView;
    public Move killerMove;
    public LottieAnimationView blueBloodyAnim;
    public View bottomLeftBase;
	/**
	 * volatile makes a newly assigned reference visible to other threads at once. It does not make
	 * changes inside the Token itself atomic or visible.
	 */
    /**
     * Volatile for the same reason as movingToken.
     */
    public volatile Token movingKilledToken;
    public LottieAnimationView greenBloodyAnim;
    public View bottomRightBase;
    /**
     * Both flags are read on the timer thread. hasStarted being true makes every tick return
     * early. isDiceAnimating being true pauses only the countdown; UI tasks are still posted.
     */
    /**
     * Acts as a "something modal is open" flag. While it is true, taps on the dice centre do not
     * roll. Dialogs and the add/remove overlay set it before showing.
     */
    public boolean hasStarted;
    public SaveGameDialog rollDialog;
    public LottieAnimationView finishAnimation;
    public View middleLeftBase;
    public View bottomLeftFlash;
    public LottieAnimationView killAnimation;
    public View middleRightBase;
    public View bottomRightFlash;
    public KonfettiView confettiView;
    public LottieAnimationView homeAnimation;
    public View topBase;
    public View middleLeftFlash;
    public View firstWinnerView;
    public LottieAnimationView winAnimation;
    public View topRightBase;
    public View middleRightFlash;
    public View secondWinnerView;
    public boolean bottomLeftActive;
    // Add/remove slot containers
    public View addRemoveLayerOne;
    public View topFlash;
    public View thirdWinnerView;
    public boolean bottomRightActive;
    public View addRemoveLayerTwo;
    public View topRightFlash;
    public View fourthWinnerView;
    public boolean middleLeftActive;
    public View addRemoveLayerThree;
    public View bottomLeftSlot;
    public ImageView arrowImage1;
    public boolean middleRightActive;
    public View addRemoveLayerFour;
    public View bottomRightSlot;
    public ImageView arrowImage2;
    public boolean topActive;
    public boolean isReplayEnabled;
    // Set on replay (GameStartClickListener); BoardAnimationListener consumes it once.
    public boolean isCaptureAllowed;
    // Set by PlayerExitListener when the leaving player held the turn.
    public boolean isRollCompleted;
    public View addRemoveLayerFive;
    public View middleLeftSlot;
    public ImageView arrowImage3;
    public boolean topRightActive;
    public View addRemoveLayerSix;
    public View middleRightSlot;
    public ImageView arrowImage4;
	/**
	 * These labels stand for places on screen, not colors. Which color a label shows depends on
	 * playerCount and boardRotation together. Labels One to Five serve both player counts, and Six
	 * is only written for three players.
	 */
    /**
     * The six seat labels, named One to Six. Each rotation table sends every color it lists to a
     * different label, so no two colors share a label within one rotation.
     */
    public TextView nameLabelOne;
    public View topSlot;
    public View resultOverlay;
    public TextView nameLabelTwo;
    public View topRightSlot;
    public View resultPanel;
    public TextView nameLabelThree;
    public FrameLayout animatingArea;
    public View powerUpDiceImage;
    public TextView nameLabelFour;
    public FrameLayout drawingArea;
    public TextView messageText;
    public TextView nameLabelFive;
    public ImageView boardImage;
    public View hintView;
    /**
     * Written only by the six-color tables (rotation 1, 60, 120, 180, 240, 300). At the five-color
     * rotations it keeps whatever text it had.
     */
    public TextView nameLabelSix;
    public FrameLayout boardContainer2;
    public boolean canShowTutorialMessage;
    public TextView scoreLabelOne;
    public boolean isClosing;
    public int chancesPlayed;
    public TextView scoreLabelTwo;
    public View centerView;
    public int currentPowerUpIndex;
    public TextView scoreLabelThree;
    public TimerProgress bottomLeftTimer;
    public String[] diceFaceNames;
    public TextView scoreLabelFour;
    public TimerProgress bottomRightTimer;
    public UserStats userStats;
    public TextView scoreLabelFive;
    public boolean isMaxPowerUpReached;
    public TextView scoreLabelSix;
    public TimerProgress topTimer;
    public TextView chipsTextView;
    public SettingsDialog2 settingsDialog;
    public Player.PlayerColor bottomRightColor;
    public TextView betLabel;
    public Player.PlayerColor middleLeftColor;
    public Timer turnTimer;
    public View powerUpDiceOptionParent;
    public View bottomLeftDiceTile;
    public TextView message;
    public HashMap<String, ImageView> tokenImageViews;
    public Move currentMove;
    public View bottomRightDiceTile;
    public User currentUser;
    public boolean isPowerUpUsed;
    /**
     * In remapFrameRate only the value 3 matters: together with getBoardRotated() above zero, it
     * enables the final rotation pass.
     */
	/**
	 * Only 2 and 3 select a label table in showPlayerProgress; other values leave every label
	 * unchanged.
	 */
    /**
     * Chooses the remapping table. Only 2 and 3 produce entries; any other value leaves
     * positionMap empty after remapPositions.
     */
    /**
     * Only the value 2 triggers the extra rotation at the end of remapPositions.
     */
    public int playerCount;
    public View middleLeftDiceTile;
    public Button actionButton;
    public Player currentPlayer;
    public int dialogTimeout;
    public Player.PlayerColor humanColor;
    public View middleRightDiceTile;
    /**
     * Set once a power-up request has been answered by timeout; both power-up paths return early
     * while it is true.
     */
    public boolean isPowerUpResolved;
    public boolean isMultiPlayerGame;
    public View topDiceTile;
    /**
     * Used to post and cancel powerUpFailureRunnable.
     */
    public Handler handler;
    public View topRightDiceTile;
    public ConstraintLayout calloutLayout;
    public ExitDialog exitDialog;
    public View bottomLeftHome;
    public int gameOverState;
    public boolean isConsecutiveRollSkip;
    public View bottomRightHome;
    public View powerUpDice;
    public boolean isChipsAdded;
    public GameOverDialog gameOverDialog;
    public View middleLeftHome;
    public LottieAnimationView powerUpAnimation;
    public int diceSize;
    public Player[] playerSlots;
    public View middleRightHome;
    public int tokenSize;
    public FrameLayout boardContainer;
    public View topHome;
    public int boardSize;
    public Player.PlayerType previousPlayerType;
    public boolean timerEnabled;
    public View topRightHome;
    public boolean skipResume;
    public String backgroundTimeStamp;
    public boolean isDiceAnimating;
    public View addRemoveOverlay;
    public boolean isAiSkipping;
    /**
     * When set, and this is not a replay, onViewCreated restores the game from the bundle instead
     * of building a new one.
     */
    public Bundle savedState = null;
    public boolean isFirstRoll = false;
    public boolean canRollDice = false;
    /**
     * cardWidth is reused as the next extraFrameMap key in applyBoardSize.
     */
    /**
     * This stays 0 until initBoardComponent has run.
     */
    /**
     * Set only by the six-seat layout, to one third of the grid width. The two-player layout reads
     * whatever value is left, which is 0 before the first six-seat run.
     */
    public int arrowOffset = 0;
    public int cardWidth = 96;
    /**
     * Also serves as the running key for extraFrameMap, so it ends each six-seat run at 139 rather
     * than at 115.
     */
    public int cardHeight = 115;
    /**
     * saveGameTitle and saveGameDate stay null until the first save, which fills them in: the
     * title with "empty" and the date from dialogStartTime.
     */
    public String saveGameTitle = null;
    public String saveGameDate = null;
    /**
     * This stays 0 until the first save and is then fixed for the rest of the game.
     */
    public long dialogStartTime = 0L;
    // Clicks are only handled while attached and only on visible views
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Taps arriving after the fragment is detached, or on views that are not visible, are
            // ignored.
            boolean visible = view.getVisibility() == View.VISIBLE;
            if (getContext() == null || !visible)
                return;

            handleViewClick(GameFragment2.this, view);
        }
    };
    // Re-lays out the tokens once the board has been laid out again.
    public BoardView.BoardViewCallback boardListener = new BoardView.BoardViewCallback() {
        @Override
        public void onLayoutChanged() {
            // Posted to the container so the work runs on the UI thread after the current layout
            // pass. By then the fragment may have been detached or be closing, which the checks
            // below catch.
            boardContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        if (!isClosing) {
                            try {
                                // Relayout applies only once the game has started and token views
                                // exist; before that there are no pieces to place.
                                if (game != null && tokenImageViews != null && game.isStarted() && tokenImageViews.size() > 0) {
                                    // The cached positions are dropped before remapping, so tokens
                                    // are placed for the current boardRotation. Board type 2 and
                                    // board type 3 use different remaps; other types only reset
                                    // and relayout.
                                    positionMap.clear();
                                    positionMap = null;
                                    if (playerCount == 2) {
                                        remapPositions(boardRotation);
                                    } else if (playerCount == 3) {
                                        remapFrameRate(boardRotation);
                                    }
                                    game.resetTokensPosition();
                                    layoutPieces(GameFragment2.this);
                                    clearBoardViews();
                                    // Resumes the turn only when the dice has already been rolled,
                                    // a token can move and no token is in motion, so a relayout
                                    // never starts a second move over one still animating.
                                    if (!game.canRollDice() && game.canMoveToken() && movingToken == null) {
                                        playTurn();
                                    }
                                    refreshBoard(getContext(), boardRotation);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.logException(e);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onDraw(Canvas canvas, Paint paint) {
        }

        @Override
        public void onBoardTouched(float x, float y) {
        }
    };
    public Game5P.GameCallBacks gameCallbacks = new Game5P.GameCallBacks() {
        @Override
        public void onKill(Move move) {

            if (getContext() == null)
                return;

            killerMove = move;

            // The perfect-winner flag of the human player is cleared whenever the moving token in
            // a kill has the human's colour.
            if (move.getToken().getColor() == humanColor) {
                if (game != null && game.getPlayer(humanColor).isPerfectWinner())
                    game.getPlayer(humanColor).setPerfectWinner(false);
            }

        }

        @Override
        public void onTurnChanged(Player p, boolean completed) {
            getContext();
        }
    };
    public boolean hasTurnStarted = false;
    public SaveGameDialog.SaveGameListener saveGameListener = new SaveGameDialog.SaveGameListener() {
        @Override
        public void onComplete() {
            // isGameFinished is set before onSaveDialogDismissed, which may run the pending
            // action.
            isGameFinished = true;
            onSaveDialogDismissed(GameFragment2.this);
            // Only the confirmed path saves; onCancelled reports leaving the game without saving.
            saveCurrentGame();
            sendGameLeftEvent(GameFragment2.this);
            navigateHomeIfNeeded();
        }

        @Override
        public void onCancelled() {
            isGameFinished = true;
            onSaveDialogDismissed(GameFragment2.this);
            sendGameLeftEvent(GameFragment2.this);
            navigateHomeIfNeeded();
        }

        @Override
        public void onConfirm(String title, String date) {

            // A null title keeps any earlier title, while the date is always overwritten, even
            // with null.
            if (title != null)
                saveGameTitle = title;

            saveGameDate = date;

        }
    };
    public List<Token> highlightedTokens = new ArrayList<>();
    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    public ExitDialog.ExitDialogListener exitDialogListener = new ExitDialog.ExitDialogListener() {
        @Override
        public void onPositive() {
            if (getContext() == null)
                return;

            dismissRankDialog();
            // The same timestamp is kept in dialogStartTime and handed to the dialog as a string.
            dialogStartTime = System.currentTimeMillis();
            rollDialog = new SaveGameDialog(getContext(), 0, String.valueOf(dialogStartTime));
            rollDialog.show();
            rollDialog.listener = saveGameListener;
            // The exit flow is now modal, so dice taps are blocked until the save dialog is
            // dismissed.
            hasStarted = true;
            rollDialog.setOnCancelListener(new CancelDialogListener(GameFragment2.this));
        }


        @Override
        public void onNegative() {

            if (getContext() == null)
                return;

            dismissRankDialog();
        }
    };
    // Icon rotation angles used for the different board orientations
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
    public boolean hasAnimated = false;
    public boolean isOffsetFlipped = false;
    /**
     * Tags marking the action of a slot button.
     */
    public String addTag = "add";
    public String removeTag = "remove";
    // Falls back to a normal dice roll when the power-up request has failed.
    public Runnable powerUpFailureRunnable = new Runnable() {
        @Override
        public void run() {
            // Marked resolved first, so a callback that arrives after the timeout is ignored.
            isPowerUpResolved = true;
            // The power-up value is taken off the dice streak before the plain roll, so the failed
            // power-up does not count toward the streak.
            game.removePowerUpRolledValueFromDiceStreak();
            game.rollDice();
            finishDiceAnimation(GameFragment2.this, diceAnimation, diceView);
            Analytics.logEvent("PowerUpFailed", null);
            try {
                ToastHelper.getInstance().show(getString(R.string.response_failed));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };
    public final Listener powerUpCallback = new Listener() {

        @Override
        public void onFinished() {

            // The timeout runnable and this listener both answer the same power-up request.
            // isPowerUpResolved lets only the first of them take effect.
            if (isPowerUpResolved)
                return;

            // A response arrived in time, so the pending timeout fallback is cancelled before the
            // failure path runs.
            handler.removeCallbacks(powerUpFailureRunnable);
            game.removePowerUpRolledValueFromDiceStreak();
            game.rollDice();
            finishDiceAnimation(GameFragment2.this, diceAnimation, diceView);
            Analytics.logEvent("PowerUpFailed", null);
            try {
                ToastHelper.getInstance().show(getString(R.string.response_failed));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            AuthLog.logDebug(TAG, "PowerUpCFResponse Failed");
        }

        @Override
        public void onProgress(int percent) {

            if (isPowerUpResolved)
                return;

            // Success path: the timeout fallback is cancelled, and one chance and one power-up
            // index are counted for this response.
            handler.removeCallbacks(powerUpFailureRunnable);
            chancesPlayed++;
            currentPowerUpIndex++;
            updateBetLabel();
            finishDiceAnimation(GameFragment2.this, diceAnimation, diceView);
            AuthLog.logDebug(TAG, "PowerUpCFResponse Success");
        }
    };
    public boolean isAddingPlayers = false;

    // Returns false for views this handler does not know.
    public static boolean handleViewClick(GameFragment2 fragment, View view) {
        int id = view.getId();
        boolean handled = true;
        switch (id) {
            case R.id.add_remove_player: {
                SoundManager.getInstance().playButtonTap(fragment.getContext());
                fragment.hasStarted = true;
                fragment.isAddingPlayers = true;
                fragment.addRemoveOverlay.setVisibility(View.VISIBLE);
                fragment.addRemoveLayerOne.bringToFront();
                fragment.addRemoveLayerTwo.bringToFront();
                fragment.addRemoveLayerThree.bringToFront();
                fragment.addRemoveLayerFour.bringToFront();
                fragment.addRemoveLayerFive.bringToFront();
                // The sixth add/remove layer is raised only on board type 3.
                if (fragment.playerCount == 3) {
                    fragment.addRemoveLayerSix.bringToFront();
                }
                fragment.actionButton.bringToFront();
                fragment.actionButton.setVisibility(View.VISIBLE);
                if (fragment.game != null) {
                    fragment.hideHomeIndicator(fragment.game.getCurrentPlayer());
                }
                fragment.refreshPlayerSlots();
                break;
            }
            case R.id.back_btn:
                SoundManager.getInstance().playButtonTap(fragment.getContext());
                fragment.showRollDialog();
                break;
            case R.id.bottomLeft_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.bottomColor);
                break;
            case R.id.bottomRight_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.bottomRightColor);
                break;
            case R.id.dice_center_view:
                // A current player index of -1 means the game has not started, which gets a toast
                // instead of a roll.
                if (fragment.game.getCurrentPlayerIndex() > -1) {
                    // A roll needs a running game, no modal open, a NORMAL-type current player and
                    // a game that allows rolling now.
                    if (fragment.game.isRunning() && !fragment.hasStarted) {
                        Player currentPlayer = fragment.game.getCurrentPlayer();
                        if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL)
                                && fragment.game.canRollDice()) {
                            // With onlyHumanRolls set, only the human player's turn may roll from here
                            if (!fragment.onlyHumanRolls || currentPlayer.getPlayerColor().equals(fragment.humanColor)) {
                                fragment.rollDice();
                            }
                        }
                    }
                } else {
                    ToastHelper.getInstance().show(fragment.getString(R.string.gameNotStarted));
                }
                break;
            case R.id.done_add_remove: {
                fragment.backButton.bringToFront();
                fragment.settingsButton.bringToFront();
                fragment.addRemovePlayerButton.bringToFront();
                fragment.diceAnimation.bringToFront();
                fragment.diceView.bringToFront();
                fragment.actionButton.setVisibility(View.GONE);
                fragment.addRemoveOverlay.setVisibility(View.GONE);
                // All six layers are hidden whatever the board type, although the sixth is only
                // brought forward on board type 3.
                fragment.addRemoveLayerSix.setVisibility(View.GONE);
                fragment.addRemoveLayerOne.setVisibility(View.GONE);
                fragment.addRemoveLayerTwo.setVisibility(View.GONE);
                fragment.addRemoveLayerThree.setVisibility(View.GONE);
                fragment.addRemoveLayerFour.setVisibility(View.GONE);
                fragment.addRemoveLayerFive.setVisibility(View.GONE);
                if (fragment.game != null) {
                    fragment.placeActivePlayerByRotation(fragment.game.getCurrentPlayer());
                    fragment.showPlayerTokens(fragment.game.getCurrentPlayer());
                }
                fragment.hasStarted = false;
                fragment.isAddingPlayers = false;
                // After add/remove, play resumes on its own only in game mode 0 or on an AI turn,
                // and never when skipResume is set.
                if ((fragment.game.getGameMode() == 0 || fragment.game.getCurrentPlayer().getPlayerType() == Player.PlayerType.AI)
                        && !fragment.skipResume) {
                    fragment.runPendingAction();
                }
                // skipResume holds back exactly one resume and is cleared here either way.
                fragment.skipResume = false;
                break;
            }
            case R.id.earnChipsButton:
                if (fragment.getContext() != null && fragment.getActivity() != null
                        && fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).showEarnChips();
                }
                break;
            case R.id.evenDiceParent:
                // Highlight codes used here: odd 1, even 2, low 3, high 4.
                fragment.showHighlight(2);
                break;
            case R.id.highDiceParent:
                fragment.showHighlight(4);
                break;
            case R.id.lowDiceParent:
                fragment.showHighlight(3);
                break;
            case R.id.middleLeft_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.middleLeftColor);
                break;
            case R.id.middleRight_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.fourthColor);
                break;
            case R.id.oddDiceParent:
                fragment.showHighlight(1);
                break;
            case R.id.powerUpDiceImage: {
                // Short press-down effect before the power-up dice action runs
                PowerUpClickListener action = new PowerUpClickListener(fragment);
                // Scales to 95% around the centre over 10 ms, then reverses once back to 100%,
                // about 20 ms in all. The action is handed to AnimationEndListener.
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(10L);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setAnimationListener(new AnimationEndListener(fragment, action));
                fragment.powerUpDiceImage.startAnimation(animation);
                break;
            }
            case R.id.settings:
                try {
                    SoundManager.getInstance().playButtonTap(fragment.getContext());
                    // Any earlier settings dialog is dismissed and dropped first, so only one
                    // instance is ever referenced.
                    if (fragment.settingsDialog != null) {
                        if (fragment.settingsDialog.isShowing()) {
                            fragment.settingsDialog.dismiss();
                        }
                        fragment.settingsDialog = null;
                    }
                    SettingsDialog2 dialog = new SettingsDialog2(fragment.getContext(), 2);
                    fragment.settingsDialog = dialog;
                    dialog.listener = new DialogActionListener(fragment);
                    // Marks the game modal before the dialog appears, blocking dice taps while
                    // settings are open.
                    fragment.hasStarted = true;
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
                break;
            case R.id.topRight_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.currentColor);
                break;
            case R.id.top_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.fifthPlayerColor);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public static void onSaveDialogDismissed(GameFragment2 fragment) {
        SaveGameDialog dialog = fragment.rollDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.rollDialog.dismiss();
        }
        // While the add/remove overlay is open, hasStarted stays true and the pending action is
        // held back. The done button on that overlay clears the flag and resumes instead.
        if (!fragment.isAddingPlayers) {
            fragment.hasStarted = false;
            fragment.runPendingAction();
        }
        // The reference is cleared whether or not the dialog was showing, so the next exit builds
        // a new one.
        fragment.rollDialog = null;
    }

    public static void sendGameLeftEvent(GameFragment2 fragment) {

        if (fragment.game == null)
            return;

        String mode;
        String playersCount;

        // The event's mode is the mode name followed by the player count; game mode 0 with 4
        // players gives "Computer4", and any other mode with 3 gives "Local3".
        if (fragment.game.getGameMode() == 0)
            mode = "Computer";
        else
            mode = "Local";

        if (fragment.game != null)
            playersCount = fragment.game.getPlayers().size() + "";
        else
            playersCount = "";

        mode += playersCount;

        // Chances played come from the player with the human colour; it stays 0 if no player has
        // that colour.
        int playsCount = 0;
        for (Player player : fragment.game.getPlayers()) {
            if (player.getPlayerColor() == fragment.humanColor) {
                playsCount = player.getTotalChancesPlayed();
                break;
            }
        }

        Bundle tracker = new Bundle();
        tracker.putString("mode", mode);

        tracker.putInt("chanceplayed", playsCount);

        // Instant-app sessions log under a separate event name, so the two counts stay apart.
        if (ImageLoader.isInstantApp)
            Analytics.logEvent("ia_ludo_game_left", tracker);
        else
            Analytics.logEvent("ludo_game_left", tracker);
    }

    public static void finishDiceAnimation(GameFragment2 fragment, LottieAnimationView animationView, View diceView) {
        // Does nothing when detached or when either view is null. In that case the turn does not
        // advance either.
        if (fragment.getContext() != null && diceView != null && animationView != null) {
            diceView.setVisibility(View.VISIBLE);
            // The static dice face replaces the Lottie view, and only then does the turn advance.
            animationView.setVisibility(View.INVISIBLE);
            diceView.setBackgroundResource(fragment.getDiceFaceResource());
            fragment.prepareNextMove();
            Log.d("###", "diceAnimationEnd");
        }
    }


    public LottieAnimationView iconRed;
    public LottieAnimationView iconOrange;
    public LottieAnimationView iconPurple;

    /**
     * Output table. After remapFrameRate, keys 1–114 come from boardPositions and keys 115–138
     * from extraFrameMap. Each value is an int[] whose first two elements the rotation pass reads
     * as a point. The copy passes store the same array objects as the source maps, not copies.
     */
    /**
     * Static, so it is shared by every instance; P nulls it.
     */
    /**
     * This map is static, so every instance of this fragment shares it. Entries are int[] pairs of
     * x and y, before boardOffsetX and boardOffsetY are added.
     */
    /**
     * Result of remapPositions, keyed by the remapped position number. Each call replaces it with
     * a new map, so code holding an older reference keeps the old contents. The int[] values are
     * the same arrays held in boardPositions and extraFrameMap, not copies, so changing an array
     * through one map changes it in the other.
     */
    /**
     * This field is static, so every instance shares it. It maps board field ids to x, y offsets
     * used to place highlight rings.
     */
    /**
     * Static, so every instance reads and writes the same map. Keys 1 to 95 hold board points and
     * keys 96 to 115 hold extra frames, as written by remapPositions. The two-player rotation
     * reads the first two ints of each value as a point.
     */
    // Board square index -> on-screen {x, y} position
    public static HashMap<Integer, int[]> positionMap;


    public TimerProgress blueTimer;

    public TextView labelText;
    public TextView captionText;

    public int activeHighlight;

    /**
     * Resets activeHighlight to 0 along with hiding all four arrows. INVISIBLE keeps each arrow's
     * layout space, so showing it again does not shift other views.
     */
    public final void hideArrows() {
        activeHighlight = 0;
        arrowImage1.setVisibility(View.INVISIBLE);
        arrowImage2.setVisibility(View.INVISIBLE);
        arrowImage3.setVisibility(View.INVISIBLE);
        arrowImage4.setVisibility(View.INVISIBLE);
    }

    // Places the star animations on their board squares; the squares differ when playerCount is 2.
    public static void layoutPieces(GameFragment2 fragment) {
        // When the local game mode is 0, nothing is moved and the views keep their current
        // positions.
        if (fragment.game.getLocalGameMode() != 0) {

            // Half of each size is subtracted below to centre a view on its square. For example,
            // arrowOffset 25 gives 50 wide and 37 tall (1.5 × 25 truncated). If arrowOffset is
            // still 0, the view's top-left corner lands on the square.
            int animSize = fragment.arrowOffset * 2;
            int animSize2 = (int) (fragment.arrowOffset * 1.5);

            LottieAnimationView playerToken = fragment.iconRed;

            if (playerToken != null) {
                // In two-player mode every square used here is 13 lower than otherwise (65 vs 78),
                // except iconPurple, which always uses 109.
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 65 : 78);

                // A square missing from the shared static positionMap leaves that view unmoved.
                if (pos != null) {
                    // Float division keeps the half pixel, so 37 / 2f is 18.5.
                    fragment.iconRed.setX(fragment.boardOffsetX + pos[0] - animSize / 2f);
                    fragment.iconRed.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2f);
                }
            }

            if (fragment.blueBloodyAnim != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 90 : 103);

                if (pos != null) {
                    fragment.blueBloodyAnim.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.blueBloodyAnim.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.greenBloodyAnim != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 72 : 85);

                if (pos != null) {
                    fragment.greenBloodyAnim.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.greenBloodyAnim.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.finishAnimation != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 78 : 91);

                if (pos != null) {
                    fragment.finishAnimation.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.finishAnimation.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.iconOrange != null) {
                int[] pos = positionMap.get(fragment.playerCount == 2 ? 84 : 97);

                if (pos != null) {
                    fragment.iconOrange.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.iconOrange.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }

            if (fragment.iconPurple != null) {
                int[] pos = positionMap.get(109);
                if (pos != null) {
                    fragment.iconPurple.setX(fragment.boardOffsetX + pos[0] - animSize / 2);
                    fragment.iconPurple.setY(fragment.boardOffsetY + pos[1] - animSize2 / 2);
                }
            }
        }
    }

    /**
     * Holds the board position tables that remapFrameRate fills. positionMap and boardPositions are
     * static, so every instance shares them and a remap on one instance changes what all the others
     * read. extraFrameMap and playerCount belong to each instance, yet extraFrameMap's entries end up
     * in the shared positionMap.
     */

    public LanguageSelectorDialog languageDialog;

    public TextView extraLabelTwo;


    // Rebuilds positionMap from boardPositions and extraFrameMap, shifted by the given step
    // (60, 120, 180, 240 or 300); on a rotated three-player board every position is then rotated back.
    public final void remapFrameRate(float step) {
        // step is compared with ==, so only exactly 60, 120, 180, 240 or 300 select a table. 0,
        // 360, negatives, or a value such as 59.99 give sel 0, which skips both copy passes but
        // still reaches the rotation pass at the end. initFieldLocation runs only when positionMap is
        // null or empty, never when it already holds entries from an earlier call.
        if (positionMap == null || positionMap.isEmpty()) {
            // Everything after this writes into and iterates positionMap with no null check of its
            // own, so this call must leave the map non-null whenever a copy pass or the rotation
            // pass will run.
            initFieldLocation();
        }
        // sel is the step count: 60 gives 1, 120 gives 2, 180 gives 3, 240 gives 4, 300 gives 5,
        // and anything else gives 0. For example, step = 180 gives 3 and step = 90 gives 0. The
        // blocks below test step again rather than sel, so sel only decides whether a copy pass
        // runs at all, and at most one of the five blocks matches.
        int sel = step == 60.0f ? 1 : (step == 120.0f ? 2 : (step == 180.0f ? 3 : (step == 240.0f ? 4 : (step == 300.0f ? 5 : 0))));
        // Copy pass for keys 1–114. A null or empty boardPositions skips it and leaves whatever
        // positionMap already held for those keys. Nothing is removed first, so a key absent from
        // boardPositions keeps its old positionMap value instead of being cleared.
        if (sel > 0 && boardPositions != null && !boardPositions.isEmpty()) {
            // HashMap iteration order does not affect the result. Within each step the 114 source
            // keys map one-to-one onto the targets 1–114, so no two source keys write the same
            // target and no write is overwritten later in the same pass.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // Every table splits the keys into 19 runs of six (1–6, 7–12, …, 109–114). Each
                // run owns a fixed cycle of six targets, and a step of sel sends the key at
                // position j of its run to cycle slot (j − sel) mod 6. Worked for keys 1–6, whose
                // cycle is 5, 18, 31, 44, 57, 70: at 60, key 1 goes to slot 5, which is 70, and
                // key 2 goes to slot 0, which is 5.
                if (step == 60.0f) {
                    switch (entry.getKey()) {
                        // Keys 1–30 form five runs whose cycles step by 13: 5…70, 4…69, 3…68, 2…67
                        // and 1…66. Key 1 takes the last element of its cycle because (0 − 1) mod
                        // 6 = 5.
                        case 1:
                            // The int[] stored here is the same object held in boardPositions, so
                            // a later in-place change to its elements shows through both maps.
                            positionMap.put(70, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(53, entry.getValue());
                            break;
                        // Run 31–36 uses the cycle 84, 13, 26, 39, 52, 65, with 84 in the first
                        // slot. So key 32 goes to 84, key 33 to 13, and key 31 wraps to 65.
                        case 31:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(52, entry.getValue());
                            break;
                        // Runs 37–42, 43–48, 49–54, 55–60 and 61–66 use cycles whose gaps are 7,
                        // 6, 6, 6, 6 instead of 13: 82…113, 81…112, 80…111, 79…110 and 78…109. For
                        // example, key 38 is position 1, (1 − 1) mod 6 = 0, so its target is 82.
                        case 37:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(103, entry.getValue());
                            break;
                        // Runs 67–72 through 103–108 have cycles that start at 77, 71, 72, 73, 74,
                        // 75 and 76 respectively, each followed by five values 13 apart; for keys
                        // 73–78 the cycle is 71, 6, 19, 32, 45, 58. Key 68 is position 1, so it
                        // lands in slot 0, which is 77.
                        case 67:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(50, entry.getValue());
                            break;
                        // Run 109–114 uses the cycle 83, 90, 96, 102, 108, 114. At this step key
                        // 109 wraps to 114 and key 110 takes 83.
                        case 109:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(108, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back two slots. Each target here equals the 60 target
                // of the previous key in the same run, wrapping inside the run. Worked: key 1 goes
                // to (0 − 2) mod 6 = 4, which is 57, and key 3 goes to slot 0, which is 5.
                if (step == 120.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(40, entry.getValue());
                            break;
                        // In run 31–36 the 84 slot now goes to key 33, since (2 − 2) mod 6 = 0,
                        // and key 31 goes to slot 4, which is 52.
                        case 31:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(39, entry.getValue());
                            break;
                        // Key 37 goes to slot 4, which is 107, and key 39 goes to slot 0, which is
                        // 82. The runs from 43 onward follow the same offset.
                        case 37:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(97, entry.getValue());
                            break;
                        // Key 67 goes to slot 4, which is 51, and key 69 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(37, entry.getValue());
                            break;
                        // Key 109 goes to slot 4, which is 108, and key 111 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(102, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back three slots, half of the six-slot cycle. Worked:
                // key 1 goes to (0 − 3) mod 6 = 3, which is 44, and key 4 goes to slot 0, which is
                // 5.
                if (step == 180.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(27, entry.getValue());
                            break;
                        // In run 31–36, key 34 takes 84 and key 31 goes to slot 3, which is 39.
                        case 31:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(26, entry.getValue());
                            break;
                        // Key 37 goes to slot 3, which is 101, and key 40 goes to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(91, entry.getValue());
                            break;
                        // Key 67 goes to slot 3, which is 38, and key 70 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(24, entry.getValue());
                            break;
                        // Key 109 goes to slot 3, which is 102, and key 112 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(96, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back four slots. Worked: key 1 goes to (0 − 4) mod 6
                // = 2, which is 31, and key 5 goes to slot 0, which is 5.
                if (step == 240.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(14, entry.getValue());
                            break;
                        // In run 31–36, key 31 goes to slot 2, which is 26, and key 35 takes 84.
                        case 31:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(13, entry.getValue());
                            break;
                        // Key 37 goes to slot 2, which is 95, and key 41 goes to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(85, entry.getValue());
                            break;
                        // Key 67 goes to slot 2, which is 25, and key 71 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(11, entry.getValue());
                            break;
                        // Key 109 goes to slot 2, which is 96, and key 113 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(90, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back five slots. Since (j − 5) mod 6 equals (j + 1)
                // mod 6, that is one slot forward. Worked: key 1 goes to slot 1, which is 18, and
                // key 6 wraps to slot 0, which is 5.
                if (step == 300.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(1, entry.getValue());
                            break;
                        // In run 31–36, key 31 goes to slot 1, which is 13, and key 36 wraps to
                        // 84.
                        case 31:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(84, entry.getValue());
                            break;
                        // Key 37 goes to slot 1, which is 89, and key 42 wraps to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(78, entry.getValue());
                            break;
                        // Key 67 goes to slot 1, which is 12, and key 72 wraps to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(76, entry.getValue());
                            break;
                        // Key 109 goes to slot 1, which is 90, and key 114 wraps to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(83, entry.getValue());
                            break;
                    }
                }
            }
        }
        // Copy pass for keys 115–138. It writes a key range disjoint from the first pass, so
        // running it second does not change the result. A null or empty extraFrameMap leaves keys
        // 115–138 in positionMap as they were.
        if (sel > 0 && extraFrameMap != null && !extraFrameMap.isEmpty()) {
            // The 24 keys form one cycle from 115 to 138, moved back four places per step: target
            // = 115 + ((key − 115 − 4·sel) mod 24). Four places of 24 is one sixth of the cycle,
            // the same share as one slot of six in the 1–114 tables. Each table is one-to-one on
            // 115–138, so iteration order does not matter.
            for (Map.Entry<Integer, int[]> entry : extraFrameMap.entrySet()) {
                // This table moves keys back 4. Worked: key 119 goes to 115, and key 115 goes to
                // (0 − 4) mod 24 = 20, which is 135. Only keys 115–118 wrap.
                if (step == 60.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(133, entry.getValue());
                            break;

                        // 138 − 4 = 134, so no wrap occurs here.
                        case 138:
                            positionMap.put(134, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 8. Worked: key 123 goes to 115, and key 115 goes to
                // (0 − 8) mod 24 = 16, which is 131. Keys 115–122 wrap.
                if (step == 120.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(130, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 12, half the cycle, so each key and its target swap.
                // For example, key 115 goes to 127 and key 127 goes to 115.
                if (step == 180.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 131:

                            positionMap.put(119, entry.getValue());
                            break;
                        case 132:

                            positionMap.put(120, entry.getValue());
                            break;
                        case 133:

                            positionMap.put(121, entry.getValue());
                            break;
                        case 134:

                            positionMap.put(122, entry.getValue());
                            break;
                        case 135:

                            positionMap.put(123, entry.getValue());
                            break;
                        case 136:

                            positionMap.put(124, entry.getValue());
                            break;
                        case 137:

                            positionMap.put(125, entry.getValue());
                            break;
                        case 138:

                            positionMap.put(126, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 16. Worked: key 131 goes to 115, and key 115 goes to
                // (0 − 16) mod 24 = 8, which is 123.
                if (step == 240.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(122, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 20, which equals forward 4. For example, key 115 goes
                // to 119 and key 135 goes to 115, the reverse of the 60 table.
                if (step == 300.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(118, entry.getValue());
                            break;
                    }
                }
            }
        }

        // This pass runs on every call, including when sel is 0 and neither copy pass ran. It
        // needs a three-player game and getBoardRotated() above zero; getBoardRotated() acts only
        // as a flag. It rotates every entry present in positionMap, not just those written above,
        // so an entry that neither copy pass rewrote is rotated again on each call.
        if (playerCount == 3 && PrefsManager.getInstance().getBoardRotated() > 0) {
            // The saved angle is negated so each point turns the opposite way. For example, a
            // saved 120 gives −120.
            int reverseAngle = -PrefsManager.getInstance().getBoardRotationAngle();
            // The put below only replaces the value of a key already in the map. HashMap does not
            // count that as a structural change, so calling it while iterating entrySet does not
            // throw ConcurrentModificationException. Adding a new key inside this loop would
            // throw.
            for (Map.Entry<Integer, int[]> entry : positionMap.entrySet()) {
                // Each value must hold at least two ints. A shorter array throws
                // ArrayIndexOutOfBoundsException and a null value throws NullPointerException, and
                // either one leaves positionMap only partly rotated.
                int[] value = entry.getValue();
                int[] rotated = rotatePointAt(value[0], value[1], reverseAngle);
                // This swaps the stored reference instead of writing into value, so this line does
                // not touch the array that a source map may still hold.
                positionMap.put(entry.getKey(), rotated);
            }
        }
    }

    // Ludo game screen: dice rolling, board rotation, player color assignment and token movement animation.

    public LottieAnimationView confettiAnimation;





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

                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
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

                    SoundManager.getInstance().playDiceRoll(getContext());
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
                    if (getContext() != null)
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

    public final Player[] copyPlayers() {
        ArrayList<Player> players = new ArrayList<Player>();

        if (this.playerList != null) {
            for (Player player : this.playerList) {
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
            middleLeftColor = Player.PlayerColor.ORANGE;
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

    public final void animateTokenMove( Token token, Runnable onComplete, int from) {

        // If the fragment is detached, the chain stops here. onComplete never runs and the token
        // is not reset.
        if (getActivity() == null)
            return;

        // Any nonzero from uses a fixed 10 ms per step. That makes those moves much faster than a
        // normal move.
        int speed = getScaledViewSize();
        if (from != 0)
            speed = 10;

       final ImageView finalTokenView = getTokenView(token);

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
            if (from == 0 && getActivity() != null)
                getActivity().runOnUiThread(new TokenShadowAnimator(this, previousNextId));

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

                    if (getActivity() == null)
                        return;

                    // In the animated path the step sound is skipped once hasStarted is true. The
                    // plain path below does not check hasStarted.
                    if (finalFrom == 0 && !hasStarted)
                        SoundManager.getInstance().playTokenMove(getContext());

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

                if (getActivity() == null)
                    return;

                if (finalFrom2 == 0)
                    SoundManager.getInstance().playTokenMove(getContext());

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

                int drawable = ScreenMetrics.getInstance().getTokenDrawable(getContext(), player.getPlayerColor());
                ImageView tokenView = new ImageView(getContext());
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

        refreshBoard(getContext(), boardRotation);

        if (getContext() == null)
            return;

        {
            // The confetti view is added last so it draws above all tokens. It starts hidden.
            confettiAnimation = new LottieAnimationView(getContext());

            int dimen = getContext().getResources().getDimensionPixelSize(com.bsw.games.apnaludo.R.dimen.dp150);
            ViewLayoutHelper.setSize(dimen, dimen, confettiAnimation);


            boardContainer.addView(confettiAnimation);

            confettiAnimation.setVisibility(View.GONE);
        }
    }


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

    public ParticleSystem dialogHelper;

    public Player.PlayerColor bottomColor;
    public Player.PlayerColor currentColor;


    public Player.PlayerColor fourthColor;

    public Player.PlayerColor fifthPlayerColor;



    public final void updateScoreLabel() {
        if (messageText != null && getActivity() != null && getActivity() instanceof MainActivity) {
            messageText.setText(String.valueOf(((MainActivity) getActivity()).getVideoCount()));
        }
    }

    /**
     * The turn advances 300 ms later, only if the fragment is still attached, isAdded() holds and the
     * game is not syncing. Errors are logged and the turn is not advanced.
     */
    public final void scheduleDelayedMove( Player player) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getContext() != null && isAdded() && !game.isSyncing()) {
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



    public int currentMode;




    public boolean boardReady;






    public View overlayView;

    public View messageTextHolder;

    public View headerView;

    public View footerView;


    public boolean hasUnlockedPrompt;

    /**
     * Created lazily by startGameTimer and reused by later calls.
     */
    public Timer autoRollTimer;

    /**
     * This is the game screen for a match of up to six colours. It owns the board views, the
     * add/remove player slots, the dialogs and the saved-game state.
     */

    private static final int THREE_PLAYER_COUNT = 3;

    public ParticleSystem moveTimer;
    public ParticleSystem glowAnimator;
    public ParticleSystem fadeAnimator;
    public ParticleSystem gameEventHelper;
    public ImageView iconTwo;
    public View boardCoverView;


    // Add/remove slot buttons
    public View addRemoveButtonOne;
    public View addRemoveButtonTwo;
    public View addRemoveButtonThree;
    public View addRemoveButtonFour;
    public View addRemoveButtonFive;
    public View addRemoveButtonSix;

    // Add/remove slot labels
    public TextView addRemoveTextOne;
    public TextView addRemoveTextTwo;
    public TextView addRemoveTextThree;
    public TextView addRemoveTextFour;
    public TextView addRemoveTextFive;
    public TextView addRemoveTextSix;

    public View currentTurnFlash;
    public View bottomSlotView;
    public View blueIndicator;
    public View bottomSlotView2;
    public View flashTurnMiddleLeft;
    public View farSlotView;

    public TextView extraLabelOne;
    public TwoButtonDialog addDialog;
    public ExitDialog listener2;
    public SaveGameDialog slotDialog;
    public View bottomCenterView;


    public boolean hasGameEnded = false;


    /**
     * Rotates the icon of the given color to match the board orientation.
     *
     * @param playerColor Player color to rotate icon for
     */
    public final void rotateHomeIcons(Player.PlayerColor playerColor) {
        // The branch is picked by exact float equality, so any boardRotation not listed here
        // leaves every icon as it is. The five-colour tables use steps of 72 degrees; the
        // six-colour tables use steps of 60 and also set PURPLE.
        if (boardRotation == 0) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetBaseX);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetTopLeft);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetBaseY);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(initialOffset);
                    break;
                case ORANGE:
                    iconOrange.setRotation(boardRotationOffset);
                    break;
            }
        } else if (boardRotation == 72f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetTopLeft);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(initialOffset);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetBaseX);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(boardRotationOffset);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetBaseY);
                    break;
            }
        } else if (boardRotation == 144f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(initialOffset);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(boardRotationOffset);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(36);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetBaseY);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetBaseX);
                    break;
            }
        } else if (boardRotation == 216f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(boardRotationOffset);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetBaseY);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(initialOffset);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetBaseX);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetTopLeft);
                    break;
            }
        } else if (boardRotation == 288f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetBaseY);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetBaseX);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(boardRotationOffset);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetTopLeft);
                    break;
                case ORANGE:
                    iconOrange.setRotation(initialOffset);
                    break;
            }
        } else if (boardRotation == 1) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetCenter);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetStepSmall);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(leftAngleLimit);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetStepLarge);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetNegative);
                    break;
                case PURPLE:
                    iconPurple.setRotation(offsetPositive);
                    break;
            }
        } else if (boardRotation == 60f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetStepSmall);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetStepLarge);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetPositive);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetNegative);
                    break;
                case ORANGE:
                    iconOrange.setRotation(leftAngleLimit);
                    break;
                case PURPLE:
                    iconPurple.setRotation(offsetCenter);
                    break;
            }
        } else if (boardRotation == 120f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetStepLarge);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetNegative);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetCenter);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(leftAngleLimit);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetPositive);
                    break;
                case PURPLE:
                    iconPurple.setRotation(offsetStepSmall);
                    break;
            }
        } else if (boardRotation == 180f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetNegative);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(leftAngleLimit);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetStepSmall);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetPositive);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetCenter);
                    break;
                case PURPLE:
                    iconPurple.setRotation(offsetStepLarge);
                    break;
            }
        } else if (boardRotation == 240f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(leftAngleLimit);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetPositive);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetStepLarge);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetCenter);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetStepSmall);
                    break;
                case PURPLE:
                    iconPurple.setRotation(offsetNegative);
                    break;
            }
        } else if (boardRotation == 300f) {
            switch (playerColor) {
                case RED:
                    iconRed.setRotation(offsetPositive);
                    break;
                case GREEN:
                    greenBloodyAnim.setRotation(offsetCenter);
                    break;
                case BLUE:
                    blueBloodyAnim.setRotation(offsetNegative);
                    break;
                case YELLOW:
                    finishAnimation.setRotation(offsetStepSmall);
                    break;
                case ORANGE:
                    iconOrange.setRotation(offsetStepLarge);
                    break;
                case PURPLE:
                    iconPurple.setRotation(leftAngleLimit);
                    break;
            }
        }
    }

    public final void updateBetLabel() {
        // "Free" is shown instead of the entry fee while isAiSkipping is set.
        if (isAiSkipping) {
            betLabel.setText("Free");
        } else {
            if (betLabel != null) {
                betLabel.setText(AppUtils.formatCoins(getPowerUpCost()));
            }
        }
    }

    public final void deleteSavedGame(String gid) {
        int result = Database.getInstance(getContext()).saveGameLudo().deleteGame(gid);
        // Only a non-zero result from deleteGame triggers the sync and the list refresh, and both
        // need getContext() and getActivity() to be non-null.
        if (result != 0) {
            if (getContext() != null && getActivity() != null) {
                ((MainActivity) getActivity()).syncSavedGame(gid, 0, null);
                ((MainActivity) getActivity()).refreshSavedGames();
            }
        }
    }

    /**
     * Saves the current game state to the local database.
     */
    public final void saveCurrentGame() {

        // Saving is skipped when there is no game or when either state check on the fragment
        // fails.
        if (game == null || !isAdded() || isStateSaved()) {
            return;
        }

        // When the stored count equals the configured maximum, nothing is written. The toast is
        // shown only if hasAnimated is set; otherwise the save is dropped without notice.
        if (Database.getInstance(getContext()).saveGameLudo().saveGameCount() == PrefsManager.getInstance().getMaxSaveGameCount()) {
            if (hasAnimated) {
                ToastHelper.getInstance().show(getResources().getString(R.string.save_game_error_toast, PrefsManager.getInstance().getMaxSaveGameCount()));
            }
            return;
        }

        // dialogStartTime is set once and then reused as the save key and for the date label.
        // Saving the same game again therefore writes under the same key instead of creating a new
        // entry.
        if (dialogStartTime == 0) {
            dialogStartTime = System.currentTimeMillis();
        }

        if (this.saveGameDate == null) {
            // This uses a twelve-hour clock with an AM/PM marker and the device's default locale,
            // and it is formatted from dialogStartTime rather than from the time of this save.
            this.saveGameDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date(dialogStartTime));
        }
        if (this.saveGameTitle == null) {
            this.saveGameTitle = "empty";
        }

        int playerListSize = 0;
        if (players != null) {
            playerListSize = players.length;
        }

        // This is recorded before serialising, so a failure logged below carries the player count.
        // A null players is reported as 0.
        AnalyticsTracker.getInstance().core.setCustomKey("SaveGamePlayerList", Integer.toString(playerListSize));

        try {
            // Nullable fields such as movingToken, killerMove and movingKilledToken are written by
            // Gson as the JSON literal null. The key is the decimal string of dialogStartTime.
            Ludo ludo = new Ludo(String.valueOf(dialogStartTime),
                    saveGameDate, saveGameTitle,
                    new Gson().toJson(game, Game5P.class),
                    new Gson().toJson(players, Player[].class),
                    new Gson().toJson(humanColor),
                    new Gson().toJson(currentMove, Move.class),
                    new Gson().toJson(movingToken, Token.class),
                    new Gson().toJson(killerMove, Move.class),
                    new Gson().toJson(movingKilledToken, Token.class),
                    isDiceAnimating, gameOverState,
                    game.getLocalGameMode(), game.getPlayers().size(), game.getGameMode(), playerCount);
            long id = Database.getInstance(getContext()).saveGameLudo().saveGame(ludo);

            // Only a non-zero id from saveGame queues a pending write and refreshes the list, and
            // only while getActivity() is non-null.
            if (id != 0 && getActivity() != null) {
                PendingWriteList pendingWriteList = new PendingWriteList(String.valueOf(dialogStartTime), 0);
                Database.getInstance(getContext()).pendingDao().insertPendingSave(pendingWriteList);
                ((MainActivity) getActivity()).refreshSavedGames();
            }
        } catch (Exception e) {
            AnalyticsTracker.getInstance().core.log("GameNotSaved");
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Updates the UI to show the user's coin balance.
     */
    public void updateCoinsLabel() {
        // The stats are re-read from preferences on every call and cached in userStats.
        userStats = PrefsManager.getInstance().userStats;
        // Missing stats, or a balance of zero or less, shows "0".
        if (userStats != null && userStats.getCh() > 0) {
            if (chipsTextView != null) {
                chipsTextView.setText(AppUtils.formatCoins((userStats.getCh())));
            }
        } else {
            if (chipsTextView != null) {
                chipsTextView.setText("0");
            }
        }
    }

    public final void dismissExitDialog() {
        if (addDialog != null) {
            if (addDialog.isShowing())
                addDialog.dismiss();
            addDialog = null;
        }
    }

    /**
     * Sets up a slot by displaying Add/Remove buttons based on the player's status.
     *
     * @param viewContainer  Container for the slot
     * @param actionButton   Add/Remove action button
     * @param actionTextView Text displayed on the action button
     * @param player         Player to set up
     */
    public final void setupSlotSimple(View viewContainer, View actionButton, TextView actionTextView, Player player) {
        if (player != null) {
            // If player is active, show the Remove button
            if (player.isActive()) {
                // Remove is offered only while more than two players are still unfinished. For
                // example, with 4 players of whom 2 have won, 4 - 2 = 2, so the slot is hidden.
                if (game.getPlayers().size() - game.getNoOfPlayerWon() > 2)  // 2 players minimum
                {
                    viewContainer.setVisibility(View.VISIBLE);

                    actionButton.setBackground(getResources().getDrawable(R.drawable.remove_btn));
                    // The tag marks which action a press on this slot performs, so it must stay
                    // in step with the drawable and label set next to it.
                    viewContainer.setTag(removeTag);
                    actionTextView.setText(getResources().getString(R.string.remove_player));
                } else {
                    viewContainer.setVisibility(View.GONE);
                }
            } else {
                // If the player is completed, hide the slot
                if (player.getPlayerState().equals(Player.PlayerState.COMPLETED))
                    viewContainer.setVisibility(View.GONE);
            }
        } else {
            // If no player is present, show the Add button
            viewContainer.setVisibility(View.VISIBLE);
            actionButton.setBackground(getResources().getDrawable(R.drawable.add_btn));
            viewContainer.setTag(addTag);
            actionTextView.setText(getResources().getString(R.string.add));
        }
    }

    public final void dismissRankDialog() {
        if (listener2 != null) {
            if (listener2.isShowing())
                listener2.dismiss();
            // While players are being added, the pending action is not run and hasStarted is kept.
            if (!isAddingPlayers) {
                hasStarted = false;
                runPendingAction();
            }
            // The reference is dropped even if the dialog was already hidden, so the next use must
            // create a new one.
            listener2 = null;
        }
    }

    /**
     * Like {@link #setupSlotSimple}, but the last normal player can't be removed.
     */
    public final void setupSlot(View viewContainer, View actionButton, TextView actionTextView, Player player) {
        if (player != null) {
            if (player.isActive()) {
                // This is the same rule as setupSlotSimple, plus one more. When exactly one NORMAL
                // player remains, that player's Remove button is hidden, but other player types
                // can still be removed. For example, with 5 players, none finished and one NORMAL,
                // only the NORMAL slot is hidden.
                if (game.getPlayers().size() - game.getNoOfPlayerWon() > 2
                        && (game.getNormalPlayerCount() != 1 || player.getPlayerType() != Player.PlayerType.NORMAL)) {
                    viewContainer.setVisibility(View.VISIBLE);

                    actionButton.setBackground(getResources().getDrawable(R.drawable.remove_btn));
                    viewContainer.setTag(removeTag);
                    actionTextView.setText(getResources().getString(R.string.remove_player));
                } else {
                    viewContainer.setVisibility(View.GONE);
                }
            } else {
                if (player.getPlayerState().equals(Player.PlayerState.COMPLETED))
                    viewContainer.setVisibility(View.GONE);
            }
        } else {
            viewContainer.setVisibility(View.VISIBLE);
            actionButton.setBackground(getResources().getDrawable(R.drawable.add_btn));
            viewContainer.setTag(addTag);
            actionTextView.setText(getResources().getString(R.string.add));
        }
    }

    public final void dismissSaveDialog() {
        if (listener != null) {
            if (listener.isShowing())
                listener.dismiss();
            listener = null;
        }
        // Unlike the other dismiss methods, this clears hasStarted even when no dialog exists.
        hasStarted = false;
    }

    /**
     * Updates the add/remove state of every player slot.
     */
    public final void refreshPlayerSlots() {
        // hasStarted is set even when game is null. The dismiss methods clear it again.
        hasStarted = true;
        if (game != null) {
            Player player1 = game.getPlayer(bottomColor);
            // In mode 0, slot one (the bottom colour) is never touched and the relaxed
            // setupSlotSimple rule applies. In every other mode, the last-normal-player rule from
            // setupSlot is used.
            if (game.getGameMode() != 0) {
                setupSlot(addRemoveLayerOne, addRemoveButtonOne, addRemoveTextOne, player1);
                setupSlot(addRemoveLayerTwo, addRemoveButtonTwo, addRemoveTextTwo, game.getPlayer(bottomRightColor));
                setupSlot(addRemoveLayerThree, addRemoveButtonThree, addRemoveTextThree, game.getPlayer(middleLeftColor));
                setupSlot(addRemoveLayerFour, addRemoveButtonFour, addRemoveTextFour, game.getPlayer(fourthColor));
                setupSlot(addRemoveLayerFive, addRemoveButtonFive, addRemoveTextFive, game.getPlayer(fifthPlayerColor));
                // The sixth slot is updated only when playerCount equals THREE_PLAYER_COUNT.
                // Otherwise its views keep their previous state.
                if (playerCount == THREE_PLAYER_COUNT) {
                    setupSlot(addRemoveLayerSix, addRemoveButtonSix, addRemoveTextSix, game.getPlayer(currentColor));
                }
            } else {
                setupSlotSimple(addRemoveLayerTwo, addRemoveButtonTwo, addRemoveTextTwo, game.getPlayer(bottomRightColor));
                setupSlotSimple(addRemoveLayerThree, addRemoveButtonThree, addRemoveTextThree, game.getPlayer(middleLeftColor));
                setupSlotSimple(addRemoveLayerFour, addRemoveButtonFour, addRemoveTextFour, game.getPlayer(fourthColor));
                setupSlotSimple(addRemoveLayerFive, addRemoveButtonFive, addRemoveTextFive, game.getPlayer(fifthPlayerColor));
                if (playerCount == THREE_PLAYER_COUNT) {
                    setupSlotSimple(addRemoveLayerSix, addRemoveButtonSix, addRemoveTextSix, game.getPlayer(currentColor));
                }
            }
        }
    }

    public final void dismissSlotDialog() {
        if (slotDialog != null) {
            if (slotDialog.isShowing())
                slotDialog.dismiss();
            if (!isAddingPlayers) {
                hasStarted = false;
                runPendingAction();
            }
            slotDialog = null;
        }
    }

    /**
     * Updates the local player label.
     */
    public final void updatePlayerNameLabel() {
        try {
            // A failure here is swallowed and the label keeps its previous text. An AI player at
            // humanColor never overwrites it. For example, a name "Player" with 40 shows
            // "Player(40%)".
            if (nameLabelTwo != null && currentUser != null && currentUser.getN() != null && game != null) {
                Player player = game.getPlayer(humanColor);
                if (player.getPlayerType() != Player.PlayerType.AI) {
                    String name_rank = currentUser.getN() + "(" + getPlayerProgressPercent(player) + "%)";
                    nameLabelTwo.setText(name_rank);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void dismissRestartDialog() {
        if (gameStateManager != null) {
            if (gameStateManager.isShowing())
                gameStateManager.dismiss();
            gameStateManager = null;
        }
    }

    /**
     * Resizes the turn flash views to the current board layout.
     */
    public final void resizeTokenViews() {

        int flashHeight = 0;
        int flashWidth = 0;

        // arrowOffset is the size unit for these views. With arrowOffset 40: for 2 the width is
        // 7*40 + 40/4 = 290 and the height 200; for 3 the width is 240 and the height 5*40 + 10 =
        // 210. arrowOffset / 4 truncates, so 42 gives 10. Any other playerCount leaves both values
        // at 0.
        if (playerCount == 2) {
            flashWidth = 7 * arrowOffset + arrowOffset / 4;
            flashHeight = 5 * arrowOffset;
        } else if (playerCount == THREE_PLAYER_COUNT) {
            flashWidth = 6 * arrowOffset;
            flashHeight = 5 * arrowOffset + arrowOffset / 4;
        }

        // Only views whose parent supplies ConstraintLayout params are resized; any other view is
        // left alone. setLayoutParams is called after editing the params so that the change
        // triggers a new layout.
        if (currentTurnFlash != null && currentTurnFlash.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) currentTurnFlash.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                currentTurnFlash.setLayoutParams(marginLayoutParams);
            }
        }
        if (flashTurnMiddleLeft != null && flashTurnMiddleLeft.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) flashTurnMiddleLeft.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                flashTurnMiddleLeft.setLayoutParams(marginLayoutParams);
            }
        }
        if (bottomSlotView != null && bottomSlotView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) bottomSlotView.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                bottomSlotView.setLayoutParams(marginLayoutParams);
            }
        }
        if (bottomSlotView2 != null && bottomSlotView2.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) bottomSlotView2.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                bottomSlotView2.setLayoutParams(marginLayoutParams);
            }
        }
        if (blueIndicator != null && blueIndicator.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) blueIndicator.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                blueIndicator.setLayoutParams(marginLayoutParams);
            }
        }

        if (farSlotView != null && farSlotView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) farSlotView.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.height = flashHeight;
                marginLayoutParams.width = flashWidth;

                farSlotView.setLayoutParams(marginLayoutParams);
            }
        }

    }

    /**
     * Renders confetti particles on the specified KonfettiView.
     */
    public final void showConfetti(KonfettiView konfettiView) {
        // This fails fast on a null view before any confetti is built.
        Objects.requireNonNull(konfettiView);
        nl.dionsegijn.konfetti.ParticleSystem builder = new nl.dionsegijn.konfetti.ParticleSystem(konfettiView);
        builder.addColors(
                Color.parseColor("#9400D3"), // Violet
                Color.parseColor("#4B0082"), // Indigo
                Color.parseColor("#0000FF"), // Blue
                Color.parseColor("#00FF00"), // Green
                Color.parseColor("#FFFF00"), // Yellow
                Color.parseColor("#FF7F00"), // Orange
                Color.parseColor("#FF0000")  // Red
        );
        // A spread from 0 to 359 sends particles in every direction.
        builder.setDirection(0.0, 359.0);
        builder.setSpeed(2f, 10f);
        builder.setFadeOutEnabled(true);
        builder.setTimeToLive(214L);
        builder.addShapes(Shape.CIRCLE, Shape.RECT);
        builder.addSizes(
                new Size(18, 16f),
                new Size(16, 17f),
                new Size(14, 8f)
        );
        builder.setPosition(konfettiView.getWidth() / 2 - getResources().getDimension(R.dimen.dp5), konfettiView.getWidth() / 2 - getResources().getDimension(R.dimen.dp5));
        builder.burst(123);
    }

    public final void handleMoveFinished() {
        if (game.getCurrentPlayer() != null) {
            if (isMultiPlayerGame) {
                // In multiplayer, a player completes at 4 home tokens regardless of tokenCount.
                // Offline, the check below uses tokenCount.
                if (game.getCurrentPlayer().getHomeTokens().length == 4) {

                    // The standing is taken before onRoundPositionTaken so this player gets the
                    // current position rather than the next one.
                    game.getCurrentPlayer().setRoundStanding(game.getCurrentRoundPosition());
                    game.onRoundPositionTaken();
                    game.getCurrentPlayer().getPlayerColor().equals(humanColor);
                    if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && isMultiPlayerGame) {
                        game.getCurrentPlayer();
                    }

                    // The COMPLETED state is set before placeCompletedPlayer runs.
                    game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);

                    // Vibrate if main player completed
                    if (game.getCurrentPlayer() != null && game.getCurrentPlayer().getPlayerColor().equals(humanColor)) {
                        vibrateDevice();
                    }

                    playStarEffects(boardView, 250);
                    placeCompletedPlayer(game.getCurrentPlayer());
                } else {
                    // Play sound and star effect when a token reaches home
                    if (currentMove != null && currentMove.getPriority().equals(Move.Priority.HOME)) {
                        if (game.getCurrentPlayer() != null && game.getCurrentPlayer().getPlayerColor().equals(humanColor)) {
                            vibrateDevice();
                        }
                        if (getContext() != null) {
                            SoundManager.getInstance().playTokenHome(getContext());
                        }
                        playStarEffects(boardView, 150);
                    }
                }

            } else {
                if (game.getCurrentPlayer().getHomeTokens().length == tokenCount) {
                    finishPlayerRound();
                } else {
                    if (currentMove != null && currentMove.getPriority().equals(Move.Priority.HOME)) {
                        if (getContext() != null) {
                            SoundManager.getInstance().playTokenHome(getContext());
                        }
                        showConfetti(confettiView);
                        // In local game mode 1, one token reaching home ends the player's round,
                        // as well as a full set of home tokens.
                        if (game.getLocalGameMode() == 1) {
                            finishPlayerRound();
                        }

                        // The reward callback fires only for the human colour's token. Game mode 0
                        // and game mode 1 notify different callbacks, and any other mode notifies
                        // none.
                        if (currentMove.getToken().getColor() == humanColor) {
                            if (game != null) {
                                if (getActivity() != null && game.getGameMode() == 0) {
                                    ((MainActivity) getActivity()).onLocalGameTokenHome(0);
                                } else if (getActivity() != null && game.getGameMode() == 1) {
                                    ((MainActivity) getActivity()).onComputerGameTokenHome(0);
                                }
                            }
                        }
                    }
                }
            }
            // The move is cleared only when there is a current player; with no current player,
            // currentMove is kept.
            currentMove = null;
        }
    }

    /**
     * Sorts the players by rank and shows the ranking after a delay.
     */
    public final void showRankingDelayed() {
        cancelAutoRoll();
        // gameOverState 2 is the value stored with a save, so a game saved from here restores in
        // this state.
        gameOverState = 2;

        // The sort runs on a copy so that the game's own player order is left unchanged.
        ArrayList<Player> list = new ArrayList<>(game.getPlayers());
        Collections.sort(list, new RoundStandingComparator(this));
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. The ranking appears 1000 ms later.
        new Handler().postDelayed(new GameOverRunnable(this, list), 1000L);
    }

    /**
     * Holds the game screen's name labels and the board rotation that decides which label shows each
     * player's progress.
     */



	public TwoButtonDialog listener;

	


	// Shows the player's progress next to the name label that sits at the player's seat for the current board rotation
	public final void showPlayerProgress(Player player, int progress) {

		// boardRotation is a float compared with ==, so only an exact value selects a table. For
		// two players, an unmatched value falls to the last two-player branch. For three players,
		// an unmatched value updates nothing. Any playerCount other than 2 or 3 also updates
		// nothing.
		if (playerCount == 2 && boardRotation == 0) {
			// Each rotation has its own color-to-label table, so adding a color or a rotation
			// means editing every matching table. Two-player tables never handle PURPLE and never
			// write nameLabelSix.
			switch (player.getPlayerColor()){
				case RED:
					// The text is the robo or player string followed by the progress in
					// parentheses; progress 45 appends "(45%)". progress is not clamped, so 120
					// shows "(120%)" and -5 shows "(-5%)". player, its color and its type must be
					// non-null, because a switch on a null enum throws NullPointerException. The
					// label picked must already be bound.
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}
		else if (playerCount == 2 && boardRotation == 216) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 2 && boardRotation == 72) {
			switch (player.getPlayerColor()){
				case RED:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 2 && boardRotation == 288) {
			switch (player.getPlayerColor()){

				case RED :
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case GREEN:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case BLUE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case YELLOW:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case ORANGE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

			}
		}

		else if (playerCount == 2) {
			// Any two-player rotation other than 0, 72, 216 and 288 lands in this table. It has no
			// YELLOW or PURPLE case, so a player of either color leaves every label unchanged, and
			// nameLabelFive is never set from here.
			switch (player.getPlayerColor()){

				case RED :
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case GREEN:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case BLUE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

				case ORANGE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;

			}
		}

		else if (playerCount == 3 && boardRotation == 1) {
			// The first three-player table matches a rotation of 1, not 0, so a three-player board
			// at rotation 0 updates no label.
			switch (player.getPlayerColor()) {
				case RED:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 60) {
			// Every three-player table sends all six colors to six different labels, so each label
			// shows exactly one color. A change to one case must swap with another case to keep
			// that true.
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 120) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 180) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 240) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}

		else if (playerCount == 3 && boardRotation == 300) {
			switch (player.getPlayerColor() ){

				case RED :
					nameLabelFive.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case GREEN:
					nameLabelTwo.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case BLUE:
					nameLabelSix.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case YELLOW:
					nameLabelOne.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case ORANGE:
					nameLabelThree.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
				case PURPLE:
					nameLabelFour.setText( player.getPlayerType().equals(Player.PlayerType.AI) ?

							getString(R.string.robo)+"("+progress+"%)"  :
							getString(R.string.player)+"("+progress+"%)" );
					break;
			}
		}
	}



    public TimerProgress bottomTimer, farTimer;
    public View blueBase;
    public int slotOffsetY;
    // ============== UI components ============== //
    public View bottomRightView;
    public View overlayView2;
    public boolean hasResumed;
    public long dialogStartTime2 = 0L;
    public boolean hasAnimatedFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The "data" entry is read as JSON. A parse failure is logged and leaves playerCount
            // and the game type as they were.
            JSONObject jsonObject = new JSONObject(getArguments().getString("data"));
            int playerCountValue = jsonObject.optInt("playerCount");
            // 5 maps to playerCount 2 and 6 to 3. Any other value leaves playerCount unchanged,
            // and onCreateView then inflates the five-player layout for anything but 3.
            switch (playerCountValue) {
                case 5: { playerCount = 2; PrefsManager.getInstance().setGameType(2); break; }
                case 6: { playerCount = 3; PrefsManager.getInstance().setGameType(3); break; }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final BoardClass buildGameBoard(JsonObject gameBoard, int playerCount) {
        // Only 2 and 3 have a board class; any other count returns null.
        if (playerCount == 2) return new Gson().fromJson(gameBoard, Board5P.class);
        else if (playerCount == 3) return new Gson().fromJson(gameBoard, Board6P.class);
        return null;
    }

    /**
     * Returns null when the text does not parse as an object, when "gameBoard" is missing, or when
     * it is not an object.
     */
    public final JsonObject parseGameJson(String gameJson) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(gameJson).getAsJsonObject();
            return json.getAsJsonObject("gameBoard");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
            return null;
        }
    }

    public final void refreshTokens() {
        List<Player> players = game.getPlayers();
        if (players != null && players.size() > 0) {
            for (Player player : players) {
                showPlayerProgress(player, getPlayerProgressPercent(player));
            }
        }
        updatePlayerNameLabel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        AdHandler.getInstance(getActivity()).loadNativeAd(0);
        // Only 3 selects the six-player layout. Every other value, including 0, gets the
        // five-player one.
        if (playerCount == 3) {
            View rootView = inflater.inflate(R.layout.fragment_game_6_player, container, false);
            return rootView;
        } else {
            View rootView = inflater.inflate(R.layout.fragment_game_5_player, container, false);
            return rootView;
        }
    }

    /**
     * Any rolled value outside 2–6, including 0, shows the one-face.
     */
    public final int getDiceFaceResource() {
        switch (game.getRolledValue()) {
            case 2: return R.drawable.dice_2;
            case 3: return R.drawable.dice_3;
            case 4: return R.drawable.dice_4;
            case 5: return R.drawable.dice_5;
            case 6: return R.drawable.dice_6;
            default: return R.drawable.dice_1;
        }
    }

    public final long getPowerUpCost() {
        // -1 means there are no entries. Entries must be integers once trimmed, or parseInt throws
        // NumberFormatException. With three entries, an index of 5 is written back as 2 and the
        // third entry is returned.
        if (diceFaceNames == null || diceFaceNames.length <= 0) return -1;
        // past the end the last value is kept
        if (currentPowerUpIndex >= diceFaceNames.length) {
            currentPowerUpIndex = diceFaceNames.length - 1;
        }
        return Integer.parseInt(diceFaceNames[currentPowerUpIndex].trim());
    }

    public final void showFirstSeatTurn(Player player) {
        try {
            if (!game.canRollDice()) return;
            // In a single-device game every colour gets the flash; in multiplayer only humanColor
            // does. The turn methods below use the same rule.
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                bottomSlotView2.setVisibility(View.VISIBLE);
                bottomSlotView2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void showBottomStanding(Player player) {
        if (!player.getPlayerType().equals(Player.PlayerType.NORMAL)) return;
        if (!game.canRollDice()) return;
        if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
            blueBase.setVisibility(View.VISIBLE);
            bottomRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation));
        }
    }

    public final void showPlayerOneStanding(Player player) {
        bottomLeftTrophy.setVisibility(View.VISIBLE);
        overlayView2.setVisibility(View.GONE);
        bottomLeftTrophy.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
    }

    public final void showCurrentTurnFlash(Player player) {
        bottomRightTrophy.setVisibility(View.VISIBLE);
        blueBase.setVisibility(View.GONE);
        bottomRightTrophy.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
    }

    public final void showBottomLeftStanding(Player player) {
        try {
            if (!(player.getPlayerType() != null && player.getPlayerType().equals(Player.PlayerType.NORMAL))) return;
            if (!game.canRollDice()) return;
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                overlayView2.setVisibility(View.VISIBLE);
                bottomLeftTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void showLastSeatTurn(Player player) {
        try {
            if (!game.canRollDice()) return;
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                blueIndicator.setVisibility(View.VISIBLE);
                blueIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void showTimerLeft() {
        // Game mode 0 never shows a timer. Otherwise this timer is shown with the time left and
        // the others are hidden.
        if (game.getGameMode() != 0 && timerEnabled) {
            bottomLeftTimer.setVisibility(View.VISIBLE);
            bottomLeftTimer.setProgress(game.getTimeLeft());
            blueTimer.setVisibility(View.INVISIBLE);
            bottomRightTimer.setVisibility(View.INVISIBLE);
            bottomTimer.setVisibility(View.INVISIBLE);
            topTimer.setVisibility(View.INVISIBLE);
            farTimer.setVisibility(View.INVISIBLE);
        }
    }

    public final void showTimerRight() {
        if (game.getGameMode() != 0 && timerEnabled) {
            bottomRightTimer.setVisibility(View.VISIBLE);
            bottomRightTimer.setProgress(game.getTimeLeft());
            topTimer.setVisibility(View.INVISIBLE);
            bottomLeftTimer.setVisibility(View.INVISIBLE);
            blueTimer.setVisibility(View.INVISIBLE);
            bottomTimer.setVisibility(View.INVISIBLE);
        }
    }

    public final int getPlayerProgressPercent(Player player) {
        // 332 is 4 × 83 and 280 is 4 × 70, the track lengths used below. Summed over tokens, moves
        // of 70, 35, 0 and 0 on the five-player board give 105 / 280 = 37.5, truncated to 37.
        float totalCells = playerCount == 3 ? 332.0f : 280.0f;
        if (game.getLocalGameMode() == 1) {
            // progress of the furthest token
            float trackCells = playerCount == 3 ? 83.0f : 70.0f;
            int maxMovedCells = 0;
            for (Token token : player.getTokens()) {
                if (maxMovedCells < token.getMovedCells()) maxMovedCells = token.getMovedCells();
            }
            // On a 70-cell track a furthest token at 35 gives 50. The cast truncates toward zero.
            return (int) (maxMovedCells / trackCells * 100.0f);
        }
        float movedCells = 0.0f;
        for (Token token : player.getTokens()) {
            movedCells += (float) token.getMovedCells();
        }
        return (int) (movedCells / totalCells * 100.0f);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The first call only sets hasStarted. A second call before onResume clears it sets hasAnimated,
        // which makes onResume skip runPendingAction.
        if (!hasStarted) { hasStarted = true; } else { hasAnimated = true; }
        // The game is saved only while it is running and gameOverState is below 2. A non-zero
        // dialogStartTime2 is kept as text for onResume to handle.
        if (!isGameFinished && gameOverState < 2) {
            saveCurrentGame();
            if (dialogStartTime2 != 0L) backgroundTimeStamp = String.valueOf(dialogStartTime2);
        }
        if (getContext() != null)
            Database.getInstance(getContext()).achievementsDao().insertAll(AchievementManager.achievements);
        AdHandler.getInstance(getActivity()).stopNativeRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        canNavigateHome = true;
        // runPendingAction runs only when hasAnimated is false. hasStarted is cleared with it, so
        // the next onPause call takes its first branch again.
        if (!hasAnimated) {
            hasStarted = false;
            runPendingAction();
        } else {
            hasAnimated = false;
        }
        isGameFinished = false;
        if (game != null && game.getGameMode() == 0) {
            updateScoreLabel();
            updateCoinsLabel();
        }
        // The stored timestamp is handled once and then dropped, so a second onResume call with no onPause in
        // between does not repeat it.
        String pendingTimeStamp = backgroundTimeStamp;
        if (pendingTimeStamp != null) {
            deleteSavedGame(pendingTimeStamp);
            backgroundTimeStamp = null;
        }
        AdHandler.getInstance(getActivity()).resumeNativeRetry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAutoRoll();
        ScreenMetrics.getInstance().clearCache();
        // These maps are static and shared by every instance. Once they are nulled,
        // refreshBoard draws nothing until positionMap is set again.
        if (positionMap != null) { positionMap.clear(); positionMap = null; }
        if (boardPositions != null) { boardPositions.clear(); boardPositions = null; }
        if (extraFrameMap != null) { extraFrameMap.clear(); extraFrameMap = null; }
        AppUtils.clearGameTokens();
        dismissExitDialog(); dismissRankDialog(); dismissSaveDialog(); dismissSlotDialog();
        dismissRestartDialog();
        // The listener is static, so it is cleared here.
        DiceOutcomes.instance = null;
        PrefsManager.getInstance().setFreePowerUp(false);
    }

    public final int getScaledViewSize() {
        // Setting 2 gives 170, setting 1 gives 170 + 18 = 188, and any other value gives 170 - 39
        // = 131. Each product is truncated before it is added.
        int sizeSetting = PrefsManager.getInstance().getTokenSpeed();
        if (sizeSetting == 2) return 170;
        if (sizeSetting == 1) return (int) (170 * 0.11) + 170;
        return 170 - (int) (170 * 0.23);
    }

    /**
     * Fills boardPositions with keys 1–90 for the five arms and 91–95 for the seats, and
     * extraFrameMap with keys 96–115. Both maps are replaced on every call, and boardPositions is
     * static, so every instance sees the latest one.
     */
    public final void applyBoardSize(int screenWidth) {
        boardPositions = new HashMap<>();
        // For a 1080 px width, cellSize ≈ 136.5, factor 273, tan 54° ≈ 1.376, hypotenuse ≈ 198.3
        // and arrowOffset 66.
        float cellSize = (float) (screenWidth * 0.12638888);
        double factor = cellSize * 2.0F;
        double tanValue = Math.tan(Math.toRadians(54.0));
        float hypotenuse = (float) (factor / tanValue);
        arrowOffset = (int) (hypotenuse / 3.0F);
        int innerGridX = boardCenterX;
        int innerGridY = boardCenterY;
        // arrowOffset / 2 is integer division done before the float sum; 66 gives 33.
        int seatOffsetY = (int) (innerGridY + cellSize - arrowOffset / 2);
        int startX = (int) (innerGridX - hypotenuse / 2.0F + arrowOffset / 2);
        int startY = (int) (innerGridY + cellSize + arrowOffset / 2);
        int cellIndex = 1;
        // one arm of the track, copied to the other four arms by rotation
        for (int col = 0; col < 3; col++) {
            int cellX = startX + (col * arrowOffset);
            for (int row = 0; row < 6; row++) {
                int cellY = startY + (row * arrowOffset);
                // Keys interleave by arm: a cell's five copies take consecutive keys, so key = 1 +
                // 5 * (col * 6 + row) + arm. Arm 0 is unrotated and arm k is rotated by -72k
                // degrees. 3 × 6 cells × 5 arms gives 90 keys.
                boardPositions.put(cellIndex++, new int[]{cellX, cellY});
                int[] rotated72 = rotatePoint(cellX, cellY, -72);
                boardPositions.put(cellIndex++, new int[]{rotated72[0], rotated72[1]});
                int[] rotated144 = rotatePoint(cellX, cellY, -144);
                boardPositions.put(cellIndex++, new int[]{rotated144[0], rotated144[1]});
                int[] rotated216 = rotatePoint(cellX, cellY, -216);
                boardPositions.put(cellIndex++, new int[]{rotated216[0], rotated216[1]});
                int[] rotated288 = rotatePoint(cellX, cellY, -288);
                boardPositions.put(cellIndex++, new int[]{rotated288[0], rotated288[1]});
            }
        }
        // cardWidth doubles as the key counter for extraFrameMap. It restarts at 96 here and ends
        // at 116 after the 20 entries below.
        cardWidth = 96;
        extraFrameMap = new HashMap<>();
        int extraX = (int) (boardCenterX - (0.166 * boardHeight));
        int extraY = (int) (boardCenterY + (0.2282 * boardWidth));
        int extraX2 = (int) (boardCenterX - (0.2069 * boardHeight));
        int extraY2 = (int) (boardCenterY + (0.282 * boardWidth));
        int extraX3 = (int) (boardCenterX - (0.275 * boardHeight));
        int extraY3 = (int) (boardCenterY + (0.26 * boardWidth));
        int extraX4 = (int) (boardCenterX - (0.1654 * boardHeight));
        int extraY4 = (int) (boardCenterY + (0.3416 * boardWidth));
        extraFrameMap.put(cardWidth++, new int[]{extraX, extraY});
        extraFrameMap.put(cardWidth++, new int[]{extraX2, extraY2});
        extraFrameMap.put(cardWidth++, new int[]{extraX3, extraY3});
        extraFrameMap.put(cardWidth++, new int[]{extraX4, extraY4});
        // The four base points are repeated at 72, 144, 216 and 288 degrees. Unlike the arm copies
        // above, these rotations are positive.
        int[] rotatedEF1 = rotatePoint(extraX, extraY, 72);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF1[0], rotatedEF1[1]});
        int[] rotatedEF2 = rotatePoint(extraX2, extraY2, 72);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF2[0], rotatedEF2[1]});
        int[] rotatedEF3 = rotatePoint(extraX3, extraY3, 72);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF3[0], rotatedEF3[1]});
        int[] rotatedEF4 = rotatePoint(extraX4, extraY4, 72);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF4[0], rotatedEF4[1]});
        int[] rotatedEF5 = rotatePoint(extraX, extraY, 144);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF5[0], rotatedEF5[1]});
        int[] rotatedEF6 = rotatePoint(extraX2, extraY2, 144);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF6[0], rotatedEF6[1]});
        int[] rotatedEF7 = rotatePoint(extraX3, extraY3, 144);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF7[0], rotatedEF7[1]});
        int[] rotatedEF8 = rotatePoint(extraX4, extraY4, 144);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF8[0], rotatedEF8[1]});
        int[] rotatedEF9 = rotatePoint(extraX, extraY, 216);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF9[0], rotatedEF9[1]});
        int[] rotatedEF10 = rotatePoint(extraX2, extraY2, 216);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF10[0], rotatedEF10[1]});
        int[] rotatedEF11 = rotatePoint(extraX3, extraY3, 216);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF11[0], rotatedEF11[1]});
        int[] rotatedEF12 = rotatePoint(extraX4, extraY4, 216);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF12[0], rotatedEF12[1]});
        int[] rotatedEF13 = rotatePoint(extraX, extraY, 288);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF13[0], rotatedEF13[1]});
        int[] rotatedEF14 = rotatePoint(extraX2, extraY2, 288);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF14[0], rotatedEF14[1]});
        int[] rotatedEF15 = rotatePoint(extraX3, extraY3, 288);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF15[0], rotatedEF15[1]});
        int[] rotatedEF16 = rotatePoint(extraX4, extraY4, 288);
        extraFrameMap.put(cardWidth++, new int[]{rotatedEF16[0], rotatedEF16[1]});
        // The seats take keys 91–95. Each one is rotated from the previous seat, not from the
        // first.
        boardPositions.put(cellIndex++, new int[]{innerGridX, seatOffsetY});
        int[] rotatedGrid1 = rotateSeatMinus72(innerGridX, seatOffsetY);
        boardPositions.put(cellIndex++, new int[]{rotatedGrid1[0], rotatedGrid1[1]});
        int[] rotatedGrid2 = rotateSeatMinus72(rotatedGrid1[0], rotatedGrid1[1]);
        boardPositions.put(cellIndex++, new int[]{rotatedGrid2[0], rotatedGrid2[1]});
        int[] rotatedGrid3 = rotateSeatMinus72(rotatedGrid2[0], rotatedGrid2[1]);
        boardPositions.put(cellIndex++, new int[]{rotatedGrid3[0], rotatedGrid3[1]});
        int[] rotatedGrid4 = rotateSeatMinus72(rotatedGrid3[0], rotatedGrid3[1]);
        boardPositions.put(cellIndex++, new int[]{rotatedGrid4[0], rotatedGrid4[1]});
    }

    public void refreshBoard(Context context, float margin) {
        // A set, so each field is laid out once even when several tokens share it; its tokens are
        // then handled together by index.
        HashSet<BoardField> uniqueFields = new HashSet<>();
        for (Player player : game.getPlayers()) {
            for (Token token : player.getTokens()) {
                final BoardField field = game.getFieldWithId(token.getCurrentPositionIndex());
                if (field != null) uniqueFields.add(field);
            }
        }
        List<BoardField> sortedFields = new ArrayList<>(uniqueFields);
        if (playerCount == 2) {
            Collections.sort(sortedFields, new RenderLevel5Comparator(this, margin));
        } else if (playerCount == 3) {
            Collections.sort(sortedFields, new RenderLevel6Comparator(this, margin));
        }
        try {
            if (positionMap != null && !positionMap.isEmpty()) {
                // Collections.sort is stable, so this order wins, and the comparator sort above
                // only decides ties between fields this comparator ranks equal.
                Collections.sort(sortedFields, new BoardFieldOrderComparator(this));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
        for (BoardField field : sortedFields) {
            for (int i = 0; i < field.tokenSize(); i++) {
                Token fieldToken = field.getToken(i);
                // The field's token supplies only colour and id. The coordinates and rect are set
                // on the token the game returns.
                Token resolvedToken = fieldToken != null ? game.getToken(fieldToken.getColor(), fieldToken.getId()) : null;
                if (resolvedToken != null && positionMap != null && !positionMap.isEmpty()) {
                    Bitmap tokenBitmap = null;
                    if (context != null)
                        tokenBitmap = ScreenMetrics.getInstance().getTokenBitmap(context, resolvedToken.getColor(), false);
                    if (tokenBitmap != null) {
                        int[] position = positionMap.get(resolvedToken.getCurrentPositionIndex());
                        // Without an entry the token keeps the coordinates it already had.
                        if (position != null) {
                            resolvedToken.setCurrentX(position[0]);
                            resolvedToken.setCurrentY(position[1]);
                        }
                        boolean isPathPosition = false;
                        // If this check throws, including when positionMap has no entry for the
                        // index, the error is logged and the field is treated as off the path.
                        try {
                            isPathPosition = game.isInsideBoardField(field.getId(), margin, position[0], position[1], arrowOffset);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            Log.i(TAG, "" + field.getId());
                            Log.i(TAG, e.getMessage());
                        }
                        int effectiveTokenCount;
                        if (isPathPosition) {
                            effectiveTokenCount = field.tokenSize();
                        } else {
                            // Off the path, one token fewer is counted when a field holds several,
                            // so three tokens there are treated as two.
                            if (field.tokenSize() > 1) effectiveTokenCount = field.tokenSize() - 1;
                            else effectiveTokenCount = field.tokenSize();
                        }
                        int tokenWidth;
                        // On a path cell the tokens spread across the cell. With arrowOffset 66
                        // and two tokens the step is 22, giving offsets 22 and 44. Elsewhere every
                        // token sits at half the cell, 33.
                        int offsetX = (isPathPosition) ? (arrowOffset / (effectiveTokenCount + 1)) : (arrowOffset / 2);
                        if (isPathPosition) {
                            offsetX += (i * offsetX);
                        }
                        // Tokens shrink only on a path cell, only when they cannot move, and only
                        // when the cell is shared. With arrowOffset 66 and two tokens the width is
                        // 2 * 66 / 3 = 44.
                        if (isPathPosition && !resolvedToken.canMove()) {
                            if (effectiveTokenCount > 1)
                                tokenWidth = 2 * arrowOffset / (effectiveTokenCount + 1);
                            else
                                tokenWidth = tokenBitmap.getWidth();
                        } else {
                            tokenWidth = tokenBitmap.getWidth();
                        }
                        int tokenHeight;
                        // Token style 5 is square. The others keep a 47:73 width to height, so a
                        // width of 44 gives a height of 68.
                        if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                            tokenHeight = tokenWidth;
                        } else {
                            tokenHeight = (tokenWidth * 73) / 47;
                        }
                        int fieldLeft = resolvedToken.getCurrentX() + offsetX;
                        int fieldY = resolvedToken.getCurrentY();
                        int fieldLeft2 = fieldY + arrowOffset / 2;
                        int topFromBottom;
                        switch (PrefsManager.getInstance().getSelectedGameToken()) {
                            case 4:
                                topFromBottom = fieldLeft2 - tokenHeight + (arrowOffset / 4);
                                break;
                            case 5:
                                topFromBottom = fieldLeft2 - tokenHeight / 2;
                                break;
                            default:
                                topFromBottom = fieldLeft2 - tokenHeight + (arrowOffset / 2);
                                break;
                        }
                        int tokenOffset;
                        switch (PrefsManager.getInstance().getSelectedGameToken()) {
                            case 4: tokenOffset = fieldLeft - tokenWidth / 2 + 3; break;
                            case 5: tokenOffset = fieldLeft - tokenWidth / 2; break;
                            default: tokenOffset = fieldLeft - tokenWidth / 2; break;
                        }
                        int rectRight = tokenOffset + tokenWidth;
                        int rectBottom = topFromBottom + tokenHeight;
                        Rect tokenRect = new Rect(tokenOffset, topFromBottom, rectRight, rectBottom);
                        resolvedToken.setRect(tokenRect);
                        if (tokenImageViews != null) {
                            ImageView tokenImageView = getTokenView(resolvedToken);
                            if (tokenImageView != null) {
                                tokenImageView.getLayoutParams().width = tokenWidth;
                                tokenImageView.getLayoutParams().height = tokenHeight;
                                // Views are raised in sorted field order, so later fields draw
                                // over earlier ones. The confetti is raised again after each one
                                // to stay on top.
                                tokenImageView.bringToFront();
                                if (PrefsManager.getInstance().getSelectedGameToken() == 5 || effectiveTokenCount <= 1) {
                                    tokenImageView.setX(boardOffsetX + tokenOffset - arrowOffset / 2.0f);
                                    tokenImageView.setY(boardOffsetY + topFromBottom - arrowOffset / 2.2f);
                                } else {
                                    tokenImageView.setX(boardOffsetX + tokenOffset - slotOffsetX / 2.0f);
                                    tokenImageView.setY(boardOffsetY + topFromBottom - slotOffsetY / 2.3f);
                                }
                                tokenImageView.requestLayout();
                                if (confettiAnimation != null) confettiAnimation.bringToFront();
                            }
                        }
                    }
                }
            }
        }
    }

    public final ImageView getTokenView(Token token) {
        if (tokenImageViews != null) {
            // Keys are "<colour ordinal>_<id>", for example "2_3", so reordering the PlayerColor
            // constants changes every key.
            String key = token.getColor().ordinal() + "_" + token.getId();
            return tokenImageViews.get(key);
        } else return null;
    }



    public View farSlotView2;
    public View flashTurnLeft;
    public View flashTurnRight;
    public View addRemoveLayerEight;
    public View addRemoveLayerSeven;


    public View highlightTokenK;
    public View highlightTokenL;


    public boolean isGameEndLogged;
    public boolean canNavigateHome;


    public View greenBase;

    public Player currentHumanPlayer;

    public View backgroundView;


    public int currentMessageCounter;



    public View addPlayerView;



    public boolean isSaving;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before the save guard, so it happens even when nothing is saved;
        // navigateHomeIfNeeded then returns early until the flag is set again.
        canNavigateHome = false;
        if (game != null && !isMultiPlayerGame) {
            // Only a single-player game with a non-null game is written, and each field goes in as
            // Gson JSON; a null move or token becomes the JSON text "null", so readers must handle
            // that.
            outState.putString("game", new Gson().toJson(game, Game5P.class));
            outState.putBoolean("isMultiPlayerGame", isMultiPlayerGame);
            outState.putString("currentPlayerColor", new Gson().toJson(humanColor));
            outState.putBoolean("isTutorialGame", isTutorialGame);
            // The key name differs from the field: "showOffLineForFTUVariant" holds isAutoMode,
            // and anything restoring the state must read this key.
            outState.putBoolean("showOffLineForFTUVariant", isAutoMode);
            outState.putBoolean("canShowTutorialMessage", canShowTutorialMessage);
            outState.putInt("currentMessageCounter", currentMessageCounter);
            outState.putString("currentMove", new Gson().toJson(currentMove, Move.class));
            outState.putString("movingToken", new Gson().toJson(movingToken, Token.class));
            outState.putString("killerMove", new Gson().toJson(killerMove, Move.class));
            outState.putString("movingKilledToken", new Gson().toJson(movingKilledToken, Token.class));
            outState.putBoolean("isDiceAnimating", isDiceAnimating);
            outState.putInt("gameOverState", gameOverState);
            outState.putBoolean("isGameEndLogged", isGameEndLogged);
            outState.putString("backgroundTimeStamp", backgroundTimeStamp);
            // "gameType" holds playerCount, and "angle" on the next line holds boardRotation;
            // showPlayerTokens picks its seat mapping from both.
            outState.putInt("gameType", playerCount); // save game type
            outState.putFloat("angle", boardRotation);
            // The selected token id and its unlock string are read from prefs together, so the
            // saved pair always belongs to the same token.
            int currentToken = PrefsManager.getInstance().getSelectedGameToken();
            outState.putInt("currentToken", currentToken);
            outState.putString("currentTokenUnlockString", PrefsManager.getInstance().getIndexedString("token", currentToken));
            outState.putInt("currentPowerUpIndex", currentPowerUpIndex);

            // "isFreePowerUpRoll" holds isAiSkipping.
            outState.putBoolean("isFreePowerUpRoll", isAiSkipping);
        }
    }

    /**
     * Returns a new list in the original order with every move not marked UNMOVABLE; the input is
     * left unchanged, and an empty input gives an empty list.
     */
    public final List<Move> filterMovableMoves(final List<Move> moveList) {
        final List<Move> movableMovesList = new ArrayList<>();
        for (final Move move : moveList) {
            if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
                movableMovesList.add(move);
            }
        }
        return movableMovesList;
    }


    /**
     * Shows the dice for the given player and, when allowed, the turn indicators of the player's seat.
     */
    public final void showPlayerTurn(Player player) {
        // Worked out before currentHumanPlayer is replaced below, so the comparison is against the
        // previously shown player: a new player gets dice_1, the same player keeps the current
        // dice face.
        int diceImg = (player != null && currentHumanPlayer != player) ? R.drawable.dice_1 : getDiceFaceResource();
        if (game == null || player == null) {
            return;
        }
        currentHumanPlayer = player;
        // Every seat indicator is hidden and its animation cleared, so at most the one seat chosen
        // below is shown afterwards.
        diceView.setVisibility(View.VISIBLE);
        diceView.setBackgroundResource(diceImg);
        highlightTokenK.setVisibility(View.GONE);
        greenBase.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        overlayView2.setVisibility(View.GONE);
        blueBase.setVisibility(View.GONE);
        highlightTokenL.setVisibility(View.GONE);
        currentTurnFlash.setVisibility(View.GONE);
        blueIndicator.setVisibility(View.GONE);

        bottomSlotView2.setVisibility(View.GONE);
        bottomSlotView.setVisibility(View.GONE);
        flashTurnMiddleLeft.setVisibility(View.GONE);
        farSlotView.setVisibility(View.GONE);

        currentTurnFlash.clearAnimation();
        farSlotView.clearAnimation();
        flashTurnMiddleLeft.clearAnimation();
        bottomSlotView.clearAnimation();
        bottomSlotView2.clearAnimation();
        blueIndicator.clearAnimation();


        // Seat indicators are placed only before the game has started, or at the start of a turn
        // before any roll (rolled value 0).
        if (!hasStarted || (game != null && game.getRolledValue() == 0 && hasTurnStarted)) {
            placeActivePlayerByRotation(player);
            showPlayerTokens(player);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // isEndGameShown is set in onStop only while a game is running, so the timer restarts once per
        // such pause, and the flag is cleared to stop a second restart.
        if (game != null && isEndGameShown) {
            isEndGameShown = false;
            startGameTimer();
        }
        updateScoreLabel();
        updateCoinsLabel();

        // The native ad is reloaded only when it was loaded before and at least 3,600,000 ms (one
        // hour) ago. A load time of 0 never triggers a reload here.
        if (AdHandler.lastNativeLoadTime > 0 && Clock.now() - AdHandler.lastNativeLoadTime >= 60 * 60 * 1000) {
            AdHandler.getInstance(getActivity()).loadNativeAd(0);
        }
    }

    /**
     * Does nothing without an activity, when isAdded() is false, or when canNavigateHome has not been
     * set.
     */
    public final void navigateHomeIfNeeded() {
        if (getActivity() == null || !isAdded() || !canNavigateHome) {
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack("game_5p", 1);
        getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreen", 1);
        getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreenComputer", 1);
        getActivity().getSupportFragmentManager().popBackStack("multiPlayerScreen", 1);
        // Home is opened only when the lookup for the "home" tag yields null, so it is not added
        // twice.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("home") == null) {
            FragmentNavigator.getInstance().navigateTo(getActivity(), 1, true, "home", null);
        }
    }

    /**
     * Vibrates for 60 ms. It is skipped when haptic feedback is off, when there is no activity, or
     * when hasStarted is true.
     */
    public final void vibrateDevice() {
        try {
            Activity context = getActivity();
            if (!PrefsManager.getInstance().isHapticFeedbackEnabled() || context == null || hasStarted) {
                return;
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // VibrationEffect exists only from API 26; older devices use the millisecond overload.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(60); // deprecated after above sdk 26
            }
        } catch (final Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Shows the turn indicator of the seat where the player's colour sits at the current board rotation.
     */
    public final void showPlayerTokens(Player player) {
        if (player == null) {
            return;
        }
        // Maps each colour to a seat indicator for the exact boardRotation value, so an angle that
        // is not listed shows no indicator. Any playerCount other than 2 or 3 also shows nothing.
        switch (playerCount) {
            // Five colours in 72-degree steps (5 × 72 = 360). Each step moves every colour one
            // seat along. For example, RED is on the first seat at 0 and on the roll-indicator
            // seat at 72, where GREEN was at 0.
            case 2:
                if (boardRotation == 0) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showFirstSeatTurn(player);
                            break;
                        case GREEN:
                            showRollIndicator(player);
                            break;
                        case YELLOW:
                            showTurnFlash(player);
                            break;
                        case BLUE:
                            showLastSeatTurn(player);
                            break;
                        case ORANGE:
                            showFlashAnimation(player);
                            break;
                    }
                } else if (boardRotation == 72) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showRollIndicator(player);
                            break;
                        case GREEN:
                            showTurnFlash(player);
                            break;
                        case YELLOW:
                            showFlashAnimation(player);
                            break;
                        case BLUE:
                            showFirstSeatTurn(player);
                            break;
                        case ORANGE:
                            showLastSeatTurn(player);
                            break;
                    }
                } else if (boardRotation == 144) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showTurnFlash(player);
                            break;
                        case GREEN:
                            showFlashAnimation(player);
                            break;
                        case BLUE:
                            showRollIndicator(player);
                            break;
                        case YELLOW:
                            showLastSeatTurn(player);
                            break;
                        case ORANGE:
                            showFirstSeatTurn(player);
                            break;
                    }
                } else if (boardRotation == 216) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showFlashAnimation(player);
                            break;
                        case GREEN:
                            showLastSeatTurn(player);
                            break;
                        case YELLOW:
                            showFirstSeatTurn(player);
                            break;
                        case BLUE:
                            showTurnFlash(player);
                            break;
                        case ORANGE:
                            showRollIndicator(player);
                            break;
                    }
                } else {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showLastSeatTurn(player);
                            break;
                        case GREEN:
                            showFirstSeatTurn(player);
                            break;
                        case BLUE:
                            showFlashAnimation(player);
                            break;
                        case ORANGE:
                            showTurnFlash(player);
                            break;
                        case YELLOW:
                            showRollIndicator(player);
                            break;
                    }
                }
                break;

            // Six colours with 60-degree steps; each angle gives every colour a different one of
            // the six indicators.
            case 3:
                if (boardRotation == 1) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showFirstSeatTurn(player);
                            break;
                        case GREEN:
                            showRollIndicator(player);
                            break;
                        case BLUE:
                            showFlashAnimation(player);
                            break;
                        case YELLOW:
                            showTurnFlash(player);
                            break;
                        case ORANGE:
                            showPlayerFlash(player);
                            break;
                        case PURPLE:
                            showLastSeatTurn(player);
                            break;

                    }
                } else if (boardRotation == 120) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showTurnFlash(player);
                            break;
                        case GREEN:
                            showPlayerFlash(player);
                            break;
                        case BLUE:
                            showFirstSeatTurn(player);
                            break;
                        case YELLOW:
                            showFlashAnimation(player);
                            break;
                        case ORANGE:
                            showLastSeatTurn(player);
                            break;
                        case PURPLE:
                            showRollIndicator(player);
                            break;
                    }
                } else if (boardRotation == 180) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showPlayerFlash(player);
                            break;
                        case GREEN:
                            showFlashAnimation(player);
                            break;
                        case BLUE:
                            showRollIndicator(player);
                            break;
                        case YELLOW:
                            showLastSeatTurn(player);
                            break;
                        case ORANGE:
                            showFirstSeatTurn(player);
                            break;
                        case PURPLE:
                            showTurnFlash(player);
                            break;
                    }
                } else if (boardRotation == 240) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showFlashAnimation(player);
                            break;
                        case GREEN:
                            showLastSeatTurn(player);
                            break;
                        case BLUE:
                            showTurnFlash(player);
                            break;
                        case YELLOW:
                            showFirstSeatTurn(player);
                            break;
                        case ORANGE:
                            showRollIndicator(player);
                            break;
                        case PURPLE:
                            showPlayerFlash(player);
                            break;
                    }
                } else if (boardRotation == 300) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showLastSeatTurn(player);
                            break;
                        case GREEN:
                            showFirstSeatTurn(player);
                            break;
                        case BLUE:
                            showPlayerFlash(player);
                            break;
                        case YELLOW:
                            showRollIndicator(player);
                            break;
                        case ORANGE:
                            showTurnFlash(player);
                            break;
                        case PURPLE:
                            showFlashAnimation(player);
                            break;
                    }
                } else if (boardRotation == 60) {
                    switch (player.getPlayerColor()) {
                        case RED:
                            showRollIndicator(player);
                            break;
                        case GREEN:
                            showTurnFlash(player);
                            break;
                        case BLUE:
                            showLastSeatTurn(player);
                            break;
                        case YELLOW:
                            showPlayerFlash(player);
                            break;
                        case ORANGE:
                            showFlashAnimation(player);
                            break;
                        case PURPLE:
                            showFirstSeatTurn(player);
                            break;

                    }
                }
                break;


        }

    }

    /**
     * gameScreenCounter goes up on every call, even when this returns false, and it is not reset
     * here. An ad is due only when the frequency is above 0, the counter has reached it (with
     * frequency 3, from the third call on), the interval has passed since the last ad or none has
     * been shown, and canShowInterstitial agrees.
     */
    public final boolean shouldShowInterstitialAd() {
        long lastAdShownTime = 0L;
        if (getActivity() != null) {
            lastAdShownTime = ((MainActivity) getActivity()).lastInterstitialTime;
        }
        ((MainActivity) getActivity()).gameScreenVisits = ((MainActivity) getActivity()).gameScreenVisits + 1;
        return getActivity() != null && PrefsManager.getInstance().getGameScreenAdsFrequency() > 0 && ((MainActivity) getActivity()).gameScreenVisits >= PrefsManager.getInstance().getGameScreenAdsFrequency() && (lastAdShownTime == 0 || (Calendar.getInstance().getTimeInMillis() - lastAdShownTime) >= PrefsManager.getInstance().getInterstitialInterval()) && ((MainActivity) getActivity()).canShowInterstitial();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (game != null && game.isRunning()) {
            // Marks that the running game needs its timer restarted in onStart, and stops any pending
            // auto roll.
            isEndGameShown = true;
            cancelAutoRoll();
        }

        // Each task may not have been created yet, hence the null checks. All are cancelled so
        // none fires after this point.
        if (dialogHelper != null) {
            dialogHelper.cancel();
        }
        if (moveTimer != null) {
            moveTimer.cancel();
        }
        if (gameEventHelper != null) {
            gameEventHelper.cancel();
        }
        if (glowAnimator != null) {
            glowAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    /**
     * Hosts the game screen with six seat positions (top, topRight, middleLeft, middleRight,
     * bottomLeft, bottomRight). A game comes from one of three sources: the instance state, a save
     * stored in the database, or a new or replayed game built from the fragment arguments.
     */
    public boolean isUnlockedAsset;
    public float boardUnitSize;
    public int gameType;
    public int selectedBoard;
    public View middleLeftTrophy;
    public View middleRightTrophy;
    public View bottomLeftTrophy;
    public View highDiceParent;
    public View bottomRightTrophy;
    public View oddDiceParent;
    public boolean bottomLeftFinished;
    public View topTrophy;
    public View evenDiceParent;
    public boolean bottomRightFinished;
    public View topRightTrophy;
    public View lowDiceParent;
    public boolean middleLeftFinished;
    public boolean middleRightFinished;
    public boolean topFinished;
    public boolean topRightFinished;
    public View earnChipsButton;
    public Player.PlayerColor previousPlayerColor;
    public View chipsCallout;
    public TextView chipsCalloutText;
    public Player.PlayerColor nextPlayerColor;
    public FrameLayout lockParent;
    public View middleLeftTurnIndicator;
    public View middleRightTurnIndicator;
    public View chipsParent;
    public boolean isGamePaused;
    public View bottomLeftTurnIndicator;
    public Player[] players;
    // The players of the game being replayed, as a list; copyPlayers() falls back on it.
    public List<Player> playerList;
    public View bottomRightTurnIndicator;
    public FrameLayout gameBoardParent;
    public View topTurnIndicator;
    public View topRightTurnIndicator;
    public boolean isFromSavedGame = false;
    public int initialTurn = 0;
    public boolean showingInterstitial = false;
    public boolean isNewGameSetup = false;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        highDiceParent = view.findViewById(R.id.highDiceParent);
        lowDiceParent = view.findViewById(R.id.lowDiceParent);
        evenDiceParent = view.findViewById(R.id.evenDiceParent);
        oddDiceParent = view.findViewById(R.id.oddDiceParent);
        arrowImage4 = (ImageView) view.findViewById(R.id.highDice_tick);
        arrowImage2 = (ImageView) view.findViewById(R.id.lowDice_tick);
        arrowImage1 = (ImageView) view.findViewById(R.id.oddDice_tick);
        arrowImage3 = (ImageView) view.findViewById(R.id.evenDice_tick);
        this.powerUpDiceImage = view.findViewById(R.id.powerUpDiceImage);
        powerUpDiceOptionParent = view.findViewById(R.id.powerUpDiceOptionParent);
        boardViewAlt = view.findViewById(R.id.powerUpParent);
        betLabel = (TextView) view.findViewById(R.id.chips);
        humanIndicatorView = view.findViewById(R.id.chips_icon_1);
        centerView = view.findViewById(R.id.free_power_callout);
        chipsParent = view.findViewById(R.id.chips_parent);
        chipsCallout = view.findViewById(R.id.home_callout);
        chipsCalloutText = (TextView) view.findViewById(R.id.home_callout_txt);
        chipsTextView = (TextView) view.findViewById(R.id.chipsText);
        earnChipsButton = view.findViewById(R.id.earnChipsButton);
        messageText = (TextView) view.findViewById(R.id.videoCountText);
        earnChipsButton.setOnClickListener(clickListener);
        highDiceParent.setOnClickListener(clickListener);
        lowDiceParent.setOnClickListener(clickListener);
        oddDiceParent.setOnClickListener(clickListener);
        evenDiceParent.setOnClickListener(clickListener);
        this.powerUpDiceImage.setOnClickListener(clickListener);
        userStats = PrefsManager.getInstance().userStats;
        // Defaults apply when the keys are absent: no free power-up and 50 attempts. The
        // instance-state restore below overrides isAiSkipping from the bundle.
        isAiSkipping = PrefsManager.getInstance().store.getBoolean("isFreePowerUp", false);
        animationTicks = PrefsManager.getInstance().store.getInt("maxPowerUpsAttempt", 50);
        // Created without an explicit looper, so it binds to the looper of the calling thread,
        // which is the main thread in onViewCreated.
        handler = new Handler();
        (addRemoveLayerOne = view.findViewById(R.id.bottomLeft_addRemove_parent)).setOnClickListener(clickListener);
        (addRemoveLayerTwo = view.findViewById(R.id.bottomRight_addRemove_parent)).setOnClickListener(clickListener);
        (addRemoveLayerThree = view.findViewById(R.id.middleLeft_addRemove_parent)).setOnClickListener(clickListener);
        (addRemoveLayerFour = view.findViewById(R.id.middleRight_addRemove_parent)).setOnClickListener(clickListener);
        (addRemoveLayerFive = view.findViewById(R.id.top_addRemove_parent)).setOnClickListener(clickListener);
        (addRemoveLayerSix = view.findViewById(R.id.topRight_addRemove_parent)).setOnClickListener(clickListener);
        addRemoveTextOne = (TextView) view.findViewById(R.id.bl_addRemove_txt);
        addRemoveTextTwo = (TextView) view.findViewById(R.id.br_addRemove_txt);
        this.addRemoveTextThree = (TextView) view.findViewById(R.id.middleLeft_addRemove_txt);
        addRemoveTextFour = (TextView) view.findViewById(R.id.mr_addRemove_txt);
        addRemoveTextFive = (TextView) view.findViewById(R.id.t_addRemove_txt);
        addRemoveTextSix = (TextView) view.findViewById(R.id.topRight_addRemove_txt);
        addRemoveButtonOne = view.findViewById(R.id.bottomLeftHelper);
        addRemoveButtonTwo = view.findViewById(R.id.bottomRightHelper);
        addRemoveButtonThree = view.findViewById(R.id.middleLeft_Helper);
        addRemoveButtonFour = view.findViewById(R.id.middleRightHelper);
        addRemoveButtonFive = view.findViewById(R.id.topHelper);
        addRemoveButtonSix = view.findViewById(R.id.topRight_Helper);
        bottomRightView = view.findViewById(R.id.topView);
        this.nameLabelOne = (TextView) view.findViewById(R.id.middleLeft_playerName);
        nameLabelFour = (TextView) view.findViewById(R.id.middleRight_playerName);
        this.nameLabelFive = (TextView) view.findViewById(R.id.bottomRight_playerName);
        nameLabelTwo = (TextView) view.findViewById(R.id.bottomLeft_playerName);
        nameLabelThree = (TextView) view.findViewById(R.id.top_playerName);
        nameLabelSix = (TextView) view.findViewById(R.id.topRight_playerName);
        currentTurnFlash = view.findViewById(R.id.flash_turnTop);
        farSlotView = view.findViewById(R.id.flash_turnTopRight);
        bottomSlotView2 = view.findViewById(R.id.flash_turnBottomLeft);
        blueIndicator = view.findViewById(R.id.flash_turnBottomRight);
        flashTurnMiddleLeft = view.findViewById(R.id.flash_turnMiddleLeft);
        bottomSlotView = view.findViewById(R.id.flash_turnMiddleRight);
        // All turn flashes start hidden, so no seat looks active before the first turn.
        currentTurnFlash.setVisibility(View.GONE);
        blueIndicator.setVisibility(View.GONE);
        bottomSlotView2.setVisibility(View.GONE);
        bottomSlotView.setVisibility(View.GONE);
        flashTurnMiddleLeft.setVisibility(View.GONE);
        farSlotView.setVisibility(View.GONE);
        (seekBar = (AppCompatSeekBar) view.findViewById(R.id.seek_bar)).setProgress(PrefsManager.getInstance().getSeekBarValue());
        // The listener is attached after setProgress, so restoring the saved speed does not notify
        // it.
        seekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
        this.currentUser = PrefsManager.getInstance().user;
        addRemoveOverlay = view.findViewById(R.id.black_bg);
        backButton = (ImageView) view.findViewById(R.id.back_btn);
        settingsButton = (ImageView) view.findViewById(R.id.settings);
        addRemovePlayerButton = (ImageView) view.findViewById(R.id.add_remove_player);
        actionButton = (Button) view.findViewById(R.id.done_add_remove);
        backButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        addRemovePlayerButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        drawingArea = (FrameLayout) view.findViewById(R.id.drawingArea);
        gameBoardParent = (FrameLayout) view.findViewById(R.id.gameBoardParent);
        boardContainer2 = view.findViewById(R.id.gameBoardParentClone);
        boardImage = (ImageView) view.findViewById(R.id.gameBoardImageView_game);
        lockParent = (FrameLayout) view.findViewById(R.id.lock_parent);
        calloutLayout = (ConstraintLayout) view.findViewById(R.id.lock_info);
        topTimer = (TimerProgress) view.findViewById(R.id.progressPieView_top);
        this.blueTimer = (TimerProgress) view.findViewById(R.id.progressPieView_middle_left);
        bottomTimer = (TimerProgress) view.findViewById(R.id.progressPieView_middle_right);
        bottomLeftTimer = (TimerProgress) view.findViewById(R.id.progressPieView_bottom_left);
        bottomRightTimer = (TimerProgress) view.findViewById(R.id.progressPieView_bottom_right);
        farTimer = (TimerProgress) view.findViewById(R.id.progressPieView_topRight);
        topTrophy = view.findViewById(R.id.trophyView_top);
        bottomLeftTrophy = view.findViewById(R.id.trophyView_bottomLeft);
        bottomRightTrophy = view.findViewById(R.id.trophyView_bottomRight);
        middleLeftTrophy = view.findViewById(R.id.trophyView_middleLeft);
        middleRightTrophy = view.findViewById(R.id.trophyView_middleRight);
        topRightTrophy = view.findViewById(R.id.trophyView_topRight);
        confettiView = (KonfettiView) view.findViewById(R.id.konfetti_view);
        boardContainer2 = view.findViewById(R.id.gameBoardParentClone);
        greenBase = view.findViewById(R.id.turnIndicatorParent_middleLeft);
        this.backgroundView = view.findViewById(R.id.turnIndicatorParent_middleRight);
        overlayView2 = view.findViewById(R.id.turnIndicatorParent_bottomLeft);
        blueBase = view.findViewById(R.id.turnIndicatorParent_bottomRight);
        highlightTokenK = view.findViewById(R.id.turnIndicatorParent_top);
        middleLeftTurnIndicator = view.findViewById(R.id.turnIndicator_middleLeft);
        middleRightTurnIndicator = view.findViewById(R.id.turnIndicator_middleRight);
        bottomLeftTurnIndicator = view.findViewById(R.id.turnIndicator_bottomLeft);
        bottomRightTurnIndicator = view.findViewById(R.id.turnIndicator_bottomRight);
        topTurnIndicator = view.findViewById(R.id.turnIndicator_top);
        topRightTurnIndicator = view.findViewById(R.id.turnIndicator_topRight);
        highlightTokenL = view.findViewById(R.id.turnIndicatorParent_topRight);
        greenBase.setVisibility(View.GONE);
        this.backgroundView.setVisibility(View.GONE);
        overlayView2.setVisibility(View.GONE);
        blueBase.setVisibility(View.GONE);
        highlightTokenK.setVisibility(View.GONE);
        highlightTokenL.setVisibility(View.GONE);
        animatingArea = (FrameLayout) view.findViewById(R.id.animatingArea);
        this.boardContainer = (FrameLayout) view.findViewById(R.id.drawingArea_token);
        (boardView = new BoardView(getContext())).setCallBacks(boardListener);
        drawingArea.addView(boardView);
        diceAnimation = (LottieAnimationView) view.findViewById(R.id.dice_lottie_center);
        (diceView = view.findViewById(R.id.dice_center_view)).setOnClickListener(clickListener);
        // Kept invisible while the board is being set up. The view stays in the layout, so it can
        // still be measured.
        gameBoardParent.setVisibility(View.INVISIBLE);
        timerEnabled = PrefsManager.getInstance().isLocalTimerEnabled();
        tokenCount = PrefsManager.getInstance().getTokenCount(getContext());
        PrefsManager prefsManager = PrefsManager.getInstance();
        Context context = getContext();
        // Consecutive-roll skipping is on when the preference was never written.
        isConsecutiveRollSkip = prefsManager.prefs.getBoolean(context.getString(R.string.preference_consecutiveMainSpawnParentRollTurnSkip),
                true);
        isReplayEnabled = PrefsManager.getInstance().isConsecutiveMainSpawnParentRollCutsCoin(getContext());
        maxRounds = PrefsManager.getInstance().getTurnTime();
        selectedBoard = PrefsManager.getInstance().getSelectedGameBoard();
        view.findViewById(R.id.konfetti_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameFragment2 fragment = GameFragment2.this;
                fragment.playStarEffects(fragment.boardView, 250);
            }
        });
        // Seed the achievements table on first run, then load it into memory
        int achievementCount = Database.getInstance(getContext()).achievementsDao().getCount();
        if (getContext() != null && achievementCount == 0) {
            Database.getInstance(getContext()).achievementsDao().insertAll(AchievementManager.getInstance(getActivity()).buildAchievements());
        }
        // Left null when the fragment has no context, so initialize() then runs without loaded
        // achievements.
        AchievementManager.achievements = getContext() != null ? Database.getInstance(getContext()).achievementsDao().getAll() : null;
        AchievementManager.getInstance(getActivity()).unlockPendingAchievements();
        // Reads from the bundle passed to this method, not from savedState. Replays always start
        // fresh, even when state exists.
        if (savedState != null && !this.canRollDice) {
            // Restore the running game from the saved instance state
            game = new Gson().fromJson(bundle.getString("game"), Game5P.class);
            // A missing key keeps the current field value instead of forcing false.
            isMultiPlayerGame = bundle.getBoolean("isMultiPlayerGame", isMultiPlayerGame);
            this.humanColor = new Gson().fromJson(bundle.getString("currentPlayerColor"), Player.PlayerColor.class);
            movingToken = new Gson().fromJson(bundle.getString("movingToken"), Token.class);
            killerMove = new Gson().fromJson(bundle.getString("killerMove"), Move.class);
            movingKilledToken = new Gson().fromJson(bundle.getString("movingKilledToken"), Token.class);
            isDiceAnimating = bundle.getBoolean("isDiceAnimating", false);
            currentMove = new Gson().fromJson(bundle.getString("currentMove"), Move.class);
            isTutorialGame = bundle.getBoolean("isTutorialGame", false);
            isAutoMode = bundle.getBoolean("showOffLineForFTUVariant", false);
            canShowTutorialMessage = bundle.getBoolean("canShowTutorialMessage", false);
            currentMessageCounter = bundle.getInt("currentMessageCounter", 0);
            gameOverState = bundle.getInt("gameOverState", 0);
            // A missing key gives 0, which matches neither 2 nor 3, so no seat colors are assigned
            // below.
            gameType = bundle.getInt("gameType");
            isGameEndLogged = bundle.getBoolean("isGameEndLogged");
            this.backgroundTimeStamp = bundle.getString("backgroundTimeStamp");
            currentPowerUpIndex = bundle.getInt("currentPowerUpIndex");
            isAiSkipping = bundle.getBoolean("isFreePowerUpRoll");
            int savedToken = bundle.getInt("currentToken");
            // 0 is what getInt returns for a missing key, so a save without a token leaves the
            // current token unchanged. The token is unlocked only when the stored unlock string is
            // exactly "currentGame".
            if (savedToken > 0) {
                PrefsManager.getInstance().setSelectedGameToken(savedToken);
                String string = bundle.getString("currentTokenUnlockString");
                if (string != null && string.equals("currentGame")) {
                    PrefsManager.getInstance().setIndexedString("token", savedToken, "currentGame");
                }
            }
            // The board is rebuilt from the same JSON string. If the rebuild throws, the error is
            // reported and the game keeps the board Gson produced.
            if (parseGameJson(bundle.getString("game")) != null) {
                try {
                    game.setGameBoard(buildGameBoard(parseGameJson(bundle.getString("game")), gameType));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
            // Seat colors are reassigned only in single-device games with a known current color.
            // Type 2 and type 3 use different layouts, and any other type is left alone.
            if (!isMultiPlayerGame) {
                Player.PlayerColor color = this.humanColor;
                if (color != null) {
                    int type = gameType;
                    if (type == 2) {
                        assignPlayerColors(color);
                    } else if (type == 3) {
                        assignFivePlayerColors(color);
                    }
                }
            }
            // A game restored from instance state also removes its database copy. The field is
            // then cleared so it no longer names a deleted record.
            String timeStamp = this.backgroundTimeStamp;
            if (timeStamp != null) {
                deleteSavedGame(timeStamp);
                this.backgroundTimeStamp = null;
            }
        } else {
            bottomLeftFinished = false;
            middleRightFinished = false;
            middleLeftFinished = false;
            bottomRightFinished = false;
            topFinished = false;
            topRightFinished = false;
            bottomLeftTrophy.setVisibility(View.GONE);
            bottomRightTrophy.setVisibility(View.GONE);
            middleLeftTrophy.setVisibility(View.GONE);
            middleRightTrophy.setVisibility(View.GONE);
            topTrophy.setVisibility(View.GONE);
            View trophy = topRightTrophy;
            if (trophy != null) {
                trophy.setVisibility(View.GONE);
            }
            isGameEndLogged = false;
            JSONObject object;
            try {
                // Malformed data leaves object null and sends control to the new-game branch. That
                // branch parses the same string again, so its catch ends the setup there.
                object = new JSONObject(getArguments().getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.logException(e);
                object = null;
            }
            // isFromSavedGame is assigned from the payload even when this is a replay. A replay of
            // a saved game therefore takes the else branch with the flag set, and reads its
            // players from prefs.
            if (object != null && (this.isFromSavedGame = object.optBoolean("fromSavedGame", false)) && !this.canRollDice) {
                // Resume a game stored in the database
                String timeStamp = object.optString("gameTimeStamp");
                // The stored save is deleted as soon as it is found, before anything is
                // deserialized. A save can be resumed only once, and a later parse failure does
                // not bring it back.
                Ludo gameFromTimeStamp = Database.getInstance(getContext()).saveGameLudo().getGameFromTimeStamp(timeStamp);
                if (gameFromTimeStamp != null) {
                    deleteSavedGame(timeStamp);
                    game = new Gson().fromJson(gameFromTimeStamp.getGame(), Game5P.class);
                    gameType = gameFromTimeStamp.getGameType();
                    this.humanColor = new Gson().fromJson(gameFromTimeStamp.getCurrentPlayerColor(), Player.PlayerColor.class);
                    this.players = new Gson().fromJson(gameFromTimeStamp.getPlayersData(), Player[].class);
                    movingToken = new Gson().fromJson(gameFromTimeStamp.getMovingToken(), Token.class);
                    killerMove = new Gson().fromJson(gameFromTimeStamp.getKillerMove(), Move.class);
                    movingKilledToken = new Gson().fromJson(gameFromTimeStamp.getMovingKilledToken(), Token.class);
                    isDiceAnimating = gameFromTimeStamp.isDiceAnimating();
                    currentMove = new Gson().fromJson(gameFromTimeStamp.getCurrentMove(), Move.class);
                    gameOverState = gameFromTimeStamp.getGameOverState();
                    Player[] savedPlayers = this.players;
                    // A null player list is recorded as size 0 so the crash key is always set.
                    int playerCount = savedPlayers != null ? savedPlayers.length : 0;
                    AnalyticsTracker.getInstance().core.setCustomKey("SavedGamePlayerList", Integer.toString(playerCount));
                    AnalyticsTracker.getInstance().core.setCustomKey("SavedGameTimeStamp", timeStamp);
                    if (getActivity() != null && getActivity() != null) {
                        ((MainActivity) getActivity()).syncSavedGame(timeStamp, 0, null);
                        ((MainActivity) getActivity()).refreshSavedGames();
                    }
                    // These keys are the same ones the replay path below reads back: "players",
                    // "gameMode" and "localGameMode".
                    String playersJson = new Gson().toJson(this.players, Player[].class);
                    PrefsManager.getInstance().store.values.put("players", playersJson);
                    int gameMode = gameFromTimeStamp.getGameMode();
                    PrefsManager.getInstance().store.values.put("gameMode", gameMode);
                    int localGameMode = gameFromTimeStamp.getLocalGameMode();
                    PrefsManager.getInstance().store.values.put("localGameMode", localGameMode);
                    PrefsManager.getInstance().setGameType(gameType);
                    if (parseGameJson(gameFromTimeStamp.getGame()) != null) {
                        try {
                            game.setGameBoard(buildGameBoard(parseGameJson(gameFromTimeStamp.getGame()), gameType));
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.logException(e);
                        }
                    }
                    Game5P savedGame = game;
                    // Chances played are reset for every player when a save is resumed. The other
                    // player state is kept as stored.
                    if (savedGame != null && savedGame.getPlayers() != null) {
                        for (Player player : game.getPlayers()) {
                            player.setTotalChancesPlayed(0);
                        }
                    }
                    int type = gameType;
                    if (type == 2) {
                        assignPlayerColors(this.humanColor);
                    } else if (type == 3) {
                        assignFivePlayerColors(this.humanColor);
                    }
                }
            } else {
                // Start a new game from the arguments, or replay the last one
                try {
                    JSONObject data = new JSONObject(getArguments().getString("data"));
                    isUnlockedAsset = data.optBoolean("unlockedAsset", false);
                    int localGameMode;
                    // Replaying a saved game takes its players and modes from prefs, because the
                    // payload only carried the timestamp. The stored gameMode is an ordinal mapped
                    // to a player type.
                    if (this.isFromSavedGame && this.canRollDice) {
                        this.players = new Gson().fromJson(PrefsManager.getInstance().store.getString("players", null), Player[].class);
                        localGameMode = PrefsManager.getInstance().store.getInt("localGameMode", 0);
                        currentPlayerType = Player.getPlayerTypeViaOrdinal(PrefsManager.getInstance().store.getInt("gameMode", 0));
                    } else {
                        currentPlayerType = Player.getPlayerTypeViaOrdinal(data.getInt("opponentType"));
                        this.players = new Gson().fromJson(data.getString("players"), Player[].class);
                        localGameMode = data.optInt("localGameMode", 0);
                    }
                    // If the player list cannot be built, breadcrumbs are written for the crash
                    // report and copyPlayers() supplies a fallback. The fallback size is logged,
                    // with null recorded as 0.
                    if (this.players == null) {
                        AnalyticsTracker.getInstance().core.log("Player List is Null");
                        AnalyticsTracker.getInstance().core.setCustomKey("isFromSavedGame", Boolean.toString(this.isFromSavedGame));
                        AnalyticsTracker.getInstance().core.setCustomKey("isFromReplayAction", Boolean.toString(this.canRollDice));
                        this.players = copyPlayers();
                        Player[] fallbackPlayers = this.players;
                        int playerCount = fallbackPlayers == null ? 0 : fallbackPlayers.length;
                        AnalyticsTracker.getInstance().core.setCustomKey("PlayerListSize", Integer.toString(playerCount));
                    }
                    // Clears in-flight move state, so nothing from a previous game is animated or
                    // resolved in the new one.
                    movingToken = null;
                    movingKilledToken = null;
                    killerMove = null;
                    // The first player's color starts the turn. An empty array leaves
                    // humanColor as it was.
                    if (!isMultiPlayerGame) {
                        Player[] newPlayers = this.players;
                        if (newPlayers != null && newPlayers.length > 0) {
                            this.humanColor = newPlayers[0].getPlayerColor();
                        }
                    }
                    (game = new Game5P(isMultiPlayerGame, initialTurn, localGameMode, this.players.length)).setTimeLeft(0);
                    int type = playerCount;
                    if (type == 2) {
                        assignPlayerColors(this.humanColor);
                    } else if (type == 3) {
                        assignFivePlayerColors(this.humanColor);
                    }
                    topTrophy.setVisibility(View.GONE);
                    bottomLeftTrophy.setVisibility(View.GONE);
                    bottomRightTrophy.setVisibility(View.GONE);
                    middleLeftTrophy.setVisibility(View.GONE);
                    middleRightTrophy.setVisibility(View.GONE);
                    View topRight = topRightTrophy;
                    if (topRight != null) {
                        topRight.setVisibility(View.GONE);
                    }
                    Player[] newPlayers = this.players;
                    if (newPlayers != null) {
                        for (Player player : newPlayers) {
                            player.getPlayerType().equals(Player.PlayerType.AI);
                            // Every player starts with the last standing. For example, with 4
                            // players each starts at 4.
                            player.setRoundStanding(this.players.length);
                            game.addPlayer(player, boardUnitSize);
                        }
                    }
                    // Round-trip through JSON to detach the list from the players added to the game
                    String playersJson = new Gson().toJson(this.players, Player[].class);
                    this.players = new Gson().fromJson(playersJson, Player[].class);
                    // Mode 0 means the opponent type is AI. Any other opponent type gives 1, and
                    // the mode picks which MainActivity start callback fires.
                    game.setGameMode(currentPlayerType == Player.PlayerType.AI ? 0 : 1);
                    if (getActivity() instanceof MainActivity && game.getGameMode() == 0) {
                        ((MainActivity) getActivity()).onComputerGameStarted(0);
                    } else if (getActivity() instanceof MainActivity && game.getGameMode() == 1) {
                        ((MainActivity) getActivity()).onFriendsGameStarted(0);
                    }
                    // The first fresh-game date is set once, the first time a game starts without
                    // one.
                    if (PrefsManager.getInstance().getFirstFreshGameDateValue() == null) {
                        PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
                    }
                    // Achievement progress advances only for new or replayed games, never for
                    // resumed or restored ones.
                    AchievementManager.getInstance(getActivity()).onGameEvent(1, 7);
                    AchievementManager.getInstance(getActivity()).onGameEvent(1, 6);
                    sendGameStartEvent();
                    logGameStart();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
            // Set for both the database resume and the new-game path, but not for an
            // instance-state restore.
            isNewGameSetup = true;
        }
        // Posted to the view's queue, so board setup runs after this method returns and after the
        // pending layout pass has given the board a size.
        gameBoardParent.post(new SetBoardRunnable(this, bundle));
        // Games started with an unlocked asset never show an interstitial. When one is shown, the
        // activity's ad counter restarts at 0. Without an activity, showingInterstitial keeps its
        // default of false.
        if (getActivity() != null && !isUnlockedAsset) {
            if (shouldShowInterstitialAd()) {
                showingInterstitial = true;
                ((MainActivity) getActivity()).gameScreenVisits = 0;
            } else {
                showingInterstitial = false;
            }
        }
        // The dice animation loads from assets through a listener, so it may not be ready when the
        // first roll is requested.
        LottieCompositionFactory.fromAsset(getActivity(), "dice_roll_new.json").addListener(new StoreCompositionCallback(this));
    }

    /**
     * Game board screen that maps each player colour to its seat views for the current board rotation,
     * shows the stats panel and derives arrow spacing from the board image size.
     */

    public boolean animateWin;
    public View humanIndicatorView;
    public TextView bottomLabel;
    public View boardViewAlt;

    /**
     * Hides the home view and turn-flash view at the winner's seat. A null winner does nothing.
     */
    public final void hideHomeIndicator(Player winner) {
        if (winner == null) return;
        View homeView = null;

        View turnFlashIndicator = null;

        // Pick the home view at the winner's seat for the current board rotation
        switch (playerCount) {
            case 2:
                // In the two-player case the rotations are multiples of 72° over five colours. The
                // float is compared for exact equality, so any other value leaves homeView null.
                if (boardRotation == 0) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = overlayView2;
                            break;
                        case GREEN:
                            homeView = greenBase;
                            break;
                        case BLUE:
                            homeView = blueBase;
                            break;
                        case YELLOW:
                            homeView = highlightTokenK;
                            break;
                        case ORANGE:
                            homeView = backgroundView;
                            break;
                    }
                } else if (boardRotation == 72) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = greenBase;
                            break;
                        case GREEN:
                            homeView = highlightTokenK;
                            break;
                        case BLUE:
                            homeView = overlayView2;
                            break;
                        case YELLOW:
                            homeView = backgroundView;
                            break;
                        case ORANGE:
                            homeView = blueBase;
                            break;
                    }
                } else if (boardRotation == 144) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenK;
                            break;
                        case GREEN:
                            homeView = backgroundView;
                            break;
                        case BLUE:
                            homeView = greenBase;
                            break;
                        case YELLOW:
                            homeView = blueBase;
                            break;
                        case ORANGE:
                            homeView = overlayView2;
                            break;
                    }
                } else if (boardRotation == 216) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = backgroundView;
                            break;
                        case GREEN:
                            homeView = blueBase;
                            break;
                        case BLUE:
                            homeView = highlightTokenK;
                            break;
                        case YELLOW:
                            homeView = overlayView2;
                            break;
                        case ORANGE:
                            homeView = greenBase;
                            break;
                    }
                } else if (boardRotation == 288) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = blueBase;
                            break;
                        case GREEN:
                            homeView = overlayView2;
                            break;
                        case BLUE:
                            homeView = backgroundView;
                            break;
                        case YELLOW:
                            homeView = greenBase;
                            break;
                        case ORANGE:
                            homeView = highlightTokenK;
                            break;
                    }
                }
                break;

            case 3:
                // In the other case there are six colours, including PURPLE, with one mapping per
                // listed rotation. As above, an unlisted rotation or player count leaves homeView
                // null.
                if (boardRotation == 1) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = overlayView2;
                            break;
                        case GREEN:
                            homeView = greenBase;
                            break;
                        case BLUE:
                            homeView = backgroundView;
                            break;
                        case YELLOW:
                            homeView = highlightTokenK;
                            break;
                        case ORANGE:
                            homeView = highlightTokenL;
                            break;
                        case PURPLE:
                            homeView = blueBase;
                            break;
                    }
                } else if (boardRotation == 120) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenK;
                            break;
                        case GREEN:
                            homeView = highlightTokenL;
                            break;
                        case BLUE:
                            homeView = overlayView2;
                            break;
                        case YELLOW:
                            homeView = backgroundView;
                            break;
                        case ORANGE:
                            homeView = blueBase;
                            break;
                        case PURPLE:
                            homeView = greenBase;
                            break;
                    }
                } else if (boardRotation == 180) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = highlightTokenL;
                            break;
                        case GREEN:
                            homeView = backgroundView;
                            break;
                        case BLUE:
                            homeView = greenBase;
                            break;
                        case YELLOW:
                            homeView = blueBase;
                            break;
                        case ORANGE:
                            homeView = overlayView2;
                            break;
                        case PURPLE:
                            homeView = highlightTokenK;
                            break;
                    }
                } else if (boardRotation == 240) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = backgroundView;
                            break;
                        case GREEN:
                            homeView = blueBase;
                            break;
                        case BLUE:
                            homeView = highlightTokenK;
                            break;
                        case YELLOW:
                            homeView = overlayView2;
                            break;
                        case ORANGE:
                            homeView = greenBase;
                            break;
                        case PURPLE:
                            homeView = highlightTokenL;
                            break;
                    }
                } else if (boardRotation == 300) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = blueBase;
                            break;
                        case GREEN:
                            homeView = overlayView2;
                            break;
                        case BLUE:
                            homeView = highlightTokenL;
                            break;
                        case YELLOW:
                            homeView = greenBase;
                            break;
                        case ORANGE:
                            homeView = highlightTokenK;
                            break;
                        case PURPLE:
                            homeView = backgroundView;
                            break;
                    }
                } else if (boardRotation == 60) {
                    switch (winner.getPlayerColor()) {
                        case RED:
                            homeView = greenBase;
                            break;
                        case GREEN:
                            homeView = highlightTokenK;
                            break;
                        case BLUE:
                            homeView = blueBase;
                            break;
                        case YELLOW:
                            homeView = highlightTokenL;
                            break;
                        case ORANGE:
                            homeView = backgroundView;
                            break;
                        case PURPLE:
                            homeView = overlayView2;
                            break;
                    }
                }
                break;
        }
        // When no seat matched, nothing is hidden.
        if (null != homeView) homeView.setVisibility(View.GONE);


        // Each home view has one paired turn-flash view, so the flash for the winner's seat is
        // chosen by comparing the object identity of homeView.
        if (homeView == highlightTokenK) {
            turnFlashIndicator = currentTurnFlash;
        } else if (homeView == highlightTokenL) {
            turnFlashIndicator = farSlotView;
        } else if (homeView == greenBase) {
            turnFlashIndicator = flashTurnMiddleLeft;
        } else if (homeView == backgroundView) {
            turnFlashIndicator = bottomSlotView;
        } else if (homeView == overlayView2) {
            turnFlashIndicator = bottomSlotView2;
        } else if (homeView == blueBase) {
            turnFlashIndicator = blueIndicator;
        }

        if (null != turnFlashIndicator) {
            turnFlashIndicator.setVisibility(View.GONE);
            // clearAnimation also drops any animation still attached to the flash view, so it
            // stops flashing and does not just become invisible.
            turnFlashIndicator.clearAnimation();
        }
    }

    /**
     * Shows the stats views only for a game in mode 0 that has user stats. In every other case,
     * including a null game, both views are hidden and nothing else runs.
     */
    public final void showStatsPanel() {
        if (null == game || game.getGameMode() != 0 || userStats == null) {
            boardViewAlt.setVisibility(View.GONE);
            humanIndicatorView.setVisibility(View.GONE);
            return;
        }

        String cost = PrefsManager.getInstance().getPowerUpCost();
        // A null or empty cost keeps the previous diceFaceNames. For example, "10,20,30" splits
        // into three entries.
        if (null != cost && !cost.isEmpty()) {
            diceFaceNames = cost.split(",");
        }

        // diceFaceNames is refreshed before updateBetLabel runs.
        updateBetLabel();
        boardViewAlt.setVisibility(View.VISIBLE);
        humanIndicatorView.setVisibility(View.VISIBLE);
        // The delayed reveal only happens when both animateWin and isAiSkipping are set.
        if(animateWin && isAiSkipping){
            // This try covers only the scheduling; an exception thrown inside run() 700 ms later
            // is not caught here.
            try {
                // The no-argument Handler binds to the calling thread's Looper, so this method has
                // to be called on a thread that has one, such as the main thread.
                android.os.Handler mainHandler = new android.os.Handler();
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // X stays at full size while Y grows from 0 to 1, pivoted on the view's
                        // bottom edge, so the view grows upward.
                        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                        anim.setDuration(200);
                        // The view is made visible before the animation starts, so it is drawn
                        // from the first frame.
                        centerView.setVisibility(View.VISIBLE);
                        Handler handler = analytics.ViewUtils.animateAndCreateHandler(centerView, anim);
                        // HideOverlayRunnable2 runs 2 s after the animation starts, which is about
                        // 2.7 s after this method was called.
                        handler.postDelayed(new HideOverlayRunnable2(GameFragment2.this), 2 * 1000);
                    }
                };
                mainHandler.postDelayed(myRunnable, 700);

            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Caches the board size and centre, and sets arrowOffset from a scaled board height.
     */
    public final void initBoardComponent() {
        Log.i(TAG, "Init BoardComponent");

        // This must run after the board image has been laid out, because before that the sizes are
        // 0 and arrowOffset ends up 0.
        boardHeight = boardImage.getHeight();
        boardWidth = boardImage.getWidth();
        // Integer division rounds odd sizes down, so a 1001 px width gives a centre of 500.
        boardCenterX = boardWidth / 2;
        boardCenterY = boardHeight / 2;
        float apothem;
        if (playerCount == 2) {
            // Worked example for a 1000 px board: 0.12638888 * 1000 = 126.39, then 126.39 * 2 /
            // tan(54°) = 252.78 / 1.3764 ≈ 183.65.
            apothem = (float) (0.12638888 * boardHeight);
            apothem = (float) (apothem * 2 / Math.tan(Math.toRadians(54)));
        } else {
            // Worked example for a 1000 px board: 0.1512983333 * 1000 = 151.30, then 151.30 * 2 /
            // tan(60°) = 302.60 / 1.7321 ≈ 174.70.
            apothem = (float) (0.1512983333 * boardHeight);
            apothem = (float) (apothem * 2 / Math.tan(Math.toRadians(60)));
        }
        // The int cast truncates, so the examples above give 61 and 58.
        arrowOffset = (int) (apothem / 3);
    }

    /**
     * Flips the power-up option panel between visible and gone. boardReady holds its current
     * visibility.
     */
    public final void toggleRulesPanel() {
        if (!boardReady) {
            boardReady = true;
            powerUpDiceOptionParent.setVisibility(View.VISIBLE);
        } else {
            boardReady = false;
            powerUpDiceOptionParent.setVisibility(View.GONE);
        }
        // hideArrows runs on both show and hide.
        hideArrows();
    }

    // Lays out the player name labels, timers and slot views around the board and computes
    // the grid and seat positions used for tokens.




    public GameOverDialog gameStateManager;












    /**
     * Rebuilds every seat, track and frame coordinate from the current board size, window offset
     * and stored rotation angle. Call it only after boardContainer2 is laid out and boardWidth,
     * boardHeight and the board centre are set; otherwise the window offset and all radii come out
     * as zero.
     */
    public final void initFieldLocation() {
        Log.i(TAG, "Init Field Location");

        // Old maps are emptied and dropped before rebuilding, so no stale key survives a board
        // resize. In the two-player layout, boardPositions and extraFrameMap stay null after this.
        if (boardPositions != null) {
            if (!boardPositions.isEmpty()) {
                boardPositions.clear();
            }
            boardPositions = null;
        }

        if (extraFrameMap != null) {
            if (!extraFrameMap.isEmpty()) {
                extraFrameMap.clear();
            }
            extraFrameMap = null;
        }

        if (positionMap != null) {
            if (!positionMap.isEmpty()) {
                positionMap.clear();
            }
            positionMap = null;
        }

        // Window coordinates of the board container, kept for mapping board points to screen
        // positions.
        int[] xy = new int[2];
        boardContainer2.getLocationInWindow(xy);
        boardOffsetX = xy[0];
        boardOffsetY = xy[1];

        // Five seats at 72 degree steps (-90, -18, 54, 126, 198), offset by the five-player
        // rotation preference. This branch places no sixth seat views and builds no track or frame
        // maps.
        if (playerCount == 2) {
            applyBoardSize(boardWidth);

            // Labels sit outside the timers' ring order-wise as name < timer radius. With
            // boardWidth 1080: name 465.5, timer 514.3, slot 337.5 minus arrowOffset/6.
            float nameRadius = (float) boardWidth / 2.32f;
            float timerRadius = (float) boardWidth / 2.1f;
            float slotRadius = ((float) boardWidth / 3.2f) - ((float) arrowOffset / 6.0f);

            int rotationOffset = PrefsManager.getInstance().getFivePlayerBoardRotationAngle();

            // Each view is rotated by its seat angle minus 90 degrees (mod 360), e.g. seat -90
            // gets 180, seat 198 gets 108. Change a seat angle and its rotation together or the
            // text stops facing the board.
            int angleTop = -90 - rotationOffset;
            int angleBlue = 198 - rotationOffset;
            int angleRed = 126 - rotationOffset;
            int angleBottom = -18 - rotationOffset;
            int angleBottomRight = 54 - rotationOffset;
            int angleBottomLeft = 180 - rotationOffset;
            int angleGreen = 108 - rotationOffset;
            int angleYellow = 36 - rotationOffset;
            int anglePurple = 252 - rotationOffset;
            int angleWhite = -36 - rotationOffset;

            // --- nameLabelThree / topTimer / currentTurnFlash ---
            float rotTop = (float) angleBottomLeft;
            // Name label, timer and slot of one seat share one angle and differ only in radius.
            nameLabelThree.setRotation(rotTop);
            topTimer.setRotation(rotTop);

            // Text Label
            nameLabelThree.setTranslationX((float) PolarX.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelThree.setTranslationY((float) PolarY.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            // Timer
            topTimer.setTranslationX((float) PolarX.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            topTimer.setTranslationY((float) PolarY.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            // Slot
            currentTurnFlash.setTranslationX((float) PolarX.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            currentTurnFlash.setTranslationY((float) PolarY.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelOne / blueTimer / flashTurnMiddleLeft ---
            float rotBlue = (float) angleGreen;
            nameLabelOne.setRotation(rotBlue);
            blueTimer.setRotation(rotBlue);

            nameLabelOne.setTranslationX((float) PolarX.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelOne.setTranslationY((float) PolarY.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            blueTimer.setTranslationX((float) PolarX.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            blueTimer.setTranslationY((float) PolarY.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            flashTurnMiddleLeft.setTranslationX((float) PolarX.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            flashTurnMiddleLeft.setTranslationY((float) PolarY.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFour / bottomTimer / bottomSlotView ---
            float rotRed = (float) anglePurple;
            nameLabelFour.setRotation(rotRed);
            bottomTimer.setRotation(rotRed);

            nameLabelFour.setTranslationX((float) PolarX.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFour.setTranslationY((float) PolarY.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomTimer.setTranslationX((float) PolarX.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomTimer.setTranslationY((float) PolarY.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView.setTranslationX((float) PolarX.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView.setTranslationY((float) PolarY.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelTwo / bottomLeftTimer / bottomSlotView2 ---
            float rotGreen = (float) angleYellow;
            nameLabelTwo.setRotation(rotGreen);
            bottomLeftTimer.setRotation(rotGreen);

            nameLabelTwo.setTranslationX((float) PolarX.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelTwo.setTranslationY((float) PolarY.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomLeftTimer.setTranslationX((float) PolarX.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomLeftTimer.setTranslationY((float) PolarY.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView2.setTranslationX((float) PolarX.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView2.setTranslationY((float) PolarY.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFive / bottomRightTimer / blueIndicator ---
            float rotYellow = (float) angleWhite;
            nameLabelFive.setRotation(rotYellow);
            this.bottomRightTimer.setRotation(rotYellow);

            nameLabelFive.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFive.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomRightTimer.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomRightTimer.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            blueIndicator.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            blueIndicator.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));

        } else {
            float nameRadius, timerRadius, slotRadius;

            int w = boardWidth;
            int h = boardHeight;
            boardPositions = new HashMap<>();

            // Worked example for a 1080 by 1080 board: nudge 3.0, halfSpan about 163.4, gridWidth
            // 326.8 / tan 60 about 188.7, dot size 62, halfDot 31.
            float verticalNudge = (float) h * 0.0027777778f;
            float halfSpan = (float) ((double) w * 0.1512983333);
            // Grid width comes from the hexagon geometry: twice halfSpan divided by tan 60
            // degrees.
            float gridWidth = (float) ((double) (halfSpan * 2.0f) / Math.tan(Math.toRadians(60.0)));
            // Integer cast truncates, and the same value becomes the step between track cells and
            // the slot radius correction below.
            int dotSize = arrowOffset = (int) (gridWidth / 3.0f);
            int centerX = boardCenterX;
            float gridTop = (float) boardCenterY + halfSpan;
            // dotSize / 2 is integer division, so an odd dot size loses half a pixel here.
            float halfDot = (float) (dotSize / 2);
            int homeY = (int) (gridTop - halfDot);
            int offsetX = (int) ((float) centerX - gridWidth / 2.0f + halfDot + verticalNudge);
            int offsetY = (int) (gridTop + halfDot + verticalNudge);

            // Track cells: each cell of a 3x6 strip plus its copies rotated around the board
            int idx = 1;
            // A 3 by 6 strip of cells, each stored with its five copies rotated by 60 degree
            // steps. This gives keys 1 to 108, where key n is a base cell and n+1 to n+5 are its
            // rotations.
            for (int i = 0; i < 3; i++) {
                int baseX = arrowOffset * i + offsetX;
                for (int j = 0; j < 6; j++) {
                    int x = baseX;
                    int y = arrowOffset * j + offsetY;

                    boardPositions.put(idx++, new int[]{x, y});

                    int[] r1 = rotatePointAt(x, y, 60);
                    boardPositions.put(idx++, new int[]{r1[0], r1[1]});

                    int[] r2 = rotatePointAt(x, y, 120);
                    boardPositions.put(idx++, new int[]{r2[0], r2[1]});

                    int[] r3 = rotatePointAt(x, y, 180);
                    boardPositions.put(idx++, new int[]{r3[0], r3[1]});

                    int[] r4 = rotatePointAt(x, y, 240);
                    boardPositions.put(idx++, new int[]{r4[0], r4[1]});

                    int[] r5 = rotatePointAt(x, y, 300);
                    boardPositions.put(idx++, new int[]{r5[0], r5[1]});
                }
            }

            // Reset so frame keys always start at 115, just past the 114 keys of boardPositions.
            // Without it a second call would shift every frame key.
            cardHeight = 115;
            extraFrameMap = new HashMap<>();

            // Frame x offsets scale with the height and y offsets with the width. On a square
            // board the two are the same.
            int fX0 = (int) ((double) boardCenterX - 0.1573754167 * (double) h);
            int fY0 = (int) (0.2752741667 * (double) w + (double) boardCenterY);

            int fX1 = (int) ((double) boardCenterX - 0.1879097222 * (double) h);
            int fY1 = (int) (0.32363 * (double) w + (double) boardCenterY);

            int fX2 = (int) ((double) boardCenterX - 0.2488584722 * (double) h);

            int fX3 = (int) ((double) boardCenterX - (double) h * 0.1574501389);
            int fY3 = (int) ((double) w * 0.3786783333 + (double) boardCenterY);

            extraFrameMap.put(cardHeight++, new int[]{fX0, fY0});
            extraFrameMap.put(cardHeight++, new int[]{fX1, fY1});
            // The third frame point reuses fY1 as its y value.
            extraFrameMap.put(cardHeight++, new int[]{fX2, fY1});
            extraFrameMap.put(cardHeight++, new int[]{fX3, fY3});

            // The four base frame points, then their copies at 60, 120, 180, 240 and 300 degrees,
            // in that order: keys 115 to 138, four keys per angle.
            int[] r0_60 = rotatePointAt(fX0, fY0, 60);
            extraFrameMap.put(cardHeight++, new int[]{r0_60[0], r0_60[1]});

            int[] r1_60 = rotatePointAt(fX1, fY1, 60);
            extraFrameMap.put(cardHeight++, new int[]{r1_60[0], r1_60[1]});

            int[] r2_60 = rotatePointAt(fX2, fY1, 60);
            extraFrameMap.put(cardHeight++, new int[]{r2_60[0], r2_60[1]});

            int[] r3_60 = rotatePointAt(fX3, fY3, 60);
            extraFrameMap.put(cardHeight++, new int[]{r3_60[0], r3_60[1]});

            int[] r0_120 = rotatePointAt(fX0, fY0, 120);
            extraFrameMap.put(cardHeight++, new int[]{r0_120[0], r0_120[1]});

            int[] r1_120 = rotatePointAt(fX1, fY1, 120);
            extraFrameMap.put(cardHeight++, new int[]{r1_120[0], r1_120[1]});

            int[] r2_120 = rotatePointAt(fX2, fY1, 120);
            extraFrameMap.put(cardHeight++, new int[]{r2_120[0], r2_120[1]});

            int[] r3_120 = rotatePointAt(fX3, fY3, 120);
            extraFrameMap.put(cardHeight++, new int[]{r3_120[0], r3_120[1]});

            int[] r0_180 = rotatePointAt(fX0, fY0, 180);
            extraFrameMap.put(cardHeight++, new int[]{r0_180[0], r0_180[1]});

            int[] r1_180 = rotatePointAt(fX1, fY1, 180);
            extraFrameMap.put(cardHeight++, new int[]{r1_180[0], r1_180[1]});

            int[] r2_180 = rotatePointAt(fX2, fY1, 180);
            extraFrameMap.put(cardHeight++, new int[]{r2_180[0], r2_180[1]});

            int[] r3_180 = rotatePointAt(fX3, fY3, 180);
            extraFrameMap.put(cardHeight++, new int[]{r3_180[0], r3_180[1]});

            int[] r0_240 = rotatePointAt(fX0, fY0, 240);
            extraFrameMap.put(cardHeight++, new int[]{r0_240[0], r0_240[1]});

            int[] r1_240 = rotatePointAt(fX1, fY1, 240);
            extraFrameMap.put(cardHeight++, new int[]{r1_240[0], r1_240[1]});

            int[] r2_240 = rotatePointAt(fX2, fY1, 240);
            extraFrameMap.put(cardHeight++, new int[]{r2_240[0], r2_240[1]});

            int[] r3_240 = rotatePointAt(fX3, fY3, 240);
            extraFrameMap.put(cardHeight++, new int[]{r3_240[0], r3_240[1]});

            int[] r0_300 = rotatePointAt(fX0, fY0, 300);
            extraFrameMap.put(cardHeight++, new int[]{r0_300[0], r0_300[1]});

            int[] r1_300 = rotatePointAt(fX1, fY1, 300);
            extraFrameMap.put(cardHeight++, new int[]{r1_300[0], r1_300[1]});

            int[] r2_300 = rotatePointAt(fX2, fY1, 300);
            extraFrameMap.put(cardHeight++, new int[]{r2_300[0], r2_300[1]});

            int[] r3_300 = rotatePointAt(fX3, fY3, 300);
            extraFrameMap.put(cardHeight++, new int[]{r3_300[0], r3_300[1]});

            // Six seat centres follow the track cells as keys 109 to 114. Each is built from the
            // previous one by one more 60 degree step, so their order matches the track rotations.
            boardPositions.put(idx++, new int[]{centerX, homeY});

            int[] center60 = rotateSeat60(centerX, homeY);
            boardPositions.put(idx++, new int[]{center60[0], center60[1]});

            int[] center120 = rotateSeat60(center60[0], center60[1]);
            boardPositions.put(idx++, new int[]{center120[0], center120[1]});

            int[] center180 = rotateSeat60(center120[0], center120[1]);
            boardPositions.put(idx++, new int[]{center180[0], center180[1]});

            int[] center240 = rotateSeat60(center180[0], center180[1]);
            boardPositions.put(idx++, new int[]{center240[0], center240[1]});

            int[] center300 = rotateSeat60(center240[0], center240[1]);
            boardPositions.put(idx++, new int[]{center300[0], center300[1]});

            // Six-seat radii. With boardWidth 1080 and arrowOffset 62: name 490.9, timer 532.0,
            // slot 344.5. The slot radius uses the arrowOffset just computed above.
            nameRadius = (float) boardWidth / 2.2f;
            timerRadius = (float) boardWidth / 2.03f;
            slotRadius = ((float) boardWidth / 3.0f) - ((float) arrowOffset / 4.0f);

            // Six seats at 60 degree steps (-120, -60, 0, 60, 120, 180), offset by the six-seat
            // rotation preference, which is a different setting from the two-player one.
            int rotationOffset = PrefsManager.getInstance().getBoardRotationAngle();

            // The rule from the two-player layout holds here too: view rotation equals seat angle
            // minus 90 degrees, e.g. seat -120 gets 150, seat -60 gets -150.
            int angleTop = -120 - rotationOffset;
            int angleBlue = 180 - rotationOffset;
            int angleRed = 120 - rotationOffset;
            int angleBottom = 0 - rotationOffset;
            int angleBottomRight = 60 - rotationOffset;
            int angleBottomLeft1 = 150 - rotationOffset;
            int angleGreen = 90 - rotationOffset;
            int angleYellow = 30 - rotationOffset;
            int angleYellowAlt = -150 - rotationOffset;
            int angleWhite = -30 - rotationOffset;
            int anglePurple = -90 - rotationOffset;
            int angleBottomLeft = -60 - rotationOffset;

            // --- nameLabelThree / topTimer / currentTurnFlash ---
            float rot3 = (float) angleBottomLeft1;
            nameLabelThree.setRotation(rot3);
            topTimer.setRotation(rot3);

            nameLabelThree.setTranslationX((float) PolarX.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelThree.setTranslationY((float) PolarY.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            topTimer.setTranslationX((float) PolarX.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            topTimer.setTranslationY((float) PolarY.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            currentTurnFlash.setTranslationX((float) PolarX.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            currentTurnFlash.setTranslationY((float) PolarY.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelOne / blueTimer / flashTurnMiddleLeft ---
            float rot1 = (float) angleGreen;
            nameLabelOne.setRotation(rot1);
            blueTimer.setRotation(rot1);

            nameLabelOne.setTranslationX((float) PolarX.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelOne.setTranslationY((float) PolarY.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            blueTimer.setTranslationX((float) PolarX.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            blueTimer.setTranslationY((float) PolarY.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            flashTurnMiddleLeft.setTranslationX((float) PolarX.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            flashTurnMiddleLeft.setTranslationY((float) PolarY.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFour / bottomTimer / bottomSlotView ---
            float rot5 = (float) anglePurple;
            nameLabelFour.setRotation(rot5);
            bottomTimer.setRotation(rot5);

            nameLabelFour.setTranslationX((float) PolarX.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFour.setTranslationY((float) PolarY.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomTimer.setTranslationX((float) PolarX.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomTimer.setTranslationY((float) PolarY.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView.setTranslationX((float) PolarX.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView.setTranslationY((float) PolarY.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelTwo / bottomLeftTimer / bottomSlotView2 ---
            float rot6 = (float) angleYellow;
            nameLabelTwo.setRotation(rot6);
            bottomLeftTimer.setRotation(rot6);

            nameLabelTwo.setTranslationX((float) PolarX.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelTwo.setTranslationY((float) PolarY.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomLeftTimer.setTranslationX((float) PolarX.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomLeftTimer.setTranslationY((float) PolarY.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView2.setTranslationX((float) PolarX.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView2.setTranslationY((float) PolarY.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFive / bottomRightTimer / blueIndicator ---
            float rot2 = (float) angleWhite;
            nameLabelFive.setRotation(rot2);
            bottomRightTimer.setRotation(rot2);

            nameLabelFive.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFive.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomRightTimer.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomRightTimer.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            blueIndicator.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            blueIndicator.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelSix / farTimer / farSlotView ---
            float rot4 = (float) angleYellowAlt;
            // Sixth seat, only placed in this layout.
            nameLabelSix.setRotation(rot4);
            farTimer.setRotation(rot4);

            nameLabelSix.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelSix.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            farTimer.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            farTimer.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            farSlotView.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            farSlotView.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) slotRadius, (double) slotRadius, (double) slotRadius));
        }

        // Token views and position mapping are refreshed after the maps are rebuilt, so both see
        // the new coordinates.
        resizeTokenViews();
        remapPositions();

        // Tokens are repositioned only when a game exists. The board is redrawn and scaled after
        // the reset, so the first frame already shows tokens at their new positions.
        if (this.game != null) {
            this.game.resetTokensPosition();

            if (boardView != null) {
                boardView.invalidate();
            }

            refreshBoard(getContext(), boardRotation);
        }
    }

    /**
     * Game screen fragment. It positions and animates the speech callout, flashes the roll indicator,
     * shows the turn timer, and logs game start and end events.
     */

    public boolean calloutShown;

    public final void showCallout(Player player) {
        // This is set before the coordinate lookup. It stays true even when no key matches or
        // positionMap has no entry, and then nothing is shown.
        calloutShown = true;
        int[] coordinates;
        // This switches on the ordinal, not the colour name, so reordering the PlayerColor
        // constants changes which position key each player gets. Cases 0 to 4 use a key 13 lower
        // when playerCount is 2 (for example 65 instead of 78). Case 5 uses 109 for any player
        // count.
        switch (player.getPlayerColor().ordinal()) {
            case 0:
                coordinates = playerCount == 2 ? positionMap.get(65) : positionMap.get(78);
                break;
            case 1:
                coordinates = playerCount == 2 ? positionMap.get(72) : positionMap.get(85);
                break;
            case 3:
                coordinates = playerCount == 2 ? positionMap.get(90) : positionMap.get(103);
                break;
            case 2:
                coordinates = playerCount == 2 ? positionMap.get(78) : positionMap.get(91);
                break;
            case 4:
                coordinates = playerCount == 2 ? positionMap.get(84) : positionMap.get(97);
                break;
            case 5:
                coordinates = positionMap.get(109);
                break;
            default:
                coordinates = null;
        }
        // The extra sp20 padding always sits on the side facing the anchor point: bottom when the
        // callout is placed above it, right when placed to its left, left when placed to its
        // right.
        if (coordinates != null) {
            coordinates = new int[]{coordinates[0] + boardOffsetX, coordinates[1] + boardOffsetY};
        }
        int sp10 = (int) getResources().getDimension(R.dimen.dp10);
        int sp20 = (int) getResources().getDimension(R.dimen.dp20);

        if (coordinates != null) {
            // Position, background and padding depend on the viewing player's colour and the speaking player's colour
            if (humanColor == Player.PlayerColor.RED) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    // Callout placed above the point. Its X comes from centeredX and its bottom
                    // edge rests on the point's Y.
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    // arrowOffset defaults to 0, which places the callout's left edge exactly on
                    // the anchor point.
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    // Callout placed to the left of the point, with its right edge on the point's
                    // X.
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.BLUE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0]);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.YELLOW) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10,  sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    // Only this case shifts the vertical anchor by half of arrowOffset. For
                    // example, arrowOffset 20 moves it down 10 px.
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1] + (arrowOffset / 2)));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.GREEN) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.ORANGE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            } else if (humanColor == Player.PlayerColor.PURPLE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.left_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX(coordinates[0] + arrowOffset);
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp20, sp10, sp10, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX(ViewPositionHelper.alignX(calloutLayout, 2, coordinates[0]));
                    calloutLayout.setY(coordinates[1] - calloutLayout.getHeight());
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp10, sp20);
                } else if (player.getPlayerColor() == Player.PlayerColor.ORANGE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.callout_black, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                } else if (player.getPlayerColor() == Player.PlayerColor.PURPLE) {
                    calloutLayout.setX(coordinates[0] - calloutLayout.getWidth());
                    calloutLayout.setY(ViewPositionHelper.alignY(calloutLayout, 2, coordinates[1]));
                    ViewUtils.applyDrawableResource(this, R.drawable.right_callout, calloutLayout);
                    calloutLayout.setPadding(sp10, sp10, sp20, sp10);
                }
            }

            // Scale starts at 0 so the animation grows the callout from nothing. The overshoot
            // interpolator briefly passes scale 1 before settling.
            calloutLayout.setScaleX(0);
            calloutLayout.setScaleY(0);

            calloutLayout.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
            calloutLayout.setVisibility(View.VISIBLE);

            // Runs 3000 ms after the 500 ms grow animation starts, on the Looper of the calling
            // thread. Earlier posts are never removed, so a callout shown within 3 s of another
            // one also receives the earlier delayed runnable.
            new Handler().postDelayed(new HideViewRunnable(this), 3000);
        }
    }


    public final boolean hasAllTokensHome() {
        Player player = game.getCurrentPlayer();
        // Multiplayer games always count 4 tokens per player. Other games use tokenCount.
        int tokens = isMultiPlayerGame ? 4 : tokenCount;
        // Both home and base tokens count toward the total. For example, with tokenCount 4, two
        // home tokens plus two base tokens gives true. This returns false when there is no current
        // player.
        return player != null && player.getHomeTokens().length + player.getBaseTokens().length == tokens;
    }

    public final void showRollIndicator(Player player) {
        try {
            if (this.game.canRollDice()) {
                // In multiplayer the indicator only flashes on the human's own turn. Local games
                // flash it for every player. The player's colour is read only in multiplayer, so a
                // null player matters only there.
                if (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor)) {
                    flashTurnMiddleLeft.setVisibility(View.VISIBLE);
                    flashTurnMiddleLeft.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final void sendGameEndEvent(boolean won) {
        Bundle bundle = new Bundle();
        String gameType;
        gameType = "Local";
        // The "won" key is only added in computer games (mode 0). Local games send "mode" alone.
        if (game != null && game.getGameMode() == 0) {
            gameType = "Computer";
            if (won) {
                bundle.putString("won", "you");
            } else {
                bundle.putString("won", "opponent");
            }
        }

        // The mode value is the game type followed by the player count, for example "Computer4" or
        // "Local2". With no game, it is just "Local".
        bundle.putString("mode", gameType + (game != null ? game.getPlayers().size() : ""));
        // iaVariant picks which event name is logged. Each call logs exactly one of the two
        // events.
        if (ImageLoader.isInstantApp)
            Analytics.logEvent("ia_ludo_game_end", bundle);
        else {
            Analytics.logEvent("ludo_game_end", bundle);
        }

    }


    public final void updateTimers() {
        // Computer games (mode 0) and games with timers disabled return before touching any timer
        // view, so the timers keep whatever visibility they already had.
        if (game.getGameMode() == 0 || !timerEnabled) return;
        // Only blueTimer is shown, for any player count. The other five timers are hidden on every
        // call.
        blueTimer.setVisibility(View.VISIBLE);
        blueTimer.setProgress(game.getTimeLeft());

        bottomTimer.setVisibility(View.INVISIBLE);
        bottomRightTimer.setVisibility(View.INVISIBLE);
        bottomLeftTimer.setVisibility(View.INVISIBLE);
        topTimer.setVisibility(View.INVISIBLE);
        farTimer.setVisibility(View.INVISIBLE);
    }

    public final void sendGameStartEvent() {
        // This builds the same mode string as sendGameEndEvent, so start and end events can be
        // matched by mode. When game is null, the value is "Local" with no count.
        Bundle bundle = BundleFactory.withString("mode", (game != null && game.getGameMode() == 0 ? "Computer" : "Local") + (game != null ? game.getPlayers().size() : ""));
        if (ImageLoader.isInstantApp)
            Analytics.logEvent("ia_ludo_game_start", bundle);
        else {
            Analytics.logEvent("ludo_game_start", bundle);
        }
    }


    public final void trackGamesCompleted() {
        int count = PrefsManager.getInstance().getTotalGamesCompleted();
        // Once the stored count passes 5000 it is never written again, so it stops at 5001. Each
        // milestone fires at most once because the value is checked before it is bumped: a stored
        // 10 logs "10Complete" and then saves 11.
        if (count <= 5000) {
            // Report milestone counts only
            if (count == 10 || count == 50 || count == 100 || count == 500 || count == 1000 || count == 5000) {
                if (ImageLoader.isInstantApp) {
                    Analytics.logEvent("ia_" + count + "Complete", null);
                } else {
                    Analytics.logEvent(count + "Complete", null);
                }
            }
            PrefsManager.getInstance().setTotalGamesCompleted(count + 1);
        }
    }

    public final void showRoundStanding(final Player playerTurn) {
        middleLeftTrophy.setVisibility(View.VISIBLE);
        // The standing replaces the turn highlight, so the green base is hidden.
        greenBase.setVisibility(View.GONE);
        int standing = playerTurn.getRoundStanding();
        middleLeftTrophy.setBackground(ImageLoader.getStandingDrawable(getContext(), standing));
    }

    public final void showTurnIndicator(final Player turn) {
        // In a multiplayer game, only the local human's colour gets the indicator. Otherwise any
        // NORMAL player who can roll gets it.
        if (turn.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice()
                && (!isMultiPlayerGame || turn.getPlayerColor().equals(humanColor))) {
            greenBase.setVisibility(View.VISIBLE);
            Animation blinkLeft = AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation);
            middleLeftTurnIndicator.startAnimation(blinkLeft);
        }
    }

    public final void logGameStart() {
        // The count is incremented before it is read, so the first start reads 1 and the 20th
        // start logs the 20 event. The counter has no cap, but each event fires only on an exact
        // match, so once.
        PrefsManager.getInstance().incrementGameStartCount();
        final String g20En = ImageLoader.isInstantApp ? "ia_game_start20" : "game_start20";
        final String g50En = ImageLoader.isInstantApp ? "ia_game_start50" : "game_start50";
        final String g100En = ImageLoader.isInstantApp ? "ia_game_start100" : "game_start100";
        if (PrefsManager.getInstance().getGameStartCount() == 20) {
            Analytics.logEvent(g20En, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 50) {
            Analytics.logEvent(g50En, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 100) {
            Analytics.logEvent(g100En, null);
        }
    }

    public final void showFlashAnimation(final Player playerTurn) {
        // Any failure is logged and swallowed, so the turn goes on without the flash.
        try {
            if (game.canRollDice() && (!isMultiPlayerGame || playerTurn.getPlayerColor().equals(humanColor))) {
                bottomSlotView.setVisibility(View.VISIBLE);
                Animation flash = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                bottomSlotView.startAnimation(flash);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Fragment whose remapPositions turns the board coordinate table into the position numbering used
     * for a two- or three-player game. boardPositions and positionMap are static, so every instance
     * reads and rebuilds the same two maps.
     */






    // Rebuilds positionMap from boardPositions for the current player count,
    // then copies the extra frame positions in after the board cells.
    public final void remapPositions() {

        Log.i(TAG, "MapFieldLocation");
        // The map is replaced before the empty check, so a call with no board data leaves
        // positionMap empty rather than still holding the previous result. The new map is
        // reachable through the static field while it is being filled.
        positionMap = new HashMap<>();
        // Returning here also skips the extra frames, even when extraFrameMap has entries.
        if (boardPositions == null || boardPositions.isEmpty()) return;
        // Two-player table: the cases send keys 1 to 95 onto targets 1 to 95, each target used
        // once. Because no two keys share a target, the HashMap iteration order never changes the
        // result.
        if (playerCount == 2) {
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // There is no default branch, so a key outside 1 to 95 is dropped without any log
                // entry.
                switch (entry.getKey()) {
                    // Keys 1 to 25 run in rows of five. Keys 1 to 5 go to 5, 57, 44, 31, 18, and
                    // each later row is one lower: keys 6 to 10 go to 4, 56, 43, 30, 17, and keys
                    // 21 to 25 go to 1, 53, 40, 27, 14.
                    case 1:
                        positionMap.put(5, entry.getValue());
                        break;
                    case 2:
                        positionMap.put(57, entry.getValue());
                        break;
                    case 3:
                        positionMap.put(44, entry.getValue());
                        break;
                    case 4:
                        positionMap.put(31, entry.getValue());
                        break;
                    case 5:
                        positionMap.put(18, entry.getValue());
                        break;
                    case 6:
                        positionMap.put(4, entry.getValue());
                        break;
                    case 7:
                        positionMap.put(56, entry.getValue());
                        break;
                    case 8:
                        positionMap.put(43, entry.getValue());
                        break;
                    case 9:
                        positionMap.put(30, entry.getValue());
                        break;
                    case 10:
                        positionMap.put(17, entry.getValue());
                        break;
                    case 11:
                        positionMap.put(3, entry.getValue());
                        break;
                    case 12:
                        positionMap.put(55, entry.getValue());
                        break;
                    case 13:
                        positionMap.put(42, entry.getValue());
                        break;
                    case 14:
                        positionMap.put(29, entry.getValue());
                        break;
                    case 15:
                        positionMap.put(16, entry.getValue());
                        break;
                    case 16:
                        positionMap.put(2, entry.getValue());
                        break;
                    case 17:
                        positionMap.put(54, entry.getValue());
                        break;
                    case 18:
                        positionMap.put(41, entry.getValue());
                        break;
                    case 19:
                        positionMap.put(28, entry.getValue());
                        break;
                    case 20:
                        positionMap.put(15, entry.getValue());
                        break;
                    case 21:
                        positionMap.put(1, entry.getValue());
                        break;
                    case 22:
                        positionMap.put(53, entry.getValue());
                        break;
                    case 23:
                        positionMap.put(40, entry.getValue());
                        break;
                    case 24:
                        positionMap.put(27, entry.getValue());
                        break;
                    case 25:
                        positionMap.put(14, entry.getValue());
                        break;
                    // Keys 26 to 30 go to 71, 52, 39, 26, 13.
                    case 26:
                        positionMap.put(71, entry.getValue());
                        break;
                    case 27:
                        positionMap.put(52, entry.getValue());
                        break;
                    case 28:
                        positionMap.put(39, entry.getValue());
                        break;
                    case 29:
                        positionMap.put(26, entry.getValue());
                        break;
                    case 30:
                        positionMap.put(13, entry.getValue());
                        break;
                    // Keys 31 to 55 run in rows of five, each row one lower than the one before.
                    // The first row is 69, 94, 88, 82, 76 and the last, keys 51 to 55, is 65, 90,
                    // 84, 78, 72.
                    case 31:
                        positionMap.put(69, entry.getValue());
                        break;
                    case 32:
                        positionMap.put(94, entry.getValue());
                        break;
                    case 33:
                        positionMap.put(88, entry.getValue());
                        break;
                    case 34:
                        positionMap.put(82, entry.getValue());
                        break;
                    case 35:
                        positionMap.put(76, entry.getValue());
                        break;
                    case 36:
                        positionMap.put(68, entry.getValue());
                        break;
                    case 37:
                        positionMap.put(93, entry.getValue());
                        break;
                    case 38:
                        positionMap.put(87, entry.getValue());
                        break;
                    case 39:
                        positionMap.put(81, entry.getValue());
                        break;
                    case 40:
                        positionMap.put(75, entry.getValue());
                        break;
                    case 41:
                        positionMap.put(67, entry.getValue());
                        break;
                    case 42:
                        positionMap.put(92, entry.getValue());
                        break;
                    case 43:
                        positionMap.put(86, entry.getValue());
                        break;
                    case 44:
                        positionMap.put(80, entry.getValue());
                        break;
                    case 45:
                        positionMap.put(74, entry.getValue());
                        break;
                    case 46:
                        positionMap.put(66, entry.getValue());
                        break;
                    case 47:
                        positionMap.put(91, entry.getValue());
                        break;
                    case 48:
                        positionMap.put(85, entry.getValue());
                        break;
                    case 49:
                        positionMap.put(79, entry.getValue());
                        break;
                    case 50:
                        positionMap.put(73, entry.getValue());
                        break;
                    case 51:
                        positionMap.put(65, entry.getValue());
                        break;
                    case 52:
                        positionMap.put(90, entry.getValue());
                        break;
                    case 53:
                        positionMap.put(84, entry.getValue());
                        break;
                    case 54:
                        positionMap.put(78, entry.getValue());
                        break;
                    case 55:
                        positionMap.put(72, entry.getValue());
                        break;
                    // Keys 56 to 60 go to 64, 51, 38, 25, 12.
                    case 56:
                        positionMap.put(64, entry.getValue());
                        break;
                    case 57:
                        positionMap.put(51, entry.getValue());
                        break;
                    case 58:
                        positionMap.put(38, entry.getValue());
                        break;
                    case 59:
                        positionMap.put(25, entry.getValue());
                        break;
                    case 60:
                        positionMap.put(12, entry.getValue());
                        break;
                    // Keys 61 to 90 run in rows of five, each row one higher. The first row is 58,
                    // 45, 32, 19, 6 and the last, keys 86 to 90, is 63, 50, 37, 24, 11.
                    case 61:
                        positionMap.put(58, entry.getValue());
                        break;
                    case 62:
                        positionMap.put(45, entry.getValue());
                        break;
                    case 63:
                        positionMap.put(32, entry.getValue());
                        break;
                    case 64:
                        positionMap.put(19, entry.getValue());
                        break;
                    case 65:
                        positionMap.put(6, entry.getValue());
                        break;
                    case 66:
                        positionMap.put(59, entry.getValue());
                        break;
                    case 67:
                        positionMap.put(46, entry.getValue());
                        break;
                    case 68:
                        positionMap.put(33, entry.getValue());
                        break;
                    case 69:
                        positionMap.put(20, entry.getValue());
                        break;
                    case 70:
                        positionMap.put(7, entry.getValue());
                        break;
                    case 71:
                        positionMap.put(60, entry.getValue());
                        break;
                    case 72:
                        positionMap.put(47, entry.getValue());
                        break;
                    case 73:
                        positionMap.put(34, entry.getValue());
                        break;
                    case 74:
                        positionMap.put(21, entry.getValue());
                        break;
                    case 75:
                        positionMap.put(8, entry.getValue());
                        break;
                    case 76:
                        positionMap.put(61, entry.getValue());
                        break;
                    case 77:
                        positionMap.put(48, entry.getValue());
                        break;
                    case 78:
                        positionMap.put(35, entry.getValue());
                        break;
                    case 79:
                        positionMap.put(22, entry.getValue());
                        break;
                    case 80:
                        positionMap.put(9, entry.getValue());
                        break;
                    case 81:
                        positionMap.put(62, entry.getValue());
                        break;
                    case 82:
                        positionMap.put(49, entry.getValue());
                        break;
                    case 83:
                        positionMap.put(36, entry.getValue());
                        break;
                    case 84:
                        positionMap.put(23, entry.getValue());
                        break;
                    case 85:
                        positionMap.put(10, entry.getValue());
                        break;
                    case 86:
                        positionMap.put(63, entry.getValue());
                        break;
                    case 87:
                        positionMap.put(50, entry.getValue());
                        break;
                    case 88:
                        positionMap.put(37, entry.getValue());
                        break;
                    case 89:
                        positionMap.put(24, entry.getValue());
                        break;
                    case 90:
                        positionMap.put(11, entry.getValue());
                        break;
                    // Keys 91 to 95 go to 70, 95, 89, 83, 77. These fill the last targets that no
                    // earlier row reaches.
                    case 91:
                        positionMap.put(70, entry.getValue());
                        break;
                    case 92:
                        positionMap.put(95, entry.getValue());
                        break;
                    case 93:
                        positionMap.put(89, entry.getValue());
                        break;
                    case 94:
                        positionMap.put(83, entry.getValue());
                        break;
                    case 95:
                        positionMap.put(77, entry.getValue());
                        break;
                }
            }
            // The extra frames are copied only when extraFrameMap holds at least one entry.
            // Otherwise positionMap ends at 95.
            if (extraFrameMap != null && !extraFrameMap.isEmpty()) {
                // Inclusive bounds give 20 keys, 96 to 115, directly after the highest two-player
                // board target, 95.
                for (int i = 96; i <= 115; i++) {
                    // get returns null for a key extraFrameMap lacks, and HashMap stores that
                    // null. All 20 keys are therefore present in positionMap even when some of
                    // them map to null.
                    positionMap.put(i, extraFrameMap.get(i));
                }
            }
        } else if (playerCount == 3) {
            // Three-player table: the cases send keys 1 to 114 onto targets 1 to 114, each target
            // used once, so iteration order again has no effect.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // There is no default branch, so a key outside 1 to 114 is dropped without any log
                // entry.
                switch (entry.getKey()) {
                    // Keys 1 to 30 run in rows of six that step by 13. Keys 1 to 6 go to 5, 18,
                    // 31, 44, 57, 70, and each later row is one lower, ending with 1, 14, 27, 40,
                    // 53, 66 for keys 25 to 30.
                    case 1:
                        positionMap.put(5, entry.getValue());
                        break;
                    case 2:
                        positionMap.put(18, entry.getValue());
                        break;
                    case 3:
                        positionMap.put(31, entry.getValue());
                        break;
                    case 4:
                        positionMap.put(44, entry.getValue());
                        break;
                    case 5:
                        positionMap.put(57, entry.getValue());
                        break;
                    case 6:
                        positionMap.put(70, entry.getValue());
                        break;
                    case 7:
                        positionMap.put(4, entry.getValue());
                        break;
                    case 8:
                        positionMap.put(17, entry.getValue());
                        break;
                    case 9:
                        positionMap.put(30, entry.getValue());
                        break;
                    case 10:
                        positionMap.put(43, entry.getValue());
                        break;
                    case 11:
                        positionMap.put(56, entry.getValue());
                        break;
                    case 12:
                        positionMap.put(69, entry.getValue());
                        break;
                    case 13:
                        positionMap.put(3, entry.getValue());
                        break;
                    case 14:
                        positionMap.put(16, entry.getValue());
                        break;
                    case 15:
                        positionMap.put(29, entry.getValue());
                        break;
                    case 16:
                        positionMap.put(42, entry.getValue());
                        break;
                    case 17:
                        positionMap.put(55, entry.getValue());
                        break;
                    case 18:
                        positionMap.put(68, entry.getValue());
                        break;
                    case 19:
                        positionMap.put(2, entry.getValue());
                        break;
                    case 20:
                        positionMap.put(15, entry.getValue());
                        break;
                    case 21:
                        positionMap.put(28, entry.getValue());
                        break;
                    case 22:
                        positionMap.put(41, entry.getValue());
                        break;
                    case 23:
                        positionMap.put(54, entry.getValue());
                        break;
                    case 24:
                        positionMap.put(67, entry.getValue());
                        break;
                    case 25:
                        positionMap.put(1, entry.getValue());
                        break;
                    case 26:
                        positionMap.put(14, entry.getValue());
                        break;
                    case 27:
                        positionMap.put(27, entry.getValue());
                        break;
                    case 28:
                        positionMap.put(40, entry.getValue());
                        break;
                    case 29:
                        positionMap.put(53, entry.getValue());
                        break;
                    case 30:
                        positionMap.put(66, entry.getValue());
                        break;
                    // Keys 31 to 36 go to 84, 13, 26, 39, 52, 65.
                    case 31:
                        positionMap.put(84, entry.getValue());
                        break;
                    case 32:
                        positionMap.put(13, entry.getValue());
                        break;
                    case 33:
                        positionMap.put(26, entry.getValue());
                        break;
                    case 34:
                        positionMap.put(39, entry.getValue());
                        break;
                    case 35:
                        positionMap.put(52, entry.getValue());
                        break;
                    case 36:
                        positionMap.put(65, entry.getValue());
                        break;
                    // Keys 37 to 66 run in rows of six, each row one lower. The first row is 82,
                    // 89, 95, 101, 107, 113 and the last, keys 61 to 66, is 78, 85, 91, 97, 103,
                    // 109.
                    case 37:
                        positionMap.put(82, entry.getValue());
                        break;
                    case 38:
                        positionMap.put(89, entry.getValue());
                        break;
                    case 39:
                        positionMap.put(95, entry.getValue());
                        break;
                    case 40:
                        positionMap.put(101, entry.getValue());
                        break;
                    case 41:
                        positionMap.put(107, entry.getValue());
                        break;
                    case 42:
                        positionMap.put(113, entry.getValue());
                        break;
                    case 43:
                        positionMap.put(81, entry.getValue());
                        break;
                    case 44:
                        positionMap.put(88, entry.getValue());
                        break;
                    case 45:
                        positionMap.put(94, entry.getValue());
                        break;
                    case 46:
                        positionMap.put(100, entry.getValue());
                        break;
                    case 47:
                        positionMap.put(106, entry.getValue());
                        break;
                    case 48:
                        positionMap.put(112, entry.getValue());
                        break;
                    case 49:
                        positionMap.put(80, entry.getValue());
                        break;
                    case 50:
                        positionMap.put(87, entry.getValue());
                        break;
                    case 51:
                        positionMap.put(93, entry.getValue());
                        break;
                    case 52:
                        positionMap.put(99, entry.getValue());
                        break;
                    case 53:
                        positionMap.put(105, entry.getValue());
                        break;
                    case 54:
                        positionMap.put(111, entry.getValue());
                        break;
                    case 55:
                        positionMap.put(79, entry.getValue());
                        break;
                    case 56:
                        positionMap.put(86, entry.getValue());
                        break;
                    case 57:
                        positionMap.put(92, entry.getValue());
                        break;
                    case 58:
                        positionMap.put(98, entry.getValue());
                        break;
                    case 59:
                        positionMap.put(104, entry.getValue());
                        break;
                    case 60:
                        positionMap.put(110, entry.getValue());
                        break;
                    case 61:
                        positionMap.put(78, entry.getValue());
                        break;
                    case 62:
                        positionMap.put(85, entry.getValue());
                        break;
                    case 63:
                        positionMap.put(91, entry.getValue());
                        break;
                    case 64:
                        positionMap.put(97, entry.getValue());
                        break;
                    case 65:
                        positionMap.put(103, entry.getValue());
                        break;
                    case 66:
                        positionMap.put(109, entry.getValue());
                        break;
                    // Key 67 is the only single-key step in this table.
                    case 67:
                        positionMap.put(77, entry.getValue());
                        break;
                    // Keys 68 to 73 go to 12, 25, 38, 51, 64, 71.
                    case 68:
                        positionMap.put(12, entry.getValue());
                        break;
                    case 69:
                        positionMap.put(25, entry.getValue());
                        break;
                    case 70:
                        positionMap.put(38, entry.getValue());
                        break;
                    case 71:
                        positionMap.put(51, entry.getValue());
                        break;
                    case 72:
                        positionMap.put(64, entry.getValue());
                        break;
                    case 73:
                        positionMap.put(71, entry.getValue());
                        break;
                    // Keys 74 to 103 run in rows of six, each row one higher. The first row is 6,
                    // 19, 32, 45, 58, 72 and the last, keys 98 to 103, is 10, 23, 36, 49, 62, 76.
                    case 74:
                        positionMap.put(6, entry.getValue());
                        break;
                    case 75:
                        positionMap.put(19, entry.getValue());
                        break;
                    case 76:
                        positionMap.put(32, entry.getValue());
                        break;
                    case 77:
                        positionMap.put(45, entry.getValue());
                        break;
                    case 78:
                        positionMap.put(58, entry.getValue());
                        break;
                    case 79:
                        positionMap.put(72, entry.getValue());
                        break;
                    case 80:
                        positionMap.put(7, entry.getValue());
                        break;
                    case 81:
                        positionMap.put(20, entry.getValue());
                        break;
                    case 82:
                        positionMap.put(33, entry.getValue());
                        break;
                    case 83:
                        positionMap.put(46, entry.getValue());
                        break;
                    case 84:
                        positionMap.put(59, entry.getValue());
                        break;
                    case 85:
                        positionMap.put(73, entry.getValue());
                        break;
                    case 86:
                        positionMap.put(8, entry.getValue());
                        break;
                    case 87:
                        positionMap.put(21, entry.getValue());
                        break;
                    case 88:
                        positionMap.put(34, entry.getValue());
                        break;
                    case 89:
                        positionMap.put(47, entry.getValue());
                        break;
                    case 90:
                        positionMap.put(60, entry.getValue());
                        break;
                    case 91:
                        positionMap.put(74, entry.getValue());
                        break;
                    case 92:
                        positionMap.put(9, entry.getValue());
                        break;
                    case 93:
                        positionMap.put(22, entry.getValue());
                        break;
                    case 94:
                        positionMap.put(35, entry.getValue());
                        break;
                    case 95:
                        positionMap.put(48, entry.getValue());
                        break;
                    case 96:
                        positionMap.put(61, entry.getValue());
                        break;
                    case 97:
                        positionMap.put(75, entry.getValue());
                        break;
                    case 98:
                        positionMap.put(10, entry.getValue());
                        break;
                    case 99:
                        positionMap.put(23, entry.getValue());
                        break;
                    case 100:
                        positionMap.put(36, entry.getValue());
                        break;
                    case 101:
                        positionMap.put(49, entry.getValue());
                        break;
                    case 102:
                        positionMap.put(62, entry.getValue());
                        break;
                    case 103:
                        positionMap.put(76, entry.getValue());
                        break;
                    // Keys 104 to 108 go to 11, 24, 37, 50, 63, five keys rather than six.
                    case 104:
                        positionMap.put(11, entry.getValue());
                        break;
                    case 105:
                        positionMap.put(24, entry.getValue());
                        break;
                    case 106:
                        positionMap.put(37, entry.getValue());
                        break;
                    case 107:
                        positionMap.put(50, entry.getValue());
                        break;
                    case 108:
                        positionMap.put(63, entry.getValue());
                        break;
                    // Keys 109 to 114 go to 83, 90, 96, 102, 108, 114. Target 114 is the highest
                    // board target, and the extra frames start right after it.
                    case 109:
                        positionMap.put(83, entry.getValue());
                        break;
                    case 110:
                        positionMap.put(90, entry.getValue());
                        break;
                    case 111:
                        positionMap.put(96, entry.getValue());
                        break;
                    case 112:
                        positionMap.put(102, entry.getValue());
                        break;
                    case 113:
                        positionMap.put(108, entry.getValue());
                        break;
                    case 114:
                        positionMap.put(114, entry.getValue());
                        break;
                }
            }
            // The extra frames are copied only when extraFrameMap holds at least one entry.
            // Otherwise positionMap ends at 114.
            if (extraFrameMap != null && !extraFrameMap.isEmpty()) {
                // Inclusive bounds give 24 keys, 115 to 138. Any of these absent from
                // extraFrameMap is stored with a null value, as in the two-player branch.
                for (int i = 115; i <= 138; i++) {
                    positionMap.put(i, extraFrameMap.get(i));
                }
            }
        }
    }



    public int maxRounds;
    public Player.PlayerType currentPlayerType2;




    /**
     * In timed modes, shows only the bottom timer with the time left and hides the others.
     */
    public final void showTurnTimer()
    {
        // In mode 0, or with timers disabled, timer visibility is left unchanged.
        if (game.getGameMode() != 0 && timerEnabled) {
            bottomTimer.setVisibility(View.VISIBLE);
            bottomTimer.setProgress(game.getTimeLeft());
            bottomLeftTimer.setVisibility(View.INVISIBLE);
            topTimer.setVisibility(View.INVISIBLE);
            bottomRightTimer.setVisibility(View.INVISIBLE);
            blueTimer.setVisibility(View.INVISIBLE);
            farTimer.setVisibility(View.INVISIBLE);
        }
    }


    public final void handlePlayerTag(View view, final Player.PlayerColor color)
    {

        // The view must carry a tag; a tag that is neither addTag nor removeTag does nothing.
        if(view.getTag().equals(addTag)) {
            // New players are NORMAL, except in mode 0, where they are added as AI.
            currentPlayerType2 = Player.PlayerType.NORMAL;
            if (game != null && game.getGameMode() == 0) {
                currentPlayerType2 = Player.PlayerType.AI;
            }
            try {
                if (getContext() != null) {
                    dismissExitDialog();
                    addDialog = new TwoButtonDialog(getContext(), 0);
                    addDialog.titleText = getString(R.string.add);
                    addDialog.messageText = getString(R.string.addPlayer);
                    addDialog.negativeBackground = ContextCompat.getDrawable(getContext(), R.drawable.green_button);
                    addDialog.negativeText = getString(R.string.yes);

                    // The player selector is offered only in mode 1 with at least two normal
                    // players.
                    if (game.getGameMode() == 1 && game.getNormalPlayerCount() >= 2) {
                        addDialog.showPlayerSelector = true;
                    }

                    addDialog.showCloseButton = true;
                    addDialog.hidePositiveButton = true;
                    addDialog.selectionListener = new ListenerAdapter(this);

                    addDialog.listener = new AddPlayerAction(this, color);
                    addDialog.setOnCancelListener(new CancelDialogListener4(this));
                    addDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        }else  if(view.getTag().equals(removeTag)) {
            // Removal is offered only when a player holds this colour.
            final Player player=game.getPlayer(color);
            if(player!=null) {
                try {
                    if (getContext() != null) {
                        dismissSaveDialog();
                        listener = new TwoButtonDialog(getContext(), 0);
                        listener.titleText = getString(R.string.remove);
                        listener.messageText = getString(R.string.removePlayer);
                        listener.negativeBackground = ContextCompat.getDrawable(getContext(), R.drawable.green_button);
                        listener.negativeText = getString(R.string.yes);
                        listener.showCloseButton = true;
                        listener.hidePositiveButton = true;
                        listener.listener = new PlayerExitListener(this, player);
                        listener.setOnCancelListener(new DialogCancelListener3(this));
                        listener.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }
    }


    /**
     * @param player The current player
     */
    public final void showTurnIndicator2(Player player) {
        // The indicator shows only for a NORMAL player who can roll. In multiplayer games it must
        // also be the humanColor player.
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && game.canRollDice() &&
                (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor))) {

            backgroundView.setVisibility(View.VISIBLE);
            middleRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation));
        }
    }

    public final void showRoundStanding2(Player player) {

        middleRightTrophy.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);

        Drawable drawable = ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding());
        middleRightTrophy.setBackground(drawable);
    }





    public void showRollDialog() {

        // With no running game, the dialog is skipped and navigateHomeIfNeeded() runs instead.
        if(game==null || !game.isRunning()){
            navigateHomeIfNeeded();
            return;
        }

        try {

            dismissRestartDialog();

            listener2 = new ExitDialog(getContext(), getActivity(), 0);
            listener2.listener = exitDialogListener;
            listener2.setOnCancelListener(new CancelDialogListener2(this));
            listener2.show();

            // Set only after the dialog has shown; if anything before it throws, hasStarted keeps
            // its old value.
            hasStarted = true;
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
            return;
        }

    }


    public final void playStarEffects(View view, int randomNumber) {


        // Nothing is emitted when getActivity() returns null.
        if (getActivity() != null) {

            // Integer division, so each of the five emitters gets randomNumber / 4 stars: 20 gives
            // 5 each (25 in all), and anything below 4 gives none.
            int totalStars = randomNumber / 4;

            // All five emitters share the same settings and differ only in drawable; star_3 is
            // used by two of them.
            dialogHelper = new ParticleSystem(getActivity(), totalStars, R.drawable.star_1, 2000L);
            dialogHelper.setScaleRange(0.1f, 1.0f);
            dialogHelper.setSpeedRange(0.1f, 0.55f);
            dialogHelper.setRotationSpeedRange(90f, 180f);
            dialogHelper.setFadeOut(100L, new AccelerateInterpolator());
            dialogHelper.oneShot(view, 12);

            moveTimer = new ParticleSystem(getActivity(), totalStars, R.drawable.star_2, 2000L);
            moveTimer.setScaleRange(0.1f, 1.0f);
            moveTimer.setSpeedRange(0.1f, 0.55f);
            moveTimer.setRotationSpeedRange(90f, 180f);
            moveTimer.setFadeOut(100L, new AccelerateInterpolator());
            moveTimer.oneShot(view, 12);

            gameEventHelper = new ParticleSystem(getActivity(), totalStars, R.drawable.star_3, 2000L);
            gameEventHelper.setScaleRange(0.1f, 1.0f);
            gameEventHelper.setSpeedRange(0.1f, 0.55f);
            gameEventHelper.setRotationSpeedRange(90f, 180f);
            gameEventHelper.setFadeOut(100L, new AccelerateInterpolator());
            gameEventHelper.oneShot(view, 12);

            glowAnimator = new ParticleSystem(getActivity(), totalStars, R.drawable.star_4, 2000L);
            glowAnimator.setScaleRange(0.1f, 1.0f);
            glowAnimator.setSpeedRange(0.1f, 0.55f);
            glowAnimator.setRotationSpeedRange(90f, 180f);
            glowAnimator.setFadeOut(100L, new AccelerateInterpolator());
            glowAnimator.oneShot(view, 12);

            fadeAnimator = new ParticleSystem(getActivity(), totalStars, R.drawable.star_3, 2000L);
            fadeAnimator.setScaleRange(0.1f, 1.0f);
            fadeAnimator.setSpeedRange(0.1f, 0.55f);
            fadeAnimator.setRotationSpeedRange(90f, 180f);
            fadeAnimator.setFadeOut(100L, new AccelerateInterpolator());
            fadeAnimator.oneShot(view, 12);
        }
    }


    public final void onMoveKilled() {
        if (game.getCurrentPlayer() == null) {
            return;
        }
        // Cleared before the game updates; the field is volatile, so other threads see the null at
        // once.
        movingKilledToken = null;

        // When this returns false, nothing below runs and killerMove is kept.
        if (game.moveKilledToken(killerMove)) {

            killerMove = null;

            refreshTokens();

            handleMoveFinished();

            // In single-player games the turn always advances here. In multiplayer it advances
            // only for AI players or the humanColor player.
            if (!isMultiPlayerGame) {
                advanceTurn(game.getCurrentPlayer(), false);
            } else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
                advanceTurn(game.getCurrentPlayer(), false);
            } else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor())) {
                advanceTurn(game.getCurrentPlayer(), false);
            }

            boardView.invalidate();
        }
    }


    public final void prepareNextMove() {

        if(game==null)
            return;

        if(game.getCurrentPlayer()!=null) {

            // Vibrates only when the humanColor player rolled exactly maxRounds.
            if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && game.getRolledValue() == maxRounds) {
                vibrateDevice();
            }

        }

        if(game==null)
            return;

        // Resets the turn clock to 15 * 1000 = 15000 before every move.
        synchronized (this) {
            game.setTimeLeft(15 * 1000);
        }
        isDiceAnimating = false;
        game.setCanMoveToken(true);

        // Computer players move after a short delay
        if (game.getCurrentPlayer().getPlayerType() == Player.PlayerType.AI) {


            // AI turns start 200 ms later on this thread's Handler, while human turns start at
            // once. The board is invalidated before the delayed turn runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, 200L);

        } else {
            playTurn();
        }
        boardView.invalidate();

    }

    /**
     * Fragment that writes each player's name label into the on-screen seat its color occupies for the
     * current board rotation. Five-color boards turn in 72-degree steps and six-color boards in
     * 60-degree steps, so every seat label in turn can show any color.
     */



    // Writes the player's label into the seat that the current board rotation gives its color.
    public final void updatePlayerLabel(final Player player) {

        // The rotation is read once, so every comparison below tests the same value even if the
        // field changes while this runs.
        float rotation = boardRotation;
        // 0f selects the five-color table. It is a separate branch from 1f, which selects the
        // six-color one. A six-color game held at 0f gets the five-color mapping, so PURPLE gets
        // no label and nameLabelSix is never written. At 0f: RED to Two, GREEN to One, BLUE to
        // Three, YELLOW to Four, ORANGE to Five.
        if (rotation == 0f) {
            // Switching on a null enum throws NullPointerException, so a player with no color
            // fails here before any label is touched.
            switch (player.getPlayerColor()) {
                case RED: {
                    // Only PlayerType.AI gets the robo string. Every other type, whatever it is,
                    // gets the player string. A null type throws here because equals is called on
                    // it.
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        // A fresh builder per label, so no text carries over from an earlier call
                        // or color.
                        StringBuilder builder = new StringBuilder();
                        // The opening "(" goes to the helper, and the matching close is appended
                        // afterwards. Whatever the helper writes therefore sits between the string
                        // resource and the "%)" added next.
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        // Appended after the helper returns, so every label in this method ends in
                        // "%)". The "(" passed in and this suffix must stay paired, or the shown
                        // text loses its closing parenthesis.
                        String text = builder.append("%)").toString();
                        // The label is chosen by color and rotation only. The AI branch and the
                        // non-AI branch below always write the same label and differ only in the
                        // string resource.
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    // Each case ends in a break, so a color writes one label and never falls
                    // through into the next color's label.
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                // PURPLE has no case in the five-color tables. It, and any other color not listed,
                // lands here and sets nothing, though showStatsPanel still runs at the end.
                default:
                    break;
            }
        } else if (rotation == 72f) {
            // Rotation 72: RED to One, GREEN to Four, BLUE to Two, YELLOW to Five, ORANGE to
            // Three. Across the five-color tables, each 72-degree step moves every color one seat
            // along the ring Two, One, Four, Five, Three and back to Two. For example, RED goes
            // from Two at 0 to One at 72 to Four at 144. A new five-color table must keep this
            // ring, or two colors would land on the same label.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 144f) {
            // Rotation 144, two steps along the five-seat ring: RED to Four, GREEN to Five, BLUE
            // to One, YELLOW to Three, ORANGE to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 216f) {
            // Rotation 216, three steps along the five-seat ring: RED to Five, GREEN to Three,
            // BLUE to Four, YELLOW to Two, ORANGE to One.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 288f) {
            // Rotation 288, four steps along the five-seat ring: RED to Three, GREEN to Two, BLUE
            // to Five, YELLOW to One, ORANGE to Four. One more 72-degree step would bring every
            // color back to its seat at 0.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 1f) {
            // 1f selects the six-color table at its starting position. It is compared exactly like
            // the angles, so 0f here would pick the five-color table instead. At 1f: RED to Two,
            // GREEN to One, BLUE to Five, YELLOW to Four, ORANGE to Six, PURPLE to Three. Each
            // 60-degree step moves every color one seat along the ring Two, One, Four, Six, Five,
            // Three and back to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        // ORANGE takes nameLabelSix here. In the five-color table at 0f, ORANGE
                        // used Five, so the same color lands on a different label depending on
                        // which table applies.
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                // PURPLE appears only in the six-color tables. In those it always gets one of the
                // six labels.
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 60f) {
            // Rotation 60, one step along the six-seat ring: RED to One, GREEN to Four, BLUE to
            // Three, YELLOW to Six, ORANGE to Five, PURPLE to Two.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 120f) {
            // Rotation 120, two steps along the six-seat ring: RED to Four, GREEN to Six, BLUE to
            // Two, YELLOW to Five, ORANGE to Three, PURPLE to One.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 180f) {
            // Rotation 180, three steps along the six-seat ring: RED to Six, GREEN to Five, BLUE
            // to One, YELLOW to Three, ORANGE to Two, PURPLE to Four. Each color sits three seats
            // from where it started at 1f.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 240f) {
            // Rotation 240, four steps along the six-seat ring: RED to Five, GREEN to Three, BLUE
            // to Four, YELLOW to Two, ORANGE to One, PURPLE to Six.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (rotation == 300f) {
            // Rotation 300, five steps along the six-seat ring: RED to Three, GREEN to Two, BLUE
            // to Six, YELLOW to One, ORANGE to Four, PURPLE to Five. Another 60-degree step would
            // return every color to its seat at 1f, but 360 is not listed here and would set
            // nothing.
            switch (player.getPlayerColor()) {
                case RED: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelThree.setText(text);
                    }
                    break;
                }
                case GREEN: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelTwo.setText(text);
                    }
                    break;
                }
                case BLUE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelSix.setText(text);
                    }
                    break;
                }
                case YELLOW: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelOne.setText(text);
                    }
                    break;
                }
                case ORANGE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFour.setText(text);
                    }
                    break;
                }
                case PURPLE: {
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.robo, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        StringConcat.appendPlayerLabel(this, R.string.player, builder, "(", player);
                        String text = builder.append("%)").toString();
                        nameLabelFive.setText(text);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs on every call, after the label text is set. It runs even when the rotation matched
        // no branch or the color fell to a default case and no label changed.
        showStatsPanel();
    }

    /**
     * Runs the turn flow of a Game5P on screen. It picks or offers token moves, animates them, reports
     * cuts and finished players, and passes the turn.
     */
    public boolean isGameOver;
    public boolean isDialogShown;
    public int turnCount;
    public boolean isTurnDone;
    public boolean blueBloodyPlayed;
    public boolean isMoveAllowed;
    public int diceRollCount;
    public boolean isRestored;
    public Player.PlayerColor firstSlotColor;
    public Player.PlayerColor secondSlotColor;
    public Player.PlayerColor thirdSlotColor;
    public Player.PlayerColor fourthSlotColor;
    public View dicePanelView;
    public Player.PlayerColor fifthSlotColor;
    public View playerPanelView;
    public Player.PlayerColor sixthSlotColor;
    public View scorePanelView;
    public TwoButtonDialog gameDialog;
    public TwoButtonDialog confirmDialog;
    public View rootLayout;
    public int turnDuration = 120;

    /**
     * Starts the current player's move. An AI picks one itself, a human with one option moves at
     * once, and with several options the tokens are highlighted for a tap.
     */
    public final void playTurn()
    {
        if (!this.hasStarted)
        {
            if (game.canMoveToken())
            {
                final Player currentPlayer = game.getCurrentPlayer();
                if (currentPlayer != null)
                {
                    // In replay, a run of consecutive sixes (maxRounds 6) or ones (maxRounds 1)
                    // skips the normal move. Instead the killer move's token is cut, and its path
                    // is animated 200 ms later by TokenSelectTask. No task is posted while H
                    // is null.
                    if (this.isReplayEnabled && ((game.isConsecutiveSix() && maxRounds == 6) || (game.isConsecutiveOne() && maxRounds == 1)))
                    {
                        killerMove = game.getKillerMove(currentPlayer);
                        if (killerMove != null)
                        {
                            isSaving = false;
                            movingKilledToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                            movingKilledToken.addMovePath(killerMove.getPathToFuture());
                            movingKilledToken.setMoving(true);
                            final ImageView killedImage = getTokenView(movingKilledToken);
                            animateCutToken(killedImage, 0);
                            Token token = movingKilledToken;
                            View rootView = getView();
                            if (rootView != null)
                            {
                                rootView.postDelayed(new TokenSelectTask(this, token), 200L);
                            }
                        }
                    }
                    else if (!this.isConsecutiveRollSkip ||
                            !(maxRounds == 6 ? game.isConsecutiveSix() : game.isConsecutiveOne()))
                    {
                        if (currentPlayer.getPlayerType().equals(Player.PlayerType.AI))
                        {
                            // With tokenCount or more tokens in getHomeTokens(), the AI has no
                            // move to make, and the turn passes at once.
                            if (currentPlayer.getHomeTokens().length < tokenCount)
                            {
                                // There are two empty cases. If no legal moves exist, the turn is
                                // advanced immediately. If moves exist but none survive
                                // filterMovableMoves, the next move is scheduled with a delay
                                // instead. In both cases the stuck counter grows only when every
                                // token is home.
                                List<Move> legalMoves = game.getBestTokenMove(currentPlayer);
                                if (!legalMoves.isEmpty())
                                {
                                    List<Move> filteredMoves = filterMovableMoves(legalMoves);
                                    isSaving = false;
                                    if (filteredMoves.isEmpty())
                                    {
                                        if (hasAllTokensHome())
                                        {
                                            game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                        }
                                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                        scheduleDelayedMove(currentPlayer);
                                    }
                                    else
                                    {
                                        // With force-win enabled, the moves are sorted by moved
                                        // spaces and the random pick below is disabled. The six
                                        // rule can still override index 0.
                                        if (game.isForceWinEnable)
                                        {
                                            game.sortDestinationsByMovedSpaces(filteredMoves);
                                        }
                                        isSaving = false;
                                        Move chosenMove = null;
                                        // Lower AI levels sometimes pick a random move instead of the best one
                                        if (!game.isForceWinEnable && filteredMoves.size() > 1 && (dialogTimeout == 1 || dialogTimeout == 2))
                                        {
                                            Random random = new Random();
                                            int randomValue = random.nextInt(100);
                                            boolean selectRandom;
                                            // randomValue is 0 to 99, so dialogTimeout 2 picks a
                                            // random move for 15 of 100 values and dialogTimeout 1
                                            // for 30 of 100. A random pick can still land on index
                                            // 0. Every other dialogTimeout value always takes
                                            // index 0.
                                            if (randomValue >= 85 && dialogTimeout == 2)
                                            {
                                                selectRandom = true;
                                            }
                                            else
                                            {
                                                selectRandom = randomValue >= 70 && dialogTimeout == 1;
                                            }
                                            if (selectRandom)
                                            {
                                                int index = random.nextInt(filteredMoves.size());
                                                chosenMove = filteredMoves.get(index);
                                            }
                                            else
                                            {
                                                chosenMove = filteredMoves.get(0);
                                            }
                                        }
                                        else if (game.rolledValue == 6 && filteredMoves.size() > 1)
                                        {
                                            // On a six, prefer bringing a token out of home
                                            chosenMove = filteredMoves.get(0);
                                            for (Move candidate : filteredMoves)
                                            {
                                                if (candidate.getToken().getMovedSpaces() == 0)
                                                {
                                                    chosenMove = candidate;
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            chosenMove = filteredMoves.get(0);
                                        }
                                        game.getCurrentPlayer().setStuckForTurns(0);
                                        Move selectedMove = chosenMove;
                                        currentMove = selectedMove;
                                        movingToken = game.getToken(selectedMove.getToken().getColor(), selectedMove.getToken().getId());
                                        movingToken.addMovePath(selectedMove.getPathToFuture());
                                        movingToken.setMoving(true);
                                        // The callout is shown only when the moving token earns
                                        // another round.
                                        if (movingToken.isAnotherRound())
                                        {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }
                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                    }
                                }
                                else
                                {
                                    isSaving = false;
                                    if (hasAllTokensHome())
                                    {
                                        game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                    }
                                    game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                    advanceTurn(currentPlayer, false);
                                }
                            }
                            else
                            {
                                isSaving = false;
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                advanceTurn(currentPlayer, false);
                            }
                        }
                        else
                        {
                            List<Move> legalMoves = game.getBestTokenMove(currentPlayer);
                            List<Move> filteredMoves = filterMovableMoves(legalMoves);
                            int moveCount = filteredMoves.size();
                            if (moveCount > 0)
                            {
                                game.getCurrentPlayer().setStuckForTurns(0);
                                // A lone move plays automatically without a tap.
                                if (moveCount == 1)
                                {
                                    isSaving = false;
                                    currentMove = legalMoves.get(0);
                                    Move selectedMove = currentMove;
                                    movingToken = game.getToken(selectedMove.getToken().getColor(), selectedMove.getToken().getId());
                                    movingToken.addMovePath(selectedMove.getPathToFuture());
                                    movingToken.setMoving(true);
                                    // With exactly one double-dice value left, the move is started
                                    // by PlayerMoveTask after 400 ms. Double dice are not reset on
                                    // this path, unlike the other branch.
                                    if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() == 1)
                                    {
                                        new Handler().postDelayed(new PlayerMoveTask(this, currentPlayer), 400L);
                                    }
                                    else
                                    {
                                        if (movingToken.isAnotherRound())
                                        {
                                            resetTokenRounds(currentPlayer);
                                            showCallout(currentPlayer);
                                        }
                                        resetTokenRounds(currentPlayer);
                                        animateTokenMove(movingToken, null, 0);
                                        game.resetDoubleDice();
                                    }
                                }
                                else
                                {
                                    // Several moves possible: mark them and wait for the player to tap a token
                                    for (final Move move : filteredMoves)
                                    {
                                        final int tileId = move.getCurrentBoardFieldId();
                                        // Rings are drawn only when positionMap has entries. Each
                                        // move's field id is then looked up in it, and its x, y
                                        // are offsets from boardOffsetX and boardOffsetY.
                                        if (getContext() != null && positionMap != null && !positionMap.isEmpty())
                                        {
                                            FrameLayout container = new FrameLayout(getContext());
                                            int baseSize = arrowOffset;
                                            // The ring is 1.75 times arrowOffset, truncated to
                                            // whole pixels. For example, arrowOffset 40 gives 70.
                                            // With the default arrowOffset of 0 the ring has size
                                            // 0.
                                            int ringSize = (int) (baseSize + baseSize * 0.75f);
                                            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ringSize, ringSize);
                                            container.setLayoutParams(containerParams);
                                            ImageView highlightRing = new ImageView(getContext());
                                            FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(-1, -1);
                                            highlightRing.setLayoutParams(ringParams);
                                            highlightRing.setImageResource(R.drawable.active_token_ring);
                                            highlightRing.setVisibility(View.INVISIBLE);
                                            container.addView(highlightRing);
                                            animatingArea.addView(container);
                                            int[] coordinates = positionMap.get(tileId);
                                            float containerX = boardOffsetX + coordinates[0];
                                            float containerY = boardOffsetY + coordinates[1];
                                            float centeredX = containerX - (ringSize / 2.0f);
                                            // Y is offset by ringSize / 2.1 rather than / 2, so
                                            // the ring sits slightly below the field centre. For a
                                            // 70 px ring the offset is about 33.3 px instead of
                                            // 35.
                                            float centeredY = containerY - (ringSize / 2.1f);
                                            container.setX(centeredX);
                                            container.setY(centeredY);
                                            Animation pulseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.move_available);
                                            highlightRing.startAnimation(pulseAnim);
                                            highlightRing.setVisibility(View.VISIBLE);
                                        }
                                        final Token token = game.getToken(move.getToken().getColor(), move.getToken().getId());
                                        token.setCanMove(true);
                                        ImageView tokenView = getTokenView(token);
                                        highlightedTokens.add(token);
                                        if (tokenView != null)
                                        {
                                            tokenView.setOnClickListener(new TokenClickListener(this, token));
                                        }
                                    }
                                    // isSaving stays true only while waiting for the player to
                                    // choose among several moves. Every other path sets it false.
                                    isSaving = true;
                                    refreshBoard(getContext(), boardRotation);
                                }
                            }
                            else
                            {
                                isSaving = false;
                                if (hasAllTokensHome())
                                {
                                    game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                }
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                game.resetDoubleDice();
                                scheduleDelayedMove(currentPlayer);
                            }
                        }
                    }
                    else
                    {
                        isSaving = false;
                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                        game.resetDoubleDice();
                        scheduleDelayedMove(currentPlayer);
                    }
                }
                // This runs whenever canMoveToken() was true, even when there is no current
                // player, so moving is re-enabled on every path.
                game.setCanMoveToken(true);
            }
        }
        else
        {
            // While hasStarted is set, no move is processed; only hasAnimated is recorded.
            hasAnimated = true;
        }
    }

    /**
     * Plays the token-cut animation centred on the given token view. target 1 uses a smaller, 5x
     * view; any other value uses 6x.
     */
    public final void animateCutToken(View view, int target)
    {
        if (confettiAnimation != null && view != null)
        {
            confettiAnimation.setVisibility(View.INVISIBLE);
            int arrowX = (int) view.getX();
            int arrowY = (int) view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // Before layout a view reports 0 width and height. The token size from ScreenMetrics
            // is used instead, so the animation is never sized or placed at zero.
            if (width == 0 || height == 0)
            {
                width = ScreenMetrics.getInstance().tokenWidth;
                height = ScreenMetrics.getInstance().tokenHeight;
            }
            // offsetX and offsetY are half the token size, so subtracting scale times the half
            // size centres the enlarged animation on the token. For example, a 40 px token at x =
            // 100 with target 0 gives a 240 px view at x = 100 - 5 * 20 = 0. Its centre is then
            // 120, the same as the token's centre.
            float offsetX = width / 2.0f;
            float offsetY = height / 2.0f;
            float scale;
            float translateX;
            // For target 1 the view is five tokens wide, so its left edge is the token's x minus
            // two token widths, which is 4 * offsetX. For any other target it is six wide, so the
            // left edge is 2.5 widths back, which is 5 * offsetX.
            if (target == 1)
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confettiAnimation.getLayoutParams();
                params.height = height * 5;
                params.width = width * 5;
                confettiAnimation.setLayoutParams(params);
                confettiAnimation.requestLayout();
                scale = 4.0f;
                float translateY = arrowY - scale * offsetY;
                translateX = arrowX - scale * offsetX;
                confettiAnimation.setVisibility(View.INVISIBLE);
                confettiAnimation.bringToFront();
                // A duration of 0 moves the view at once, before the composition is attached.
                confettiAnimation.animate().x(translateX).y(translateY).setDuration(0L).start();
            }
            else
            {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confettiAnimation.getLayoutParams();
                params.height = height * 6;
                params.width = width * 6;
                confettiAnimation.setLayoutParams(params);
                confettiAnimation.requestLayout();
                scale = 5.0f;
                float translateY = arrowY - scale * offsetY;
                translateX = arrowX - scale * offsetX;
                confettiAnimation.setVisibility(View.INVISIBLE);
                confettiAnimation.bringToFront();
                confettiAnimation.animate().x(translateX).y(translateY).setDuration(0L).start();
            }
            if (getContext() != null)
            {
                String animFile = target == 0 ? "token_cut.json" : "";
                // The composition loads later. getContext() is checked again in the callback and the view
                // stays invisible until then, so it never shows at the new position with nothing
                // loaded.
                LottieCompositionFactory.fromAsset(getContext(), animFile).addListener(new Holder(this) {
                    @Override
                    public void onResult(Object result) {
                        LottieComposition comp = (LottieComposition) result;
                        if (getContext() == null || comp == null) {
                            return;
                        }
                        confettiAnimation.setVisibility(View.VISIBLE);
                        confettiAnimation.setComposition(comp);
                        confettiAnimation.addAnimatorListener(new ClearLottieAnimatorListener(this));
                        confettiAnimation.playAnimation();
                    }
                });
            }
            // The cut is reported to MainActivity only when the current player is the human
            // colour, and only for game modes 0 and 1.
            if (getActivity() != null && game != null)
            {
                if (game.getCurrentPlayer().getPlayerColor() == humanColor)
                {
                    if (game.getGameMode() == 0)
                    {
                        ((MainActivity) getActivity()).onTokenCut(0);
                    }
                    else if (game.getGameMode() == 1)
                    {
                        ((MainActivity) getActivity()).onTimedTokenCut(0);
                    }
                }
            }
        }
    }

    /**
     * Ends the current move. It passes the turn, or continues with remaining double-dice values,
     * then starts the next player's turn and redraws.
     */
    public void advanceTurn(final Player currentPlayer, boolean timeOutMove)
    {
        isSaving = false;
        // Nothing happens, not even the board refresh, while getContext() returns null.
        if (getContext() != null)
        {
            if (currentPlayer != null)
            {
                // Token rounds are reset here only for a timed-out move. Normal moves reset them
                // where the move is started.
                if (timeOutMove)
                {
                    resetTokenRounds(currentPlayer);
                }
                game.setTimeOutMove(timeOutMove);
                disableTokens();
                // While double-dice values remain, handleRemainingDoubleDice runs instead of
                // onPlayerMoved. Either way, the turn then starts for whichever player the game
                // reports as current afterwards.
                if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() > 0)
                {
                    prepareNextMove();
                }
                else
                {
                    game.onPlayerMoved();
                }
            }
            if (game.getCurrentPlayer() != null)
            {
                runPlayerTurn(game.getCurrentPlayer());
            }
            refreshBoard(getContext(), boardRotation);
            boardView.invalidate();
        }
    }

    public final void showTurnFlash(Player currentPlayer)
    {
        try
        {
            if (game.canRollDice())
            {
                // In multiplayer the flash shows only on the human colour's turn. In single-device
                // play it shows for everyone.
                if (!isMultiPlayerGame || currentPlayer.getPlayerColor().equals(humanColor))
                {
                    currentTurnFlash.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                    currentTurnFlash.startAnimation(animation);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Marks the current player finished with the next round standing, then shows confetti and
     * places the player.
     */
    public final void finishPlayerRound()
    {
        // The standing is read before onRoundPositionTaken is called. Swapping the two would give
        // the player whatever position that call leaves behind.
        game.getCurrentPlayer().setRoundStanding(game.getCurrentRoundPosition());
        game.onRoundPositionTaken();
        boolean isHuman = game.getCurrentPlayer().getPlayerColor().equals(humanColor);
        game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
        // Only local game mode 1 sends the finished player's tokens home.
        if (game.getLocalGameMode() == 1)
        {
            game.sendPlayersTokensToHome(game.getCurrentPlayer());
        }
        if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && isMultiPlayerGame)
        {
            Player player = game.getCurrentPlayer();
        }
        showConfetti(confettiView);
        placeCompletedPlayer(game.getCurrentPlayer());
    }

    public final void updateTimerVisibility()
    {
        // Outside game mode 0 and with the timer enabled, only the top timer is shown, filled with
        // the time left. Otherwise no timer visibility is changed.
        if (game.getGameMode() != 0 && timerEnabled)
        {
            topTimer.setVisibility(View.VISIBLE);
            topTimer.setProgress(game.getTimeLeft());
            blueTimer.setVisibility(View.INVISIBLE);
            bottomRightTimer.setVisibility(View.INVISIBLE);
            bottomTimer.setVisibility(View.INVISIBLE);
            bottomLeftTimer.setVisibility(View.INVISIBLE);
            farTimer.setVisibility(View.INVISIBLE);
        }
    }

    public final void showHighlight(int arrowType)
    {
        hideArrows();
        // Types 2 and 3 map crosswise to arrowImage3 and arrowImage2. Any other value leaves all
        // arrows hidden but is still stored in activeHighlight.
        switch (arrowType)
        {
            case 1:
                arrowImage1.setVisibility(View.VISIBLE);
                break;
            case 2:
                arrowImage3.setVisibility(View.VISIBLE);
                break;
            case 3:
                arrowImage2.setVisibility(View.VISIBLE);
                break;
            case 4:
                arrowImage4.setVisibility(View.VISIBLE);
                break;
        }
        activeHighlight = arrowType;
    }

    public final void showPlayerFlash(Player currentPlayer)
    {
        try
        {
            if (game.canRollDice())
            {
                if (!isMultiPlayerGame || currentPlayer.getPlayerColor().equals(humanColor))
                {
                    farSlotView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                    farSlotView.startAnimation(animation);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Applies the animated move to the game. It plays colour effects and fixes moved cells, then
     * either advances the turn or starts sending a cut token home.
     */
    public final void finishTokenMove()
    {
        if (game.getCurrentPlayer() != null && movingToken != null)
        {
            Player.PlayerColor color = movingToken.getColor();
            Token finishedToken = movingToken;
            // movingToken is cleared before moveToken runs. A second call for the same move then
            // finds it null and returns, so the move cannot be applied twice.
            movingToken = null;
            if (currentMove != null)
            {
                if (game.moveToken(currentMove, game.getCurrentPlayer()))
                {
                    // Each colour's bloody-hands animation plays only while its flag is unset.
                    // These flags are never cleared in this class, so each plays at most once per
                    // fragment instance.
                    if (game.getCurrentPlayer().isBloodyHands())
                    {
                        Player.PlayerColor playerColor = game.getCurrentPlayer().getPlayerColor();
                        switch (playerColor)
                        {
                            case RED:
                                if (iconRed != null && !isPowerUpUsed)
                                {
                                    iconRed.resumeAnimation();
                                    isPowerUpUsed = true;
                                }
                                break;
                            case GREEN:
                                if (greenBloodyAnim != null && !isTurnDone)
                                {
                                    greenBloodyAnim.resumeAnimation();
                                    isTurnDone = true;
                                }
                                break;
                            case BLUE:
                                if (blueBloodyAnim != null && !blueBloodyPlayed)
                                {
                                    blueBloodyAnim.resumeAnimation();
                                    blueBloodyPlayed = true;
                                }
                                break;
                            case YELLOW:
                                if (finishAnimation != null && !isChipsAdded)
                                {
                                    finishAnimation.resumeAnimation();
                                    isChipsAdded = true;
                                }
                                break;
                            case ORANGE:
                                if (iconOrange != null && !isMaxPowerUpReached)
                                {
                                    iconOrange.resumeAnimation();
                                    isMaxPowerUpReached = true;
                                }
                                break;
                            case PURPLE:
                                if (iconPurple != null && !isMoveAllowed)
                                {
                                    iconPurple.resumeAnimation();
                                    isMoveAllowed = true;
                                }
                                break;
                        }
                    }

                    // Recount the moved cells from each color's start field
                    if (calloutShown && game.getLocalGameMode() != 0 && calloutShown)
                    {
                        BoardField currentField = game.getGameBoard().getFieldWithId(finishedToken.getCurrentPositionIndex());
                        switch (game.getCurrentPlayer().getPlayerColor())
                        {
                            case RED:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 1)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(1);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case GREEN:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 14)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(14);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case BLUE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 53)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(53);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case YELLOW:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 27)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(27);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case ORANGE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 40)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(40);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                            case PURPLE:
                                if (currentField.getNextFieldId(finishedToken.getColor()) == 66)
                                {
                                    finishedToken.setMovedCells(0);
                                    break;
                                }
                                currentField = game.getGameBoard().getFieldWithId(66);
                                for (int step = 0; step < 5; step++)
                                {
                                    if (currentField.getId() == finishedToken.getCurrentPositionIndex())
                                    {
                                        finishedToken.setMovedCells(step + 1);
                                        break;
                                    }
                                    currentField = game.getGameBoard().getFieldWithId(currentField.getNextFieldId(finishedToken.getColor()));
                                }
                                break;
                        }
                        calloutShown = false;
                    }
                    refreshTokens();

                    // A pending killerMove means a token was cut. That token is animated back by
                    // TokenHomeTask after 200 ms, and the turn is not advanced from this method in
                    // that case.
                    if (killerMove == null)
                    {
                        // These three move priorities play the special-move sound. Others are
                        // silent here.
                        if (currentMove.getPriority() == Move.Priority.SPAWN || currentMove.getPriority() == Move.Priority.EARLY_STEALTH || currentMove.getPriority() == Move.Priority.UNDERGROUND)
                        {
                            SoundManager.getInstance().playSafeCell(getContext());
                        }

                        handleMoveFinished();
                        // In multiplayer the turn is advanced here only for AI players and for the
                        // local human colour. Other players' turns are not advanced from this
                        // method.
                        if (!isMultiPlayerGame)
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI))
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor()))
                        {
                            advanceTurn(game.getCurrentPlayer(), false);
                        }
                        boardView.invalidate();
                    }
                    else
                    {
                        movingKilledToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                        movingKilledToken.addMovePath(killerMove.getPathToFuture());
                        movingKilledToken.setMoving(true);
                        final ImageView killedImage = getTokenView(movingKilledToken);
                        animateCutToken(killedImage, 0);
                        Token killedToken = movingKilledToken;
                        View rootView = getView();
                        if (rootView != null)
                        {
                            rootView.postDelayed(new TokenHomeTask(this, killedToken), 200L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Game screen for Game5P. It handles turns, dice, timers and seat indicators on a board that turns
     * in 72° steps for five colours or in 60° steps for six.
     */




    public LottieComposition loadedComposition;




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

        topRightTrophy.setVisibility(View.VISIBLE);
        highlightTokenL.setVisibility(View.GONE);
        topRightTrophy.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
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
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation);
                topRightTurnIndicator.startAnimation(anim);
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

        topTrophy.setVisibility(View.VISIBLE);
        highlightTokenK.setVisibility(View.GONE);
        topTrophy.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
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
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_animation);
                topTurnIndicator.startAnimation(anim);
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
        synchronized (this) {
            game.setTimeLeft(15000);
        }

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
    public final void rollDice2() {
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

            SoundManager.getInstance().playDiceRoll(getContext());
        }
    }

    /**
     * Shows the dice animation in place of hiddenView, and does nothing while getActivity() returns null. A
     * composition already held in loadedComposition is used at once. Otherwise "dice_roll_new.json" is
     * loaded and applied in a callback. Errors are printed and logged, not thrown.
     */
    public final void playDiceAnimation(final LottieAnimationView animation, final View hiddenView, final int repeatCount) {
        try {
            if (getActivity() != null) {
                if (loadedComposition != null) {
                    hiddenView.setVisibility(View.INVISIBLE);
                    animation.setVisibility(View.VISIBLE);
                    animation.setComposition(loadedComposition);
                    animation.setRepeatCount(repeatCount);
                    animation.playAnimation();
                } else {
                    LottieCompositionFactory.fromAsset(getActivity(), "dice_roll_new.json").addListener(new LottieListener() {
                        @Override
                        public void onResult(Object result) {
                            LottieComposition lottieComposition = (LottieComposition) result;
                            // The callback can arrive later, so getActivity() and the loaded composition are
                            // checked again before any view is touched.
                            if (GameFragment2.this.getActivity() != null) {
                                if (!(lottieComposition == null || animation == null)) {
                                    hiddenView.setVisibility(View.INVISIBLE);
                                    animation.setVisibility(View.VISIBLE);
                                    animation.setComposition(lottieComposition);
                                    animation.setRepeatCount(repeatCount);
                                    animation.playAnimation();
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
                    refreshBoard(getContext(), boardRotation);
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
     * show at full size before the animation starts. When getContext() is null it stays INVISIBLE.
     * autoStart is handed to BoardAnimationListener.
     */
    public final void animateBoardIn(boolean autoStart) {
        if (boardContainer2 != null) {
            Log.i(TAG, "animateGameboard");
            boardContainer2.setVisibility(View.INVISIBLE);
            if (getContext() != null) {
                Log.i(TAG, "scale gameboard");
                Animation expandAnim = AnimationUtils.loadAnimation(getContext(), R.anim.splash_enter);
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

    /**
     * Holds the board coordinate maps, which are remapped by angle, and drives the per-turn countdown
     * from a Timer thread, posting UI work back to the main thread.
     */







    /**
     * Rewrites the shared positionMap for one of four angles that are multiples of 72. Board keys
     * 1 to 95 are copied from boardPositions and extra-frame keys 96 to 115 from extraFrameMap. In
     * two-player games every stored point is then passed through rotatePoint. This method never
     * writes to boardPositions or extraFrameMap.
     */
    public final void remapPositions(float angle) {
        // Initialize positionMap if it's empty
        if (positionMap == null || positionMap.isEmpty()) {
            // The puts below rely on positionMap being non-null once this returns. positionMap is
            // static and only refilled when empty, so one map is shared by every instance of this
            // fragment. Remaps from one call carry over into the next.
            initFieldLocation();
        }

        // Determine mapping type based on angle
        int mappingType = 0;
        // This is exact float equality, so only 72, 144, 216 and 288 select a remap. Any other
        // value leaves mappingType at 0: 0, 360, or a near miss such as 71.99f from arithmetic.
        // Both remap loops are then skipped, but control still reaches the two-player rotation
        // below.
        if (angle == 72f) mappingType = 1;
        else if (angle == 144f) mappingType = 2;
        else if (angle == 216f) mappingType = 3;
        else if (angle == 288f) mappingType = 4;

        // Remap board positions
        if (mappingType > 0 && boardPositions != null && !boardPositions.isEmpty()) {
            // Reads from boardPositions and writes into positionMap, never the reverse.
            // boardPositions therefore stays the unrotated source, and repeated calls with
            // different angles start from the same data for every key it holds. Keys outside 1 to
            // 95 match no case and are ignored. Any positionMap key that no case produces keeps
            // its previous value.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // Each 72° step moves a key's target one place along a fixed cycle of five. At
                // 72°, board keys 1 to 5 go to 57, 44, 31, 18, 5, a stride of 13. At 144° the same
                // keys go to 44, 31, 18, 5, 57; at 216° to 31, 18, 5, 57, 44; at 288° to 18, 5,
                // 57, 44, 31. So key 1 lands on 57, 44, 31, 18 across the four angles. Changing
                // one entry in one table means changing the matching entry in the other three, or
                // the cycle breaks.
                if (angle == 72f) {
                        switch(entry.getKey()) {
                            case 1: positionMap.put(57, entry.getValue()); break;
                            case 2: positionMap.put(44, entry.getValue()); break;
                            case 3: positionMap.put(31, entry.getValue()); break;
                            case 4: positionMap.put(18, entry.getValue()); break;
                            case 5: positionMap.put(5, entry.getValue()); break;

                            case 6: positionMap.put(56, entry.getValue()); break;
                            case 7: positionMap.put(43, entry.getValue()); break;
                            case 8: positionMap.put(30, entry.getValue()); break;
                            case 9: positionMap.put(17, entry.getValue()); break;
                            case 10: positionMap.put(4, entry.getValue()); break;

                            case 11: positionMap.put(55, entry.getValue()); break;
                            case 12: positionMap.put(42, entry.getValue()); break;
                            case 13: positionMap.put(29, entry.getValue()); break;
                            case 14: positionMap.put(16, entry.getValue()); break;
                            case 15: positionMap.put(3, entry.getValue()); break;

                            case 16: positionMap.put(54, entry.getValue()); break;
                            case 17: positionMap.put(41, entry.getValue()); break;
                            case 18: positionMap.put(28, entry.getValue()); break;
                            case 19: positionMap.put(15, entry.getValue()); break;
                            case 20: positionMap.put(2, entry.getValue()); break;

                            case 21: positionMap.put(53, entry.getValue()); break;
                            case 22: positionMap.put(40, entry.getValue()); break;
                            case 23: positionMap.put(27, entry.getValue()); break;
                            case 24: positionMap.put(14, entry.getValue()); break;
                            case 25: positionMap.put(1, entry.getValue()); break;

                            case 26: positionMap.put(52, entry.getValue()); break;
                            case 27: positionMap.put(39, entry.getValue()); break;
                            case 28: positionMap.put(26, entry.getValue()); break;
                            case 29: positionMap.put(13, entry.getValue()); break;

                            case 30: positionMap.put(71, entry.getValue()); break;
                            case 31: positionMap.put(94, entry.getValue()); break;
                            case 32: positionMap.put(88, entry.getValue()); break;
                            case 33: positionMap.put(82, entry.getValue()); break;
                            case 34: positionMap.put(76, entry.getValue()); break;
                            case 35: positionMap.put(69, entry.getValue()); break;
                            case 36: positionMap.put(93, entry.getValue()); break;

                            case 37: positionMap.put(87, entry.getValue()); break;
                            case 38: positionMap.put(81, entry.getValue()); break;
                            case 39: positionMap.put(75, entry.getValue()); break;
                            case 40: positionMap.put(68, entry.getValue()); break;

                            case 41: positionMap.put(92, entry.getValue()); break;
                            case 42: positionMap.put(86, entry.getValue()); break;
                            case 43: positionMap.put(80, entry.getValue()); break;
                            case 44: positionMap.put(74, entry.getValue()); break;
                            case 45: positionMap.put(67, entry.getValue()); break;

                            case 46: positionMap.put(91, entry.getValue()); break;
                            case 47: positionMap.put(85, entry.getValue()); break;
                            case 48: positionMap.put(79, entry.getValue()); break;
                            case 49: positionMap.put(73, entry.getValue()); break;
                            case 50: positionMap.put(66, entry.getValue()); break;

                            case 51: positionMap.put(90, entry.getValue()); break;
                            case 52: positionMap.put(84, entry.getValue()); break;
                            case 53: positionMap.put(78, entry.getValue()); break;
                            case 54: positionMap.put(72, entry.getValue()); break;
                            case 55: positionMap.put(65, entry.getValue()); break;

                            case 56: positionMap.put(51, entry.getValue()); break;
                            case 57: positionMap.put(38, entry.getValue()); break;
                            case 58: positionMap.put(25, entry.getValue()); break;
                            case 59: positionMap.put(12, entry.getValue()); break;

                            case 60: positionMap.put(64, entry.getValue()); break;
                            case 61: positionMap.put(45, entry.getValue()); break;
                            case 62: positionMap.put(32, entry.getValue()); break;
                            case 63: positionMap.put(19, entry.getValue()); break;
                            case 64: positionMap.put(6, entry.getValue()); break;

                            case 65: positionMap.put(58, entry.getValue()); break;
                            case 66: positionMap.put(46, entry.getValue()); break;
                            case 67: positionMap.put(33, entry.getValue()); break;
                            case 68: positionMap.put(20, entry.getValue()); break;
                            case 69: positionMap.put(7, entry.getValue()); break;

                            case 70: positionMap.put(59, entry.getValue()); break;
                            case 71: positionMap.put(47, entry.getValue()); break;
                            case 72: positionMap.put(34, entry.getValue()); break;
                            case 73: positionMap.put(21, entry.getValue()); break;
                            case 74: positionMap.put(8, entry.getValue()); break;

                            case 75: positionMap.put(60, entry.getValue()); break;
                            case 76: positionMap.put(48, entry.getValue()); break;
                            case 77: positionMap.put(35, entry.getValue()); break;
                            case 78: positionMap.put(22, entry.getValue()); break;
                            case 79: positionMap.put(9, entry.getValue()); break;

                            case 80: positionMap.put(61, entry.getValue()); break;
                            case 81: positionMap.put(49, entry.getValue()); break;
                            case 82: positionMap.put(36, entry.getValue()); break;
                            case 83: positionMap.put(23, entry.getValue()); break;
                            case 84: positionMap.put(10, entry.getValue()); break;

                            case 85: positionMap.put(62, entry.getValue()); break;
                            case 86: positionMap.put(50, entry.getValue()); break;
                            case 87: positionMap.put(37, entry.getValue()); break;
                            case 88: positionMap.put(24, entry.getValue()); break;
                            case 89: positionMap.put(11, entry.getValue()); break;

                            case 90: positionMap.put(63, entry.getValue()); break;
                            case 91: positionMap.put(95, entry.getValue()); break;
                            case 92: positionMap.put(89, entry.getValue()); break;
                            case 93: positionMap.put(83, entry.getValue()); break;
                            case 94: positionMap.put(77, entry.getValue()); break;
                            case 95: positionMap.put(70, entry.getValue()); break;
                        }

                } else if (angle == 144f) {
                        // The 144° table is the 72° table with each five-target cycle advanced one
                        // more step. Key 29 gives 13 at 72° and 71 here, and key 30 gives 71 at
                        // 72° and 52 here. Key 95 mapping to itself here belongs to its cycle: it
                        // gives 70, 95, 89, 83 at 72°, 144°, 216° and 288°.
                        switch(entry.getKey()) {
                            case 1: positionMap.put(44, entry.getValue()); break;
                            case 2: positionMap.put(31, entry.getValue()); break;
                            case 3: positionMap.put(18, entry.getValue()); break;
                            case 4: positionMap.put(5, entry.getValue()); break;
                            case 5:	positionMap.put(57, entry.getValue()); break;

                            case 6:	positionMap.put(43, entry.getValue()); break;
                            case 7: positionMap.put(30, entry.getValue()); break;
                            case 8: positionMap.put(17, entry.getValue()); break;
                            case 9: positionMap.put(4, entry.getValue()); break;
                            case 10: positionMap.put(56, entry.getValue()); break;

                            case 11: positionMap.put(42, entry.getValue()); break;
                            case 12: positionMap.put(29, entry.getValue()); break;
                            case 13: positionMap.put(16, entry.getValue()); break;
                            case 14: positionMap.put(3, entry.getValue()); break;
                            case 15: positionMap.put(55, entry.getValue()); break;

                            case 16: positionMap.put(41, entry.getValue()); break;
                            case 17: positionMap.put(28, entry.getValue()); break;
                            case 18: positionMap.put(15, entry.getValue()); break;
                            case 19: positionMap.put(2, entry.getValue()); break;
                            case 20: positionMap.put(54, entry.getValue()); break;
                            case 21: positionMap.put(40, entry.getValue()); break;
                            case 22: positionMap.put(27, entry.getValue()); break;
                            case 23: positionMap.put(14, entry.getValue()); break;
                            case 24: positionMap.put(1, entry.getValue()); break;
                            case 25: positionMap.put(53, entry.getValue()); break;
                            case 26: positionMap.put(39, entry.getValue()); break;
                            case 27: positionMap.put(26, entry.getValue()); break;
                            case 28: positionMap.put(13, entry.getValue()); break;
                            case 29: positionMap.put(71, entry.getValue()); break;
                            case 30: positionMap.put(52, entry.getValue()); break;
                            case 31: positionMap.put(88, entry.getValue()); break;
                            case 32: positionMap.put(82, entry.getValue()); break;
                            case 33: positionMap.put(76, entry.getValue()); break;
                            case 34: positionMap.put(69, entry.getValue()); break;
                            case 35: positionMap.put(94, entry.getValue()); break;
                            case 36: positionMap.put(87, entry.getValue()); break;
                            case 37: positionMap.put(81, entry.getValue()); break;
                            case 38: positionMap.put(75, entry.getValue()); break;
                            case 39: positionMap.put(68, entry.getValue()); break;
                            case 40: positionMap.put(93, entry.getValue()); break;
                            case 41: positionMap.put(86, entry.getValue()); break;
                            case 42: positionMap.put(80, entry.getValue()); break;
                            case 43: positionMap.put(74, entry.getValue()); break;
                            case 44: positionMap.put(67, entry.getValue()); break;
                            case 45: positionMap.put(92, entry.getValue()); break;
                            case 46: positionMap.put(85, entry.getValue()); break;
                            case 47: positionMap.put(79, entry.getValue()); break;
                            case 48: positionMap.put(73, entry.getValue()); break;
                            case 49: positionMap.put(66, entry.getValue()); break;
                            case 50: positionMap.put(91, entry.getValue()); break;
                            case 51: positionMap.put(84, entry.getValue()); break;
                            case 52: positionMap.put(78, entry.getValue()); break;
                            case 53: positionMap.put(72, entry.getValue()); break;
                            case 54: positionMap.put(65, entry.getValue()); break;
                            case 55: positionMap.put(90, entry.getValue()); break;
                            case 56: positionMap.put(38, entry.getValue()); break;
                            case 57: positionMap.put(25, entry.getValue()); break;
                            case 58: positionMap.put(12, entry.getValue()); break;
                            case 59: positionMap.put(64, entry.getValue()); break;
                            case 60: positionMap.put(51, entry.getValue()); break;
                            case 61: positionMap.put(32, entry.getValue()); break;
                            case 62: positionMap.put(19, entry.getValue()); break;
                            case 63: positionMap.put(6, entry.getValue()); break;
                            case 64: positionMap.put(58, entry.getValue()); break;
                            case 65: positionMap.put(45, entry.getValue()); break;
                            case 66: positionMap.put(33, entry.getValue()); break;
                            case 67: positionMap.put(20, entry.getValue()); break;
                            case 68: positionMap.put(7, entry.getValue()); break;
                            case 69: positionMap.put(59, entry.getValue()); break;
                            case 70: positionMap.put(46, entry.getValue()); break;
                            case 71: positionMap.put(34, entry.getValue()); break;
                            case 72: positionMap.put(21, entry.getValue()); break;
                            case 73: positionMap.put(8, entry.getValue()); break;
                            case 74: positionMap.put(60, entry.getValue()); break;
                            case 75: positionMap.put(47, entry.getValue()); break;
                            case 76: positionMap.put(35, entry.getValue()); break;
                            case 77: positionMap.put(22, entry.getValue()); break;
                            case 78: positionMap.put(9, entry.getValue()); break;
                            case 79: positionMap.put(61, entry.getValue()); break;
                            case 80: positionMap.put(48, entry.getValue()); break;
                            case 81: positionMap.put(36, entry.getValue()); break;
                            case 82: positionMap.put(23, entry.getValue()); break;
                            case 83: positionMap.put(10, entry.getValue()); break;
                            case 84: positionMap.put(62, entry.getValue()); break;
                            case 85: positionMap.put(49, entry.getValue()); break;
                            case 86: positionMap.put(37, entry.getValue()); break;
                            case 87: positionMap.put(24, entry.getValue()); break;
                            case 88: positionMap.put(11, entry.getValue()); break;
                            case 89: positionMap.put(63, entry.getValue()); break;
                            case 90: positionMap.put(50, entry.getValue()); break;
                            case 91: positionMap.put(89, entry.getValue()); break;
                            case 92: positionMap.put(83, entry.getValue()); break;
                            case 93: positionMap.put(77, entry.getValue()); break;
                            case 94: positionMap.put(70, entry.getValue()); break;
                            case 95: positionMap.put(95, entry.getValue()); break;
                        }

                } else if (angle == 216f) {
                        // One step further than 144°. For example, key 5 goes to 44 and key 28 to
                        // 71, where 144° sent them to 57 and 13.
                        switch(entry.getKey()) {
                            case 1:
                                positionMap.put(31, entry.getValue());
                                break;
                            case 2:
                                positionMap.put(18, entry.getValue());
                                break;
                            case 3:
                                positionMap.put(5, entry.getValue());
                                break;
                            case 4:
                                positionMap.put(57, entry.getValue());
                                break;
                            case 5:
                                positionMap.put(44, entry.getValue());
                                break;

                            case 6:
                                positionMap.put(30, entry.getValue());
                                break;
                            case 7:
                                positionMap.put(17, entry.getValue());
                                break;
                            case 8:
                                positionMap.put(4, entry.getValue());
                                break;
                            case 9:
                                positionMap.put(56, entry.getValue());
                                break;
                            case 10:
                                positionMap.put(43, entry.getValue());
                                break;

                            case 11:
                                positionMap.put(29, entry.getValue());
                                break;
                            case 12:
                                positionMap.put(16, entry.getValue());
                                break;
                            case 13:
                                positionMap.put(3, entry.getValue());
                                break;
                            case 14:
                                positionMap.put(55, entry.getValue());
                                break;
                            case 15:
                                positionMap.put(42, entry.getValue());
                                break;

                            case 16:
                                positionMap.put(28, entry.getValue());
                                break;
                            case 17:
                                positionMap.put(15, entry.getValue());
                                break;
                            case 18:
                                positionMap.put(2, entry.getValue());
                                break;
                            case 19:
                                positionMap.put(54, entry.getValue());
                                break;
                            case 20:
                                positionMap.put(41, entry.getValue());
                                break;

                            case 21:
                                positionMap.put(27, entry.getValue());
                                break;
                            case 22:
                                positionMap.put(14, entry.getValue());
                                break;
                            case 23:
                                positionMap.put(1, entry.getValue());
                                break;
                            case 24:
                                positionMap.put(53, entry.getValue());
                                break;
                            case 25:
                                positionMap.put(40, entry.getValue());
                                break;

                            case 26:
                                positionMap.put(26, entry.getValue());
                                break;
                            case 27:
                                positionMap.put(13, entry.getValue());
                                break;
                            case 28:
                                positionMap.put(71, entry.getValue());
                                break;
                            case 29:
                                positionMap.put(52, entry.getValue());
                                break;
                            case 30:
                                positionMap.put(39, entry.getValue());
                                break;

                            case 31:
                                positionMap.put(82, entry.getValue());
                                break;
                            case 32:
                                positionMap.put(76, entry.getValue());
                                break;
                            case 33:
                                positionMap.put(69, entry.getValue());
                                break;
                            case 34:
                                positionMap.put(94, entry.getValue());
                                break;
                            case 35:
                                positionMap.put(88, entry.getValue());
                                break;

                            case 36:
                                positionMap.put(81, entry.getValue());
                                break;
                            case 37:
                                positionMap.put(75, entry.getValue());
                                break;
                            case 38:
                                positionMap.put(68, entry.getValue());
                                break;
                            case 39:
                                positionMap.put(93, entry.getValue());
                                break;
                            case 40:
                                positionMap.put(87, entry.getValue());
                                break;

                            case 41:
                                positionMap.put(80, entry.getValue());
                                break;
                            case 42:
                                positionMap.put(74, entry.getValue());
                                break;
                            case 43:
                                positionMap.put(67, entry.getValue());
                                break;
                            case 44:
                                positionMap.put(92, entry.getValue());
                                break;
                            case 45:
                                positionMap.put(86, entry.getValue());
                                break;

                            case 46:
                                positionMap.put(79, entry.getValue());
                                break;
                            case 47:
                                positionMap.put(73, entry.getValue());
                                break;
                            case 48:
                                positionMap.put(66, entry.getValue());
                                break;
                            case 49:
                                positionMap.put(91, entry.getValue());
                                break;
                            case 50:
                                positionMap.put(85, entry.getValue());
                                break;

                            case 51:
                                positionMap.put(78, entry.getValue());
                                break;
                            case 52:
                                positionMap.put(72, entry.getValue());
                                break;
                            case 53:
                                positionMap.put(65, entry.getValue());
                                break;
                            case 54:
                                positionMap.put(90, entry.getValue());
                                break;
                            case 55:
                                positionMap.put(84, entry.getValue());
                                break;

                            case 56:
                                positionMap.put(25, entry.getValue());
                                break;
                            case 57:
                                positionMap.put(12, entry.getValue());
                                break;
                            case 58:
                                positionMap.put(64, entry.getValue());
                                break;
                            case 59:
                                positionMap.put(51, entry.getValue());
                                break;
                            case 60:
                                positionMap.put(38, entry.getValue());
                                break;

                            case 61:
                                positionMap.put(19, entry.getValue());
                                break;
                            case 62:
                                positionMap.put(6, entry.getValue());
                                break;
                            case 63:
                                positionMap.put(58, entry.getValue());
                                break;
                            case 64:
                                positionMap.put(45, entry.getValue());
                                break;
                            case 65:
                                positionMap.put(32, entry.getValue());
                                break;

                            case 66:
                                positionMap.put(20, entry.getValue());
                                break;
                            case 67:
                                positionMap.put(7, entry.getValue());
                                break;
                            case 68:
                                positionMap.put(59, entry.getValue());
                                break;
                            case 69:
                                positionMap.put(46, entry.getValue());
                                break;
                            case 70:
                                positionMap.put(33, entry.getValue());
                                break;

                            case 71:
                                positionMap.put(21, entry.getValue());
                                break;
                            case 72:
                                positionMap.put(8, entry.getValue());
                                break;
                            case 73:
                                positionMap.put(60, entry.getValue());
                                break;
                            case 74:
                                positionMap.put(47, entry.getValue());
                                break;
                            case 75:
                                positionMap.put(34, entry.getValue());
                                break;

                            case 76:
                                positionMap.put(22, entry.getValue());
                                break;
                            case 77:
                                positionMap.put(9, entry.getValue());
                                break;
                            case 78:
                                positionMap.put(61, entry.getValue());
                                break;
                            case 79:
                                positionMap.put(48, entry.getValue());
                                break;
                            case 80:
                                positionMap.put(35, entry.getValue());
                                break;

                            case 81:
                                positionMap.put(23, entry.getValue());
                                break;
                            case 82:
                                positionMap.put(10, entry.getValue());
                                break;
                            case 83:
                                positionMap.put(62, entry.getValue());
                                break;
                            case 84:
                                positionMap.put(49, entry.getValue());
                                break;
                            case 85:
                                positionMap.put(36, entry.getValue());
                                break;

                            case 86:
                                positionMap.put(24, entry.getValue());
                                break;
                            case 87:
                                positionMap.put(11, entry.getValue());
                                break;
                            case 88:
                                positionMap.put(63, entry.getValue());
                                break;
                            case 89:
                                positionMap.put(50, entry.getValue());
                                break;
                            case 90:
                                positionMap.put(37, entry.getValue());
                                break;

                            case 91:
                                positionMap.put(83, entry.getValue());
                                break;
                            case 92:
                                positionMap.put(77, entry.getValue());
                                break;
                            case 93:
                                positionMap.put(70, entry.getValue());
                                break;
                            case 94:
                                positionMap.put(95, entry.getValue());
                                break;
                            case 95:
                                positionMap.put(89, entry.getValue());
                                break;
                        }

                } else { // 288f
                        // Only 288° reaches this branch, because mappingType > 0 rules out every
                        // other angle. For example, key 1 goes to 18 and key 95 to 83.
                        switch(entry.getKey()) {
                            case 1: positionMap.put(18, entry.getValue()); break;
                            case 2: positionMap.put(5, entry.getValue()); break;
                            case 3: positionMap.put(57, entry.getValue()); break;
                            case 4: positionMap.put(44, entry.getValue()); break;
                            case 5: positionMap.put(31, entry.getValue()); break;

                            case 6: positionMap.put(17, entry.getValue()); break;
                            case 7: positionMap.put(4, entry.getValue()); break;
                            case 8: positionMap.put(56, entry.getValue()); break;
                            case 9: positionMap.put(43, entry.getValue()); break;
                            case 10: positionMap.put(30, entry.getValue()); break;

                            case 11: positionMap.put(16, entry.getValue()); break;
                            case 12: positionMap.put(3, entry.getValue()); break;
                            case 13: positionMap.put(55, entry.getValue()); break;
                            case 14: positionMap.put(42, entry.getValue()); break;
                            case 15: positionMap.put(29, entry.getValue()); break;

                            case 16: positionMap.put(15, entry.getValue()); break;
                            case 17: positionMap.put(2, entry.getValue()); break;
                            case 18: positionMap.put(54, entry.getValue()); break;
                            case 19: positionMap.put(41, entry.getValue()); break;
                            case 20: positionMap.put(28, entry.getValue()); break;

                            case 21: positionMap.put(14, entry.getValue()); break;
                            case 22: positionMap.put(1, entry.getValue()); break;
                            case 23: positionMap.put(53, entry.getValue()); break;
                            case 24: positionMap.put(40, entry.getValue()); break;
                            case 25: positionMap.put(27, entry.getValue()); break;

                            case 26: positionMap.put(13, entry.getValue()); break;
                            case 27: positionMap.put(71, entry.getValue()); break;
                            case 28: positionMap.put(52, entry.getValue()); break;
                            case 29: positionMap.put(39, entry.getValue()); break;
                            case 30: positionMap.put(26, entry.getValue()); break;

                            case 31: positionMap.put(76, entry.getValue()); break;
                            case 32: positionMap.put(69, entry.getValue()); break;
                            case 33: positionMap.put(94, entry.getValue()); break;
                            case 34: positionMap.put(88, entry.getValue()); break;
                            case 35: positionMap.put(82, entry.getValue()); break;

                            case 36: positionMap.put(75, entry.getValue()); break;
                            case 37: positionMap.put(68, entry.getValue()); break;
                            case 38: positionMap.put(93, entry.getValue()); break;
                            case 39: positionMap.put(87, entry.getValue()); break;
                            case 40: positionMap.put(81, entry.getValue()); break;

                            case 41: positionMap.put(74, entry.getValue()); break;
                            case 42: positionMap.put(67, entry.getValue()); break;
                            case 43: positionMap.put(92, entry.getValue()); break;
                            case 44: positionMap.put(86, entry.getValue()); break;
                            case 45: positionMap.put(80, entry.getValue()); break;

                            case 46: positionMap.put(73, entry.getValue()); break;
                            case 47: positionMap.put(66, entry.getValue()); break;
                            case 48: positionMap.put(91, entry.getValue()); break;
                            case 49: positionMap.put(85, entry.getValue()); break;
                            case 50: positionMap.put(79, entry.getValue()); break;

                            case 51: positionMap.put(72, entry.getValue()); break;
                            case 52: positionMap.put(65, entry.getValue()); break;
                            case 53: positionMap.put(90, entry.getValue()); break;
                            case 54: positionMap.put(84, entry.getValue()); break;
                            case 55: positionMap.put(78, entry.getValue()); break;

                            case 56: positionMap.put(12, entry.getValue()); break;
                            case 57: positionMap.put(64, entry.getValue()); break;
                            case 58: positionMap.put(51, entry.getValue()); break;
                            case 59: positionMap.put(38, entry.getValue()); break;
                            case 60: positionMap.put(25, entry.getValue()); break;

                            case 61: positionMap.put(6, entry.getValue()); break;
                            case 62: positionMap.put(58, entry.getValue()); break;
                            case 63: positionMap.put(45, entry.getValue()); break;
                            case 64: positionMap.put(32, entry.getValue()); break;
                            case 65: positionMap.put(19, entry.getValue()); break;

                            case 66: positionMap.put(7, entry.getValue()); break;
                            case 67: positionMap.put(59, entry.getValue()); break;
                            case 68: positionMap.put(46, entry.getValue()); break;
                            case 69: positionMap.put(33, entry.getValue()); break;
                            case 70: positionMap.put(20, entry.getValue()); break;

                            case 71: positionMap.put(8, entry.getValue()); break;
                            case 72: positionMap.put(60, entry.getValue()); break;
                            case 73: positionMap.put(47, entry.getValue()); break;
                            case 74: positionMap.put(34, entry.getValue()); break;
                            case 75: positionMap.put(21, entry.getValue()); break;

                            case 76: positionMap.put(9, entry.getValue()); break;
                            case 77: positionMap.put(61, entry.getValue()); break;
                            case 78: positionMap.put(48, entry.getValue()); break;
                            case 79: positionMap.put(35, entry.getValue()); break;
                            case 80: positionMap.put(22, entry.getValue()); break;

                            case 81: positionMap.put(10, entry.getValue()); break;
                            case 82: positionMap.put(62, entry.getValue()); break;
                            case 83: positionMap.put(49, entry.getValue()); break;
                            case 84: positionMap.put(36, entry.getValue()); break;
                            case 85: positionMap.put(23, entry.getValue()); break;

                            case 86: positionMap.put(11, entry.getValue()); break;
                            case 87: positionMap.put(63, entry.getValue()); break;
                            case 88: positionMap.put(50, entry.getValue()); break;
                            case 89: positionMap.put(37, entry.getValue()); break;
                            case 90: positionMap.put(24, entry.getValue()); break;

                            case 91:
                                positionMap.put(77, entry.getValue());
                                break;
                            case 92:
                                positionMap.put(70, entry.getValue());
                                break;
                            case 93:
                                positionMap.put(95, entry.getValue());
                                break;
                            case 94:
                                positionMap.put(89, entry.getValue());
                                break;
                            case 95:
                                positionMap.put(83, entry.getValue());
                                break;
                        }
                }
            }
        }

        // Process extraFrameMap
        if (mappingType > 0 && extraFrameMap != null && !extraFrameMap.isEmpty()) {
            // The extra frames 96 to 115 form five groups of four and move as whole groups. Target
            // = 96 + (key − 96 + 20 − 4·mappingType) mod 20. At 72° key 96 goes to 112 and key 100
            // to 96. At 288° key 96 goes to 100 and key 112 to 96. Board targets stay within 1 to
            // 95 and these stay within 96 to 115. The two loops therefore never write the same
            // key, and their order relative to each other does not matter. This loop runs even
            // when boardPositions is empty. Keys outside 96 to 115 match no case and are ignored.
            for (Map.Entry<Integer, int[]> entry : extraFrameMap.entrySet()) {
                if (angle == 72f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(112, entry.getValue());break;
                            case 97:positionMap.put(113, entry.getValue());break;
                            case 98:positionMap.put(114, entry.getValue());break;
                            case 99:positionMap.put(115, entry.getValue());break;
                            case 100:positionMap.put(96, entry.getValue());break;

                            case 101:positionMap.put(97, entry.getValue());break;
                            case 102:positionMap.put(98, entry.getValue());break;
                            case 103:positionMap.put(99, entry.getValue());break;
                            case 104:positionMap.put(100, entry.getValue());break;
                            case 105:positionMap.put(101, entry.getValue());break;

                            case 106:positionMap.put(102, entry.getValue());break;
                            case 107:positionMap.put(103, entry.getValue());break;
                            case 108:positionMap.put(104, entry.getValue());break;
                            case 109:positionMap.put(105, entry.getValue());break;

                            case 110:positionMap.put(106, entry.getValue());break;
                            case 111:positionMap.put(107, entry.getValue());break;
                            case 112:positionMap.put(108, entry.getValue());break;
                            case 113:positionMap.put(109, entry.getValue());break;

                            case 114:positionMap.put(110, entry.getValue());break;
                            case 115:positionMap.put(111, entry.getValue());break;
                        }
                } else if (angle == 144f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(108, entry.getValue());break;
                            case 97:positionMap.put(109, entry.getValue());break;
                            case 98:positionMap.put(110, entry.getValue());break;
                            case 99:positionMap.put(111, entry.getValue());break;
                            case 100:positionMap.put(112, entry.getValue());break;

                            case 101:positionMap.put(113, entry.getValue());break;
                            case 102:positionMap.put(114, entry.getValue());break;
                            case 103:positionMap.put(115, entry.getValue());break;
                            case 104:positionMap.put(96, entry.getValue());break;
                            case 105:positionMap.put(97, entry.getValue());break;

                            case 106:positionMap.put(98, entry.getValue());break;
                            case 107:positionMap.put(99, entry.getValue());break;
                            case 108:positionMap.put(100, entry.getValue());break;

                            case 109:positionMap.put(101, entry.getValue());break;
                            case 110:positionMap.put(102, entry.getValue());break;
                            case 111:positionMap.put(103, entry.getValue());break;

                            case 112:positionMap.put(104, entry.getValue());break;
                            case 113:positionMap.put(105, entry.getValue());break;
                            case 114:positionMap.put(106, entry.getValue());break;
                            case 115:positionMap.put(107, entry.getValue());break;
                        }
                } else if (angle == 216f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(104, entry.getValue());break;
                            case 97:positionMap.put(105, entry.getValue());break;
                            case 98:positionMap.put(106, entry.getValue());break;
                            case 99:positionMap.put(107, entry.getValue());break;
                            case 100:positionMap.put(108, entry.getValue());break;

                            case 101:positionMap.put(109, entry.getValue());break;
                            case 102:positionMap.put(110, entry.getValue());break;
                            case 103:positionMap.put(111, entry.getValue());break;
                            case 104:positionMap.put(112, entry.getValue());break;
                            case 105:positionMap.put(113, entry.getValue());break;

                            case 106:positionMap.put(114, entry.getValue());break;
                            case 107:positionMap.put(115, entry.getValue());break;
                            case 108:positionMap.put(96, entry.getValue());break;
                            case 109:positionMap.put(97, entry.getValue());break;
                            case 110:positionMap.put(98, entry.getValue());break;

                            case 111:positionMap.put(99, entry.getValue());break;
                            case 112:positionMap.put(100, entry.getValue());break;

                            case 113:positionMap.put(101, entry.getValue());break;
                            case 114:positionMap.put(102, entry.getValue());break;
                            case 115:positionMap.put(103, entry.getValue());break;
                        }
                } else {
                        switch(entry.getKey()){
                            case 96:positionMap.put(100, entry.getValue());break;
                            case 97:positionMap.put(101, entry.getValue());break;
                            case 98:positionMap.put(102, entry.getValue());break;
                            case 99:positionMap.put(103, entry.getValue());break;
                            case 100:positionMap.put(104, entry.getValue());break;

                            case 101:positionMap.put(105, entry.getValue());break;
                            case 102:positionMap.put(106, entry.getValue());break;
                            case 103:positionMap.put(107, entry.getValue());break;
                            case 104:positionMap.put(108, entry.getValue());break;
                            case 105:positionMap.put(109, entry.getValue());break;

                            case 106:positionMap.put(110, entry.getValue());break;
                            case 107:positionMap.put(111, entry.getValue());break;
                            case 108:positionMap.put(112, entry.getValue());break;
                            case 109:positionMap.put(113, entry.getValue());break;
                            case 110:positionMap.put(114, entry.getValue());break;

                            case 111:positionMap.put(115, entry.getValue());break;
                            case 112:positionMap.put(96, entry.getValue());break;
                            case 113:positionMap.put(97, entry.getValue());break;

                            case 114:positionMap.put(98, entry.getValue());break;
                            case 115:positionMap.put(99, entry.getValue());break;
                        }
                }
            }
        }

        // Apply 2-player specific rotation
        if (playerCount == 2 && positionMap != null && !positionMap.isEmpty()) {
            // This rotation has to come after both remap loops. It transforms whatever they just
            // wrote; if it ran first, the remap would overwrite the rotated points with unrotated
            // values from boardPositions. In a two-player game it runs on every call, whatever the
            // angle, even when mappingType is 0. It also touches every entry in positionMap,
            // including entries this call did not remap.
            int rotationAngle = PrefsManager.getInstance().getFivePlayerBoardRotationAngle();
            for (Map.Entry<Integer, int[]> entry : positionMap.entrySet()) {
                int[] point = entry.getValue();
                // Every value must hold at least two ints; a shorter array throws
                // ArrayIndexOutOfBoundsException. The stored angle is passed negated, and the
                // result replaces the entry.
                int[] rotatedPoint = rotatePoint(point[0], point[1], -rotationAngle);
                // Only existing keys are replaced in this loop. A HashMap does not count that as a
                // structural change, so iterating entrySet stays valid. Putting a new key inside
                // this loop would make the iterator fail fast with
                // ConcurrentModificationException.
                positionMap.put(entry.getKey(), rotatedPoint);
            }
        }
    }

    /**
     * Schedules a repeating tick on autoRollTimer's background thread, starting at once with a 16
     * ms fixed rate. Fixed rate means a late tick is followed by catch-up runs in quick
     * succession, so the countdown roughly tracks wall-clock time. Each call adds one more task to
     * the timer. Nothing in this method stops an earlier task; that rests on cancelAutoRoll,
     * called first.
     */
    public final void startGameTimer() {
        cancelAutoRoll();
        // The timer is reused rather than recreated. A java.util.Timer rejects new tasks with
        // IllegalStateException once it has been cancelled, so after cancelAutoRoll this field
        // must be either null or a live timer.
        if (autoRollTimer == null) {
            autoRollTimer = new Timer();
        }
        // Ticks every 16 ms, counting down the turn time while the game runs
        autoRollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If hasStarted is true, the game is syncing, or getActivity() or getContext() returns null, the tick
                // does nothing. The countdown freezes and nothing is posted to the UI thread.
                if (hasStarted || game == null || game.isSyncing() || getActivity() == null || getContext() == null) {
                    return;
                }

                // This body runs on the timer thread, not the UI thread. Any work that touches
                // views must go through runOnUiThread, as the posts below do.
                if (game != null && game.isRunning()) {
                    if (game.isStarted()) {
                        if (!isDiceAnimating) {
                            // Subtracts one 16 ms period per tick, nominally 62.5 ticks a second,
                            // so a 10000 ms turn drains in 625 ticks. The countdown pauses while
                            // isDiceAnimating is true, and also on any tick that returned early
                            // above. The difference is computed as a long and narrowed back to
                            // int. Nothing in this method stops at zero.
                            synchronized (GameFragment2.this) {
                                game.setTimeLeft((int) (game.getTimeLeft() - 16L));
                            }
                        }
                        // getActivity() is checked again before each post, because this runs on the timer
                        // thread and getActivity() can return a different value between the guard above and
                        // here.
                        if (getActivity() != null) {
                            // Posted every tick once the game has started, even while the dice
                            // animate. The UI-side task keeps running while the countdown is
                            // paused.
                            getActivity().runOnUiThread(new AutoMoveTimerTask(GameFragment2.this));
                        }
                    }
                    if (getActivity() != null) {
                        // Posted every tick while the game runs, whether or not isStarted is true.
                        getActivity().runOnUiThread(new AiRollTask(GameFragment2.this));
                    }
                } else {
                    if (getActivity() != null) {
                        // While the game is not running, a refresh is posted to the UI thread
                        // every 16 ms.
                        getActivity().runOnUiThread(new PendingRefreshTask(GameFragment2.this));
                    }
                }
            }
        }, 0, 16);
    }

    // Callback for the confetti composition; ClearLottieAnimatorListener reaches the fragment through owner.
    public abstract static class Holder implements LottieListener {
        public final GameFragment2 owner;

        public Holder(GameFragment2 owner) {
            this.owner = owner;
        }
    }
}
