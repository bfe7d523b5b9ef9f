/*
 * Runs the Ludo game screen as a Fragment. onViewCreated binds views and builds a Game, then
 * rotateBoard and updateTrackPositions turn a 15 × 15 cell table into window pixels in the static
 * boardCoordinates, and layoutTokens places one ImageView per token from those pixels. A tap
 * reaches rollDiceForTurn through tryAutoRoll. Once the dice face shows, onDiceAnimationEnd calls
 * startTurn and performTurnMove. animateTokenMove then steps the token and ends in
 * applyPendingMove or handleKilledToken, whose endTurn hands over through handleTurn.
 * boardRotation decides which corner shows each colour, and isDialogShowing pauses the 16 ms
 * ticker and defers moves until flushPendingRefresh.
 */
package app.ludo.ui2;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.Listener;
import analytics.Analytics;
import board.BoardView;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.LanguageSelectorDialog;
import app.dialog.SaveGameDialog;
import app.dialog.SettingsDialog2;
import app.dialog.TwoButtonDialog;
import com.plattysoft.leonids.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import app.ludo.AppUtils;
import app.ui.util.ViewUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.User;
import com.bsw.games.apnaludo.R;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import nl.dionsegijn.konfetti.KonfettiView;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import app.ludo.BoardPieceIds;
import app.ludo.ScreenMetrics;
import analytics.ViewLayoutHelper;
import images.ImageLoader;
import analytics.AnalyticsTracker;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import app.ads.AdHandler;
import java.util.Collections;
import java.util.Objects;
import app.ludo.DiceOutcomes;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.OvershootInterpolator;
import androidx.fragment.app.Fragment;
import achievements.AchievementManager;
import analytics.ViewPositionHelper;
import app.time.DelayedCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import com.jaldarix.ludooffline.game.BoardField;
import java.util.HashSet;
import app.time.Clock;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;
import app.ludo.InMemoryPreferences;
import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import app.ads.CallbackAdapter;
import bundles.BundleFactory;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import app.ludo.InMemoryPreferences;
import app.remoteconfig.PowerUpUseTask;
import java.util.Random;
import java.util.TimerTask;

/**
 * One game screen's state: board views, player corners, dialogs and power-up flow. Most fields are
 * public and written directly by the static handleViewClick and by the listener objects below.
 *
 * Fragment that draws the board, player panels, timers, standings and dialogs for one game.
 *
 * Game screen whose state is held in public fields. boardCoordinates is static, so all instances
 * share one map from a cell index to an {x, y} pair.
 *
 * Fragment that draws the four player panels around the board, runs the cut animation and pauses
 * its animation and timer tasks when onStop() is called.
 *
 * Hosts the game screen. onViewCreated binds the board and player views, then builds the game from
 * one of three sources: saved instance state, a saved game named in the "data" argument, or a new
 * game described by that argument.
 *
 * Hosts the board and per-seat panels, maps player colours to screen corners according to
 * boardRotation, and drives the add/remove player dialogs and game analytics.
 */
public class GameFragment extends Fragment {

    /**
     * Static, so one map is shared by every instance. onLayoutChanged clears it and then sets it
     * to null, so any reader must handle null.
     *
     * Cell number to {row, col} on a 15 x 15 grid. It is static, so every fragment shares it and
     * sees the rotation applied by rotateBoard.
     *
     * Static, so shared by every instance. Values are read as [row, column] in cell units and
     * multiplied by tokenSize in updateTrackPositions.
     */
    public static HashMap<Integer, int[]> cachedCellBounds;
    /**
     * Static touch map. Each value's [0] and [1] are the top-left x and y of a square tokenSize
     * wide, tested in onBoardTouched. The key is the id passed to autoMoveToken.
     *
     * Static, so every instance shares it; emptied and set to null in onDestroyView.
     *
     * Window pixel positions built from cachedCellBounds for the current rotation. It is null
     * until updateTrackPositions runs with cachedCellBounds present.
     */
    public static HashMap<Integer, int[]> boardCoordinates; // for touch detection
    /**
     * Bound to playerName_topRight. updatePlayerNames and updatePlayerPanel write to it the label
     * of whichever colour the current rotation seats top-right, such as blue at 270 or yellow
     * unrotated.
     */
    public TextView blueNameText;
    public ImageView addRemovePlayerButton;
    public boolean hintEnabled;
    public View topLeftPlayerDpParent;
    public View topLeftHighlight;
    public View topRightPlayerDpParent;
    public View topRightHighlight;
    /**
     * Player array kept beside the game. saveGame3 serialises it and logs its length, counting
     * null as zero players. A new game fills it from the arguments JSON or from copyPlayers.
     */
    public Player[] players;
    public View bottomLeftPlayerDpParent;
    public View bottomLeftHighlight;
    public boolean lastUserTurn;
    public View bottomRightPlayerDpParent;
    public View bottomRightHighlight;
    /**
     * Set by onPlayerButtonClick just before the add dialog opens: AI when the game mode is 0,
     * NORMAL in any other mode.
     */
    public Player.PlayerType playerType;
    public View topLeftPlayerCard;
    /**
     * onPause saves the game only while this is false, and onResume sets it back to false every
     * time the screen returns.
     */
    public boolean isGameEnded;
    public boolean saidTwoSix;
    public View topRightPlayerCard;
    public KonfettiView konfettiView;
    /**
     * Move that captures a token. It is set by gameCallbacks.onKill or by performTurnMove's
     * consecutive-roll rule. When it is still non-null after the moving token lands,
     * applyPendingMove animates the capture instead of ending the turn. handleKilledToken clears
     * it once game.moveKilledToken accepts it.
     */
    public Move killerMove;
    public ImageView topLeftIndicator;
    public View bottomLeftCard;
    public View topLeftRankView;
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     *
	 * Restored from the bundle or a saved game and cleared when a new game starts; volatile makes
	 * writes visible to other threads.
	 */
    public volatile Token activeToken;
    public ImageView topRightIndicator;
    public View bottomRightCard;
    public View topRightRankView;
    /**
     * Volatile because the Timer thread in startTicker reads it every 16 ms. While true, that tick
     * does nothing, performTurnMove defers itself, autoMoveToken's touches are dropped and vibrate
     * stays silent.
     */
    public volatile boolean isDialogShowing;
    public ImageView bottomLeftIndicator;
    public View bottomLeftRankView;
    public ParticleSystem redPawnAnimator;
    public ImageView bottomRightIndicator;
    public View bottomRightRankView;
    public ParticleSystem bluePawnAnimator;
    public View addRemoveHeader;
    public TextView bottomLeftAddRemoveText;
    public ParticleSystem moveAnimTask;
    /**
     * The seat colours come from setupBoardForColor. bottomLeftColor and bottomRightColor name the
     * lower seats, colorThree the top-left seat and colorFour the top-right one. handleViewClick
     * and updatePlayerButtons use them to find the player behind each add/remove view.
     */
    public Player.PlayerColor bottomLeftColor;
    public ImageView bottomRightPlayerDp;
    public TextView bottomRightAddRemoveText;
    public ParticleSystem diceAnimTask;
    public Player.PlayerColor bottomRightColor;
    public TextView topLeftAddRemoveText;
    public boolean calloutShown;
    public Player.PlayerColor colorThree;
    public TextView topRightAddRemoveText;
    /**
     * When true, the next power-up roll is free. updateStatusText shows Free and rollDiceForTurn
     * skips PowerUpUseTask and the 4 s fallback. onViewCreated reads it from the isFreePowerUp
     * store key, and a restored bundle overrides that value.
     */
    public boolean freeRollPending;
    public Player.PlayerColor colorFour;
    public TimerProgress bottomLeftTimer;
    public View addPlayerTopLeft;
    public boolean isTutorialGame;
    /**
     * When true, the Done button closes the add/remove overlay without resuming a deferred move.
     * handleViewClick resets it to false after every Done press, so it affects one closing only.
     */
    public boolean skipTurnOnDone;
    public TimerProgress bottomRightTimer;
    public View addPlayerTopRight;
    public boolean showOfflineForFtu;
    /**
     * Game token selection captured when the settings dialog opens, for comparison after the
     * dialog closes.
     */
    public int savedSettingsValue;
    public View doneBarTopLeft;
    public View addPlayerBottomLeft;
    public boolean isConfettiShown;
    public SettingsDialog2 settingsDialog;
    public View bluePanel;
    public View addPlayerBottomRight;
    /**
     * sortPlayersByStanding sets it to 2 when the game ends. onPause saves only while it is below
     * 2. It also travels in the saved game row and in the instance bundle.
     */
    public int gameOverState;
    public LottieAnimationView bonusAnimation;
    public View bottomLeftParent;
    public Button rollButton;
    public boolean isInfoPanelOpen;
    /**
     * Guess code from showDiceResult: 1 odd, 2 even, 3 low, 4 high, 0 for none. rollDiceForTurn
     * takes the power-up branch when it is above 0, passes it to rollPowerUpDice and then resets
     * it to 0. resetDiceState and togglePanel also reset it.
     */
    public int consecutiveCount;
    public View bottomRightParent;
    /**
     * Pixel side of one of the 15 board cells, set by computeBoardSize(Bundle). Every
     * cell-to-pixel conversion in updateTrackPositions, layoutTokens, animateTokenMove and the
     * resize methods multiplies or divides by it.
     */
    public int tokenSize;
    /**
     * Cleared when a paid power-up roll starts and set by powerUpFailRunnableTask.
     * powerUpListener's two callbacks act only while it is false, so a late server reply after the
     * fallback has already rolled is ignored.
     */
    public boolean isPowerUpRolled;
    public Game game;
    public ImageView boardImage;
    public Handler handler;
    public BoardView boardView;
    /**
     * The save dialog while it is on screen. dismissDialog(GameFragment) dismisses it, clears
     * isDialogShowing and then drops the reference.
     */
    public SaveGameDialog boardState;
    public FrameLayout animatedViewContainer;
    public View bottomLeftDice;
    /**
     * Spawn value from getSpawnValue. performTurnMove compares it with 6 and 1 to pick the
     * consecutive-six or consecutive-one check. startTurn vibrates the human when the rolled value
     * equals it.
     */
    public int maxPlayers;
    public View bottomRightDice;
    public boolean canShowTutorialMessage;
    public View leftTurnIndicator;
    /**
     * Counts power-up rolls made this game. It is raised by a free roll in rollDiceForTurn and by
     * powerUpListener.onProgress.
     */
    public int rollCount;
    /**
     * Board art choice. updateBoardImage maps 1 to 4 to their images and anything else to the
     * third. It is saved in the bundle as currentBoard and written back to preferences on restore.
     */
    public int boardStyle;
    public View boardCenter;
    /**
     * Index into prefValues used by getNextDuration, which may clamp it.
     */
    public int currentPowerUpIndex;
    public TwoButtonDialog addPlayerDialog;
    public View bottomLeftTurnIndicatorParent;
    public boolean isFromSavedGame;
    public Player.PlayerType opponentType;
    public View bottomRightTurnIndicatorParent;
    public View topLeftOverlay;
    public int winnerCount;
    public LottieAnimationView topLeftLottie;
    public View topLeftDiceDialog;
    public View topRightOverlay;
    public boolean consecutiveSixRuleEnabled;
    public LottieAnimationView topRightLottie;
    public View topRightDiceDialog;
    public View bottomLeftOverlay;
    /**
     * Token ImageViews keyed by colour ordinal, an underscore and token id, such as 2_3.
     * createTokenViews builds them and getTokenView reads them, and both build the key the same
     * way.
     */
    public HashMap<String, ImageView> tokenViews;
    public LottieAnimationView bottomLeftLottie;
    public View bottomLeftDiceDialog;
    public View bottomRightOverlay;
    public FrameLayout boardOverlay;
    public LottieAnimationView bottomRightLottie;
    public View bottomRightDiceDialog;
    public ImageView topLeftArrow;
    public int boardHeightPixels;
    public View diceDialogParent;
    public ImageView topRightArrow;
    public int boardHeight;
    public boolean boardRotating;
    public View playerPanel;
    public ImageView bottomLeftArrow;
    public int diceNumber;
    /**
     * While true, the ticker stops lowering timeLeft. The paid power-up path sets it when its long
     * animation starts, and startTurn clears it once the face is shown.
     */
    public boolean isDiceAnimating;
    public View boardFrameBottom;
    public ImageView bottomRightArrow;
    public boolean animating;
    public View boardFrameRight;
    public View powerUpPanel;
    /**
     * Computed once in autoMoveToken as half of dp110. dropRadiusY is 40 % of it, so dp110 at 2.75
     * px per dp (302.5 px) gives 151.25 and 60.5.
     */
    public float dropRadius;
    /**
     * layoutTokens passes it to getTokenBitmap and sets it back to false at the end, so a true
     * value affects a single layout pass.
     */
    public boolean isAddRemoveActive;
    public View boardFrameTop;
    public float dropRadiusY;
    /**
     * Set by onPause when a dialog was already open at pause time. onResume then keeps
     * isDialogShowing true and only clears this lock, so the real dialog still pauses play.
     */
    public boolean isBoardLocked;
    /**
     * Read from getGameState. Levels 1 and 2 let performTurnMove pick a random AI move 30 % and 15
     * % of the time. Other levels always take the first movable move.
     */
    public int aiLevel;
    public ExitDialog diceDialog;
    public TextView chipsText;
    public LottieAnimationView redDiceLottie;
    /**
     * When true, roll hints, indicators and taps are limited to humanColor's turn, and
     * onSaveInstanceState writes nothing to the bundle.
     */
    public boolean isMultiPlayerGame;
    public GameOverDialog alertDialog;
    public View chipsIconLayout;
    public LottieAnimationView bottomLeftDiceLottie;
    public Player.PlayerColor humanColor;
    public LanguageSelectorDialog confirmDialog;
    /**
     * True while a human player must touch one of several highlighted tokens. autoMoveToken acts
     * only then. endTurn, autoMoveToken and every branch of performTurnMove that picks or skips a
     * move set it back to false.
     */
    public boolean isPowerUpActive;
    public LottieAnimationView blueDiceLottie;
    public boolean isResumed;
    /**
     * Marks a performTurnMove call skipped because isDialogShowing was true. flushPendingRefresh
     * clears it and runs the move once the dialog closes.
     */
    public boolean isPowerUpRunning;
    public LottieAnimationView yellowDiceLottie;
    public FrameLayout drawingArea;
    public List<Player> playerList;
    /**
     * Read from the in-memory store with 50 as the default.
     */
    public int maxPowerUpsAttempt;
    public View cornerPanelA;
    /**
     * While non-null, onBoardTouched ignores touches and onLayoutChanged will not resume a move.
     * This keeps a second move from starting over a running one.
     *
     * Volatile, so a write from another thread is seen by the next read.
     */
    public volatile Token movingToken;
    public boolean isAnimating;
    public View guessDicePanel;
    public View cornerPanelC;
    public Move lastMove;
    public View statusView;
    public View guessDiceOverlay;
    public View bottomLeftLottieParent;
    /**
     * Degrees, compared exactly with 90, 180 and 270 in updatePlayerNames.
     *
     * Compared with exact float equality against 90, 180 and 270. Any other value, 0 included,
     * takes the default mapping in each rotation switch.
     */
    public float boardRotation;
    public FrameLayout boardLayer;
    public View bottomRightLottieParent;
    /**
     * Set by rotateBoard(float). While it is true, the block that onLayoutChanged posts rebuilds
     * nothing.
     */
    public boolean angleChanged;
    public View boardFrame;
    public TextView chipsCalloutText;
    public ConstraintLayout calloutLayout;
    /**
     * Timer behind startTicker. cancelTicker cancels it and sets it to null, and startTicker then
     * makes a new one, because a cancelled java.util.Timer rejects new tasks.
     */
    public Timer moveTimer;
    public TwoButtonDialog dialogHelper;
    public View guessResultView;
    public FrameLayout pawnFrameB;
    public TextView redNameView;
    public AppCompatSeekBar progressSeekBar;
    public TextView chipsText2;
    public boolean gameOverFlag;
    public TextView greenNameView;
    public ImageView backButton;
    public View chipsParent;
    public TextView yellowNameText;
    public ImageView boardLogoView;
    public User currentUser;
    /**
     * Second label stored with a saved game. onConfirm replaces it only with a non-null value, and
     * saveGame3 uses the string empty when none was given.
     */
    public String lastStatusKey = null;
    /**
     * Name of a saved game, from onConfirm. When it is null, saveGame3 formats backgroundTime with
     * a day-month-year and 12-hour clock pattern.
     */
    public String lastTokenKey = null;
    public String lastProgressKey = null;
    /**
     * Millisecond timestamp that names a saved game. The exit dialog's positive choice sets it,
     * saveGame3 reuses it when non-zero and otherwise stamps the current time, and onPause copies
     * it into backgroundTimeStamp.
     */
    public long backgroundTime = 0L;

    /**
     * Receives the outcome of the PowerUpUseTask that rollDiceForTurn starts for a paid roll.
     * onProgress keeps the power-up result and moves to the next price. onFinished falls back to a
     * plain roll. Both do nothing once isPowerUpRolled is true, which means the 4 s fallback
     * already ran.
     */
    public final Listener powerUpListener = new Listener() {
        @Override
        public void onProgress(int err) {
            if (!isPowerUpRolled) {
                // Cancelling the fallback first keeps powerUpFailRunnableTask from rolling again
                // after this result is shown.
                GameFragment.this.handler.removeCallbacks(powerUpFailRunnableTask);
                rollCount = rollCount + 1;
                // Raising the index makes getNextDuration read the next prefValues entry, so
                // updateStatusText shows the next price. Past the last entry, getNextDuration
                // clamps back to the last one.
                currentPowerUpIndex = currentPowerUpIndex + 1;

                updateStatusText();
                updateRollCount();

                // The paid roll always animates on the bottom-left dice, so the result is revealed
                // there. The call also runs startTurn.
                onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
            }
        }

        @Override
        public void onFinished() {
            if (!isPowerUpRolled) {
                int attempts = consecutiveCount;

                // First, kill any pending fail runnable
                handler.removeCallbacks(powerUpFailRunnableTask);
                // The power-up value is taken off the dice streak before game.rollDice draws the
                // value that is played instead.
                game.removePowerUpRolledValueFromDiceStreak();
                game.rollDice();
                onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
                Analytics.logEvent("PowerUpFailed", null);
                try{
                    // getString throws IllegalStateException on a detached fragment, so the toast
                    // is wrapped and any failure only logged.
                    ToastHelper.getInstance().show(getString(R.string.response_failed));
                }catch (Exception e){
                    AppUtils.logException(e);
                }
            }

        }
    };
    /**
     * Callbacks of the BoardView that onViewCreated creates and adds to drawingArea.
     */
    public BoardView.BoardViewCallback boardCallbacks = new BoardView.BoardViewCallback() {


        @Override
        public void onBoardTouched(float x, float y) {
            /*Board touch handling */
            if (getContext()==null||game == null || (!isMultiPlayerGame && game.getCurrentPlayerIndex() == -1) || movingToken != null || isDialogShowing ) { return; }
            int id = -1;
            // Linear hit test: the first key whose square from (x, y) to (x + tokenSize, y +
            // tokenSize) contains the touch wins, and id stays −1 when none does. Example with
            // tokenSize 72 and a cell at (432, 1236): a touch at (450, 1250) matches, one at (510,
            // 1250) does not.
            Set<Integer> set = boardCoordinates != null && !boardCoordinates.isEmpty() ? boardCoordinates.keySet() : null ;
            if(set!= null) {
                for (int i : set) {
                    int[] arr = boardCoordinates.get(i);
                    if (x >= arr[0] && x <= arr[0] + tokenSize && y >= arr[1] && y <= arr[1] + tokenSize) {
                        id = i;
                        break;
                    }
                }
            }
            // The game's own lookup of a current-player token under the touch wins when it returns
            // an id of 0 or more. Otherwise the cell id from the loop, or −1, goes to
            // autoMoveToken.
            int currentDice = game.getTokenFieldIdByPosition(x,y,game.getCurrentPlayer());
            if(currentDice>-1) {
                autoMoveToken(GameFragment.this, currentDice, -1);
            }else{
                autoMoveToken(GameFragment.this, id,-1);
            }
        }
        @Override
        public void onLayoutChanged() {
            if(getContext()==null){ return; }
            // Posted so it runs after the current layout pass. getContext() is checked again because the
            // fragment can detach before the posted code runs.
            boardContainer.post(() -> {
                if(getContext()==null){ return; }
                // Nothing is rebuilt while angleChanged is true.
                if(!angleChanged){
                    try {
                        if(game!=null && tokenViews != null  && game.isStarted() && tokenViews.size()>0){
                            // The cached table is discarded so that rotateBoard rebuilds it from
                            // the unrotated layout. A table left in place would be turned again on
                            // top of the previous rotation.
                            cachedCellBounds.clear();
                            cachedCellBounds = null ;
                            rotateBoard(GameFragment.this, boardRotation);
                            game.resetTokensPosition();
                            positionLottieViews(GameFragment.this);
                            // Ring highlights sit at the old pixel positions, so they are removed.
                            // performTurnMove just below adds fresh ones if the human still has
                            // several moves to choose from.
                            clearAnimatedViews();
                            // A token still has to be moved: continue the turn
                            if (!game.canRollDice()
                                    && game.canMoveToken()
                                    && movingToken == null
                            ) {
                                performTurnMove();
                            }
                            layoutTokens(getContext(),boardRotation);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        AppUtils.logException(e);
                    }
                }
            });
        }

        @Override
        public void onDraw(Canvas canvas, Paint paint) {
            if(getContext()!=null){
                boolean changed = angleChanged;
            }

        }
    };



    /**
     * Static dispatcher shared by clickListener and longClickListener. It acts on the view id and
     * returns true when the id is one it handles, which lets the long-click listener consume the
     * press. Any other id returns false and changes nothing.
     */
    public static boolean handleViewClick(GameFragment fragment, View v)
    {
        boolean result = false;
        int id = v.getId();
        // All four dice dialogs roll through tryAutoRoll, which itself checks whose turn it is, so
        // tapping any corner rolls for the current player.
        if (id == R.id.diceDialog_topLeft) {
            result = true;
            fragment.tryAutoRoll();

        } else if (id == R.id.diceDialog_topRight) {
            result = true;
            fragment.tryAutoRoll();

        } else if (id == R.id.diceDialog_bottomLeft) {
            result = true;
            fragment.tryAutoRoll();

        } else if (id == R.id.diceDialog_bottomRight) {
            result = true;
            fragment.tryAutoRoll();

        } else if (id == R.id.add_remove_player) {
            /* + ADD / REMOVE PLAYER BUTTON */
            SoundManager.getInstance().playButtonTap(fragment.getContext());
            // bringToFront moves a view to the top of its parent's drawing order, so these calls
            // run from back to front. Each view raised later ends up above those raised earlier in
            // the same parent, leaving the add helpers, turn indicators and the Done button over
            // the board.
            fragment.addRemoveHeader.bringToFront();
            fragment.boardLayer.bringToFront();
            fragment.animatedViewContainer.bringToFront();
            fragment.drawingArea.bringToFront();
            fragment.boardOverlay.bringToFront();
            fragment.pawnFrameB.bringToFront();
            fragment.calloutLayout.bringToFront();
            fragment.addPlayerTopLeft.bringToFront();
            fragment.addPlayerTopRight.bringToFront();
            fragment.addPlayerBottomLeft.bringToFront();
            fragment.addPlayerBottomRight.bringToFront();
            fragment.bottomLeftTurnIndicatorParent.bringToFront();
            fragment.bottomRightTurnIndicatorParent.bringToFront();
            fragment.leftTurnIndicator.bringToFront();
            fragment.boardCenter.bringToFront();
            fragment.rollButton.bringToFront();
            fragment.addRemoveHeader.setVisibility(View.VISIBLE);
            fragment.rollButton.setVisibility(View.VISIBLE);
            // The overlay counts as a dialog, so the ticker, deferred moves and board touches
            // pause until Done is pressed.
            fragment.isDialogShowing = true;
            // Sets each seat's view to Add or Remove before the overlay is used.
            fragment.updatePlayerButtons();
            result = true;

        } else if (id == R.id.done_add_remove) {
            /* DONE BUTTON → Hide overlay panel */
            fragment.doneBarTopLeft.bringToFront();
            fragment.bluePanel.bringToFront();
            fragment.bottomLeftParent.bringToFront();
            fragment.bottomRightParent.bringToFront();
            fragment.backButton.bringToFront();
            fragment.boardLogoView.bringToFront();
            fragment.addRemovePlayerButton.bringToFront();
            fragment.boardFrameTop.bringToFront();
            fragment.boardFrameRight.bringToFront();
            fragment.playerPanel.bringToFront();
            fragment.boardFrameBottom.bringToFront();
            fragment.cornerPanelA.bringToFront();
            fragment.cornerPanelC.bringToFront();
            fragment.bottomLeftLottieParent.bringToFront();
            fragment.bottomRightLottieParent.bringToFront();
            // The chips and power-up panels are raised only while visible, so a hidden panel never
            // ends up above the board.
            if(fragment.chipsParent!=null && fragment.chipsParent.getVisibility() == View.VISIBLE){
                fragment.chipsParent.bringToFront();
            }
            if(fragment.powerUpParent!=null && fragment.powerUpParent.getVisibility() == View.VISIBLE){
                fragment.powerUpParent.bringToFront();
            }
            fragment.rollButton.setVisibility(View.GONE);
            fragment.addRemoveHeader.setVisibility(View.GONE);
            fragment.addPlayerTopLeft.setVisibility(View.GONE);
            fragment.addPlayerTopRight.setVisibility(View.GONE);
            fragment.addPlayerBottomLeft.setVisibility(View.GONE);
            fragment.addPlayerBottomRight.setVisibility(View.GONE);
            fragment.isDialogShowing = false;
            // Continue the game for game mode 0 or when an AI player is on turn
            if (fragment.game.getGameMode() == 0 || fragment.game.getCurrentPlayer().getPlayerType()== Player.PlayerType.AI) {
                // Resumes a move that performTurnMove deferred while the overlay was open, unless
                // skipTurnOnDone was set.
                if(!fragment.skipTurnOnDone) {
                    fragment.flushPendingRefresh();
                }
            }
            fragment.skipTurnOnDone = false;
            result = true;

        } else if (id == R.id.bottomRight_addRemove_parent) {
            /* + ADD / REMOVE PLAYER bottom right */

            fragment.onPlayerButtonClick(v, fragment.bottomRightColor);
            result = true;

        } else if (id == R.id.bottomLeft_addRemove_parent) {
            /* + ADD / REMOVE PLAYER bottom left */

            fragment.onPlayerButtonClick(v, fragment.bottomLeftColor);
            result = true;

        } else if (id == R.id.topLeft_addRemove_parent) {
            /* + ADD / REMOVE PLAYER top left */

            fragment.onPlayerButtonClick(v, fragment.colorThree);
            result = true;
        } else if (id == R.id.topRight_addRemove_parent) {
            /* + ADD / REMOVE PLAYER top right */

            fragment.onPlayerButtonClick(v, fragment.colorFour);
            result = true;

        } else if (id == R.id.settings) {
            /* SETTINGS BUTTON */
            try {
                SoundManager.getInstance().playButtonTap(fragment.getContext());
                // Any earlier settings dialog is dismissed and dropped so only one is ever on
                // screen.
                if (fragment.settingsDialog != null) {
                    if (fragment.settingsDialog.isShowing()) {
                        fragment.settingsDialog.dismiss();
                    }
                    fragment.settingsDialog = null;
                }

                fragment.settingsDialog = new SettingsDialog2(fragment.getContext(), 0);
                // The token selection at opening time is kept so that a change made in the dialog
                // can be told apart later.
                fragment.savedSettingsValue = PrefsManager.getInstance().getSelectedGameToken();
                fragment.settingsDialog.listener = new GameMenuDialogCallback(fragment);
                fragment.isDialogShowing = true;
                fragment.settingsDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
            result =  true;

        } else if (id == R.id.back_btn) {
            /* BACK BUTTON */
            SoundManager.getInstance().playButtonTap(fragment.getContext());
            // Back shows the exit dialog, or goes straight home when no game is running (see
            // showRollDialog).
            fragment.showRollDialog();
            result = true;

        } else if (id == R.id.powerUpDiceImage) {
            /*Tap on power up image */
                View animateView = fragment.powerUpDiceImage;
                PowerUpAction powerUp = new PowerUpAction(fragment);

                final View viewToAnimate = animateView;

                // 10 ms, repeated once in REVERSE. The view shrinks to 95% around its centre and
                // back over about 20 ms, then AnimationEndCallback goes on with the power-up.
                long duration = 10;
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        1, .95f,
                        1, .95f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration);
                scaleAnimation.setRepeatCount(1);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setAnimationListener(new AnimationEndCallback(fragment, powerUp));
                viewToAnimate.startAnimation(scaleAnimation);
                result = true;

        }else if (id == R.id.earnChipsButton) {
            /*Earn more chips*/
            if(fragment.getContext()!=null && fragment.getActivity()!=null && fragment.getActivity() instanceof MainActivity){
                ((MainActivity) fragment.getActivity()).showEarnChips();
            }
            result = true;

        } else if (id == R.id.playerDp_top_left) {
            /*Top left player picture*/
            fragment.checkHumanTurnForRoll(1);
            result = true;

        } else if (id == R.id.playerDp_top_right) {
            /*Top right player picture*/
            fragment.checkHumanTurnForRoll(2);
            result = true;

        } else if (id == R.id.playerDp_bottom_right) {
            /*Bottom right player picture*/
            fragment.checkHumanTurnForRoll(4);
            result = true;

        } else if (id == R.id.playerDp_bottom_left) {
            /*Bottom left player picture*/
            fragment.checkHumanTurnForRoll(3);
            result = true;

        } else if(id == R.id.evenDiceParent){
            /*Guess dice version or tap on dice*/
            fragment.showDiceResult(2); //Even
            result = true;

        } else if(id == R.id.oddDiceParent){
            fragment.showDiceResult(1); //Odd
            /*Guess dice version or tap on dice*/
            result = true;

        } else if(id == R.id.lowDiceParent){
            /*Guess dice version or tap on dice*/
            fragment.showDiceResult(3); //Low
            result = true;

        } else if(id == R.id.highDiceParent){
            /*Guess dice version or tap on dice*/
            fragment.showDiceResult(4); //High
            result = true;

        }
        return result;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // A click counts only while the fragment is attached and the clicked view is VISIBLE.
            if(getContext()!=null && v.getVisibility()==View.VISIBLE){
                handleViewClick(GameFragment.this, v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {


        @Override
        public boolean onLongClick(View v) {
            // Unlike clickListener this does not check visibility. It returns handleViewClick's
            // result, so a long press on an unhandled id is not consumed.
            if(getContext()==null){
                return false;
            }
            return handleViewClick(GameFragment.this, v);
        }
    };
    /**
     * Listener of the ExitDialog opened by showRollDialog. The positive choice replaces it with a
     * SaveGameDialog named by the current time. The negative choice closes it and resumes any
     * deferred move.
     */
    public ExitDialog.ExitDialogListener diceDialogListener = new ExitDialog.ExitDialogListener() {


        @Override
        public void onPositive() {
            if(getContext()==null){
                return;
            }
            dismissPopupDialog();
            // The same timestamp names the dialog and, through saveGame3, the saved row, so both
            // refer to one save.
            backgroundTime = System.currentTimeMillis();
            boardState = new SaveGameDialog(getContext(), 0, String.valueOf(backgroundTime));
            boardState.show();
            boardState.listener = progressDialogListener;
            // The save dialog keeps play paused. CancelDialogListener3 handles it being cancelled.
            isDialogShowing = true;
            boardState.setOnCancelListener(new CancelDialogListener3(GameFragment.this));
        }

        @Override
        public void onNegative() {
            if(getContext()==null){
                return;
            }
            dismissPopupDialog();
        }
    };
    public SaveGameDialog.SaveGameListener progressDialogListener = new SaveGameDialog.SaveGameListener() {


        @Override
        public void onCancelled() {
            /*Leave the game*/
            gameOverFlag = true;
            dismissDialog(GameFragment.this);
            sendGameLeftEvent(GameFragment.this);
            restoreHomeScreen();
        }

        @Override
        public void onComplete() {
            /*Save the game*/
            gameOverFlag = true;
            dismissDialog(GameFragment.this);
            // Saving happens before sendGameLeftEvent and restoreHomeScreen pop the fragment.
            // saveGame3 writes nothing once the fragment is detached or its state is saved.
            saveGame3();
            sendGameLeftEvent(GameFragment.this);
            restoreHomeScreen();
        }

        @Override
        public void onConfirm(String nextPlayerInfo, String tokenInfo) {
            // lastStatusKey keeps its old value when null arrives. lastTokenKey takes whatever
            // arrives, null included, and saveGame3 then falls back to a date.
            if (nextPlayerInfo != null){
                lastStatusKey = nextPlayerInfo;
            }
            lastTokenKey = tokenInfo;
        }
    };
    /**
     * Game events. onKill stores the capturing move for applyPendingMove. onTurnChanged returns
     * early for a missing or LEFT player and changes nothing otherwise.
     */
    public Game.GameCallBacks gameCallbacks = new Game.GameCallBacks() {


        /*Occurs when some token kill another token*/
        @Override
        public void onKill(Move move) {
            if(getContext()==null){
                return;
            }
            // A non-null killerMove is what sends applyPendingMove down the capture path after the
            // mover lands.
            killerMove = move;
            Player.PlayerColor killerColor = move.getToken().getColor();
                // A capture made by humanColor's token ends that player's perfect-winner state.
                if(killerColor == humanColor){
                    /*A kill by the human's token ends the perfect-winner state*/
                    if(game!=null) {
                        if(game.getPlayer(humanColor).isPerfectWinner()){
                            game.getPlayer(humanColor).setPerfectWinner(false);
                        }
                    }
                }
        }

        /*Called on change of turn*/
        @Override
        public void onTurnChanged(Player humanPlayer, boolean isHuman) {
            if(getContext()==null){
                return;
            }
            if (humanPlayer == null || humanPlayer.getPlayerState().equals(Player.PlayerState.LEFT)) {
                return;
            }
            humanPlayer.getPlayerState().equals(Player.PlayerState.COMPLETED);
        }
    };
    public String addTag = "add";
    public String removeTag = "remove";


    /**
     * Every callback is empty. rotateBoard(float) attaches it to the board-image rotation.
     */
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


    //power up listeners
    public Runnable powerUpFailRunnableTask = new Runnable() {
        @Override
        public void run() {
            int attempts = consecutiveCount;
            // Runs 4000 ms after a paid power-up roll starts if no result arrived. Setting
            // isPowerUpRolled first turns any later powerUpListener callback into a no-op, so only
            // one result is shown.
            isPowerUpRolled = true;
            // Same fallback as powerUpListener.onFinished: the power-up value leaves the streak, a
            // plain value is rolled and shown, and a failure toast appears.
            game.removePowerUpRolledValueFromDiceStreak();
            game.rollDice();
            onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
            Analytics.logEvent("PowerUpFailed",null);
            try {
                ToastHelper.getInstance().show (getString(R.string.response_failed));
            }catch (Exception e){
                AppUtils.logException(e);
            }
        }
    };
    public boolean powerUpConsumed = false;
    public View gameBoardClone;
    public LottieAnimationView redLottie, blueLottie, bottomLeftAnim, diceAnimation;
    public LottieAnimationView animationView;
    public View blueTurnLabel, bottomLeftTurnIndicator, leftTurnView, bottomBar, frameView;
    public View firstPlaceFrame, boardFrameView;
    public View blueDiceView;
    public boolean showSaveLimitToast;
    public ImageView badgeIcon;
    /**
     * Move chosen for movingToken. applyPendingMove plays it, handleTurnEnd reads its priority and
     * clears it, and saveGame3 and onSaveInstanceState store it.
     */
    public Move selectedMove;

    /**
     * Builds the unrotated cell table if none exists, turns it a quarter turn clockwise for each
     * 90 degrees of angle, then rebuilds boardCoordinates through updateTrackPositions. A table
     * that already holds entries is rotated as it stands, so callers clear it first when they want
     * rotation from the unrotated layout.
     */
    public static void rotateBoard(GameFragment gameFragment, float angle) {
        // Stays 3 only for 270. 180 gives 2, 90 gives 1, and any other angle, 0 included, gives 0
        // and leaves the table unrotated.
        int angleIndex = 3;
        int[][] temp;
        // The table is rebuilt when null or empty. The inner check only discards an empty map
        // before a new one is made.
        if (cachedCellBounds == null || cachedCellBounds.isEmpty()) {
            if (cachedCellBounds != null) {
                if (!cachedCellBounds.isEmpty()) cachedCellBounds.clear();
                cachedCellBounds = null;
            }
            cachedCellBounds = new HashMap<>();
            // Each value is {row, column}. Keys 77 to 92 form four 2 × 2 blocks, one in each
            // corner quadrant, which updateTrackPositions shifts by half a token.
            cachedCellBounds.put(1, new int[]{13, 6});
            cachedCellBounds.put(2, new int[]{12, 6});
            cachedCellBounds.put(3, new int[]{11, 6});
            cachedCellBounds.put(4, new int[]{10, 6});
            cachedCellBounds.put(5, new int[]{9, 6});
            cachedCellBounds.put(6, new int[]{8, 5});

            cachedCellBounds.put(7, new int[]{8, 4});
            cachedCellBounds.put(8, new int[]{8, 3});
            cachedCellBounds.put(9, new int[]{8, 2});
            cachedCellBounds.put(10, new int[]{8, 1});
            cachedCellBounds.put(11, new int[]{8, 0});
            cachedCellBounds.put(12, new int[]{7, 0});
            cachedCellBounds.put(13, new int[]{6, 0});
            cachedCellBounds.put(14, new int[]{6, 1});

            cachedCellBounds.put(15, new int[]{6, 2});
            cachedCellBounds.put(16, new int[]{6, 3});
            cachedCellBounds.put(17, new int[]{6, 4});
            cachedCellBounds.put(18, new int[]{6, 5});
            cachedCellBounds.put(19, new int[]{5, 6});

            cachedCellBounds.put(20, new int[]{4, 6});
            cachedCellBounds.put(21, new int[]{3, 6});
            cachedCellBounds.put(22, new int[]{2, 6});
            cachedCellBounds.put(23, new int[]{1, 6});
            cachedCellBounds.put(24, new int[]{0, 6});
            cachedCellBounds.put(25, new int[]{0, 7});
            cachedCellBounds.put(26, new int[]{0, 8});
            cachedCellBounds.put(27, new int[]{1, 8});

            cachedCellBounds.put(28, new int[]{2, 8});
            cachedCellBounds.put(29, new int[]{3, 8});
            cachedCellBounds.put(30, new int[]{4, 8});
            cachedCellBounds.put(31, new int[]{5, 8});
            cachedCellBounds.put(32, new int[]{6, 9});
            cachedCellBounds.put(33, new int[]{6, 10});
            cachedCellBounds.put(34, new int[]{6, 11});
            cachedCellBounds.put(35, new int[]{6, 12});

            cachedCellBounds.put(36, new int[]{6, 13});
            cachedCellBounds.put(37, new int[]{6, 14});
            cachedCellBounds.put(38, new int[]{7, 14});
            cachedCellBounds.put(39, new int[]{8, 14});
            cachedCellBounds.put(40, new int[]{8, 13});
            cachedCellBounds.put(41, new int[]{8, 12});
            cachedCellBounds.put(42, new int[]{8, 11});
            cachedCellBounds.put(43, new int[]{8, 10});

            cachedCellBounds.put(44, new int[]{8, 9});
            cachedCellBounds.put(45, new int[]{9, 8});
            cachedCellBounds.put(46, new int[]{10, 8});
            cachedCellBounds.put(47, new int[]{11, 8});
            cachedCellBounds.put(48, new int[]{12, 8});
            cachedCellBounds.put(49, new int[]{13, 8});
            cachedCellBounds.put(50, new int[]{14, 8});
            cachedCellBounds.put(51, new int[]{14, 7});

            cachedCellBounds.put(52, new int[]{13, 7});
            cachedCellBounds.put(53, new int[]{12, 7});
            cachedCellBounds.put(54, new int[]{11, 7});
            cachedCellBounds.put(55, new int[]{10, 7});
            cachedCellBounds.put(56, new int[]{9, 7});
            cachedCellBounds.put(57, new int[]{8, 7});
            cachedCellBounds.put(58, new int[]{14, 6});

            cachedCellBounds.put(59, new int[]{7, 1});
            cachedCellBounds.put(60, new int[]{7, 2});
            cachedCellBounds.put(61, new int[]{7, 3});
            cachedCellBounds.put(62, new int[]{7, 4});
            cachedCellBounds.put(63, new int[]{7, 5});
            cachedCellBounds.put(64, new int[]{7, 6});

            cachedCellBounds.put(65, new int[]{1, 7});
            cachedCellBounds.put(66, new int[]{2, 7});
            cachedCellBounds.put(67, new int[]{3, 7});
            cachedCellBounds.put(68, new int[]{4, 7});
            cachedCellBounds.put(69, new int[]{5, 7});
            cachedCellBounds.put(70, new int[]{6, 7});
            cachedCellBounds.put(71, new int[]{7, 13});
            cachedCellBounds.put(72, new int[]{7, 12});

            cachedCellBounds.put(73, new int[]{7, 11});
            cachedCellBounds.put(74, new int[]{7, 10});
            cachedCellBounds.put(75, new int[]{7, 9});
            cachedCellBounds.put(76, new int[]{7, 8});

            cachedCellBounds.put(77, new int[]{11, 3});
            cachedCellBounds.put(78, new int[]{11, 2});
            cachedCellBounds.put(79, new int[]{12, 2});
            cachedCellBounds.put(80, new int[]{12, 3});

            cachedCellBounds.put(81, new int[]{3, 3});
            cachedCellBounds.put(82, new int[]{3, 2});
            cachedCellBounds.put(83, new int[]{2, 2});
            cachedCellBounds.put(84, new int[]{2, 3});

            cachedCellBounds.put(85, new int[]{3, 11});
            cachedCellBounds.put(86, new int[]{3, 12});
            cachedCellBounds.put(87, new int[]{2, 12});
            cachedCellBounds.put(88, new int[]{2, 11});

            cachedCellBounds.put(89, new int[]{11, 11});
            cachedCellBounds.put(90, new int[]{11, 12});
            cachedCellBounds.put(91, new int[]{12, 12});
            cachedCellBounds.put(92, new int[]{12, 11});
        }
        if (angle != 270.0f) {
            if (angle == 180.0f) {
                angleIndex = 2;
            } else if (angle == 90.0f) {
                angleIndex = 1;
            } else {
                angleIndex = 0;
            }
        }

        if (angleIndex > 0) {
            // grid of cell numbers, -1 where no cell lies
            temp = new int[15][15];
            // Each of the 225 positions scans every key to find the cell stored there.
            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 15; ++j) {
                    int number = -1;
                    for (int k : cachedCellBounds.keySet()) {
                        final int[] bounds = cachedCellBounds.get(k);
                        if (bounds[0] == i && bounds[1] == j)
                            number = k;
                    }
                    temp[i][j] = number;
                }
            }
            int x = temp.length;
            // rotate the grid by 90 degrees once per step
            while (angleIndex > 0) {
                // In-place clockwise quarter turn: each pass rotates four cells of one ring, so
                // old[r][c] ends at [c][14 − r]. Cell 1 at {13, 6} goes to {6, 1} after one turn,
                // {1, 8} after two and {8, 13} after three, the unrotated places of cells 14, 27
                // and 40.
                for (int i = 0; i < x / 2; ++i) {
                    for (int j = 0; j < x - 2 * i - 1; ++j) {
                        int t = temp[i][i + j];
                        temp[i][i + j] = temp[x - i - j - 1][i];
                        temp[x - i - j - 1][i] = temp[x - i - 1][x - i - j - 1];
                        temp[x - i - 1][x - i - j - 1] = temp[i + j][x - i - 1];
                        temp[i + j][x - i - 1] = t;
                    }
                }
                angleIndex--;
            }

            // Only real cells (not −1) are written back, each replacing its entry with the rotated
            // {row, column}.
            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 15; ++j) {
                    int number = temp[i][j];
                    if (number > -1) {

                        cachedCellBounds.put(number, new int[]{i, j});
                    }
                }
            }
        }

        // Turns the rotated table into window pixels, and re-lays the tokens when a game exists.
        gameFragment.updateTrackPositions();

    }

    /**
     * Moves four colour Lottie views to the window positions of cells 52, 71, 59 and 65, the same
     * cells showCallout anchors for red, blue, green and yellow. Local game mode 0 moves nothing.
     * boardCoordinates must already be built by updateTrackPositions, since each lookup reads it.
     */
    public static void positionLottieViews(GameFragment gameFragment) {
        if (gameFragment.game.getLocalGameMode() != 0) {
            int size = gameFragment.tokenSize;
            // With tokenSize 72, heightLessWight is (int) 100.8 − 72 = 28 and wightLessHeight is
            // 72. Each view then sits 36 px left of and 14 px above its cell's top-left corner.
            int heightLessWight = (int) (size * 1.4) - size;
            int wightLessHeight = size * 2 - size;
            int[] redLottieHomeCoordinates = boardCoordinates.get(52);
            int[] blueLottieHomeCoordinates = boardCoordinates.get(71);
            int[] greenLottieHomeCoordinates = boardCoordinates.get(59);
            int[] yellowLottieHomeCoordinates = boardCoordinates.get(65);
            if (gameFragment.redLottie != null && redLottieHomeCoordinates != null) {
                gameFragment.redLottie.setX(redLottieHomeCoordinates[0] - wightLessHeight / 2);
                gameFragment.redLottie.setY(redLottieHomeCoordinates[1] - heightLessWight / 2);
            }
            if (gameFragment.blueLottie != null && blueLottieHomeCoordinates != null) {
                gameFragment.blueLottie.setX(blueLottieHomeCoordinates[0] - wightLessHeight / 2);
                gameFragment.blueLottie.setY(blueLottieHomeCoordinates[1] - heightLessWight / 2);
            }
            if (gameFragment.bottomLeftAnim != null && greenLottieHomeCoordinates != null) {
                gameFragment.bottomLeftAnim.setX(greenLottieHomeCoordinates[0] - wightLessHeight / 2);
                gameFragment.bottomLeftAnim.setY(greenLottieHomeCoordinates[1] - heightLessWight / 2);
            }
            if (gameFragment.diceAnimation != null && yellowLottieHomeCoordinates != null) {
                gameFragment.diceAnimation.setX(yellowLottieHomeCoordinates[0] - wightLessHeight / 2);
                gameFragment.diceAnimation.setY(yellowLottieHomeCoordinates[1] - heightLessWight / 2);
            }
        }
    }

    /**
     * Closes the save dialog, clears isDialogShowing and resumes any deferred move, then drops the
     * reference.
     */
    public static void dismissDialog(GameFragment gameFragment) {
        if (gameFragment.boardState != null && gameFragment.boardState.isShowing()) {
            gameFragment.boardState.dismiss();
        }
        gameFragment.isDialogShowing = false;
        gameFragment.flushPendingRefresh();
        gameFragment.boardState = null;
    }

    /**
     * Logs ludo_game_left with a mode string such as Computer4 (mode name plus player count) and
     * the chances played by the player whose colour is humanColor, or 0 if none matches. Without a
     * game nothing is logged.
     */
    public static void sendGameLeftEvent(GameFragment gameFragment) {
        if (gameFragment.game != null) {
            String modeName;
            if (gameFragment.game.getGameMode() == 0) {
                modeName = "Computer";
            } else {
                modeName = "Local";
            }
            String playerCount = "";
            if (gameFragment.game != null) {
                StringBuilder builder = new StringBuilder().append("");
                builder.append(gameFragment.game.getPlayers().size());
                playerCount = builder.toString();
            }
            String sb = new StringBuilder().append(modeName).append(playerCount).toString();
            int i = 0;
            for (Player player : gameFragment.game.getPlayers()) {
                if (player.getPlayerColor() == gameFragment.humanColor) {
                    i = player.getTotalChancesPlayed();
                    break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("mode", sb);
            bundle.putInt("chanceplayed", i);
            if (ImageLoader.isInstantApp) {
                Analytics.logEvent("ia_ludo_game_left", bundle);
            } else {
                Analytics.logEvent("ludo_game_left", bundle);
            }
        }
    }

    /**
     * Clears the guess: consecutiveCount returns to 0 and all four ticks hide, badgeIcon being the
     * even-guess tick.
     */
    public final void resetDiceState() {
        consecutiveCount = 0;

        highDiceTick.setVisibility(View.INVISIBLE);
        lowDiceTick.setVisibility(View.INVISIBLE);
        badgeIcon.setVisibility(View.INVISIBLE);

        oddDiceTick.setVisibility(View.INVISIBLE);

    }

    /**
     * Shared end point for a roll. It hides the given Lottie view, shows the static dice view with
     * getDiceDrawable's face, and calls startTurn, which resets the timer and moves or waits for a
     * touch.
     */
    public static void onDiceAnimationEnd(GameFragment gameFragment, LottieAnimationView lottieAnimationView, View diceView) {
        if (gameFragment.getContext() != null) {
            // Nothing happens when getContext() returns null. The dice face is set before startTurn runs.
            diceView.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.INVISIBLE);

            diceView.setBackgroundResource(gameFragment.getDiceDrawable());

            gameFragment.startTurn();

            Log.d("###", "diceAnimationEnd");
        }
    }

    /**
     * Carries out a human's touch while performTurnMove has highlighted several moves
     * (isPowerUpActive). ms is the touched cell or token field id. The first token the game says
     * can move from it is matched against getBestTokenMove, and that token's move is animated. A
     * positive similarValue picks which of two double-dice values to spend; onBoardTouched passes
     * −1.
     */
    public static void autoMoveToken(GameFragment gameFragment, int ms, int similarValue) {
        if (gameFragment.isPowerUpActive) {
            Player currentPlayer = gameFragment.game.getCurrentPlayer();
            if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL)) {
                if (gameFragment.game.canRollDice()) {//dont run move when dice is rollable
                    return;
                }

                Token[] possibleTokens = gameFragment.game.canTokenMove(ms);
                // Only possibleTokens[0] is used, so with several tokens on the touched cell the
                // first one returned decides the move.
                if (possibleTokens.length > 0) {
                    List<Move> tokenMove = gameFragment.game.getBestTokenMove(currentPlayer);
                    for (Move bestMove : tokenMove) {
                        if (bestMove.getToken().getColor().equals(possibleTokens[0].getColor())
                                && bestMove.getToken().getId() == possibleTokens[0].getId()) {
                            if (!bestMove.getPriority().equals(Move.Priority.UNMOVABLE)) {
                                // With one double-dice value left, that value becomes rolledValue
                                // and the double dice are reset before the move.
                                if (gameFragment.game.isDoubleDiceRolledValueExist()) {
                                    List<Integer> doubleDiceRolledValues = gameFragment.game.getDoubleDiceRolledValues();
                                    if (doubleDiceRolledValues.size() == 1) {
                                        gameFragment.game.rolledValue = doubleDiceRolledValues.get(0);
                                        gameFragment.game.resetDoubleDice();
                                    } else if (gameFragment.game.getDoubleDiceRolledValues().size() == 2) {
                                        // A positive similarValue limits the choice to the move
                                        // for that value. Moves for the other value are skipped
                                        // with continue, and the chosen value is removed from the
                                        // list.
                                        if (similarValue > 0) {
                                            if (bestMove.getRolledValueForMove() != similarValue) {
                                                continue;
                                            }
                                            gameFragment.game.rolledValue = similarValue;
                                            // new Integer makes this List.remove(Object), which
                                            // removes the value. Passing an int would call
                                            // remove(int) and remove by index instead.
                                            doubleDiceRolledValues.remove(new Integer(similarValue));
                                        } else {
                                            Token token = bestMove.getToken();
                                            gameFragment.game.getDoubleDiceRolledValues();
                                            // Counts this token's movable moves across both
                                            // values. Only exactly one, with a positive value,
                                            // lets that value be spent without asking.
                                            int count = 0;
                                            int validRolledValue = 0;
                                            for (Move t : tokenMove) {
                                                if (t.getToken().getColor().equals(token.getColor())
                                                        && t.getToken().getId() == token.getId()
                                                        && !t.getPriority().equals(Move.Priority.UNMOVABLE)) {
                                                    count++;
                                                    validRolledValue = t.getRolledValueForMove();
                                                }
                                            }
                                            if (count != 1 || validRolledValue <= 0) {
                                                // The radii are computed once, on the first call
                                                // that needs them, and kept in the fields.
                                                if (gameFragment.getContext() != null && (gameFragment.dropRadius <= 0 || gameFragment.dropRadiusY <= 0)) {
                                                    gameFragment.dropRadius = gameFragment.getResources().getDimension(R.dimen.dp110) / 2;
                                                    gameFragment.dropRadiusY = gameFragment.dropRadius * .4f;
                                                }
                                                float screenCenterY = ScreenMetrics.getInstance().tokenWidth / 2f;
                                                int[] location = new int[2];
                                                gameFragment.boardLayer.getLocationInWindow(location);
                                                float centerY = (screenCenterY) + token.getCurrentX();
                                                float dropCenterY = centerY - gameFragment.dropRadius;
                                                float dropCenterBottomY = dropCenterY + (gameFragment.dropRadius * 2);
                                                // no placement is handled for the drop area; every path returns here
                                                // without moving
                                                if (location[0] > dropCenterY) {
                                                    return;
                                                }
                                                if (location[0] + gameFragment.boardLayer.getWidth() < dropCenterBottomY) {
                                                    return;
                                                }
                                                return;
                                            }
                                            if (validRolledValue <= 0) {
                                                return;
                                            }
                                            gameFragment.game.rolledValue = validRolledValue;
                                            doubleDiceRolledValues.remove(new Integer(validRolledValue));
                                        }
                                    }
                                }
                                // The move is committed: highlights go, canMove flags clear,
                                // selectedMove and movingToken are set, and movingToken's path is
                                // filled before animateTokenMove walks it.
                                gameFragment.isPowerUpActive = false;
                                gameFragment.clearTokenAnimations();
                                gameFragment.selectedMove = bestMove;
                                // The token is fetched from the game by colour and id, so the
                                // animation changes the game's own Token rather than the object
                                // held by the move.
                                gameFragment.movingToken = gameFragment.game.getToken(bestMove.getToken().getColor(), bestMove.getToken().getId());
                                gameFragment.movingToken.addMovePath(bestMove.getPathToFuture());
                                gameFragment.movingToken.setMoving(true);
                                Token possibleToken = possibleTokens[0];
                                // A token flagged isAnotherRound shows the callout first.
                                // resetTokenRounds then clears the flag on all of the player's
                                // tokens either way.
                                if (possibleToken.isAnotherRound()) {
                                    gameFragment.resetTokenRounds(currentPlayer);
                                    gameFragment.showCallout(currentPlayer);
                                }
                                gameFragment.resetTokenRounds(currentPlayer);
                                gameFragment.animateTokenMove(gameFragment.movingToken, null, 0);
                            }
                            // Returns after the first move for the matched token, whether or not
                            // that move could be made.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * In game mode 1 turns the five given views upside down through 1 ms animations; other modes
     * leave them as they are. updatePlayerPanel passes the top seat's picture, name, dice, turn
     * view and timer.
     */
    public final void rotateViews180(View el1, View el2, View el3, View el4, View el5) {
        if (game.getGameMode() == 1) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(el1, View.ROTATION, 0.0f, 180.0f);
            animator.setDuration(1);
            animator.start();
            animator = ObjectAnimator.ofFloat(el2, View.ROTATION, 0.0f, 180.0f);
            animator.setDuration(1);
            animator.start();
            animator = ObjectAnimator.ofFloat(el3, View.ROTATION, 0.0f, 180.0f);
            animator.setDuration(1);
            animator.start();
            animator = ObjectAnimator.ofFloat(el4, View.ROTATION, 0.0f, 180.0f);
            animator.setDuration(1);
            animator.start();
            animator = ObjectAnimator.ofFloat(el5, View.ROTATION, 0.0f, 180.0f);
            animator.setDuration(1);
            animator.start();
        }
    }

    /**
     * Removes every ring highlight and marks each token of the current player unable to move. The
     * container empties during the first token's pass, so later passes only reset canMove.
     * Children are cast to FrameLayout, which matches the containers performTurnMove adds.
     */
    public final void clearTokenAnimations() {
        if (game.getCurrentPlayer() != null) {
            for (Token token : game.getCurrentPlayer().getTokens()) {
                token.getCurrentPositionIndex();
                if (animatedViewContainer != null) {
                    int i = 0;
                    FrameLayout layout;
                    while (i < animatedViewContainer.getChildCount()) {
                        layout = (FrameLayout) animatedViewContainer.getChildAt(i);
                        layout.clearAnimation();
                        View image = layout.getChildAt(0);
                        if (image != null) {
                            image.clearAnimation();
                            image.setVisibility(View.INVISIBLE);
                        }
                        i++;
                    }
                    animatedViewContainer.removeAllViews();
                }
                token.setCanMove(false);
            }
        }
    }

    /**
     * Writes the whole game to the saved-game table as Gson JSON keyed by backgroundTime as text,
     * then queues a pending write and refreshes MainActivity's list. Nothing is written without a
     * game, when the fragment is not added or its state is saved, or when the saved count equals
     * getMaxSaveGameCount.
     */
    public final void saveGame3() {
        if (game != null && isAdded() && !isStateSaved()) {
            if (Database.getInstance(getContext()).saveGameLudo().saveGameCount() == PrefsManager.getInstance().getMaxSaveGameCount()) {
                // The limit toast appears only when showSaveLimitToast is set; the save is skipped
                // either way.
                if (showSaveLimitToast) {
                    ToastHelper.getInstance().show(getResources().getString(R.string.save_game_error_toast, PrefsManager.getInstance().getMaxSaveGameCount()));
                }
                return;
            }

            // Reusing backgroundTime keeps the row key equal to the stamp shown in the save
            // dialog. onPause reads the value back afterwards to know which row to delete on
            // resume.
            backgroundTime = (backgroundTime != 0) ? backgroundTime : System.currentTimeMillis();
            if (lastTokenKey == null) {
                // hh with a gives a 12-hour clock plus an AM/PM marker, formatted in the default
                // locale.
                SimpleDateFormat dateFormate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                lastTokenKey = dateFormate.format(new Date(backgroundTime));
            }
            if (lastStatusKey == null) {
                lastStatusKey = "empty";
            }
            int totalPlayer;

            if (players == null) {
                totalPlayer = 0;
            } else {
                totalPlayer = players.length;
            }

            AnalyticsTracker.getInstance().core.setCustomKey("SaveGamePlayerList", Integer.toString(totalPlayer));
            try {
                // A null selectedMove, movingToken, killerMove or activeToken serialises as Gson's
                // null literal, which onViewCreated reads back as null.
                Ludo ludoSave = new Ludo(
                        String.valueOf(backgroundTime),
                        lastTokenKey,
                        lastStatusKey,
                        new Gson().toJson(game, Game.class),
                        new Gson().toJson(players, Player[].class),
                        new Gson().toJson(humanColor),
                        new Gson().toJson(selectedMove, Move.class),
                        new Gson().toJson(movingToken, Token.class),
                        new Gson().toJson(killerMove, Move.class),
                        new Gson().toJson(activeToken, Token.class),
                        isDiceAnimating,
                        gameOverState,
                        game.getLocalGameMode(),
                        game.getPlayers().size(),
                        game.getGameMode(),
                        0
                );
                long saveGameId = Database.getInstance(getContext()).saveGameLudo().saveGame(ludoSave);
                // A pending write is queued and synced only when the insert returned a non-zero id
                // and getActivity() is not null.
                if ((saveGameId != 0) && getActivity() != null) {
                    Database.getInstance(getContext()).pendingDao().insertPendingSave(new PendingWriteList(Long.valueOf(backgroundTime).toString(), 0));
                    ((MainActivity) getActivity()).refreshSavedGames();
                }
            } catch (Exception e) {
                // A failed insert is only logged, so no pending write is queued and the list is
                // not refreshed.
                AnalyticsTracker.getInstance().core.log("GameNotSaved");
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds players from playerList with generateNewPlayer, keeping type, colour, name and
     * picture and passing 4 as the first argument. Returns an empty array when playerList is null.
     * onViewCreated calls it when no player list came in.
     */
    public final Player[] copyPlayers() {
        final ArrayList<Player> newPlayers = new ArrayList<>();
        if (playerList != null) {
            for (Player player : playerList) {
                Player p = Player.generateNewPlayer(
                        4,
                        player.getPlayerType(),
                        player.getPlayerColor(),
                        player.getName(),
                        player.getImageResource()
                );
                newPlayers.add(p);
            }
        }
        return newPlayers.toArray(new Player[newPlayers.size()]);
    }

    /**
     * Sets one seat's add/remove view. An empty seat gets the add drawable, addTag and the Add
     * label. An active player gets the remove form while more than two players have not won, and
     * the view hides otherwise. A COMPLETED player hides it, and an inactive player in any other
     * state leaves it unchanged.
     */
    public final void updateAddRemoveButton(View view, View addRemoveBtn, TextView addRemoveTv, Player player) {
        if (player != null) {
            if (player.isActive()) {
                // Example: 4 players with 1 won gives 3 (> 2), so Remove is offered. 3 players
                // with 1 won gives 2, so the view hides.
                if (game.getPlayers().size() - game.getNoOfPlayerWon() > 2) {
                    view.setVisibility(View.VISIBLE);
                    addRemoveBtn.setBackground(getResources().getDrawable(R.drawable.remove_btn));
                    // onPlayerButtonClick compares this tag with addTag and removeTag, so it must
                    // agree with the drawable and label set alongside.
                    addRemoveBtn.setTag(removeTag);
                    addRemoveTv.setText(getResources().getString(R.string.remove_player));
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            addRemoveBtn.setBackground(getResources().getDrawable(R.drawable.add_btn));
            addRemoveBtn.setTag(addTag);
            addRemoveTv.setText(getResources().getString(R.string.add));
        }
    }

    public final void createTokenViews() {
        tokenViews = new HashMap<>();

        int tokenHeight = ScreenMetrics.getInstance().tokenHeight;
        int tokenWidth = ScreenMetrics.getInstance().tokenWidth;
        List<Player> allPlayer = this.game.getPlayers();
        if (boardOverlay != null) {
            boardOverlay.removeAllViews();
        }

        for (int  i = 0; i < allPlayer.size(); i++) {
            Player player = allPlayer.get(i);
            for (int j = 0; j < player.getTokens().length; j++) {
                int resource = ScreenMetrics.getInstance().getTokenDrawable(getContext(), player.getPlayerColor());
                ImageView view = new ImageView(getContext());
                view.setBackgroundResource(resource);
                view.setLayoutParams(new FrameLayout.LayoutParams(tokenWidth, tokenHeight));
                view.setId(BoardPieceIds.pieceIds[i][j]);
                boardOverlay.addView(view);
                tokenViews.put(player.getPlayerColor().ordinal() + "_" + player.getTokens()[j].getId(), view);
            }
        }
        layoutTokens(getContext(), boardRotation);
        if (getContext() != null) {
            animationView = new LottieAnimationView(getContext());
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.dp150);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp150);
            ViewLayoutHelper.setSize(width, height, animationView);
            boardOverlay.addView(animationView);
            animationView.setVisibility(View.GONE);
        }
    }
    public TextView bottomLeftName;
    public View bottomLeftAddRemoveParent;
    public View bottomRightAddRemoveParent;
    public View addRemoveOverlay;
    public TextView bottomRightName;
    public View greenHighlight;
    public KonfettiView confettiView;
    public ImageView blueArrow;
    public View bottomLeftBadge;
    public TimerProgress bottomLeftProgress;
    public TextView bottomLeftPlayerName;
    public ImageView firstPlaceBadge;
    public View diceView;
    public ImageView boardImage2;
    public View boardFrameTopTwo;
    public RelativeLayout boardContainer;
    public boolean isGameEndLogged;
    public View playerButtonFive;

    // Removing is offered only while more than two players are still in the game,
    // and never for the last normal player.
    public final void refreshAddRemoveButton(View parent, View button, TextView label, Player player) {
        if (player != null) {
            if (player.isActive()) {
                // Example: three players remain, one of them NORMAL. The two AI seats show Remove
                // and the NORMAL seat is hidden, so a human player is never removed.
                if (this.game.getPlayers().size() - this.game.getNoOfPlayerWon() > 2
                        && (this.game.getNormalPlayerCount() != 1 || player.getPlayerType() != Player.PlayerType.NORMAL)) {
                    parent.setVisibility(View.VISIBLE);
                    button.setBackground(getResources().getDrawable(R.drawable.remove_btn));
                    button.setTag(this.removeTag);
                    label.setText(getResources().getString(R.string.remove_player));
                } else {
                    parent.setVisibility(View.GONE);
                }
            } else if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                parent.setVisibility(View.GONE);
            }

        } else {
            parent.setVisibility(View.VISIBLE);
            button.setBackground(getResources().getDrawable(R.drawable.add_btn));
            button.setTag(this.addTag);
            label.setText(getResources().getString(R.string.add));
        }

    }

    /**
     * Ends the player's turn 300 ms later, posted to the calling thread's Looper. It is skipped
     * when the fragment has detached or the game is syncing. performTurnMove uses it when a player
     * has no usable move.
     */
    public final void refreshPlayerDelayed(final Player player) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (GameFragment.this.getContext() != null && GameFragment.this.isAdded() && !GameFragment.this.game.isSyncing()) {
                        GameFragment.this.endTurn(player, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }, 300L);
    }

    /**
     * Sizes the four add-player helper views to six cells square, 432 px for tokenSize 72. Each
     * changes only when it exists and its layout params are ConstraintLayout params.
     */
    public final void resizeTokenViews() {
        ConstraintLayout.LayoutParams params;
        View view = this.addPlayerTopLeft;
        if (view != null && (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) && (params = (ConstraintLayout.LayoutParams) this.addPlayerTopLeft.getLayoutParams()) != null) {
            params.height = this.tokenSize * 6;
            params.width = this.tokenSize * 6;
            this.addPlayerTopLeft.setLayoutParams(params);
        }

        View view2 = this.addPlayerTopRight;
        if (view2 != null && (view2.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) this.addPlayerTopRight.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6;
                params2.width = this.tokenSize * 6;
                this.addPlayerTopRight.setLayoutParams(params2);
            }
        }

        View view3 = this.addPlayerBottomLeft;
        if (view3 != null && (view3.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) this.addPlayerBottomLeft.getLayoutParams();
            if (params3 != null) {
                params3.height = this.tokenSize * 6;
                params3.width = this.tokenSize * 6;
                this.addPlayerBottomLeft.setLayoutParams(params3);
            }
        }

        View view4 = this.addPlayerBottomRight;
        if (view4 != null && (view4.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) this.addPlayerBottomRight.getLayoutParams();
            if (params4 != null) {
                params4.height = this.tokenSize * 6;
                params4.width = this.tokenSize * 6;
                this.addPlayerBottomRight.setLayoutParams(params4);
            }
        }

    }

    public final void deleteSavedGame(String gameId) {
        final Database db = Database.getInstance(getContext());
        // MainActivity is notified only when deleteGame returns non-zero and both getContext() and getActivity() are
        // non-null. getActivity() is cast, so it must be a MainActivity.
        if (db.saveGameLudo().deleteGame(gameId) != 0 && getContext() != null && getActivity() != null) {
            ((MainActivity) getActivity()).syncSavedGame(gameId, 0, null);
            ((MainActivity) getActivity()).refreshSavedGames();
        }

    }

    /**
     * In game mode 0 the seat holding bottomLeftColor, which setupBoardForColor gives the colour
     * it was called with, is not updated, and the remaining three use updateAddRemoveButton. Other
     * modes apply refreshAddRemoveButton to all four seats. Pairing follows ids, not names:
     * addPlayerTopLeft is bottomLeftHelper and goes with bottomLeftColor.
     */
    public final void updatePlayerButtons() {
        if (this.game != null) {
            Player firstTimePlayer = this.game.getPlayer(this.bottomLeftColor);
            if (this.game.getGameMode() != 0) {
                this.refreshAddRemoveButton(this.addPlayerTopLeft, this.bottomLeftAddRemoveParent, this.bottomLeftAddRemoveText, firstTimePlayer);
                this.refreshAddRemoveButton(this.addPlayerTopRight, this.bottomRightAddRemoveParent, this.bottomRightAddRemoveText, this.game.getPlayer(this.bottomRightColor));
                this.refreshAddRemoveButton(this.addPlayerBottomLeft, this.playerButtonFive, this.bottomLeftName, this.game.getPlayer(this.colorThree));
                this.refreshAddRemoveButton(this.addPlayerBottomRight, this.addRemoveOverlay, this.bottomRightName, this.game.getPlayer(this.colorFour));
            } else {
                this.updateAddRemoveButton(this.addPlayerTopRight, this.bottomRightAddRemoveParent, this.bottomRightAddRemoveText, this.game.getPlayer(this.bottomRightColor));
                this.updateAddRemoveButton(this.addPlayerBottomLeft, this.playerButtonFive, this.bottomLeftName, this.game.getPlayer(this.colorThree));
                this.updateAddRemoveButton(this.addPlayerBottomRight, this.addRemoveOverlay, this.bottomRightName, this.game.getPlayer(this.colorFour));
            }

        }
    }

    /**
     * Replaces the label of the player whose colour is humanColor with the user's own name and
     * progress, such as <name>(40%), when that player is not AI. Any exception is swallowed and
     * the label stays as it was.
     */
    public final void updatePlayerNameText() {
        try {
            if (this.bottomLeftPlayerName != null && this.currentUser != null && this.currentUser.getN() != null && this.game != null) {
                Player firstTimePlayer = this.game.getPlayer(this.humanColor);
                if (firstTimePlayer.getPlayerType() != Player.PlayerType.AI) {
                    String name = this.currentUser.getN() + "(" + this.getProgressPercent(firstTimePlayer) + "%)";
                    this.bottomLeftPlayerName.setText(name);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows or hides the bottom-left dice dialog and dice. When shown, the bottom-left picture
     * (boardImage) is hidden and the other three pictures shown, so the dice takes the active
     * seat's picture place. Hiding leaves the pictures alone.
     */
    public final void setHomePanelVisibility(int visibility) {
        this.bottomLeftDiceDialog.setVisibility(visibility);
        this.bottomLeftDice.setVisibility(visibility);
        this.bottomLeftDice.setAlpha(1.0F);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.INVISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the four flash frames to six cells less a twelfth of a cell: tokenSize 72 gives 432 −
     * 6 = 426 px. Only frames whose params are ConstraintLayout params change.
     */
    public final void resizeBoardFrames() {
        ConstraintLayout.LayoutParams params2;
        View frame = this.boardFrameRight;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.boardFrameRight.getLayoutParams();
            if (params != null) {
                params.height = this.tokenSize * 6 - this.tokenSize / 12;
                params.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameRight.setLayoutParams(params);
            }
        }

        frame = this.boardFrameTop;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.boardFrameTop.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameTop.setLayoutParams(params2);
            }
        }

        frame = this.playerPanel;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.playerPanel.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.playerPanel.setLayoutParams(params2);
            }
        }

        frame = this.boardFrameBottom;
        if (frame != null && frame.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            params2 = (ConstraintLayout.LayoutParams) this.boardFrameBottom.getLayoutParams();
            if (params2 != null) {
                params2.height = this.tokenSize * 6 - this.tokenSize / 12;
                params2.width = this.tokenSize * 6 - this.tokenSize / 12;
                this.boardFrameBottom.setLayoutParams(params2);
            }
        }

    }

    /**
     * Top-left counterpart: boardFrame is diceDialog_topLeft and diceView dice_top_left. When
     * shown, the top-left picture (firstPlaceBadge) is hidden and the others shown.
     */
    public final void setThirdPanelVisibility(int visibility) {
        this.boardFrame.setVisibility(visibility);
        this.diceView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.INVISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }

    }

    public final void updateBoardImage() {
        // The board image changes only when getContext() is non-null and both views exist. Any style
        // outside 1 to 4 falls back to game_board_3.
        if (this.getContext() != null) {
            int drawableRes;
            if (this.boardImage2 != null && this.boardContainer != null) {
                switch (this.boardStyle) {
                    case 1:
                        drawableRes = R.drawable.game_board_1;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 2:
                        drawableRes = R.drawable.game_board_2;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 3:
                        drawableRes = R.drawable.game_board_3;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    case 4:
                        drawableRes = R.drawable.game_board_4;
                        this.boardImage2.setImageResource(drawableRes);
                        break;
                    default:
                        drawableRes = R.drawable.game_board_3;
                        this.boardImage2.setImageResource(drawableRes);
                }
            }
        }
        int flashBoardDrawable;
        // Flash frame art: styles 2 and 3 share one drawable, 4 has its own, and 1 or any other
        // value uses flash_board_1.
        switch (this.boardStyle) {
            case 2:
            case 3:
                flashBoardDrawable = R.drawable.flash_board_2_3;
                break;
            case 4:
                flashBoardDrawable = R.drawable.flash_board_4;
                break;
            default:
                flashBoardDrawable = R.drawable.flash_board_1;
        }
        // These flash boards are drawn for one corner and turned to fit the others.
        if (flashBoardDrawable == R.drawable.flash_board_1 || flashBoardDrawable == R.drawable.flash_board_4) {
            this.playerPanel.setRotation(90.0F);
            this.boardFrameRight.setRotation(0.0F);
            this.boardFrameBottom.setRotation(180.0F);
            this.boardFrameTop.setRotation(-90.0F);
        }
        // The background is set on all four frames for every style. For styles 2 and 3 the frames
        // keep whatever rotation they had before.
        this.boardFrameBottom.setBackgroundResource(flashBoardDrawable);
        this.boardFrameRight.setBackgroundResource(flashBoardDrawable);
        this.playerPanel.setBackgroundResource(flashBoardDrawable);
        this.boardFrameTop.setBackgroundResource(flashBoardDrawable);

    }

    /**
     * Bottom-right counterpart. When shown, bottomRightPlayerDp is hidden and the other three
     * pictures shown.
     */
    public final void setSecondPanelVisibility(int visibility) {
        this.bottomRightDiceDialog.setVisibility(visibility);
        this.bottomRightDice.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.VISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Top-right counterpart: greenHighlight is diceDialog_topRight and blueDiceView
     * dice_top_right. When shown, blueArrow (the top-right picture) is hidden.
     */
    public final void setFourthPanelVisibility(int visibility) {
        this.greenHighlight.setVisibility(visibility);
        this.blueDiceView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.firstPlaceBadge.setVisibility(View.VISIBLE);
            this.boardImage.setVisibility(View.VISIBLE);
            this.blueArrow.setVisibility(View.INVISIBLE);
            this.bottomRightPlayerDp.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called after a move or a capture has finished. It decides whether the current player has
     * finished, plays the home effects, then clears selectedMove. Without a current player it does
     * nothing.
     */
    public final void handleTurnEnd() {
        if (this.game.getCurrentPlayer() != null) {
            if (this.isMultiPlayerGame) {
                // In multiplayer a player finishes with all 4 tokens home. Otherwise the count is
                // compared with tokenCount.
                if (this.game.getCurrentPlayer().getHomeTokens().length == 4) {
                    // Takes the next finishing place, marks the player COMPLETED and shows its
                    // standing after a 250 star burst; the human also feels a vibration.
                    this.game.getCurrentPlayer().setRoundStanding(this.game.getCurrentRoundPosition());
                    this.game.onRoundPositionTaken();
                    this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor);
                    this.game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
                    if (this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor) && this.isMultiPlayerGame) {
                        this.game.getCurrentPlayer();
                    }
                    if (this.game.getCurrentPlayer() != null && this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor)) {
                        this.vibrate();
                    }

                    this.showStarBurst(this.boardView, 250);
                    this.showFinishedPlayer(this.game.getCurrentPlayer());
                } else if (this.selectedMove != null && this.selectedMove.getPriority().equals(Move.Priority.HOME)) {
                    if (this.game.getCurrentPlayer() != null && this.game.getCurrentPlayer().getPlayerColor().equals(this.humanColor)) {
                        this.vibrate();
                    }

                    if (this.getContext() != null) {
                        SoundManager.getInstance().playTokenHome(this.getContext());
                    }

                    this.showStarBurst(this.boardView, 150);
                }
            } else if (this.game.getCurrentPlayer().getHomeTokens().length == this.tokenCount) {
                this.finishPlayerRound();
            } else {
                if (this.selectedMove != null && this.selectedMove.getPriority().equals(Move.Priority.HOME)) {
                    if (this.getContext() != null) {
                        SoundManager.getInstance().playTokenHome(this.getContext());
                    }

                    this.showConfetti(this.confettiView);
                    // In local game mode 1 the first token home already finishes the player's
                    // round.
                    if (this.game.getLocalGameMode() == 1) {
                        this.finishPlayerRound();
                    }
                    // The MainActivity calls depend on the game mode and are made only for the
                    // human player's token when getActivity() is non-null.
                    if (this.selectedMove.getToken().getColor() == this.humanColor && this.game != null) {
                        if (this.getActivity() != null && this.game.getGameMode() == 0) {
                            ((MainActivity) this.getActivity()).onLocalGameTokenHome(0);
                        } else if (this.getActivity() != null && this.game.getGameMode() == 1) {
                            ((MainActivity) this.getActivity()).onComputerGameTokenHome(0);
                        }
                    }
                }

            }
            // Cleared only when a current player exists, so the next move never reads a stale
            // priority.
            this.selectedMove = null;
        }

    }

    /**
     * Closes the add-player dialog. Unlike the other dismiss methods it leaves isDialogShowing as
     * it is.
     */
    public final void dismissDialog() {
        if (this.addPlayerDialog != null) {
            if (this.addPlayerDialog.isShowing()) {
                this.addPlayerDialog.dismiss();
            }

            this.addPlayerDialog = null;
        }

    }

    public boolean isRollAllowed;
    public TimerProgress blueTimer;
    public TimerProgress blueTimer2;
    public TimerProgress primaryTimer;
    public TextView bottomRightPlayerName;

    public View bottomRightTurnIndicator;
    public boolean isDialogAlreadyDisplayed;

    /**
     * Update player names with percentage based on orientation of the board
     */
    public final void updatePlayerNames() {

        List<Player> players = game.getPlayers();
        if (players == null || players.size() <= 0) return;

        for (Player player : players) {

            // Shown as the label's suffix, such as <label>(25%), where the label is the robo
            // string for AI players and the player string otherwise.
            int percentage = getProgressPercent(player);

            // At 270: blue goes to top-right, red to bottom-right, green to bottom-left and yellow
            // to top-left (greenNameView is playerName_topLeft).
            if (boardRotation == 270) {

                switch (player.getPlayerColor()) {
                    case BLUE:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().
                                    append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());


                        } else {
                            blueNameText.setText(new StringBuilder().
                                    append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case RED:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            bottomLeftPlayerName.setText(new StringBuilder().
                                    append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().
                                    append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }


                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        }

                        break;
                }

            } else if (boardRotation == 180) {

                // At 180: green goes to bottom-right, blue to top-left, red to top-right and
                // yellow to bottom-left.
                switch (player.getPlayerColor()) {
                    case GREEN:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            // show the name
                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case RED:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        }

                        break;
                }

            } else if (boardRotation == 90) {

                // At 90: red goes to top-left, blue to bottom-left, yellow to bottom-right and
                // green to top-right.
                switch (player.getPlayerColor()) {
                    case RED:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                }

            } else {

                // Unrotated mapping: red goes to bottomLeftPlayerName, blue to
                // bottomRightPlayerName, green to greenNameView and yellow to blueNameText.
                switch (player.getPlayerColor()) {
                    case RED:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {
                            blueNameText.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            greenNameView.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            bottomRightPlayerName.setText(new StringBuilder().append(getResources().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                }
            }

        }

        // Runs last, so the human's own name replaces whatever generic label was just written to
        // bottomLeftPlayerName.
        updatePlayerNameText();

    }

    /**
     * Reads the countdown at currentPowerUpIndex from the prefValues entries, so an entry of " 30
     * " gives 30.
     */
    public final long getNextDuration() {

        // Returns −1 when no price list is loaded; updateStatusText formats whatever comes back.
        long duration = -1;

        if (prefValues != null && prefValues.length > 0) {

            // An index past the end is clamped and written back, so later rolls keep reading the
            // last price. Example: three entries and index 5 give index 2. A non-numeric entry
            // makes parseInt throw NumberFormatException.
            if (currentPowerUpIndex >= prefValues.length) {
                currentPowerUpIndex = prefValues.length - 1;

                String countDown = prefValues[currentPowerUpIndex].trim();
                duration = Integer.parseInt(countDown);

            } else {
                String countDown = prefValues[currentPowerUpIndex].trim();
                duration = Integer.parseInt(countDown);
            }
        }

        return duration;
    }

    /**
     * Closes the exit dialog. isDialogShowing is cleared and a deferred move resumed only when a
     * dialog existed.
     */
    public final void dismissPopupDialog() {

        if (diceDialog != null) {
            if (diceDialog.isShowing()) {
                diceDialog.dismiss();
            }

            isDialogShowing = false;
            flushPendingRefresh();
            diceDialog = null;
        }
    }

    /**
     * Same pattern for the dialog held in confirmDialog.
     */
    public final void dismissConfirmDialog() {

        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) confirmDialog.dismiss();

            isDialogShowing = false;
            flushPendingRefresh();
            confirmDialog = null;
        }

    }

    /**
     * Clears isDialogShowing even when no alert existed, but resumes no deferred move.
     */
    public final void dismissAlertDialog() {

        if (alertDialog != null) {
            if (alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = null;
        }

        isDialogShowing = false;

    }

    /**
     * Does not change isDialogShowing.
     */
    public final void dismissInfoDialog() {

        if (dialogHelper != null) {
            if (dialogHelper.isShowing()) dialogHelper.dismiss();
            dialogHelper = null;
        }

    }

    /**
     * Flashes boardFrameTop (id flash_bottomRightHelper) while the dice can be rolled; in
     * multiplayer only on humanColor's turn. Errors are logged, not thrown.
     */
    public final void flashRollHintBottom(Player player) {
        try {
            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        boardFrameTop.setVisibility(View.VISIBLE);
                        Animation a3 = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                        boardFrameTop.startAnimation(a3);

                    }

                } else {

                    boardFrameTop.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                    boardFrameTop.startAnimation(a3);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * Flashes boardFrameRight (id flash_bottomLeftHelper), the bottom-left seat's frame, under the
     * same conditions.
     */
    public final void flashRollHintTop(Player player) {
        try {
            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        boardFrameRight.setVisibility(View.VISIBLE);
                        Animation a3 = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                        boardFrameRight.startAnimation(a3);

                    }

                } else {

                    boardFrameRight.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation);
                    boardFrameRight.startAnimation(a3);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * For a NORMAL player who can roll, shows and animates the bottom-left turn arrow; in
     * multiplayer only on humanColor's turn. The first call also hides the double-dice indicator
     * in boardFrameView and sets the field to null, so later calls skip that step.
     */
    public final void showTurnIndicatorLeft(Player player) {

        try {
            // if human player active
            if (player.getPlayerType() != null & player.getPlayerType().
                    equals(Player.PlayerType.NORMAL)) {

                if (game.canRollDice()) {
                    if (isMultiPlayerGame) {

                        if (player.getPlayerColor().equals(humanColor)) {

                            if (boardFrameView != null)
                                boardFrameView.getVisibility();
                            this.bottomLeftTurnIndicatorParent.setVisibility(View.VISIBLE);
                            bottomLeftTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_left_side));
                            if (boardFrameView != null) {
                                boardFrameView.setAnimation(null);
                                boardFrameView.setVisibility(View.GONE);
                                boardFrameView = null;
                            }

                        }

                    } else {

                        if (boardFrameView != null)
                            boardFrameView.getVisibility();
                        this.bottomLeftTurnIndicatorParent.setVisibility(View.VISIBLE);
                        bottomLeftTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_left_side));
                        if (boardFrameView != null) {
                            boardFrameView.setAnimation(null);
                            boardFrameView.setVisibility(View.GONE);
                            boardFrameView = null;
                        }
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }

    }

    /**
     * Bottom-right counterpart with the same conditions, but without a try block, so exceptions
     * reach the caller.
     */
    public final void showTurnIndicatorRight(Player player) {

        if (player.getPlayerType().equals(Player.PlayerType.NORMAL)) {

            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        this.bottomRightTurnIndicatorParent.setVisibility(View.VISIBLE);
                        bottomRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_right_side));
                    }

                } else {

                    this.bottomRightTurnIndicatorParent.setVisibility(View.VISIBLE);
                    bottomRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.turn_indicator_right_side));
                }

            }

        }

    }


    /**
     * Replaces the bottom-left seat's dice and turn arrow with the trophy view showing the
     * player's round standing drawable.
     */
    public final void showStandingLeft(Player player) {

        bottomLeftCard.setVisibility(View.VISIBLE);
        setHomePanelVisibility(View.GONE);
        bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
        Drawable drawable = ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding());

        bottomLeftCard.setBackground(drawable);
    }

    /**
     * Bottom-right counterpart of showStandingLeft.
     */
    public final void showStandingRight(Player player) {

        bottomRightCard.setVisibility(View.VISIBLE);
        setSecondPanelVisibility(View.GONE);
        bottomRightTurnIndicatorParent.setVisibility(View.GONE);
        Drawable drawable = ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding());
        bottomRightCard.setBackground(drawable);
    }


    /**
     * Fires one Konfetti burst of 123 circle and rectangle pieces in seven colours, in every
     * direction from 0 to 359 degrees at speed 2 to 10, fading with a time to live of 214. Both
     * position coordinates use the view's width less dp5, so the burst starts near the centre only
     * of a square view.
     */
    public final void showConfetti(final KonfettiView konfettiView) {
        nl.dionsegijn.konfetti.ParticleSystem particleSystem = new nl.dionsegijn.konfetti.ParticleSystem(konfettiView);
        particleSystem.addColors(
                Color.parseColor("#9400D3"),
                Color.parseColor("#4B0082"),
                Color.parseColor("#0000FF"),
                Color.parseColor("#00FF00"),
                Color.parseColor("#FFFF00"),
                Color.parseColor("#FF7F00"),
                Color.parseColor("#FF0000")
        );
        particleSystem.setDirection(0.0, 359.0);
        particleSystem.setSpeed(2f, 10f);
        particleSystem.setFadeOutEnabled(true);
        particleSystem.setTimeToLive(214L);
        particleSystem.addShapes(Shape.CIRCLE, Shape.RECT);
        particleSystem.addSizes(
                new Size(18, 16F),
                new Size(16, 17F),
                new Size(14, 8F)
        );
        particleSystem.setPosition(konfettiView.getWidth() / 2 - getResources().getDimension(R.dimen.dp5), konfettiView.getWidth() / 2 - getResources().getDimension(R.dimen.dp5));
        particleSystem.burst(123);
    }

    /**
     * Stops the ticker and empties and nulls both static maps, so the next view rebuilds them and
     * any other instance sharing them loses them too. All dialogs close, DiceOutcomes' instance is
     * dropped and the free power-up flag is cleared in preferences.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTicker();
        ScreenMetrics.getInstance().clearCache();
        if (cachedCellBounds != null) {
            cachedCellBounds.clear();
            cachedCellBounds = null;
        }

        if (boardCoordinates != null) {
            boardCoordinates.clear();
            boardCoordinates = null;
        }

        AppUtils.clearGameTokens();
        dismissPopupDialog();
        dismissInfoDialog();
        dismissAlertDialog();
        dismissConfirmDialog();
        dismissDialog();
        DiceOutcomes.instance = null;
        PrefsManager.getInstance().setFreePowerUp(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A native ad starts loading before the layout is inflated.
        AdHandler.getInstance(getActivity()).loadNativeAd(0);
        return inflater.inflate(R.layout.fragment_game_new, container, false);
    }

    /**
     * Shows blueTimer2 (progressPieView_bottom_right) with timeLeft and hides the other three
     * timers. It acts only in a game mode other than 0 with the local timer setting on, and the
     * three sibling methods do the same for their own view.
     */
    public final void showTimerTop() {

        if ((game.getGameMode() != 0)) {

            if (isRollAllowed) {

                blueTimer2.setVisibility(View.VISIBLE);
                blueTimer2.setProgress(game.getTimeLeft());
                blueTimer.setVisibility(View.INVISIBLE);
                bottomLeftProgress.setVisibility(View.INVISIBLE);
                primaryTimer.setVisibility(View.INVISIBLE);

            }
        }

    }

    /**
     * Shows bottomLeftProgress (progressPieView_bottom_left) under the same conditions as
     * showTimerTop.
     */
    public final void showTimerBottom() {

        if ((game.getGameMode() != 0)) {

            if (isRollAllowed) {

                bottomLeftProgress.setVisibility(View.VISIBLE);
                bottomLeftProgress.setProgress(game.getTimeLeft());
                blueTimer.setVisibility(View.INVISIBLE);
                blueTimer2.setVisibility(View.INVISIBLE);
                primaryTimer.setVisibility(View.INVISIBLE);

            }

        }

    }

    /**
     * Ends the game. The ticker stops, and gameOverState becomes 2 so onPause no longer saves. A
     * copy of the players sorted by RoundStandingComparator2 goes to GameOverTask one second
     * later, leaving game's own list in its order.
     */
    public final void sortPlayersByStanding() {

        cancelTicker();
        gameOverState = 2;

        List<Player> players = new ArrayList<>(game.getPlayers());

        Collections.sort(players, new RoundStandingComparator2(this));

        new Handler().postDelayed(new GameOverTask(this, players), 1000);


    }

    // Get the dice drawable resource based on the rolled value
    public final int getDiceDrawable() {

        switch (game.getRolledValue()) {

            case 2:
                return R.drawable.dice_2;

            case 3:
                return R.drawable.dice_3;

            case 4:
                return R.drawable.dice_4;

            case 5:
                return R.drawable.dice_5;

            case 6:
                return R.drawable.dice_6;

            // Any value other than 2 to 6, 1 and 0 included, shows the one face.
            default:
                return R.drawable.dice_1;

        }
    }

    /**
     * Returns null when tokenViews is not built or holds nothing for the key.
     */
    public final ImageView getTokenView(Token token) {
        ImageView imageView=null;
        if(Objects.nonNull(tokenViews)){
            imageView= tokenViews.get(token.getColor().ordinal() + "_" + token.getId());

        }

        return imageView;
    }
    //region Instance
    public int animationStep;
    public View highDiceParent, highlightedView;
    public View bottomLeftDpParent, homePanel;
    /**
     * Bound to videoCountText. onResume writes MainActivity's video count there in game mode 0.
     */
    public TextView scoreLabelB;
    public int currentMessageCounter;
    /**
     * Key of the save made in onPause. onResume, or a restoring onViewCreated, deletes that row,
     * so it lasts only until the game screen is back.
     */
    public String backgroundTimeStamp = null;
    //endregion


    //region show Player turn
    public final void showPlayerTurn(Player player) {

        int dice = getDiceDrawable();
        if (game == null || player == null) {
            return;
        }

        // Hide all turn panels and indicators first to keep the UI in a known state.
        setSecondPanelVisibility(View.GONE);
        setHomePanelVisibility(View.GONE);
        setFourthPanelVisibility(View.GONE);
        setThirdPanelVisibility(View.GONE);

        leftTurnIndicator.setVisibility(View.GONE);

        boardCenter.setVisibility(View.GONE);

        bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
        bottomRightTurnIndicatorParent.setVisibility(View.GONE);
        playerPanel.setVisibility(View.GONE);

        boardFrameTop.setVisibility(View.GONE);
        boardFrameRight.setVisibility(View.GONE);
        boardFrameBottom.setVisibility(View.GONE);
        // Clear any active animations on the frames and the player panel.
        boardFrameBottom.clearAnimation();
        boardFrameRight.clearAnimation();
        boardFrameTop.clearAnimation();
        playerPanel.clearAnimation();
        // diceParent and arrowTarget record the active seat's dice view and picture. Seats follow
        // the rotation exactly as in updatePlayerPanel.
        View diceParent = null;
        ImageView arrowTarget = null;


        // Determine which panel should be active based on board rotation and current player.
        if (boardRotation == 270f) {

            // Under 270 each case also starts the roll hint here, and the block below starts it
            // again when no dialog is open.
            switch (player.getPlayerColor()) {

                case GREEN:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    flashRollHintTop(player);
                    break;

                case YELLOW:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    showRollIndicator(player);
                    break;

                case BLUE:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = blueDiceView;
                    arrowTarget = blueArrow;
                    showRightTurnIndicator(player);
                    showSecondRollIndicator(player);
                    break;

                case RED:
                    setSecondPanelVisibility(View.VISIBLE);
                    diceParent = bottomRightDice;
                    arrowTarget = bottomRightPlayerDp;
                    showTurnIndicatorRight(player);
                    flashRollHintBottom(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        } else if (boardRotation == 180f) {
            // At 180: green bottom-right, yellow bottom-left, blue top-left, red top-right.
            switch (player.getPlayerColor()) {
                case GREEN:
                    setSecondPanelVisibility(View.VISIBLE);
                    diceParent = bottomRightDice;
                    arrowTarget = bottomRightPlayerDp;
                    showTurnIndicatorRight(player);
                    break;

                case YELLOW:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    break;

                case BLUE:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;

                case RED:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = blueDiceView;
                    arrowTarget = blueArrow;
                    showRightTurnIndicator(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        } else if (boardRotation == 90f) {
            // At 90: green top-right, yellow bottom-right, blue bottom-left, red top-left.
            switch (player.getPlayerColor()) {
                case GREEN:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = blueDiceView;
                    arrowTarget = blueArrow;
                    showRightTurnIndicator(player);
                    break;

                case YELLOW:
                    setSecondPanelVisibility(View.VISIBLE);
                    diceParent = bottomRightDice;
                    arrowTarget = bottomRightPlayerDp;
                    showTurnIndicatorRight(player);
                    break;

                case BLUE:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    break;

                case RED:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        } else {
            // Unrotated: green top-left, yellow top-right, blue bottom-right, red bottom-left.
            switch (player.getPlayerColor()) {
                case GREEN:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;

                case YELLOW:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = blueDiceView;
                    arrowTarget = blueArrow;
                    showRightTurnIndicator(player);
                    break;

                case BLUE:
                    setSecondPanelVisibility(View.VISIBLE);
                    diceParent = bottomRightDice;
                    arrowTarget = bottomRightPlayerDp;
                    showTurnIndicatorRight(player);
                    break;

                case RED:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        }

        // Show the active dice container with the current dice background.
        if (diceParent != null) {

            diceParent.setVisibility(View.VISIBLE);
            // The face shows the last rolled value until the next roll replaces it.
            diceParent.setBackgroundResource(dice);
        }

        // Only remembers the active seat's picture; nothing else in this method reads it.
        if (arrowTarget != null && highlightedView != arrowTarget) {
            highlightedView = arrowTarget;
        }

        // Show the roll hint for the active player.
        if (!isDialogShowing) {
            // Hints follow the seat: flashRollHintTop for bottom-left, flashRollHintBottom for
            // bottom-right, showRollIndicator for top-left and showSecondRollIndicator for
            // top-right. Under rotations other than 270 this block is the only place hints start,
            // and only without a dialog.
            if (boardRotation == 270f) {
                switch (player.getPlayerColor()) {
                    case GREEN:
                        flashRollHintTop(player);
                        break;
                    case YELLOW:
                        showRollIndicator(player);
                        break;
                    case BLUE:
                        showSecondRollIndicator(player);
                        break;
                    case RED:
                        flashRollHintBottom(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 180f) {
                switch (player.getPlayerColor()) {
                    case GREEN:
                        flashRollHintBottom(player);
                        break;
                    case YELLOW:
                        flashRollHintTop(player);
                        break;
                    case BLUE:
                        showRollIndicator(player);
                        break;
                    case RED:
                        showSecondRollIndicator(player);
                        break;
                    default:
                        break;
                }
            } else if (boardRotation == 90f) {
                switch (player.getPlayerColor()) {
                    case GREEN:
                        showSecondRollIndicator(player);
                        break;
                    case YELLOW:
                        flashRollHintBottom(player);
                        break;
                    case BLUE:
                        flashRollHintTop(player);
                        break;
                    case RED:
                        showRollIndicator(player);
                        break;
                    default:
                        break;
                }
            } else {
                switch (player.getPlayerColor()) {
                    case GREEN:
                        showRollIndicator(player);
                        break;
                    case YELLOW:
                        showSecondRollIndicator(player);
                        break;
                    case BLUE:
                        flashRollHintBottom(player);
                        break;
                    case RED:
                        flashRollHintTop(player);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    //endregion


    //region On Pause
    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as a dialog, which freezes the ticker and moves. When a dialog is already
        // open, isBoardLocked is set instead, so onResume does not clear the real dialog's flag.
        if (!isDialogShowing) {
            isDialogShowing = true;
        } else {
            isBoardLocked = true;
        }

        // A running game is saved on every pause, and the stamp is kept so onResume can delete
        // that save once play continues.
        if (!isGameEnded && gameOverState < 2) {
            saveGame3();
            if (backgroundTime != 0) {
                backgroundTimeStamp = String.valueOf(backgroundTime);
            }
        }

        if (getContext() != null) {
            // Save achievements before leaving the screen.
            Database db = Database.getInstance(getContext());
            db.achievementsDao().updateAll(AchievementManager.achievements);
        }

        // Stops native-ad retries while the screen is away.
        AdHandler.getInstance(getActivity()).stopNativeRetry();
    }
    //endregion


    //region get Progress Percent
    public final int getProgressPercent(Player player) {
        if (game.getLocalGameMode() == 1) {
            // Example: tokens at 0, 19 and 5 cells give 19 / 57 × 100 = 33.3, shown as 33.
            int maxMovedCells = 0;
            // In local game mode 1, progress follows the most advanced token.
            for (Token token : player.getTokens()) {
                if (maxMovedCells < token.getMovedCells()) {
                    maxMovedCells = token.getMovedCells();
                }
            }

            // Scale to a percentage of 57 cells.
            return (int) (maxMovedCells / 57.0F * 100.0F);
        }
        // Otherwise progress is the sum of all tokens' moved cells.
        float movedCells = 0.0F;
        for (Token token : player.getTokens()) {
            movedCells += (float) token.getMovedCells();
        }

        // 228 is four times 57. Tokens at 57, 57, 0 and 0 cells give 114 / 228 × 100 = 50.
        return (int) (movedCells / 228.0F * 100.0F);
    }
    //endregion


    //region toggle Panel
    public final void togglePanel() {
        // Toggle the side info panel with a quick fade animation.
        if (!isInfoPanelOpen) {
            // Opening fades powerUpDiceOptionParent in over 200 ms. Closing fades it out and sets
            // it GONE only when the fade ends.
            isInfoPanelOpen = true;
            powerUpDiceOptionParent.setAlpha(0f);
            powerUpDiceOptionParent.setVisibility(View.VISIBLE);
            powerUpDiceOptionParent.animate().alpha(1f).setDuration(200).setListener(null);
        } else {
            isInfoPanelOpen = false;
            powerUpDiceOptionParent.setAlpha(1f);
            powerUpDiceOptionParent.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            powerUpDiceOptionParent.setVisibility(View.GONE);
                        }
                    });
        }
        // Any guess chosen before the toggle is dropped, because resetDiceState sets
        // consecutiveCount to 0.
        resetDiceState();
    }
    //endregion


    //region on Resume
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Mirrors onPause: clears the pause-time dialog flag and resumes a deferred move. If a
        // real dialog was open at pause, only the lock is released.
        if (!isBoardLocked) {
            isDialogShowing = false;
            flushPendingRefresh();
        } else {
            isBoardLocked = false;
        }
        isGameEnded = false;

        // Restore UI labels and refresh roll text after returning from background.
        if (game != null && game.getGameMode() == 0) {
            if (scoreLabelB != null && getActivity() != null && getActivity() instanceof MainActivity) {
                scoreLabelB.setText(String.valueOf(((MainActivity) getActivity()).getVideoCount()));
            }

            // updateRollCount writes the user's chip balance to chipsText2.
            updateRollCount();
        }

        // Delete the saved game stamped during pause.
        if (backgroundTimeStamp != null) {
            deleteSavedGame(backgroundTimeStamp);
            backgroundTimeStamp = null;
        }

        AdHandler.getInstance(getActivity()).requestHomeInterstitial();
    }
    //endregion


    //region On Save Instance State
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        isResumed = false;
        if (game != null) {
            // Store the entire game state so play can resume seamlessly.
            if (!isMultiPlayerGame) {
                bundle.putString("game",new Gson().toJson(game,Game.class));
                bundle.putBoolean("isMultiPlayerGame",isMultiPlayerGame);
                bundle.putString("currentPlayerColor",new Gson().toJson(humanColor));
                bundle.putBoolean("isTutorialGame",isTutorialGame);
                bundle.putBoolean("showOffLineForFTUVariant",showOfflineForFtu);
                bundle.putBoolean("canShowTutorialMessage", canShowTutorialMessage);
                bundle.putInt("currentMessageCounter",currentMessageCounter);
                bundle.putString("currentMove", new Gson().toJson(selectedMove,Move.class));
                bundle.putString("movingToken", new Gson().toJson(movingToken,Token.class));
                bundle.putString("killerMove", new Gson().toJson(killerMove,Move.class));
                bundle.putString("movingKilledToken", new Gson().toJson(activeToken,Token.class));
                bundle.putBoolean("isDiceAnimating",isDiceAnimating);
                bundle.putInt("gameOverState",gameOverState);
                // animationStep holds gameBoardClone's measured height. computeBoardSize(Bundle)
                // reads it back from the bundle instead of measuring again.
                bundle.putInt("gameBoardCloneHeight", animationStep);
                bundle.putBoolean("isGameEndLogged", isGameEndLogged);
                bundle.putString("backgroundTimeStamp", backgroundTimeStamp);
                bundle.putInt("currentBoard", boardStyle);
                // Unlock strings are saved so onViewCreated can mark the board or token as
                // currentGame again on restore.
                bundle.putString("currentBoardUnlockString",PrefsManager.getInstance().getIndexedString("board", boardStyle));
                int tokenIndex = PrefsManager.getInstance().getSelectedGameToken();
                bundle.putInt("currentToken",tokenIndex);
                bundle.putString("currentTokenUnlockString",PrefsManager.getInstance().getIndexedString("token", tokenIndex));
                bundle.putInt("currentPowerUpIndex", currentPowerUpIndex);
                bundle.putBoolean("isFreePowerUpRoll", freeRollPending);
            }
        }
    }
    //endregion

    //region show Callout
    public final void showCallout(Player player) {
        // applyPendingMove reads this flag to recount the moved cells of the token that just
        // moved. It is set even when no callout can be placed.
        calloutShown = true;
        int[] pos;
        // Anchor cell per colour: green 59, yellow 65, blue 71, red 52, the same cells
        // positionLottieViews uses.
        switch (player.getPlayerColor()) {
            case GREEN:
                pos = boardCoordinates.get(59);
                break;
            case YELLOW:
                pos = boardCoordinates.get(65);
                break;
            case BLUE:
                pos = boardCoordinates.get(71);
                break;
            case RED:
                pos = boardCoordinates.get(52);
                break;
            default:
                pos = null;
                break;
        }
        // dp10 pads three sides and dp20 the side facing the anchor cell.
        int padding = (int) this.getResources().getDimension(R.dimen.dp10);
        int cellSidePadding = (int) this.getResources().getDimension(R.dimen.dp20);
        if (pos != null) {

            // Placement depends on humanColor. For a red or yellow human, the red and yellow
            // callouts sit above the cell with callout_black, and green and blue sit beside it.
            // For a blue or green human those pairs swap. Right of the cell uses left_callout,
            // left of it right_callout.
            if (humanColor == Player.PlayerColor.RED) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(cellSidePadding, padding, padding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout.setX((float) (pos[0] - calloutLayout.getWidth()));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(padding, padding, cellSidePadding, padding);
                }
            } else if (humanColor == Player.PlayerColor.BLUE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(cellSidePadding, padding, padding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout.setX((float) (pos[0] - calloutLayout.getWidth()));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(padding, padding, cellSidePadding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                }
            } else if (humanColor == Player.PlayerColor.YELLOW) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout.setX((float) (pos[0] - calloutLayout.getWidth()));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(padding, padding, cellSidePadding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(cellSidePadding, padding, padding, padding);
                }
            } else if (humanColor == Player.PlayerColor.GREEN) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout.setX((float) (pos[0] - calloutLayout.getWidth()));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(padding, padding, cellSidePadding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout.setY((float) ViewPositionHelper.alignY(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(cellSidePadding, padding, padding, padding);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout.setY((float) (pos[1] - calloutLayout.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(padding, padding, padding, cellSidePadding);
                }
            }

            // Starts at scale 0 and grows with an overshoot over 500 ms. DelayedCallback runs 3 s
            // later with code 2.
            this.calloutLayout.setScaleX(0.0F);
            this.calloutLayout.setScaleY(0.0F);
            this.calloutLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(500L).setInterpolator(new OvershootInterpolator()).start();
            this.calloutLayout.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            DelayedCallback runnable = new DelayedCallback(this, 2);
            handler.postDelayed(runnable, 3000L);
        }
    }
    //endregion

    //region offset Position
    public final int[] offsetPosition(int[] pos, int type) {
        // Changes pos in place and returns it. Each axis moves by half a token: type 1 (+,+), 2
        // (−,+), 3 (−,−), 4 (+,−), and any other type leaves pos as is. With tokenSize 72, type 3
        // moves (100, 200) to (64, 164).
        switch (type) {
            case 1:
                // Shift the position by half a token toward one of four corners.
                pos[0] = pos[0] + this.tokenSize / 2;
                pos[1] = pos[1] + this.tokenSize / 2;
                break;
            case 2:
                pos[0] = pos[0] - this.tokenSize / 2;
                pos[1] = pos[1] + this.tokenSize / 2;
                break;
            case 3:
                pos[0] = pos[0] - this.tokenSize / 2;
                pos[1] = pos[1] - this.tokenSize / 2;
                break;
            case 4:
                pos[0] = pos[0] + this.tokenSize / 2;
                pos[1] = pos[1] - this.tokenSize / 2;
                break;
        }
        return pos;
    }
    //endregion

    public boolean isGameOver;
    public View diceView1;

    public View animationContainer;

    /**
     * Places every token's ImageView from boardCoordinates. Occupied fields are gathered once each
     * and sorted by RenderLevelComparator, so views raised later draw above earlier ones. Each
     * token then gets a Rect and a view size. Tokens sharing a field inside the board are spread
     * side by side, and those that cannot move shrink.
     */
    public void layoutTokens(Context context, float rotation) {
        // A set, so a field object returned for several tokens is processed once.
        HashSet<BoardField> fields = new HashSet<>();
        for (Player player : game.getPlayers()) {
            for (Token currentToken : player.getTokens()) {
                BoardField field = game.getFieldWithId(currentToken.getCurrentPositionIndex());
                if (field == null) {
                    continue;
                }

                fields.add(field);
            }
        }

        ArrayList<BoardField> fieldsArray = new ArrayList<>(fields);

        // drawing tokens
        Collections.sort(fieldsArray, new RenderLevelComparator(this, rotation));
        for (BoardField field : fieldsArray) {
            for (int i = 0; i < field.tokenSize(); i++) {
                Token fieldToken = field.getToken(i);
                if (fieldToken == null) {
                    continue;
                }
                // The token is fetched from the game by colour and id, so positions are written to
                // the game's own instance.
                if ((fieldToken = game.getToken(fieldToken.getColor(), fieldToken.getId())) == null) {
                    continue;
                }

                // Without a pixel map, or below without a context or bitmap, the token is left
                // where it is.
                if (boardCoordinates == null || boardCoordinates.isEmpty()) {
                    continue;
                }

                Bitmap tokenBitmap = null;
                if (context != null) {
                    tokenBitmap = ScreenMetrics.getInstance().getTokenBitmap(context, fieldToken.getColor(), isAddRemoveActive);
                }

                if (tokenBitmap == null) {
                    continue;
                }

                // fixing the position to ideal tile's coordinates
                int[] coordinatesAtIndex = boardCoordinates.get(fieldToken.getCurrentPositionIndex());
                if (coordinatesAtIndex != null) {
                    fieldToken.setCurrentX(coordinatesAtIndex[0]);
                    fieldToken.setCurrentY(coordinatesAtIndex[1]);
                }

                // Decides whether tokens sharing this field are spread across the cell or all
                // centred on it.
                boolean isInsideBoardField = game.isInsideBoardField(field.getId(), rotation, fieldToken.getCurrentX(), fieldToken.getCurrentY());

                int fieldTokenSizeMod;
                if (isInsideBoardField) {
                    fieldTokenSizeMod = field.tokenSize();
                } else if (field.tokenSize() > 1) {
                    fieldTokenSizeMod = field.tokenSize() - 1;
                } else {
                    fieldTokenSizeMod = field.tokenSize();
                }

                // Inside the board, n tokens split the cell. With tokenSize 72 and two tokens,
                // boundsX is 72 / 3 = 24, so token 0 centres at 24 and token 1 at 48. Otherwise
                // every token centres at 36.
                int boundsX = isInsideBoardField ? (tokenSize / (fieldTokenSizeMod + 1)) : (int) (tokenSize / 2);
                int boundsY = (int) (tokenSize / 2);
                // spread tokens sharing a field side by side
                if (isInsideBoardField) {
                    boundsX += (boundsX * i);
                }

                // offset bounds
                boundsX = fieldToken.getCurrentX() + boundsX;
                boundsY = fieldToken.getCurrentY() + boundsY;

                // Tokens that cannot move and share an inside field shrink to 2 × tokenSize / (n +
                // 1), which is 48 px for two tokens at 72. Movable or single tokens keep the
                // bitmap width.
                int horizontal = isInsideBoardField && !fieldToken.canMove() ? (fieldTokenSizeMod > 1 ? ((tokenSize * 2) / (fieldTokenSizeMod + 1)) : tokenBitmap.getWidth()) : tokenBitmap.getWidth();
                int vertical;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                    vertical = horizontal;
                } else {
                    // Height is width × 73 / 47 for every style but 5, so 48 wide gives 3504 / 47
                    // = 74. Style 5 is square.
                    vertical = (horizontal * 73) / 47;
                }
                int topLeftX = boundsX - (horizontal / 2);
                // token style 5 is centred on the field, the others stand on it
                int heightBound = 0;
                if (PrefsManager.getInstance().getSelectedGameToken() != 5) {
                    // Worked at tokenSize 72 and height 74: y + 36 − 74 + 36 = y − 2, and y − 2 +
                    // 74 = y + 72, the cell's bottom edge.
                    heightBound = boundsY - vertical + (tokenSize / 2);
                } else {
                    heightBound = boundsY - (vertical / 2);
                }
                fieldToken.setRect(new Rect(topLeftX, heightBound, topLeftX + horizontal, heightBound + vertical));

                if (tokenViews != null) {
                    ImageView tokenView = getTokenView(fieldToken);
                    if (tokenView != null) {
                        tokenView.getLayoutParams().width = horizontal;
                        tokenView.getLayoutParams().height = vertical;

                        // Each placed token is raised, then the cut animation view is raised after
                        // it so it stays above all tokens.
                        tokenView.bringToFront();
                        tokenView.setX(topLeftX);
                        tokenView.setY(heightBound);
                        tokenView.requestLayout();
                        if (animationView != null) {
                            animationView.bringToFront();
                        }
                    }
                }
            }
        }

        // The flag affects only this pass.
        isAddRemoveActive = false;
    }

    /**
     * Launches four Leonids systems, one per star drawable. Each allows offset / 4 particles (62
     * for 250, 37 for 150) living 2000 ms, and emits 12 from the view at once. onStop cancels
     * diceAnimTask and moveAnimTask but not the other two.
     */
    public final void showStarBurst(View view, int offset) {
        if (getActivity() == null) return;
        redPawnAnimator = new ParticleSystem(getActivity(), offset / 4, R.drawable.star_1, 2000);
        redPawnAnimator.setScaleRange(0.1f, 1.0f);
        redPawnAnimator.setSpeedRange(0.1f, 0.55f);
        redPawnAnimator.setRotationSpeedRange(90, 180);
        redPawnAnimator.setFadeOut(100, new AccelerateInterpolator());
        redPawnAnimator.oneShot(view, 12);

        diceAnimTask = new ParticleSystem(getActivity(), offset / 4, R.drawable.star_2, 2000);
        diceAnimTask.setScaleRange(0.1f, 1.0f);
        diceAnimTask.setSpeedRange(0.1f, 0.55f);
        diceAnimTask.setRotationSpeedRange(90, 180);
        diceAnimTask.setFadeOut(100, new AccelerateInterpolator());
        diceAnimTask.oneShot(view, 12);

        moveAnimTask = new ParticleSystem(getActivity(), offset / 4, R.drawable.star_3, 2000);
        moveAnimTask.setScaleRange(0.1f, 1.0f);
        moveAnimTask.setSpeedRange(0.1f, 0.55f);
        moveAnimTask.setRotationSpeedRange(90, 180);
        moveAnimTask.setFadeOut(100, new AccelerateInterpolator());
        moveAnimTask.oneShot(view, 12);

        bluePawnAnimator = new ParticleSystem(getActivity(), offset / 4, R.drawable.star_4, 2000);
        bluePawnAnimator.setScaleRange(0.1f, 1.0f);
        bluePawnAnimator.setSpeedRange(0.1f, 0.55f);
        bluePawnAnimator.setRotationSpeedRange(90, 180);
        bluePawnAnimator.setFadeOut(100, new AccelerateInterpolator());
        bluePawnAnimator.oneShot(view, 12);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ticker restarts only when onStop stopped it during a running game.
        if (game != null && pausedWhileRunning) {
            pausedWhileRunning = false;
            startTicker();
        }

        try {
            // boardCoordinates is rebuilt from the container's current window position before the
            // tokens are laid out again.
            updateTrackPositions();
            if (game != null) {
                game.resetTokensPosition();
                if (boardView != null) {
                    boardView.invalidate();
                }
                layoutTokens(getContext(), boardRotation); // triggers Token layout
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }

        // The native ad is reloaded when the last load is at least an hour old (60 × 60 × 1000
        // ms).
        if (AdHandler.lastNativeLoadTime > 0 && (Clock.now() - AdHandler.lastNativeLoadTime) >= 60 * 60 * 1000) {
            AdHandler.getInstance(getActivity()).loadNativeAd(0);
        }
    }

    /**
     * Returns the per-step token animation time in ms that animateTokenMove uses. Speed 2 gives
     * 170, speed 1 gives 170 + 18 = 188 (0.11 × 170 = 18.7, truncated), and any other value gives
     * 170 − 39 = 131.
     */
    public final int computeBoardSize() {
        int boardSize = 170;
        int tokenAnimSpeed = PrefsManager.getInstance().getTokenSpeed();
        if (tokenAnimSpeed == 2) {
            return boardSize;
        } else if (tokenAnimSpeed == 1) {
            double speedMod = boardSize * 0.11;
            return boardSize + (int) speedMod;
        }

        return (boardSize - (int) ((boardSize * 0.23)));
    }
    public ImageView menuIcon;
    public boolean firstLaunch;
    public ImageView bottomLeftPlayerBg;
    public ImageView bottomRightPlayerBg;
    public ParticleSystem timerTask;
    public ParticleSystem hintTask;
    /**
     * Set by onStop when a running game lost its ticker; onStart restarts the ticker and clears
     * it.
     */
    public boolean pausedWhileRunning;
    public View overlayView;
    /**
     * Power-up prices split on commas from getPowerUpCost in updatePlayerPanel. getNextDuration
     * trims each entry before parsing it.
     */
    public String[] prefValues;
    public View infoView;
    public View headerView;
    public View footerView;
    public LottieAnimationView effectAnimationView;
    public int selectedPosition;
    public View controlsView;
    public boolean showStartHint;
    public boolean viewsReady;
    public String pendingMessage = null;
    public long lastActionTime = 0L;

    /**
     * Fills the panel that belongs to the given player. Which of the four panels
     * a colour lands in depends on the current board rotation.
     */
    public final void updatePlayerPanel(Player player) {
        float rotation = this.boardRotation;
        // At 270: green bottom-left, yellow top-left, blue top-right, red bottom-right. The top
        // seats also go through rotateViews180.
        if (rotation == 270.0F) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                        ImageLoader.load(getContext(), boardImage, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            // This break leaves the switch, so for AI players the NORMAL label
                            // below is skipped.
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case YELLOW:
                    doneBarTopLeft.setVisibility(View.VISIBLE);
                    pawnIconA.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                    ImageLoader.load(getContext(), firstPlaceBadge, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    }
                    rotateViews180(firstPlaceBadge, greenNameView, diceView, leftTurnView, primaryTimer);
                    break;
                case BLUE:
                    bluePanel.setVisibility(View.VISIBLE);
                    blueBgImage.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                    ImageLoader.load(getContext(), blueArrow, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    }
                    rotateViews180(blueArrow, blueNameText, blueDiceView, statusView, blueTimer);
                    break;
                case RED:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                        ImageLoader.load(getContext(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                default:
                    break;
            }
        } else if (rotation == 180.0F) {
            // At 180: green bottom-right, yellow bottom-left, blue top-left, red top-right.
            switch (player.getPlayerColor()) {
                case GREEN:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                        ImageLoader.load(getContext(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case YELLOW:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                        ImageLoader.load(getContext(), boardImage, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case BLUE:
                    doneBarTopLeft.setVisibility(View.VISIBLE);
                    pawnIconA.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                    ImageLoader.load(getContext(), firstPlaceBadge, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    }
                    rotateViews180(firstPlaceBadge, greenNameView, diceView, leftTurnView, primaryTimer);
                    break;
                case RED:
                    bluePanel.setVisibility(View.VISIBLE);
                    blueBgImage.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                    ImageLoader.load(getContext(), blueArrow, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    }
                    rotateViews180(blueArrow, blueNameText, blueDiceView, statusView, blueTimer);
                    break;
                default:
                    break;
            }
        } else if (rotation == 90.0F) {
            // At 90: green top-right, yellow bottom-right, blue bottom-left, red top-left.
            switch (player.getPlayerColor()) {
                case GREEN:
                    bluePanel.setVisibility(View.VISIBLE);
                    blueBgImage.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                    ImageLoader.load(getContext(), blueArrow, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    }
                    rotateViews180(blueArrow, blueNameText, blueDiceView, statusView, blueTimer);
                    break;
                case YELLOW:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                        ImageLoader.load(getContext(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case BLUE:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                        ImageLoader.load(getContext(), boardImage, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                case RED:
                    doneBarTopLeft.setVisibility(View.VISIBLE);
                    pawnIconA.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                    ImageLoader.load(getContext(), firstPlaceBadge, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    }
                    rotateViews180(firstPlaceBadge, greenNameView, diceView, leftTurnView, primaryTimer);
                    break;
                default:
                    break;
            }
        } else {
            // Unrotated: green top-left, yellow top-right, blue bottom-right, red bottom-left.
            switch (player.getPlayerColor()) {
                case GREEN:
                    doneBarTopLeft.setVisibility(View.VISIBLE);
                    pawnIconA.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.green_bg_2);
                    ImageLoader.load(getContext(), firstPlaceBadge, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        greenNameView.setText(text);
                    }
                    rotateViews180(firstPlaceBadge, greenNameView, diceView, leftTurnView, primaryTimer);
                    break;
                case YELLOW:
                    bluePanel.setVisibility(View.VISIBLE);
                    blueBgImage.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.yellow_bg_2);
                    ImageLoader.load(getContext(), blueArrow, player.getImageResource());
                    if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        blueNameText.setText(text);
                    }
                    rotateViews180(blueArrow, blueNameText, blueDiceView, statusView, blueTimer);
                    break;
                case BLUE:
                    {
                        bottomRightParent.setVisibility(View.VISIBLE);
                        bottomRightPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.blue_bg_2);
                        ImageLoader.load(getContext(), bottomRightPlayerDp, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomRightPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomRightPlayerName.setText(text);
                        break;
                    }
                case RED:
                    {
                        bottomLeftParent.setVisibility(View.VISIBLE);
                        bottomLeftPlayerBg.setBackgroundResource(com.bsw.games.apnaludo.R.drawable.red_bg_2);
                        ImageLoader.load(getContext(), boardImage, player.getImageResource());
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            StringBuilder builder = new StringBuilder();
                            ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.robo, builder, "(",
                                    getProgressPercent(player));
                            String text = builder.append("%)").toString();
                            bottomLeftPlayerName.setText(text);
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        ViewUtils.appendResourceString(this, com.bsw.games.apnaludo.R.string.player, builder, "(", getProgressPercent(player));
                        String text = builder.append("%)").toString();
                        bottomLeftPlayerName.setText(text);
                        break;
                    }
                default:
                    break;
            }
        }
        // Only game mode 0 shows the power-up and chips panels. prefValues is re-read on each
        // call, so getNextDuration always sees the current price list.
        Game currentGame = game;
        if (currentGame != null && currentGame.getGameMode() == 0) {
            String text = PrefsManager.getInstance().getPowerUpCost();
            if (text != null && !text.isEmpty()) {
                prefValues = text.split(",");
            }
            updateStatusText();
            powerUpParent.setVisibility(View.VISIBLE);
            chipsIcon.setVisibility(View.VISIBLE);
            // The start hint is posted 700 ms later, only when both firstLaunch and showStartHint
            // are set.
            if (firstLaunch && showStartHint) {
                try {
                    new Handler().postDelayed(new ShowPopupRunnable(this), 700L);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        } else {
            powerUpParent.setVisibility(View.GONE);
            chipsIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Game currentGame = game;
        // A running game's ticker stops and pausedWhileRunning is set, so onStart knows to restart
        // it.
        if (currentGame != null && currentGame.isRunning()) {
            pausedWhileRunning = true;
            cancelTicker();
        }
        // Cancels the particle systems held in moveAnimTask, diceAnimTask, timerTask and hintTask.
        ParticleSystem task = moveAnimTask;
        if (task != null) {
            task.cancel();
        }
        ParticleSystem task1 = diceAnimTask;
        if (task1 != null) {
            task1.cancel();
        }
        ParticleSystem task2 = timerTask;
        if (task2 != null) {
            task2.cancel();
        }
        ParticleSystem task3 = hintTask;
        if (task3 != null) {
            task3.cancel();
        }
    }

    /** Returns the moves whose priority is not UNMOVABLE. */
    public final List<Move> filterMovableMoves(List<Move> list) {
        ArrayList<Move> movable = new ArrayList<>();
        for (Move move : list) {
            if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
                movable.add(move);
            }
        }
        return movable;
    }

    /**
     * Places the cut animation centred on the given view, scaled to a multiple of
     * its size, and plays it.
     */
    public final void playCutAnimation(View view, int type) {
        // Example for a 40 × 62 view at (100, 200) with type 0: the animation becomes 240 × 372
        // and moves to (100 − 20 × 5, 200 − 31 × 5) = (0, 45). Its centre (120, 231) is the view's
        // centre. Type 1 uses five times the size and an offset factor of 4, which centres it the
        // same way.
        ImageView animationView = this.animationView;
        if (animationView != null && view != null) {
            animationView.setVisibility(View.INVISIBLE);
            int x = (int) view.getX();
            int y = (int) view.getY();
            int width = view.getWidth();
            int height = view.getHeight();
            // An unmeasured view falls back to the token size from ScreenMetrics.
            if (width == 0 || height == 0) {
                width = ScreenMetrics.getInstance().tokenWidth;
                height = ScreenMetrics.getInstance().tokenHeight;
            }
            float halfWidth = width / 2.0F;
            float halfHeight = height / 2.0F;
            float originX;
            float offsetFactor;
            if (type == 1) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
                layoutParams.height = height * 5;
                layoutParams.width = width * 5;
                animationView.setLayoutParams(layoutParams);
                animationView.requestLayout();
                originX = x;
                offsetFactor = 4.0F;
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
                layoutParams.height = height * 6;
                layoutParams.width = width * 6;
                animationView.setLayoutParams(layoutParams);
                animationView.requestLayout();
                originX = x;
                offsetFactor = 5.0F;
            }
            float targetX = originX - halfWidth * offsetFactor;
            float targetY = y - halfHeight * offsetFactor;
            animationView.setVisibility(View.INVISIBLE);
            animationView.bringToFront();
            // Zero duration places the view at once.
            animationView.animate().x(targetX).y(targetY).setDuration(0L).start();
            // When getContext() is null nothing is loaded and the view stays hidden, but the cut report
            // below still runs.
            if (getContext() != null) {
                // Type 0 loads token_cut.json, and every caller in this class passes 0.
                String fileName = type != 0 ? "" : "token_cut.json";
                LottieCompositionFactory.fromAsset(getContext(), fileName).addListener(new AnimatorHost() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        // getContext() and the result are checked again when the result arrives. If either
                        // is null, the view stays hidden and nothing plays.
                        if (GameFragment.this.getContext() != null && composition != null) {
                            GameFragment.this.animationView.setVisibility(View.VISIBLE);
                            GameFragment.this.animationView.setComposition(composition);
                            LottieAnimationView view = GameFragment.this.animationView;
                            HideAnimationListener listener = new HideAnimationListener(this);
                            view.addAnimatorListener(listener);
                            GameFragment.this.animationView.playAnimation();
                        }
                    }
                });
            }
            if (getActivity() != null) {
                Game currentGame = game;
                // Only the local user's own cuts are reported to the activity.
                if (currentGame != null && currentGame.getCurrentPlayer().getPlayerColor() == humanColor) {
                    if (game.getGameMode() == 0) {
                        ((MainActivity) getActivity()).onTokenCut(0);
                    } else if (game.getGameMode() == 1) {
                        ((MainActivity) getActivity()).onTimedTokenCut(0);
                    }
                }
            }
        }
    }
	public boolean unlockedAsset;
	public ImageView pawnIconA;
	public ImageView blueBgImage;
	public TwoButtonDialog twoButtonDialog;
	public Player.PlayerType selectedPlayerType;
	public int tokenCount;
	public View oddDiceParent;
	public boolean consecutiveSpawnTurnSkip;
	public View evenDiceParent;
	public View lowDiceParent;
	public ImageView highDiceTick;
	public ImageView lowDiceTick;
	public boolean greenBloodyPlayed;
	public ImageView oddDiceTick;
	public View powerUpDiceOptionParent;
	public View powerUpParent;
	public View powerUpDiceImage;
	public View chipsIcon;
	public LottieAnimationView bottomRightDiceLottie;
	public View cornerPanelB;
	public View earnChipsButton;
	public View chipsCallout;

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		highDiceParent = view.findViewById(R.id.highDiceParent);
		lowDiceParent = view.findViewById(R.id.lowDiceParent);
		evenDiceParent = view.findViewById(R.id.evenDiceParent);
		oddDiceParent = view.findViewById(R.id.oddDiceParent);
		highDiceTick = view.findViewById(R.id.highDice_tick);
		lowDiceTick = view.findViewById(R.id.lowDice_tick);
		oddDiceTick = view.findViewById(R.id.oddDice_tick);
		// badgeIcon is the even-guess tick that showDiceResult and resetDiceState toggle.
		badgeIcon = view.findViewById(R.id.evenDice_tick);
		powerUpDiceImage = view.findViewById(R.id.powerUpDiceImage);
		powerUpDiceOptionParent = view.findViewById(R.id.powerUpDiceOptionParent);
		powerUpParent = view.findViewById(R.id.powerUpParent);
		chipsText = view.findViewById(R.id.chips);
		chipsIcon = view.findViewById(R.id.chips_icon_1);
		TextView maxAttemptText = view.findViewById(R.id.maxAttempt);
		cornerPanelB = view.findViewById(R.id.free_power_callout);
		highDiceParent.setOnClickListener(clickListener);
		lowDiceParent.setOnClickListener(clickListener);
		oddDiceParent.setOnClickListener(clickListener);
		evenDiceParent.setOnClickListener(clickListener);
		powerUpDiceImage.setOnClickListener(clickListener);

		Objects.requireNonNull(PrefsManager.getInstance());
		// Free-roll state comes from the in-memory store; a restored bundle overrides it further
		// down.
		freeRollPending = PrefsManager.getInstance().store.getBoolean("isFreePowerUp", false);
		maxPowerUpsAttempt = PrefsManager.getInstance().store.getInt("maxPowerUpsAttempt", 50);
		// The fragment's own Handler, used to post and cancel powerUpFailRunnableTask.
		handler = new Handler();
		bottomLeftAddRemoveParent = view.findViewById(R.id.bottomLeft_addRemove_parent);
		bottomLeftAddRemoveParent.setOnClickListener(clickListener);
		bottomRightAddRemoveParent = view.findViewById(R.id.bottomRight_addRemove_parent);
		bottomRightAddRemoveParent.setOnClickListener(clickListener);
		playerButtonFive = view.findViewById(R.id.topLeft_addRemove_parent);
		playerButtonFive.setOnClickListener(clickListener);
		addRemoveOverlay = view.findViewById(R.id.topRight_addRemove_parent);
		addRemoveOverlay.setOnClickListener(clickListener);

		chipsParent = view.findViewById(R.id.chips_parent);
		chipsCallout = view.findViewById(R.id.home_callout);
		chipsCalloutText = view.findViewById(R.id.home_callout_txt);
		chipsText2 = view.findViewById(R.id.chipsText);
		earnChipsButton = view.findViewById(R.id.earnChipsButton);
		scoreLabelB = view.findViewById(R.id.videoCountText);

		earnChipsButton.setOnClickListener(clickListener);

		bottomLeftAddRemoveText = view.findViewById(R.id.bl_addRemove_txt);
		bottomRightAddRemoveText = view.findViewById(R.id.br_addRemove_txt);
		bottomLeftName = view.findViewById(R.id.tl_addRemove_txt);
		bottomRightName = view.findViewById(R.id.tr_addRemove_txt);

		// Several fields hold ids of another corner, for example addPlayerTopLeft holds
		// bottomLeftHelper and boardFrameTop holds flash_bottomRightHelper. Read the id, not the
		// field name, to know where a view sits.
		addPlayerTopLeft = view.findViewById(R.id.bottomLeftHelper);
		addPlayerTopRight = view.findViewById(R.id.bottomRightHelper);
		addPlayerBottomLeft = view.findViewById(R.id.topLeftHelper);
		addPlayerBottomRight = view.findViewById(R.id.topRightHelper);

		pawnIconA = view.findViewById(R.id.player_top_left_bg);
		blueBgImage = view.findViewById(R.id.player_top_right_bg);
		bottomLeftPlayerBg = view.findViewById(R.id.player_bottom_left_bg);
		bottomRightPlayerBg = view.findViewById(R.id.player_bottom_right_bg);

		playerPanel = view.findViewById(R.id.flash_topLeftHelper);
		boardFrameBottom = view.findViewById(R.id.flash_topRightHelper);
		boardFrameRight = view.findViewById(R.id.flash_bottomLeftHelper);
		boardFrameTop = view.findViewById(R.id.flash_bottomRightHelper);
		rollButton = view.findViewById(R.id.done_add_remove);
		rollButton.setOnClickListener(clickListener);

		addRemoveHeader = view.findViewById(R.id.black_bg);
		backButton = view.findViewById(R.id.back_btn);
		backButton.setOnClickListener(clickListener);
		boardLogoView = view.findViewById(R.id.settings);
		boardLogoView.setOnClickListener(clickListener);
		addRemovePlayerButton = view.findViewById(R.id.add_remove_player);
		addRemovePlayerButton.setOnClickListener(clickListener);
		topLeftPlayerDpParent = view.findViewById(R.id.playerDpParent_topLeft);
		bottomLeftPlayerDpParent = view.findViewById(R.id.playerDpParent_bottomLeft);
		boardFrameTopTwo = view.findViewById(R.id.playerDpParent_topRight);
		bottomRightPlayerDpParent = view.findViewById(R.id.playerDpParent_bottomRight);
		progressSeekBar = view.findViewById(R.id.seek_bar);

		progressSeekBar.setProgress(PrefsManager.getInstance().getSeekBarValue());
		progressSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener2(this));
		confettiView = view.findViewById(R.id.konfetti_view);
		bonusAnimation = view.findViewById(R.id.dice_top_left_lottie);
		bottomLeftDiceLottie = view.findViewById(R.id.dice_bottom_left_lottie);
		blueDiceLottie = view.findViewById(R.id.dice_top_right_lottie);
		bottomRightDiceLottie = view.findViewById(R.id.dice_bottom_right_lottie);
		cornerPanelC = view.findViewById(R.id.lottie_parent_topLeft);
		bottomLeftLottieParent = view.findViewById(R.id.lottie_parent_bottomLeft);
		bottomRightLottieParent = view.findViewById(R.id.lottie_parent_bottomRight);
		cornerPanelA = view.findViewById(R.id.lottie_parent_topRight);
		pawnFrameB = view.findViewById(R.id.lock_parent);
		calloutLayout = view.findViewById(R.id.lock_info);

		PrefsManager.getInstance().setGameType(0);

		boardStyle = PrefsManager.getInstance().getSelectedGameBoard();
		// isRollAllowed is the local-timer setting, and all four show-timer methods depend on it.
		isRollAllowed = PrefsManager.getInstance().isLocalTimerEnabled();
		aiLevel = PrefsManager.getInstance().getGameState();

		maxPlayers = PrefsManager.getInstance().getSpawnValue(getContext());
		PrefsManager safeZonePrefs = PrefsManager.getInstance();
		Context context = getContext();
		safeZonePrefs.prefs.getBoolean(context.getString(R.string.preference_showSafeZone), true);
		// Two streak rules for performTurnMove. consecutiveSixRuleEnabled plays the game's
		// getKillerMove on a streak. consecutiveSpawnTurnSkip skips the move instead. The first is
		// checked before the second.
		consecutiveSixRuleEnabled = PrefsManager.getInstance().isConsecutiveMainSpawnParentRollCutsCoin(getContext());
		tokenCount = PrefsManager.getInstance().getTokenCount(getContext());
		PrefsManager turnSkipPrefs = PrefsManager.getInstance();
		Context turnSkipContext = getContext();
		consecutiveSpawnTurnSkip = turnSkipPrefs.prefs.getBoolean(
				turnSkipContext.getString(R.string.preference_consecutiveMainSpawnParentRollTurnSkip), true);

		new Handler();

		drawingArea = view.findViewById(R.id.drawingArea);
		boardContainer = view.findViewById(R.id.gameBoard);
		boardImage2 = view.findViewById(R.id.gameBoardImageView_game);
		animatedViewContainer = view.findViewById(R.id.animatingArea);
		boardOverlay = view.findViewById(R.id.drawingArea_token);
		doneBarTopLeft = view.findViewById(R.id.parent_top_left);
		bluePanel = view.findViewById(R.id.parent_top_right);
		bottomLeftParent = view.findViewById(R.id.parent_bottom_left);
		bottomRightParent = view.findViewById(R.id.parent_bottom_right);
		diceView = view.findViewById(R.id.dice_top_left);
		blueDiceView = view.findViewById(R.id.dice_top_right);
		bottomLeftDice = view.findViewById(R.id.dice_bottom_left);
		bottomRightDice = view.findViewById(R.id.dice_bottom_right);
		leftTurnIndicator = view.findViewById(R.id.turnIndicatorParent_topLeft);
		boardCenter = view.findViewById(R.id.turnIndicatorParent_topRight);
		bottomLeftTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomLeft);
		bottomRightTurnIndicatorParent = view.findViewById(R.id.turnIndicatorParent_bottomRight);
		leftTurnView = view.findViewById(R.id.turnIndicator_topLeft);
		statusView = view.findViewById(R.id.turnIndicator_topRight);
		bottomLeftTurnIndicator = view.findViewById(R.id.turnIndicator_bottomLeft);
		bottomRightTurnIndicator = view.findViewById(R.id.turnIndicator_bottomRight);
		boardFrameView = view.findViewById(R.id.turnIndicator_bottomLeft_double_dice);
		boardLayer = view.findViewById(R.id.gameBoardParent);
		gameBoardClone = view.findViewById(R.id.gameBoardParentClone);

		doneBarTopLeft.setVisibility(View.GONE);
		bluePanel.setVisibility(View.GONE);
		bottomLeftParent.setVisibility(View.GONE);
		bottomRightParent.setVisibility(View.GONE);
		leftTurnIndicator.setVisibility(View.GONE);
		boardCenter.setVisibility(View.GONE);
		bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
		bottomRightTurnIndicatorParent.setVisibility(View.GONE);

		firstPlaceFrame = view.findViewById(R.id.trophyView_topLeft);
		greenNameView = view.findViewById(R.id.playerName_topLeft);
		boardFrame = view.findViewById(R.id.diceDialog_topLeft);
		primaryTimer = view.findViewById(R.id.progressPieView_top_left);
		firstPlaceBadge = view.findViewById(R.id.playerDp_top_left);
		blueTurnLabel = view.findViewById(R.id.trophyView_topRight);
		blueNameText = view.findViewById(R.id.playerName_topRight);
		greenHighlight = view.findViewById(R.id.diceDialog_topRight);
		blueTimer = view.findViewById(R.id.progressPieView_top_right);
		blueArrow = view.findViewById(R.id.playerDp_top_right);
		bottomLeftCard = view.findViewById(R.id.trophyView_bottomLeft);
		bottomLeftPlayerName = view.findViewById(R.id.playerName_bottomLeft);
		bottomLeftDiceDialog = view.findViewById(R.id.diceDialog_bottomLeft);
		bottomLeftProgress = view.findViewById(R.id.progressPieView_bottom_left);
		boardImage = view.findViewById(R.id.playerDp_bottom_left);
		bottomRightCard = view.findViewById(R.id.trophyView_bottomRight);
		bottomRightPlayerName = view.findViewById(R.id.playerName_bottomRight);
		bottomRightDiceDialog = view.findViewById(R.id.diceDialog_bottomRight);
		blueTimer2 = view.findViewById(R.id.progressPieView_bottom_right);
		bottomRightPlayerDp = view.findViewById(R.id.playerDp_bottom_right);

		bottomLeftDiceDialog.setOnClickListener(clickListener);
		boardFrame.setOnClickListener(clickListener);
		greenHighlight.setOnClickListener(clickListener);
		bottomRightDiceDialog.setOnClickListener(clickListener);

		firstPlaceBadge.setOnLongClickListener(longClickListener);
		blueArrow.setOnLongClickListener(longClickListener);
		boardImage.setOnLongClickListener(longClickListener);
		bottomRightPlayerDp.setOnLongClickListener(longClickListener);
		// BoardView is created here and added to drawingArea; its callbacks deliver touches and
		// relayouts.
		boardView = new BoardView(getContext());
		boardView.setCallBacks(boardCallbacks);
		drawingArea.addView(boardView);

		// Achievements are seeded into an empty table, then loaded into the static
		// AchievementManager.achievements that onPause writes back.
		int achievementCount = Database.getInstance(getContext()).achievementsDao().getCount();
		if (getContext() != null && achievementCount == 0) {
			Database.getInstance(getContext()).achievementsDao().insertAll(AchievementManager.getInstance(getActivity()).buildAchievements());
		}

		AchievementManager.achievements = getContext() != null ? Database.getInstance(getContext()).achievementsDao().getAll() : null;
		AchievementManager.getInstance(getActivity()).unlockPendingAchievements();

		currentUser = PrefsManager.getInstance().user;

		// Bundle path: state written by onSaveInstanceState, ignored once gameOverFlag is set.
		if (bundle != null && !gameOverFlag) {
			game = new Gson().fromJson(bundle.getString("game"), Game.class);
			isMultiPlayerGame = bundle.getBoolean("isMultiPlayerGame", isMultiPlayerGame);
			humanColor = new Gson().fromJson(bundle.getString("currentPlayerColor"), Player.PlayerColor.class);
			movingToken = new Gson().fromJson(bundle.getString("movingToken"), Token.class);
			killerMove = new Gson().fromJson(bundle.getString("killerMove"), Move.class);
			activeToken = new Gson().fromJson(bundle.getString("movingKilledToken"), Token.class);
			isDiceAnimating = bundle.getBoolean("isDiceAnimating", false);
			selectedMove = new Gson().fromJson(bundle.getString("currentMove"), Move.class);
			isTutorialGame = bundle.getBoolean("isTutorialGame", false);
			showOfflineForFtu = bundle.getBoolean("showOffLineForFTUVariant", false);
			canShowTutorialMessage = bundle.getBoolean("canShowTutorialMessage", false);
			currentMessageCounter = bundle.getInt("currentMessageCounter", 0);
			gameOverState = bundle.getInt("gameOverState", 0);
			isGameEndLogged = bundle.getBoolean("isGameEndLogged");
			backgroundTimeStamp = bundle.getString("backgroundTimeStamp");
			currentPowerUpIndex = bundle.getInt("currentPowerUpIndex");
			freeRollPending = bundle.getBoolean("isFreePowerUpRoll");
			boardStyle = bundle.getInt("currentBoard");

			// The board and token chosen for this game are written back to preferences, so the
			// restored screen looks the same.
			PrefsManager.getInstance().setSelectedGameBoard(boardStyle);

			String currentBoardState = bundle.getString("currentBoardUnlockString");

			if (currentBoardState != null && currentBoardState.equals("currentGame")) {
				PrefsManager.getInstance().setIndexedString("board", boardStyle, "currentGame");
			}
			int currentTokenPos = bundle.getInt("currentToken");
			if (currentTokenPos > 0) {
				PrefsManager.getInstance().setSelectedGameToken(currentTokenPos);
				String currentTokenState = bundle.getString("currentTokenUnlockString");
				if (currentTokenState != null && currentTokenState.equals("currentGame")) {
					PrefsManager.getInstance().setIndexedString("token", currentTokenPos, "currentGame");
				}
			}

			// boardRotation is not in the bundle, so the rotation and seats are rebuilt from
			// humanColor.
			if (!isMultiPlayerGame && humanColor != null) {
				setupBoardForColor(humanColor);
			}

			// The save made in onPause is removed, because play resumes from the bundle.
			if (backgroundTimeStamp != null) {
				deleteSavedGame(backgroundTimeStamp);
				backgroundTimeStamp = null;
			}
		} else {
			animating = false;
			isAnimating = false;
			isConfettiShown = false;
			greenBloodyPlayed = false;
			bottomLeftCard.setVisibility(View.GONE);
			bottomRightCard.setVisibility(View.GONE);
			firstPlaceFrame.setVisibility(View.GONE);
			blueTurnLabel.setVisibility(View.GONE);
			// The board stays hidden until animateOverlayIn shows it.
			boardContainer.setVisibility(View.INVISIBLE);
			boardView.setVisibility(View.INVISIBLE);

			isGameEndLogged = false;

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getArguments().getString("data"));
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.logException(e);
				jsonObject = null;
			}

			// Saved-game path. When gameOverFlag is set this is a replay, which takes the else
			// branch.
			if ((isFromSavedGame = jsonObject.optBoolean("fromSavedGame", false)) && !gameOverFlag) {
				String timeStamp = jsonObject.optString("gameTimeStamp");
				Ludo ludo = Database.getInstance(getContext()).saveGameLudo().getGameFromTimeStamp(timeStamp);

				if (ludo != null) {
					// The row is deleted as soon as it is loaded, so continuing consumes the save;
					// onPause writes a new one.
					deleteSavedGame(timeStamp);
					game = new Gson().fromJson(ludo.getGame(), Game.class);

					players = new Gson().fromJson(ludo.getPlayersData(), Player[].class);
					humanColor = new Gson().fromJson(ludo.getCurrentPlayerColor(), Player.PlayerColor.class);
					movingToken = new Gson().fromJson(ludo.getMovingToken(), Token.class);
					killerMove = new Gson().fromJson(ludo.getKillerMove(), Move.class);
					activeToken = new Gson().fromJson(ludo.getMovingKilledToken(), Token.class);
					isDiceAnimating = ludo.isDiceAnimating();
					selectedMove = new Gson().fromJson(ludo.getCurrentMove(), Move.class);
					gameOverState = ludo.getGameOverState();

					if (game != null && game.getPlayers() != null) {
						for (Player player : game.getPlayers()) {
							// Chances played restart at zero for the resumed session.
							player.setTotalChancesPlayed(0);
						}
					}
					setupBoardForColor(humanColor);

					int playerCount = players != null ? players.length : 0;

					AnalyticsTracker.getInstance().core.setCustomKey("SavedGamePlayerList", Integer.toString(playerCount));
					AnalyticsTracker.getInstance().core.setCustomKey("SavedGameTimeStamp", timeStamp);

					// Players, game mode and local mode go to the in-memory store, so a replay
					// after this saved game can rebuild them in the else branch below.
					String playersJson = new Gson().toJson(players, Player[].class);
					InMemoryPreferences playersStore = PrefsManager.getInstance().store;
					Objects.requireNonNull(playersStore);
					playersStore.values.put("players", playersJson);

					int gameMode = ludo.getGameMode();
					InMemoryPreferences gameModeStore = PrefsManager.getInstance().store;
					Objects.requireNonNull(gameModeStore);
					gameModeStore.values.put("gameMode", gameMode);

					int localGameMode = ludo.getLocalGameMode();
					InMemoryPreferences localGameModeStore = PrefsManager.getInstance().store;
					Objects.requireNonNull(localGameModeStore);
					localGameModeStore.values.put("localGameMode", localGameMode);

					if (getActivity() != null && getContext() != null) {
						((MainActivity) getActivity()).syncSavedGame(timeStamp, 0, null);
						((MainActivity) getActivity()).refreshSavedGames();
					}
				}
			} else {
				try {
					JSONObject jsonObject1 = new JSONObject(getArguments().getString("data"));
					isTutorialGame = jsonObject1.optBoolean("isTutorial", false);
					unlockedAsset = jsonObject1.optBoolean("unlockedAsset", false);

					if (!gameOverFlag) {
						jsonObject1.optBoolean("isVideoWatched", false);
						showOfflineForFtu = jsonObject1.optBoolean("ftuUserVariant", false);
					} else {
						showOfflineForFtu = false;
					}

					int localGameMode;

					// A replay of a saved game reads players and modes from the store, and a fresh
					// game reads them from the JSON.
					if (isFromSavedGame && gameOverFlag) {
						players = new Gson().fromJson(PrefsManager.getInstance().store.getString("players", null), Player[].class);
						localGameMode = PrefsManager.getInstance().store.getInt("localGameMode", 0);
						opponentType = Player.getPlayerTypeViaOrdinal(PrefsManager.getInstance().store.getInt("gameMode", 0));
					} else {
						opponentType = Player.getPlayerTypeViaOrdinal(jsonObject1.getInt("opponentType"));
						String playerJson = jsonObject1.getString("players");
						players = new Gson().fromJson(playerJson, Player[].class);
						localGameMode = jsonObject1.optInt("localGameMode", 0);
					}

					// Without a player list, players are rebuilt from playerList and the context
					// is logged for analysis.
					if (players == null) {
						AnalyticsTracker.getInstance().core.log("Player List is Null");
						AnalyticsTracker.getInstance().core.setCustomKey("isFromSavedGame", Boolean.toString(isFromSavedGame));
						AnalyticsTracker.getInstance().core.setCustomKey("isFromReplayAction", Boolean.toString(gameOverFlag));
						players = copyPlayers();
						AnalyticsTracker.getInstance().core.setCustomKey("PlayerListSize", Integer.toString(players == null ? 0 : players.length));
					}

					movingToken = null;
					activeToken = null;
					killerMove = null;

					// When not multiplayer, the first player's colour becomes the human's.
					if (!isMultiPlayerGame && players != null && players.length > 0) {
						humanColor = players[0].getPlayerColor();
					}

					canShowTutorialMessage = true;
					// Rotation and seat colours are set before the Game is built with tokenSize
					// and localGameMode.
					setupBoardForColor(humanColor);

					game = new Game(isMultiPlayerGame, tokenSize, localGameMode);
					game.setTimeLeft(0);

					if (players != null) {
						for (Player player : players) {
							player.getPlayerType().equals(Player.PlayerType.AI);
							// Every player starts with the worst standing, equal to the player
							// count, until a finishing place overwrites it.
							player.setRoundStanding(players.length);
							game.addPlayer(player);
						}
					}
					// Round-trip through JSON so the stored list no longer shares objects with the game
					String playersJson = new Gson().toJson(players, Player[].class);
					players = new Gson().fromJson(playersJson, Player[].class);

					// Mode 0 when the opponent type is AI, 1 otherwise. The mode checks across
					// this class compare with these two values.
					game.setGameMode(opponentType == Player.PlayerType.AI ? 0 : 1);

					if (getActivity() instanceof MainActivity && game.getGameMode() == 0) {
						((MainActivity) getActivity()).onComputerGameStarted(0);
					} else if (getActivity() instanceof MainActivity && game.getGameMode() == 1) {
						((MainActivity) getActivity()).onFriendsGameStarted(0);
					}

					logGameStart();
					logGameStartMilestone();

					if (PrefsManager.getInstance().getFirstFreshGameDateValue() == null) {
						PrefsManager.getInstance().setFirstFreshGameDate(AppUtils.todayDate());
					}

					AchievementManager.getInstance(getActivity()).onGameEvent(1, 7);
					AchievementManager.getInstance(getActivity()).onGameEvent(1, 6);
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.logException(e);
				}
			}
		}

		bottomLeftCard.setVisibility(View.GONE);
		bottomRightCard.setVisibility(View.GONE);
		firstPlaceFrame.setVisibility(View.GONE);
		blueTurnLabel.setVisibility(View.GONE);

		// ModeRunnable runs from gameBoardClone's message queue after this method returns.
		// computeBoardSize(Bundle) reads that view's height.
		gameBoardClone.post(new ModeRunnable(this, bundle, 0));

		// Counts game-screen visits for interstitial pacing. The count resets only when the visit
		// threshold is reached, the interval since the last interstitial has passed and an ad is
		// loaded. Games started with unlockedAsset are not counted.
		if (getActivity() != null && !unlockedAsset) {
			long currentTime = getActivity() != null ? ((MainActivity) getActivity()).lastInterstitialTime : 0L;
			((MainActivity) getActivity()).gameScreenVisits++;

			boolean adReady = false;

			if (getActivity() != null && PrefsManager.getInstance().getGameScreenAdsFrequency() > 0
					&& ((MainActivity) getActivity()).gameScreenVisits >= PrefsManager.getInstance().getGameScreenAdsFrequency()) {

				if (currentTime == 0 || (Calendar.getInstance().getTimeInMillis() - currentTime >= PrefsManager.getInstance().getInterstitialInterval())) {
					adReady = ((MainActivity) getActivity()).isInterstitialLoaded();
				}
			}

			if (adReady) {
				((MainActivity) getActivity()).gameScreenVisits = 0;
			}
		}

		// Preloads the dice Lottie composition, which GameLoadCallback receives.
		LottieCompositionFactory.fromAsset(getActivity(), "dice_roll_new.json").addListener(new GameLoadCallback(this));
	}
    public TextView labelText;
    public ImageView topRollImage;
    public View topLeftProgress;

    /**
     * Restart the front page
     */
    public final void restoreHomeScreen() {
        // Runs only while added and resumed. Each popBackStack with the inclusive flag removes the
        // named entry and everything above it. Home is opened only when no fragment tagged home
        // remains.
        if (getActivity() != null && isAdded() && isResumed) {
            getActivity().getSupportFragmentManager().popBackStack("game", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreenComputer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("multiPlayerScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (getActivity().getSupportFragmentManager().findFragmentByTag("home") == null) {
                FragmentNavigator.getInstance().navigateTo(getActivity(), 1, true, "home", null);
            }
        }
    }

    /**
     * Flashes playerPanel (flash_topLeftHelper), the top-left seat's frame, while the dice can be
     * rolled; in multiplayer only on humanColor's turn.
     */
    public final void showRollIndicator(Player player) {
        try {
            if (game.canRollDice()) {
                if (!isMultiPlayerGame || (player.getPlayerColor().equals(humanColor))) {
                    playerPanel.setVisibility(View.VISIBLE);
                    playerPanel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * A 60 ms buzz, skipped when haptic feedback is off or a dialog is open. API 26 and above use
     * a one-shot VibrationEffect at default amplitude.
     */
    public final void vibrate() {
        try {
            Activity a = getActivity();
            if (PrefsManager.getInstance().isHapticFeedbackEnabled()) {
                if (a != null && !isDialogShowing) {
                    Vibrator v = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            // deprecated in API 26
                            v.vibrate(60L);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final void showPrimaryTimer() {
        if (game.getGameMode() != 0) {
            if (isRollAllowed) {
                primaryTimer.setVisibility(View.VISIBLE);
                primaryTimer.setProgress(game.getTimeLeft());
                blueTimer.setVisibility(View.INVISIBLE);
                blueTimer2.setVisibility(View.INVISIBLE);
                bottomLeftProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides the active seat's turn arrow and stops its flash frame, finding the seat as
     * showPlayerTurn does. Example, unrotated red: bottomLeftTurnIndicatorParent and its frame
     * boardFrameRight (flash_bottomLeftHelper).
     */
    public final void hideTurnIndicators(Player player) {
        View turnIndicatorParent = null;
        View exceptionView = null;
        if (boardRotation == 270f) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    turnIndicatorParent = bottomLeftTurnIndicatorParent;
                    break;
                case YELLOW:
                    turnIndicatorParent = leftTurnIndicator;
                    break;
                case BLUE:
                    turnIndicatorParent = boardCenter;
                    break;
                case RED:
                    turnIndicatorParent = bottomRightTurnIndicatorParent;
                    break;
            }
        } else if (boardRotation == 180) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    turnIndicatorParent = bottomRightTurnIndicatorParent;
                    break;
                case YELLOW:
                    turnIndicatorParent = bottomLeftTurnIndicatorParent;
                    break;
                case BLUE:
                    turnIndicatorParent = leftTurnIndicator;
                    break;
                case RED:
                    turnIndicatorParent = boardCenter;
                    break;
            }
        } else if (boardRotation == 90f) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    turnIndicatorParent = boardCenter;
                    break;
                case YELLOW:
                    turnIndicatorParent = bottomRightTurnIndicatorParent;
                    break;
                case BLUE:
                    turnIndicatorParent = bottomLeftTurnIndicatorParent;
                    break;
                case RED:
                    turnIndicatorParent = leftTurnIndicator;
                    break;
            }
        } else {
            switch (player.getPlayerColor()) {
                case GREEN:
                    turnIndicatorParent = leftTurnIndicator;
                    break;
                case YELLOW:
                    turnIndicatorParent = boardCenter;
                    break;
                case BLUE:
                    turnIndicatorParent = bottomRightTurnIndicatorParent;
                    break;
                case RED:
                    turnIndicatorParent = bottomLeftTurnIndicatorParent;
                    break;
            }
        }
        // Each indicator parent has its own animated view
        if (turnIndicatorParent == boardCenter) {
            exceptionView = boardFrameBottom;
        } else if (turnIndicatorParent == leftTurnIndicator) {
            exceptionView = playerPanel;
        } else if (turnIndicatorParent == bottomLeftTurnIndicatorParent) {
            exceptionView = boardFrameRight;
        } else if (turnIndicatorParent == bottomRightTurnIndicatorParent) {
            exceptionView = boardFrameTop;
        }
        if (turnIndicatorParent != null) {
            turnIndicatorParent.setVisibility(View.GONE);
        }
        if (exceptionView != null) {
            exceptionView.setVisibility(View.GONE);
            exceptionView.clearAnimation();
        }
    }

    /**
     * Top-left trophy: shows firstPlaceFrame with the standing drawable and hides that seat's dice
     * and turn arrow.
     */
    public final void showWinnerPanel(Player player) {
        firstPlaceFrame.setVisibility(View.VISIBLE);
        setThirdPanelVisibility(View.GONE);
        leftTurnIndicator.setVisibility(View.GONE);
        firstPlaceFrame.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
    }

    /**
     * Calculate the token size for token positions to be updated for correct DP
     * sizes on the board
     */
    public final void computeBoardSize(Bundle state) {
        // Runs once. It returns early when tokenSize, boardHeightPixels and boardHeight are all
        // already set.
        if (getActivity() != null) {
            if (!(tokenSize > 0 && boardHeightPixels > 0 && boardHeight > 0)) {
                // Calculate the token size for token positions to be updated for
                // correct dp sizes on the board
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;
                float dimensionHeight = getActivity().getResources().getDimension(R.dimen.dp200);
                int topHeightRemoval = (int) dimensionHeight;
                // Without bottomLeftParent the board gets 60 % of the screen height. Otherwise it
                // gets gameBoardClone's height less dp200, taken from the bundle on restore.
                if (bottomLeftParent ==null) {
                    screenHeight = 60 * screenHeight / 100;
                } else {
                    if (state == null) {
                        animationStep = gameBoardClone.getHeight();
                    } else {
                        animationStep = state.getInt("gameBoardCloneHeight");
                    }
                    screenHeight = animationStep -topHeightRemoval;
                }
                Log.d("screen height", String.valueOf(screenHeight / metrics.density));
                Log.d("screen width", String.valueOf(screenWidth / metrics.density));
                // The board is the smaller side cut down to a multiple of 15. Width 1080 and
                // height 1034 give 1034 − 14 = 1020 and tokenSize 68. Width 1080 and height 1400
                // give 1080 and tokenSize 72.
                int finalBoard = Math.min(screenWidth, screenHeight);
                int remainder = finalBoard % 15;
                if (remainder > 0) {
                    finalBoard -= remainder;
                }
                tokenSize = finalBoard / 15;
                boardHeight = finalBoard;
                boardHeightPixels = finalBoard;
            }
        }
    }

    /**
     * Top-left turn arrow (turnIndicatorParent_topLeft) for a NORMAL player who can roll; in
     * multiplayer only on humanColor's turn.
     */
    public final void showLeftTurnIndicator(Player player) {
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL)) {
            if (game.canRollDice()) {
                if (!isMultiPlayerGame || player.getPlayerColor().equals(humanColor)) {
                    leftTurnIndicator.setVisibility(View.VISIBLE);
                    leftTurnView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.turn_indicator_left_side));
                }
            }
        }
    }

    /**
     * Converts the board cells to window coordinates for the current rotation
     */
    public final void updateTrackPositions() {
        // The old pixel map is dropped first, so boardCoordinates stays null whenever
        // cachedCellBounds is null.
        if (boardCoordinates != null) {
            if (!boardCoordinates.isEmpty()) {
                boardCoordinates.clear();
            }
            boardCoordinates = null;
        }
        if (cachedCellBounds != null) {
            boardCoordinates = new HashMap<>();
            int[] clocWindow = new int[2];
            boardContainer.getLocationInWindow(clocWindow);
            int y = clocWindow[1];
            // Column times tokenSize gives x and row gives y. Example: container at window (0,
            // 300), tokenSize 72, cell 1 at {13, 6} gives (432, 1236).
            int x = clocWindow[0];
            for (int cellValue : cachedCellBounds.keySet()) {
                int[] cellPositionRotation = new int[2];
                cellPositionRotation[0] = x + cachedCellBounds.get(cellValue)[1] * tokenSize;
                cellPositionRotation[1] = y + cachedCellBounds.get(cellValue)[0] * tokenSize;
                // The block cells 77 to 92 move half a token on both axes, the direction chosen by
                // rotation. Unrotated, cells 77 to 80 move outward from their block; for example,
                // 78 at {11, 2} moves by (−36, −36) with tokenSize 72.
                switch (cellValue) {
                    case 77:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 3);
                        } else {
                            offsetPosition(cellPositionRotation, 4);
                        }
                        break;
                    case 78:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 2);
                        } else {
                            offsetPosition(cellPositionRotation, 3);
                        }
                        break;
                    case 79:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 1);
                        } else {
                            offsetPosition(cellPositionRotation, 2);
                        }
                        break;
                    case 80:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 4);
                        } else {
                            offsetPosition(cellPositionRotation, 1);
                        }
                        break;
                    case 81:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 4);
                        } else {
                            offsetPosition(cellPositionRotation, (1));
                        }
                        break;
                    case 82:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 1);
                        } else {
                            offsetPosition(cellPositionRotation, 2);
                        }
                        break;
                    case 83:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 2);
                        } else {
                            offsetPosition(cellPositionRotation, 3);
                        }
                        break;
                    case 84:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 3);
                        } else {
                            offsetPosition(cellPositionRotation, 4);
                        }
                        break;
                    case 85:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 1);
                        } else {
                            offsetPosition(cellPositionRotation, 2);
                        }
                        break;
                    case 86:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 4);
                        } else {
                            offsetPosition(cellPositionRotation, 1);
                        }
                        break;
                    case 87:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 3);
                        } else {
                            offsetPosition(cellPositionRotation, 4);
                        }
                        break;
                    case 88:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 2);
                        } else {
                            offsetPosition(cellPositionRotation, 3);
                        }
                        break;
                    case 89:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 2);
                        } else {
                            offsetPosition(cellPositionRotation, 3);
                        }
                        break;
                    case 90:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 1);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 3);
                        } else {
                            offsetPosition(cellPositionRotation, 4);
                        }
                        break;
                    case 91:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 2);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 4);
                        } else {
                            offsetPosition(cellPositionRotation, 1);
                        }
                        break;
                    case 92:
                        if (boardRotation == 90) {
                            offsetPosition(cellPositionRotation, 3);
                        } else if (boardRotation == 180) {
                            offsetPosition(cellPositionRotation, 4);
                        } else if (boardRotation == 270) {
                            offsetPosition(cellPositionRotation, 1);
                        } else {
                            offsetPosition(cellPositionRotation, 2);
                        }
                        break;
                }
                // This map, rotated and offset, drives touch tests, token placement, move rings
                // and callouts.
                boardCoordinates.put(cellValue, cellPositionRotation);
            }
        }
        // Tokens are re-laid from the new map.
        if (game != null) {
            game.resetTokensPosition();
            layoutTokens(getContext(), boardRotation);
            boardView.invalidate();
        }
    }

    /**
     * Flashes boardFrameBottom (flash_topRightHelper), the top-right seat's frame, under the same
     * conditions as showRollIndicator.
     */
    public final void showSecondRollIndicator(Player player) {
        try {
            if (game.canRollDice()) {
                if (!isMultiPlayerGame || (player.getPlayerColor().equals(humanColor))) {
                    boardFrameBottom.setVisibility(View.VISIBLE);
                    boardFrameBottom.startAnimation(
                            AnimationUtils.loadAnimation(getContext(), R.anim.flash_animation));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final boolean areAllTokensHome() {
        boolean allTokensHome = false;
        Player player = game.getCurrentPlayer();
        if (player != null) {
            // A multiplayer game always counts 4 tokens per player. Otherwise tokenCount is used.
            // All tokens are home when home plus base tokens equals that total.
            int chips = (isMultiPlayerGame) ? 4 : tokenCount;
            // Example with tokenCount 4: 1 home and 3 in base gives true, so performTurnMove
            // counts a stuck turn. 1 home, 2 in base and 1 on the track gives false.
            allTokensHome = (player.getHomeTokens().length + player.getBaseTokens().length) == chips;
        }
        return allTokensHome;
    }

    public final void showSecondaryTimer() {
        if (game.getGameMode() != 0) {
            if (isRollAllowed) {
                blueTimer.setVisibility(View.VISIBLE);
                blueTimer.setProgress(game.getTimeLeft());
                bottomLeftProgress.setVisibility(View.INVISIBLE);
                blueTimer2.setVisibility(View.INVISIBLE);
                primaryTimer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Logs ludo_game_end with a mode string such as Computer4. won is you or opponent, and only in
     * game mode 0.
     */
    public final void logGameEnd(boolean isWinner) {
        Bundle bundle = new Bundle();
        String modeTag;
        if (game.getGameMode() == 0) {
            modeTag = "Computer";
            if (isWinner) {
                bundle.putString("won", "you");
            } else {
                bundle.putString("won", "opponent");
            }
        } else {
            modeTag = "Local";
        }
        String gameValue = "";
        if (game != null) {
            gameValue += game.getPlayers().size();
        }
        modeTag += gameValue;
        bundle.putString("mode", modeTag);
        // Builds flagged by isInstantApp log the same events with an "ia_" prefix.
        if (ImageLoader.isInstantApp) {
            Analytics.logEvent("ia_ludo_game_end", bundle);
        } else {
            Analytics.logEvent("ludo_game_end", bundle);
        }
    }

    /**
     * Top-right trophy: shows blueTurnLabel with the standing drawable and hides that seat's dice
     * and turn arrow.
     */
    public final void showSecondWinner(Player player) {
        blueTurnLabel.setVisibility(View.VISIBLE);
        setFourthPanelVisibility(View.GONE);
        boardCenter.setVisibility(View.GONE);
        blueTurnLabel.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
    }

    /**
     * Logs ludo_game_start with the same mode string as logGameEnd.
     */
    public final void logGameStart() {
        String modeTag = null;
        if (game.getGameMode() == 0) {
            modeTag = "Computer";
        } else {
            modeTag = "Local";
        }
        String gameValue = "";
        if (game != null) {
            gameValue += game.getPlayers().size();
        }
        modeTag += gameValue;

        Bundle bundle = BundleFactory.withString("mode", modeTag);
        if (ImageLoader.isInstantApp) {
            Analytics.logEvent("ia_ludo_game_start", bundle);
        } else {
            Analytics.logEvent("ludo_game_start", bundle);
        }
    }

    /**
     * Top-right turn arrow (boardCenter is turnIndicatorParent_topRight) for a NORMAL player who
     * can roll.
     */
    public final void showRightTurnIndicator(Player player) {
        if (player.getPlayerType().equals(Player.PlayerType.NORMAL)) {
            if (game.canRollDice()) {
                if (!isMultiPlayerGame || (player.getPlayerColor().equals(humanColor))) {
                    boardCenter.setVisibility(View.VISIBLE);
                    statusView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.turn_indicator_right_side));
                }
            }
        }
    }

    /**
     * Counts completed games, logging an event such as 10Complete at 10, 50, 100, 500, 1000 and
     * 5000 before the increment. Past 5000 the count stops: 5000 logs and becomes 5001, after
     * which nothing changes.
     */
    public final void incrementGameCount() {
        int gameCount = PrefsManager.getInstance().getTotalGamesCompleted();
        if (gameCount <= 5000) {
            if (gameCount == 10 || gameCount == 50 || gameCount == 100 || gameCount == 500
                    || gameCount == 1000 || gameCount == 5000) {
                if (ImageLoader.isInstantApp) {
                    Analytics.logEvent("ia_" + gameCount + "Complete", null);
                } else {
                    Analytics.logEvent(gameCount + "Complete", null);
                }
            }
            PrefsManager.getInstance().setTotalGamesCompleted(gameCount + 1);
        }
    }

    /**
     * Shows the trophy of every COMPLETED player in its seat.
     */
    public final void showCompletedPlayers() {
        for (Player player : game.getPlayers()) {
            if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                showFinishedPlayer(player);

            }
        }
    }

    /**
     * The start count is raised first, and events fire only when it equals 20, 50 or 100 exactly.
     */
    public final void logGameStartMilestone() {
        PrefsManager.getInstance().incrementGameStartCount();
        String logEvent20 = "game_start20";
        String logEvent50 = "game_start50";
        String logEvent100 = "game_start100";

        if (ImageLoader.isInstantApp) {
            logEvent20 = "ia_game_start20";
            logEvent50 = "ia_game_start50";
            logEvent100 = "ia_game_start100";
        }

        if (PrefsManager.getInstance().getGameStartCount() == 20) {
            Analytics.logEvent(logEvent20, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 50) {
            Analytics.logEvent(logEvent50, null);
        } else if (PrefsManager.getInstance().getGameStartCount() == 100) {
            Analytics.logEvent(logEvent100, null);
        }
    }

    /**
     * Shows the finished player's standing in its seat, chosen by rotation as in showPlayerTurn,
     * and brings that seat's picture back. When humanColor finishes, the power-up panel hides.
     */
    public final void showFinishedPlayer(Player finishedPlayer) {
        if (boardRotation == 270f) {
            switch (finishedPlayer.getPlayerColor()) {
                case GREEN:
                    showStandingLeft(finishedPlayer);
                    boardImage.setVisibility(View.VISIBLE);
                    break;
                case YELLOW:
                    showWinnerPanel(finishedPlayer);
                    firstPlaceBadge.setVisibility(View.VISIBLE);
                    break;
                case BLUE:
                    showSecondWinner(finishedPlayer);
                    blueArrow.setVisibility(View.VISIBLE);
                    break;
                case RED:
                    showStandingRight(finishedPlayer);
                    bottomRightPlayerDp.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 180) {
            switch (finishedPlayer.getPlayerColor()) {
                case GREEN:
                    showStandingRight(finishedPlayer);
                    bottomRightPlayerDp.setVisibility(View.VISIBLE);
                    break;
                case YELLOW:
                    showStandingLeft(finishedPlayer);
                    boardImage.setVisibility(View.VISIBLE);
                    break;
                case BLUE:
                    showWinnerPanel(finishedPlayer);
                    firstPlaceBadge.setVisibility(View.VISIBLE);
                    break;
                case RED:
                    showSecondWinner(finishedPlayer);
                    blueArrow.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (boardRotation == 90f) {
            switch (finishedPlayer.getPlayerColor()) {
                case GREEN:
                    showSecondWinner(finishedPlayer);
                    blueArrow.setVisibility(View.VISIBLE);
                    break;
                case YELLOW:
                    showStandingRight(finishedPlayer);
                    bottomRightPlayerDp.setVisibility(View.VISIBLE);
                    break;
                case BLUE:
                    showStandingLeft(finishedPlayer);
                    boardImage.setVisibility(View.VISIBLE);
                    break;
                case RED:
                    showWinnerPanel(finishedPlayer);
                    firstPlaceBadge.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            switch (finishedPlayer.getPlayerColor()) {
                case GREEN:
                    showWinnerPanel(finishedPlayer);
                    firstPlaceBadge.setVisibility(View.VISIBLE);
                    break;
                case YELLOW:
                    showSecondWinner(finishedPlayer);
                    blueArrow.setVisibility(View.VISIBLE);
                    break;
                case BLUE:
                    showStandingRight(finishedPlayer);
                    bottomRightPlayerDp.setVisibility(View.VISIBLE);
                    break;
                case RED:
                    showStandingLeft(finishedPlayer);
                    boardImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        if (finishedPlayer != null) {
            if (finishedPlayer.getPlayerColor() == humanColor) {
                if (powerUpParent.getVisibility() == View.VISIBLE) {
                    powerUpParent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens a confirmation for a seat. A view tagged add offers a new player, AI in game mode 0
     * and NORMAL otherwise. One tagged remove asks to remove that colour's player. Each replaces
     * an earlier dialog of its kind and sets isDialogShowing, which pauses play.
     */
    public final void onPlayerButtonClick(View button, Player.PlayerColor playerColor) {
        if (button.getTag().equals(addTag)) {
            playerType = (game != null && game.getGameMode() == 0) ? Player.PlayerType.AI : Player.PlayerType.NORMAL;
            try {
                if (getContext() != null) {
                    dismissDialog();
                    addPlayerDialog = new TwoButtonDialog(getContext(), 0);
                    addPlayerDialog.titleText = getString(R.string.add);
                    addPlayerDialog.messageText = getString(R.string.addPlayer);
                    addPlayerDialog.negativeBackground = ContextCompat
                            .getDrawable(getContext(), R.drawable.green_button);
                    addPlayerDialog.negativeText = getString(R.string.yes);
                    // The player selector is offered only in game mode 1 with at least two NORMAL
                    // players.
                    if (game.getGameMode() == 1 && game.getNormalPlayerCount() >= 2) {
                        addPlayerDialog.showPlayerSelector = true;
                    }
                    addPlayerDialog.selectionListener = new CallbackAdapter(this);
                    addPlayerDialog.showCloseButton = true;
                    addPlayerDialog.hidePositiveButton = true;
                    addPlayerDialog.listener = new PlayerAddedCallback(this, playerColor);
                    addPlayerDialog.setOnCancelListener(new GameCancelListener(this));
                    addPlayerDialog.show();
                    isDialogShowing = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        } else if (button.getTag().equals(removeTag)) {
            Player player = game.getPlayer(playerColor);
            if (player != null) {
                try {
                    if (getContext() != null) {
                        dismissInfoDialog();
                        dialogHelper = new TwoButtonDialog(getContext(), 0);
                        dialogHelper.titleText = getString(R.string.remove);
                        dialogHelper.messageText = getString(R.string.removePlayer);
                        dialogHelper.negativeBackground = ContextCompat
                                .getDrawable(getContext(), R.drawable.green_button);
                        dialogHelper.negativeText = getString(R.string.yes);
                        dialogHelper.showCloseButton = true;
                        dialogHelper.hidePositiveButton = true;
                        dialogHelper.listener = new PlayerRemovalCallback(this, player);
                        dialogHelper.setOnCancelListener(new GameDialogCancelListener(this));
                        dialogHelper.show();
                        isDialogShowing = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logException(e);
                }
            }
        }
    }
    public View containerView;
    public View topPanel;
    public View bottomPanel;
    public View leftPanel;
    public LottieComposition diceComposition;
    public View infoPanelView;
    public View settingsView;
    public ImageView bottomLeftDiceImage;
    public ImageView secondDiceImage;
    public View leftSidebar;
    public View rightSidebar;
    public View coinsPanel;
    public boolean isClassicMode;
    public View rightPanel;
    public View playerInfoView;
    public TextView timerText;

    public interface PowerUpListener {
        void onPowerUp();
    }

    /**
     * Receives a loaded Lottie composition; HideAnimationListener reaches the fragment through
     * {@code fragment}.
     */
    public abstract class AnimatorHost implements LottieListener<LottieComposition> {
        public final GameFragment fragment = GameFragment.this;
    }

    /**
     * Plays the dice-roll Lottie in place of the static dice view. aInt is the repeat count:
     * startDiceRoll passes 0 for one play, and the paid power-up path passes −1, Lottie's infinite
     * repeat, until onDiceAnimationEnd hides it. Without a cached diceComposition, the asset is
     * loaded and played on arrival if the activity is still there.
     */
    public final void playDiceAnimation(final LottieAnimationView imageView, View ImageView, final int aInt) {
        try {
            if (getActivity() != null) {
                if (diceComposition != null) {
                    // Animation already loaded, use cached composition
                    ImageView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setComposition(diceComposition);
                    imageView.setRepeatCount(aInt);
                    imageView.playAnimation();
                } else {
                    // Load animation for the first time
                    LottieCompositionFactory.fromAsset(getActivity(), "dice_roll_new.json")
                            .addListener(
                                    new LottieListener<LottieComposition>() {
                                        @Override
                                        public void onResult(LottieComposition composition) {
                                            if (getActivity() != null && composition != null && imageView != null) {
                                                ImageView.setVisibility(View.INVISIBLE);
                                                imageView.setVisibility(View.VISIBLE);
                                                imageView.setComposition(composition);
                                                imageView.setRepeatCount(aInt);
                                                imageView.playAnimation();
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

    public void showRollDialog() {
        // Outside a running game, back goes straight home.
        if (game == null || !game.isRunning()) {
            restoreHomeScreen();
            return;
        }
        try {
            // Ensure no existing dialog is showing
            dismissPopupDialog();

            diceDialog = new ExitDialog(getContext(), getActivity(), 0);
            diceDialog.listener = diceDialogListener;
            diceDialog.setOnCancelListener(new DialogCancelListener2(this));
            diceDialog.show();

            // Update state
            isDialogShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * Runs a fixed-rate task every 16 ms on the Timer's own thread and sends UI work through
     * runOnUiThread. cancelTicker runs first, so only one Timer is ever active.
     */
    public final void startTicker() {
        cancelTicker();
        if (moveTimer == null) moveTimer = new Timer();
        moveTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A tick is skipped while a dialog is up, while the game is syncing or while the
                // fragment is detached.
                if (isDialogShowing)
                    return;
                if (game == null || game.isSyncing()) return;
                if (getActivity() == null || getContext() == null) return;
                // A game that stopped running gets RefreshRunnable on the UI thread on every tick.
                if (game == null || !game.isRunning()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new RefreshRunnable(GameFragment.this));
                    }
                    return;
                }
                if (game.isStarted()) {
                    if (!isDiceAnimating) {
                        // The decrement locks the fragment, as startTurn and handleTurn do when
                        // they reset timeLeft to 15000, so no reset is lost between read and
                        // write. 15000 lasts about 938 ticks of 16, roughly 15 s.
                        synchronized (GameFragment.this) {
                            game.setTimeLeft((int) (game.getTimeLeft() - 16));
                        }
                    }

                    if (getActivity() != null)
                        getActivity().runOnUiThread(new GameTimerTask(GameFragment.this));
                }
                // AiRollDiceTask is posted on every tick that gets this far.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new AiRollDiceTask(GameFragment.this));
            }
        }, 0, 16);
    }

    /* ============================================================
       Turn Flow
       ============================================================ */
    public final void startTurn() {
        if (game != null) {
            // The human feels a vibration when the roll equals maxPlayers.
            if (game.getCurrentPlayer() != null && game.getCurrentPlayer().getPlayerColor().equals(humanColor) && game.getRolledValue() == maxPlayers) {
                vibrate();
            }

            synchronized (this) {
                game.setTimeLeft(15000);
            }
            isDiceAnimating = false;
            game.setCanMoveToken(true);
            // An AI player moves 200 ms after its dice face appears. A human goes straight to
            // performTurnMove, which may wait for a touch.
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
     * The power-up branch is taken only when a power-up dice is chosen (consecutiveCount above 0),
     * the game mode is 0 and it is the human color's turn. Every other roll uses the plain rollDice
     * path.
     */
    public final void rollDiceForTurn() {
        Player player = game.getCurrentPlayer();
        if (consecutiveCount > 0 && game.getGameMode() == 0 && game.getCurrentPlayer().getPlayerColor() == humanColor) {
            // A free roll needs no PowerUpUseTask: the power-up dice rolls and animates through
            // startDiceRoll, and the free flag clears in memory and preferences.
            if (freeRollPending) {
                game.rollPowerUpDice(consecutiveCount);
                startDiceRoll();
                freeRollPending = false;
                PrefsManager.getInstance().setFreePowerUp(false);
                rollCount++;
                updateStatusText();
            } else {
                game.rollPowerUpDice(consecutiveCount);

                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity act = (MainActivity) getActivity();
                    try {
                        // A paid roll reports the price index through PowerUpUseTask on a new
                        // thread, and powerUpListener receives the outcome.
                        PowerUpUseTask task = new PowerUpUseTask(act, currentPowerUpIndex, powerUpListener, 0);
                        new Thread(task).start();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                Player currentPlayer = game.getCurrentPlayer();
                if (currentPlayer != null && currentPlayer.getPlayerColor() == humanColor) {
                    // The roll animation loops until a result arrives, with hints hidden and the
                    // roll registered with the game.
                    isDiceAnimating = true;
                    hideTurnIndicators(currentPlayer);
                    game.onDiceRolledAction();
                    playDiceAnimation(bottomLeftDiceLottie, bottomLeftDice, -1);
                    SoundManager.getInstance().playDiceRoll(getContext());
                }
                isPowerUpRolled = false;
                // powerUpFailRunnableTask fires after 4 seconds. isPowerUpRolled is cleared just
                // before so the result can be tracked from this roll on.
                handler.postDelayed(powerUpFailRunnableTask, 4000);
            }
            // Resetting the choice makes the next roll a normal one.
            consecutiveCount = 0;
            if (isInfoPanelOpen) {
                togglePanel();
            }
        } else {
            // Plain roll: the value is drawn at once, and for an AI player the animation starts
            // 900 ms later.
            game.rollDice();
            Log.d("###", "Rolled Dice: " + game.getRolledValue());
            if (player != null && player.getPlayerType().equals(Player.PlayerType.AI)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 900 ms AI delay, getContext() is checked again because the fragment may
                        // have been detached.
                        if (getContext() == null)
                            return;
                        startDiceRoll();
                    }
                }, 900L);
            } else {
                startDiceRoll();
            }
        }
    }

    public final void tryAutoRoll() {
        game.getCurrentPlayerIndex();
        // An index of −1 means the game has no current player yet, which is reported with a toast.
        if (game.getCurrentPlayerIndex() > -1) {
            if (!game.isRunning() || isDialogShowing) return;
            Player currentPlayer = game.getCurrentPlayer();
            // Only NORMAL players roll by tapping, only while canRollDice holds, and in
            // multiplayer only for humanColor.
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
            ToastHelper.getInstance().show(getString(R.string.gameNotStarted));
        }
    }

    public final void cancelTicker() {
        if (moveTimer != null) {
            moveTimer.cancel();
            moveTimer = null;
        }
    }

    /**
     * Ends a capture after the captured token's walk finishes (animateTokenMove with equeal other
     * than 0). activeToken is dropped first. If the game accepts the kill, the turn ends like a
     * normal move.
     */
    public final void handleKilledToken() {
        if (game.getCurrentPlayer() != null) {
            activeToken = null;
            if (game.moveKilledToken(killerMove)) {
                killerMove = null;
                updatePlayerNames();
                handleTurnEnd();

                // endTurn runs for a non-multiplayer game, for an AI turn, or for humanColor's own
                // turn.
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
        // Moves the token view one path step per call, calling itself from each step's end
        // listener until the path runs out. equeal 0 is a normal move, with sound and hop, that
        // ends in applyPendingMove. Any other value is a captured token's 10 ms-per-step walk that
        // ends in handleKilledToken.
        if (getActivity() == null)
            return;

        int animationTime = computeBoardSize();
        if (equeal != 0) {
            animationTime = 10;
        }
        final int duration = animationTime;
        final ImageView tokenView = getTokenView(movingToken);

        if (tokenView != null) {

            // Index −1 marks a fresh path. It starts at 0, and the view returns to the full
            // ScreenMetrics size, undoing layoutTokens' shrinking.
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
            // Path finished. The moving flag and path clear before the follow-up, so the follow-up
            // sees an idle token.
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
            // Without a pixel map the step goes to (0, 0).
            if (boardCoordinates == null) {
                coords = new int[]{0, 0};
            } else {
                int[] rawCoords = boardCoordinates.get(targetFieldId);
                // The target is centred on the cell and stands on its bottom edge. Example with
                // tokenSize 72, token width 47, standing style: f = 73, x = rawX + 36 − 23 = rawX
                // + 13, y = rawY + 36 − 73 + 36 = rawY − 1, so the 73 px view ends at rawY + 72.
                int x = tokenSize / 2;

                int y = ScreenMetrics.getInstance().tokenWidth;
                int f;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {
                    f = y;
                } else {
                    f = (y * 73) / 47;
                }
                int b = rawCoords[0] + x;
                int c = rawCoords[1];
                int v = tokenSize / 2;
                int d = c + v;

                int h;
                if (PrefsManager.getInstance().getSelectedGameToken() == 5) {

                    h = d - f / 2;
                } else {
                    h = d - f;
                    h = h + v;
                }

                coords = new int[]{b - y / 2, h};

            }
            InMemoryPreferences sp = PrefsManager.getInstance().store;
            // token_animate in the in-memory store selects the hopping animation; otherwise x and
            // y glide together.
            boolean tokenAnimation = sp != null && sp.getBoolean("token_animate", false);
            if (tokenAnimation) {
                // previousFieldId, looked up for the current player's colour, goes to
                // TokenShadowRunnable on a normal move.
                int previousFieldId = game.getFieldWithId((Integer) movingToken.getMovePath().get(movingToken.getCurrentMovePathIndex())).getPreviousFieldId(game.getCurrentPlayer().getPlayerColor());
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, animationTime);
                final int startX = (int) tokenView.getX();
                final int startY = (int) tokenView.getY();
                final int[] finalCoords = coords;
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentVal = (Integer) animation.getAnimatedValue();
                        // progress runs from 0 to 1 over the step, and the position moves linearly
                        // between start and target.
                        float progress = (float) currentVal / duration;

                        tokenView.setX(startX + (finalCoords[0] - startX) * progress);
                        tokenView.setY(startY + (finalCoords[1] - startY) * progress);

                        if (equeal == 0) {
                            float scale;
                            // Scale peaks at 1.6 mid-step: progress 0.25 gives 1.3, 0.5 gives 1.6
                            // and 0.75 gives 1.3.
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

                if (equeal == 0 && getActivity() != null) {
                    getActivity().runOnUiThread(new TokenShadowRunnable(GameFragment.this, previousFieldId));
                }
                valueAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        Log.d("tokenAnimation", "onAnimationStart: ");
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Log.d("tokenAnimation", "onAnimationEnd: ");
                        // If getActivity() is null the chain stops here, and the token keeps its moving flag
                        // and path.
                        if (getActivity() != null) {
                            // The step sound plays only on a normal move with no dialog open.
                            if (equeal == 0&&!isDialogShowing) {
                                SoundManager.getInstance().playTokenMove(getContext());

                            }
                            // The path index advances and the method recurses, so the chain runs
                            // from listener callbacks rather than a loop.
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
                        if (getActivity() != null) {
                            if (equeal == 0)
                                SoundManager.getInstance().playTokenMove(getContext());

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

    public final void performTurnMove() {
        // Deferred while a dialog is open; flushPendingRefresh calls it again once the dialog
        // closes.
        if (isDialogShowing) {
            this.isPowerUpRunning = true;
            return;
        }

        if (game.canMoveToken()) {
            Player currentPlayer = game.getCurrentPlayer();
            if (currentPlayer != null) {
                // With consecutiveSixRuleEnabled, a streak of sixes (maxPlayers 6) or ones
                // (maxPlayers 1) plays the game's killer move instead of a normal choice. Nothing
                // happens when there is none.
                if (consecutiveSixRuleEnabled && ((game.isConsecutiveSix() && maxPlayers == 6) || (game.isConsecutiveOne() && maxPlayers == 1))) {
                    killerMove = game.getKillerMove(currentPlayer);
                    if (killerMove != null) {

                        isPowerUpActive = false;
                        activeToken = game.getToken(killerMove.getToken().getColor(), killerMove.getToken().getId());
                        activeToken.addMovePath(killerMove.getPathToFuture());
                        activeToken.setMoving(true);
                        final Token finalActiveToken = activeToken;
                        // The cut animation plays on the token before TokenMoveRunnable starts its
                        // path 200 ms later.
                        playCutAnimation(getTokenView(finalActiveToken), 0);


                        if (getView() != null) {
                            getView().postDelayed(new TokenMoveRunnable(this, finalActiveToken), 200);
                        }

                    }
                } else {
                    // When consecutiveSpawnTurnSkip is set and the streak for maxPlayers has been
                    // reached, the turn is skipped as unmovable.
                    if (!(consecutiveSpawnTurnSkip && (maxPlayers == 6 ? game.isConsecutiveSix() : game.isConsecutiveOne()))) {
                        if (currentPlayer.getPlayerType().equals(Player.PlayerType.AI)) {
                            // An AI player whose home-token count reaches tokenCount ends its turn
                            // without moving.
                            if (currentPlayer.getHomeTokens().length >= tokenCount) {
                                isPowerUpActive = false;
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                endTurn(currentPlayer, false);
                            } else {
                                List<Move> allAvailableMoves = game.getBestTokenMove(currentPlayer);

                                // No moves at all: the turn ends now. A stuck turn is counted when
                                // every token is home or in base.
                                if (allAvailableMoves.isEmpty()) {
                                    isPowerUpActive = false;
                                    if (areAllTokensHome())
                                        game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                    game.getCurrentPlayer().setLastMoveWasUnmovable(true);

                                    endTurn(currentPlayer, false);
                                } else {

                                    List<Move> availableMovesToFuture = filterMovableMoves(allAvailableMoves);

                                    isPowerUpActive = false;
                                    // Only unmovable moves: the turn ends after
                                    // refreshPlayerDelayed's 300 ms.
                                    if (availableMovesToFuture.isEmpty()) {
                                        if (areAllTokensHome())
                                            game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);

                                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);

                                        refreshPlayerDelayed(currentPlayer);
                                    } else {
                                        // isForceWinEnable orders the moves by moved spaces and
                                        // also turns off the random pick below.
                                        if (game.isForceWinEnable)
                                            game.sortDestinationsByMovedSpaces(availableMovesToFuture);

                                        isPowerUpActive = false;
                                        Move bestMove;

                                        // aiLevel 2 picks a random movable move when the 0–99 draw
                                        // is 85 or more (15 %). aiLevel 1 does so at 70 or more
                                        // (30 %). Otherwise the first move is taken, so a draw of
                                        // 77 is random at level 1 but not at level 2.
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
                                // A single movable move is made for the human without a touch.
                                if (moves == 1) {
                                    isPowerUpActive = false;
                                    selectedMove = allAvailableMoves.get(0);
                                    movingToken = game.getToken(allAvailableMoves.get(0).getToken().getColor(), allAvailableMoves.get(0).getToken().getId());
                                    movingToken.addMovePath(allAvailableMoves.get(0).getPathToFuture());

                                    movingToken.setMoving(true);
                                    // With one double-dice value left, the move waits 400 ms in
                                    // RunnableTask instead of starting here.
                                    if (game.isDoubleDiceRolledValueExist() && game.getDoubleDiceRolledValues().size() == 1) {
                                        new Handler().postDelayed(new RunnableTask(GameFragment.this, currentPlayer, 0), 400L); // 400 ms delay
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

                                    // Several moves: each target cell gets a ring highlight and
                                    // its token canMove. isPowerUpActive then routes the next
                                    // board touch to autoMoveToken.
                                    for (Move move : availableMovesToFuture) {
                                        int targetedTokenFieldId = move.getCurrentBoardFieldId();

                                        // Ensure we have a valid context and coordinate map

                                        if (getContext() != null && boardCoordinates != null && !boardCoordinates.isEmpty()) {
                                            // 1) Create a small container FrameLayout
                                            FrameLayout touchContainer = new FrameLayout(getContext());
                                            // A box two cells wide, placed half a token up and
                                            // left of the cell's corner, is centred on the cell.
                                            // With tokenSize 72, a cell at (432, 1236) gets a 144
                                            // px box at (396, 1200).
                                            FrameLayout.LayoutParams tcParams = new FrameLayout.LayoutParams(
                                                    tokenSize + tokenSize,
                                                    tokenSize + tokenSize
                                            );
                                            touchContainer.setLayoutParams(tcParams);

                                            // 2) Create and configure the ImageView for the highlight ring
                                            ImageView explosionEffect = new ImageView(getContext());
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

                                            Animation explosionAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_available);
                                            explosionEffect.startAnimation(explosionAnimation);
                                            explosionEffect.setVisibility(View.VISIBLE);

                                        }
                                        game.getToken(move.getToken().getColor(), move.getToken().getId()).setCanMove(true);
                                    }
                                    isPowerUpActive = true;
                                    // The re-layout gives canMove tokens their full size instead
                                    // of the shrunk shared size.
                                    layoutTokens(getContext(), boardRotation);
                                }
                            } else {
                                // No usable move for the human: a stuck turn is counted when no
                                // token is on the track, the double dice reset and the turn ends
                                // after 300 ms.
                                isPowerUpActive = false;
                                if (areAllTokensHome())
                                    game.getCurrentPlayer().setStuckForTurns(game.getCurrentPlayer().getStuckForTurns() + 1);
                                game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                                game.resetDoubleDice();
                                refreshPlayerDelayed(currentPlayer);
                            }
                        }

                    } else {
                        // A streak under the skip rule: the move is skipped, the double dice reset
                        // and the turn ends after 300 ms.
                        game.getCurrentPlayer().getPlayerColor().name();
                        isPowerUpActive = false;
                        game.getCurrentPlayer().setLastMoveWasUnmovable(true);
                        game.resetDoubleDice();
                        refreshPlayerDelayed(currentPlayer);
                    }
                }
            }

            // Every branch that got past the checks re-enables token moves.
            game.setCanMoveToken(true);
        }
    }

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
  public TimerProgress greenTimer;
  public boolean consecutiveRoll;
  public View bottomLeftDiceLayer;
  public TextView infoText2;
  public ImageView boardLogoImage;

  /**
   * Acts only in game mode 1. Maps the pressed corner (1 top-left, 2 top-right, 3 bottom-left, 4
   * bottom-right) to the colour seated there for the rotation; unrotated that is green, yellow,
   * red and blue. A non-AI owner in a two-player game gets the exit dialog.
   */
  public final void checkHumanTurnForRoll(int i) {
    Player player = null;
    if (game.getGameMode() != 1) {
      return;
    }
    Player.PlayerColor playerColor = null;
    if (this.boardRotation == 270.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.RED;
            }
          } else {
            playerColor = Player.PlayerColor.GREEN;
          }
        } else {
          playerColor = Player.PlayerColor.BLUE;
        }
      } else {
        playerColor = Player.PlayerColor.YELLOW;
      }
    } else if (this.boardRotation == 180.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.GREEN;
            }
          } else {
            playerColor = Player.PlayerColor.YELLOW;
          }
        } else {
          playerColor = Player.PlayerColor.RED;
        }
      } else {
        playerColor = Player.PlayerColor.BLUE;
      }
    } else if (this.boardRotation == 90.0f) {
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            if (i == 4) {
              playerColor = Player.PlayerColor.YELLOW;
            }
          } else {
            playerColor = Player.PlayerColor.BLUE;
          }
        } else {
          playerColor = Player.PlayerColor.GREEN;
        }
      } else {
        playerColor = Player.PlayerColor.RED;
      }
    } else if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          if (i == 4) {
            playerColor = Player.PlayerColor.BLUE;
          }
        } else {
          playerColor = Player.PlayerColor.RED;
        }
      } else {
        playerColor = Player.PlayerColor.YELLOW;
      }
    } else {
      playerColor = Player.PlayerColor.GREEN;
    }
    if (playerColor != null) {
      player = game.getPlayer(playerColor);
    }
    if (player != null && !player.getPlayerType().equals(Player.PlayerType.AI) && game.getPlayers().size() == 2) {
      showRollDialog();
    }
  }

  public void updateRollCount() {
    chipsText2.setText(String.valueOf(PrefsManager.getInstance().getUserChips()));
  }

  public void endTurn(Player player, boolean timedOut) {
    this.isPowerUpActive = false;
    // isPowerUpActive is cleared even when this returns early because getContext() is null.
    if (getContext() == null) {
      return;
    }
    boolean diceUsedUp = true;
    if (player != null) {
      // A timed-out turn clears the token round flags before the game records the timeout.
      if (timedOut) {
        resetTokenRounds(player);
      }
      game.setTimeOutMove(timedOut);
      clearTokenAnimations();

      // A remaining double-dice value keeps the same player: startTurn runs again for that value.
      // Otherwise the game moves on with onPlayerMoved.
      if (!game.isDoubleDiceRolledValueExist()) {

      } else if (game.getDoubleDiceRolledValues().size() > 0) {
        diceUsedUp = false;
      }

      if (diceUsedUp) {
        game.onPlayerMoved();
      } else {
        startTurn();
      }
    }

    // handleTurn prepares whoever is current now, which is the same player when a dice value
    // remains.
    if (game.getCurrentPlayer() != null) {
      handleTurn(game.getCurrentPlayer());
    }

    // Tokens are re-laid after the highlights were cleared.
    layoutTokens(getContext(), this.boardRotation);
    this.boardView.invalidate();
  }

  /**
   * Gives the current player the next finishing place, marks it COMPLETED and shows confetti and
   * its trophy. In local game mode 1 all its tokens are also sent home.
   */
  public final void finishPlayerRound() {
    game.getCurrentPlayer().setRoundStanding(game.getCurrentRoundPosition());
    game.onRoundPositionTaken();
    game.getCurrentPlayer().getPlayerColor().equals(humanColor);
    game.getCurrentPlayer().setPlayerState(Player.PlayerState.COMPLETED);
    if (game.getLocalGameMode() == 1) {
      game.sendPlayersTokensToHome(game.getCurrentPlayer());
    }
    if (game.getCurrentPlayer().getPlayerColor().equals(humanColor) && this.isMultiPlayerGame) {
      game.getCurrentPlayer();
    }
    showConfetti(this.confettiView);
    showFinishedPlayer(game.getCurrentPlayer());
  }

  /**
   * Shows exactly one tick for the chosen guess and stores its code. Choosing again replaces the
   * guess, because resetDiceState runs first.
   */
  public final void showDiceResult(int i) {
    resetDiceState();
    if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          if (i == 4) {
            highDiceTick.setVisibility(View.VISIBLE);
          }
        } else {
          lowDiceTick.setVisibility(View.VISIBLE);
        }
      } else {
        badgeIcon.setVisibility(View.VISIBLE);
      }
    } else {
      oddDiceTick.setVisibility(View.VISIBLE);
    }
    consecutiveCount = i;
  }

  /**
   * Follow-up to a finished normal move. It commits selectedMove in the game, plays the
   * bloody-hands effect, fixes moved cells after a callout, then either ends the turn or animates
   * the capture.
   */
  public final void applyPendingMove() {
    if (game.getCurrentPlayer() == null || movingToken == null) {
      return;
    }

    this.movingToken.getColor();

    Token token = this.movingToken;

    // movingToken is cleared before the game move, so board touches and onLayoutChanged resume.
    this.movingToken = null;
    Move move = this.selectedMove;

    if (move == null) {
      return;
    }

    if (game.moveToken(move, game.getCurrentPlayer())) {
      // Each colour's Lottie resumes once per fragment. The four boolean fields record which have
      // played.
      if (game.getCurrentPlayer().isBloodyHands()) {
        Player.PlayerColor playerColor2 = game.getCurrentPlayer().getPlayerColor();
        switch (playerColor2) {
          case GREEN:
            if (this.bottomLeftAnim != null && !greenBloodyPlayed) {
              this.bottomLeftAnim.resumeAnimation();
              this.greenBloodyPlayed = true;
            }
            break;
          case YELLOW:
            if (this.diceAnimation != null && !isAnimating) {
              this.diceAnimation.resumeAnimation();
              this.isAnimating = true;
            }
            break;
          case RED:
            if (this.redLottie != null && !isConfettiShown) {
              this.redLottie.resumeAnimation();
              this.isConfettiShown = true;
            }
            break;
          case BLUE:
            if (this.blueLottie != null && !animating) {
              this.blueLottie.resumeAnimation();
              this.animating = true;
            }
            break;
          default:
            break;
        }
      }

      // Runs only after a callout and outside local game mode 0.
      if (this.calloutShown && game.getLocalGameMode() != 0 && this.calloutShown) {

        // Recount the cells moved from the colour's start field, at most five steps ahead
        BoardField fieldWithId = game.getGameBoard().getFieldWithId(token.getCurrentPositionIndex());
        switch (game.getCurrentPlayer().getPlayerColor()) {
          case GREEN:
            if (fieldWithId.getNextFieldId(token.getColor()) == 14) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(14);
              // Start fields are 14 for green, 27 for yellow, 40 for blue and 1 for red. A token
              // whose next field is the start gets 0. One found k steps along from the start gets
              // k + 1, so a token on the start gets 1. A token more than five steps along keeps
              // its count.
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case YELLOW:
            if (fieldWithId.getNextFieldId(token.getColor()) == 27) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(27);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case BLUE:
            if (fieldWithId.getNextFieldId(token.getColor()) == 40) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(40);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          case RED:
            if (fieldWithId.getNextFieldId(token.getColor()) == 1) {
              token.setMovedCells(0);
              break;
            } else {
              BoardField fieldWithId2 = game.getGameBoard().getFieldWithId(1);
              for (int steps = 0; steps < 5; steps++) {
                if (fieldWithId2.getId() == token.getCurrentPositionIndex()) {
                  token.setMovedCells(steps + 1);
                  break;
                }
                fieldWithId2 = game.getGameBoard().getFieldWithId(fieldWithId2.getNextFieldId(token.getColor()));
              }
              break;
            }

          default:
            break;
        }
        this.calloutShown = false;
      }

      updatePlayerNames();
      if (this.killerMove == null) {
        // A plain move: SPAWN, EARLY_STEALTH and UNDERGROUND priorities play the safe-cell sound
        // before the turn ends.
        if (this.selectedMove.getPriority() != Move.Priority.SPAWN && this.selectedMove.getPriority() != Move.Priority.EARLY_STEALTH && this.selectedMove.getPriority() != Move.Priority.UNDERGROUND) {
        } else {
          SoundManager.getInstance().playSafeCell(getContext());
        }
        handleTurnEnd();
        // Same endTurn rule as handleKilledToken: non-multiplayer, an AI turn, or humanColor's own
        // turn.
        if (!this.isMultiPlayerGame) {
          endTurn(game.getCurrentPlayer(), false);
        } else if (game.getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
          endTurn(game.getCurrentPlayer(), false);
        } else if (humanColor.equals(game.getCurrentPlayer().getPlayerColor())) {
          endTurn(game.getCurrentPlayer(), false);
        }
        boardView.invalidate();
        return;
      }

      // This is a capture. The killer token is looked up again from the game by colour and id,
      // given the rest of its path and marked as moving. Its next step is posted 200 ms later, and
      // only when getView() is non-null.
      vibrate();
      this.activeToken = game.getToken(this.killerMove.getToken().getColor(), this.killerMove.getToken().getId());
      this.activeToken.addMovePath(this.killerMove.getPathToFuture());
      this.activeToken.setMoving(true);

      final View tokenView = getTokenView(this.activeToken);
      playCutAnimation(tokenView, 0);

      Token token2 = this.activeToken;
      View view = getView();
      if (view != null) {
        TokenMoveRunnable tokenMoveRunnable7 = new TokenMoveRunnable(this, token2);
        view.postDelayed(tokenMoveRunnable7, 200L);
      }
    }
  }

  public final void handleTurn(Player player) {
    if (player == null) {
      return;
    }

    // A game that is no longer running, or whose vs-computer check fails, goes to the standings
    // instead of starting a new turn.
    if (!game.isRunning() || !game.isVsComputerGameRunning()) {
      sortPlayersByStanding();
      return;
    }

    this.consecutiveRoll = false;
    synchronized (this) {
      game.setTimeLeft(15000);
    }
    // Active players start a turn. COMPLETED or LEFT players are passed over when more than two
    // players exist. In a two-player game the remaining player takes the next place and the game
    // ends.
    if (!player.getPlayerState().equals(Player.PlayerState.COMPLETED) && !player.getPlayerState().equals(Player.PlayerState.LEFT)) {
      game.setPlayerTurnsCount(game.getPlayerTurnsCount() + 1);
      game.setTimeOutMove(false);
      // A pending skip is used up here and the turn ends at once.
      if (player.isSkipNextTurn()) {
        player.setSkipNextTurn(false);
        endTurn(player, false);
      } else if (!game.isDoubleDiceRolledValueExist() || game.getDoubleDiceRolledValues().size() <= 0) {
        game.setCanRollDice(true);
        try {
          if (player.getPlayerColor().equals(humanColor)) {
            Thread thread = new Thread(new LogoutRunnable(this));
            thread.start();
          } else {
            Thread timerThread = new Thread(new PlayerTrackingTask(this, player));
            timerThread.start();
          }
        } catch (Exception e) {
          AppUtils.logException(e);
        }

        showPlayerTurn(player);

        game.resetDice();
      }
    } else if (game.getPlayers().size() > 2) {
      endTurn(player, game.isTimeOutMove());
    } else {
      player.setRoundStanding(game.getCurrentRoundPosition());
      game.onRoundPositionTaken();
      sortPlayersByStanding();
    }
  }

  public final void resetTokenRounds(Player player) {
    Token[] tokens = player.getTokens();
    int length = tokens.length;
    for (int i = 0; i < length; i++) {
      tokens[i].setAnotherRound(false);
    }
  }

  /**
   * The flag clears before performTurnMove runs, and performTurnMove sets it again if a dialog is
   * still open.
   */
  public final void flushPendingRefresh() {
    if (this.isPowerUpRunning) {
      this.isPowerUpRunning = false;
      performTurnMove();
    }
  }

  public final void startDiceRoll() {

    Player currentPlayer = game.getCurrentPlayer();
    if (currentPlayer == null) {
      return;
    }

    // Turn hints hide before the game registers the roll.
    hideTurnIndicators(currentPlayer);

    game.onDiceRolledAction();

    this.consecutiveRoll = true;

    // One-element arrays let the posted ShowViewsRunnable read the views chosen below.
    final View[] viewArr = new View[1];
    final LottieAnimationView[] lottieAnimationViewArr = new LottieAnimationView[1];

    Player currentPlayer2 = game.getCurrentPlayer();

    // Dice view and Lottie per seat, chosen by rotation as in showPlayerTurn. bonusAnimation is
    // the top-left dice Lottie.
    if (currentPlayer2 != null) {
      if (this.boardRotation == 270.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case RED:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case BLUE:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          default:
            break;
        }
      } else if (this.boardRotation == 180.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case RED:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case BLUE:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case YELLOW:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          default:
            break;
        }
      } else if (this.boardRotation == 90.0f) {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          case RED:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case BLUE:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          default:
            break;
        }
      } else {
        switch (currentPlayer2.getPlayerColor()) {
          case GREEN:
            viewArr[0] = diceView;
            lottieAnimationViewArr[0] = bonusAnimation;
            break;
          case RED:
            viewArr[0] = bottomLeftDice;
            lottieAnimationViewArr[0] = bottomLeftDiceLottie;
            break;
          case BLUE:
            viewArr[0] = bottomRightDice;
            lottieAnimationViewArr[0] = bottomRightDiceLottie;
            break;
          case YELLOW:
            viewArr[0] = blueDiceView;
            lottieAnimationViewArr[0] = blueDiceLottie;
            break;
          default:
            break;
        }
      }

      if (viewArr[0] != null) {

        Log.d("###", "diceAnimationStarted: ");
        playDiceAnimation(lottieAnimationViewArr[0], viewArr[0], 0);
        // ShowViewsRunnable runs 450 ms after the one-shot roll animation starts.
        new Handler().postDelayed(new ShowViewsRunnable(this, lottieAnimationViewArr, viewArr), 450L);
      }
    }
    SoundManager.getInstance().playDiceRoll(getContext());
  }

  public final void animateOverlayIn(final boolean resuming) {

    // The board is hidden before its size is reset. When getContext() is null, only the hiding happens.
    if (this.boardContainer != null) {
      this.boardContainer.setVisibility(View.INVISIBLE);
      if (getContext() != null) {
        // The container becomes a square of side boardHeight, such as 1080 × 1080, and plays
        // splash_enter. GameStartAnimationListener continues with the resuming flag.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.boardContainer.getLayoutParams();
        layoutParams.height = this.boardHeight;
        layoutParams.width = this.boardHeight;
        this.boardContainer.setLayoutParams(layoutParams);
        this.boardContainer.setPadding(0, 0, 0, 0);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), com.bsw.games.apnaludo.R.anim.splash_enter);
        loadAnimation.setAnimationListener(new GameStartAnimationListener(this, resuming));
        this.boardContainer.setAnimation(loadAnimation);
        this.boardContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Records the angle and sets angleChanged, which makes onLayoutChanged skip its rebuild, then
   * turns the board image over 1 ms. The static rotateBoard rotates the cell positions separately.
   */
  public final void rotateBoard(float angle) {
    this.boardRotation = angle;
    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.boardImage2, View.ROTATION, 0.0f, angle);
    ofFloat.setDuration(1L);
    ofFloat.addListener(this.animationListener);
    this.angleChanged = true;
    ofFloat.start();
  }

  /**
   * Same clean-up as clearTokenAnimations, without touching canMove.
   */
  public final void clearAnimatedViews() {
    if (this.animatedViewContainer != null) {
      for (int i = 0; i < this.animatedViewContainer.getChildCount(); i++) {
        FrameLayout frameLayout = (FrameLayout) this.animatedViewContainer.getChildAt(i);
        frameLayout.clearAnimation();
        View childAt = frameLayout.getChildAt(0);
        if (childAt != null) {
          childAt.clearAnimation();
          childAt.setVisibility(View.INVISIBLE);
        }
      }
      this.animatedViewContainer.removeAllViews();
    }
  }

  public final void setupBoardForColor(Player.PlayerColor playerColor) {
    // Green turns the board to 270°, yellow to 180° and blue to 90°. Red leaves boardRotation as
    // it is. A null colour makes the enum switch throw NullPointerException.
    switch (playerColor) {
      case GREEN:
        rotateBoard(270.0f);
        break;
      case YELLOW:
        rotateBoard(180.0f);
        break;
      case BLUE:
        rotateBoard(90.0f);
        break;
      default:
        break;
    }

    AnalyticsTracker.getInstance().core.setCustomKey("angle", Float.toString(this.boardRotation));

    // Clockwise from bottom-left the seats always hold red, green, yellow, blue in turn, starting
    // at the rotation's colour. Example, 270: green bottom-left, yellow top-left, blue top-right,
    // red bottom-right.
    if (this.boardRotation == 270.0f) {
      this.bottomLeftColor = Player.PlayerColor.GREEN;
      this.bottomRightColor = Player.PlayerColor.RED;
      this.colorThree = Player.PlayerColor.YELLOW;
      this.colorFour = Player.PlayerColor.BLUE;
    } else if (this.boardRotation == 180.0f) {
      this.bottomLeftColor = Player.PlayerColor.YELLOW;
      this.bottomRightColor = Player.PlayerColor.GREEN;
      this.colorThree = Player.PlayerColor.BLUE;
      this.colorFour = Player.PlayerColor.RED;
    } else if (this.boardRotation == 90.0f) {
      this.bottomLeftColor = Player.PlayerColor.BLUE;
      this.bottomRightColor = Player.PlayerColor.YELLOW;
      this.colorThree = Player.PlayerColor.RED;
      this.colorFour = Player.PlayerColor.GREEN;
    } else {
      this.bottomLeftColor = Player.PlayerColor.RED;
      this.bottomRightColor = Player.PlayerColor.BLUE;
      this.colorThree = Player.PlayerColor.GREEN;
      this.colorFour = Player.PlayerColor.YELLOW;
    }
  }
}
