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
import common.DataHolder;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.LanguageSelectorDialog;
import app.dialog.SaveGameDialog;
import app.dialog.SettingsDialog2;
import app.dialog.TwoButtonDialog;
import tasks.CancellableTask;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import com.airbnb.lottie.LottieAnimationView;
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

/**
 * One game screen's state: board views, player corners, dialogs and power-up flow. Most fields are
 * public and written directly by the static handleViewClick and by the listener objects below.
 */
public class GameFragment extends androidx.fragment.app.n_2 {

    /**
     * Static, so one map is shared by every instance. onLayoutChanged clears it and then sets it
     * to null, so any reader must handle null.
     */
    public static HashMap<Integer, int[]> cachedCellBounds;
    /**
     * Static touch map. Each value's [0] and [1] are the top-left x and y of a square tokenSize
     * wide, tested in onBoardTouched. The key is the id passed to autoMoveToken.
     */
    public static HashMap<Integer, int[]> boardCoordinates; // for touch detection
    public TextView blueNameText;
    public ImageView addRemovePlayerButton;
    public boolean hintEnabled;
    public View topLeftPlayerDpParent;
    public View topLeftHighlight;
    public View topRightPlayerDpParent;
    public View topRightHighlight;
    public Player[] players;
    public View bottomLeftPlayerDpParent;
    public View bottomLeftHighlight;
    public boolean lastUserTurn;
    public View bottomRightPlayerDpParent;
    public View bottomRightHighlight;
    public Player.PlayerType playerType;
    public View topLeftPlayerCard;
    public boolean isGameEnded;
    public boolean saidTwoSix;
    public View topRightPlayerCard;
    public KonfettiView konfettiView;
    public Move killerMove;
    public ImageView topLeftIndicator;
    public View bottomLeftCard;
    public View topLeftRankView;
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     */
    public volatile Token activeToken;
    public ImageView topRightIndicator;
    public View bottomRightCard;
    public View topRightRankView;
    public boolean isDialogShowing;
    public ImageView bottomLeftIndicator;
    public ImageView topLeftPlayerDp;
    public View bottomLeftRankView;
    public CancellableTask redPawnAnimator;
    public ImageView bottomRightIndicator;
    public ImageView topRightPlayerDp;
    public View bottomRightRankView;
    public CancellableTask bluePawnAnimator;
    public View addRemoveHeader;
    public ImageView bottomLeftPlayerDp;
    public TextView bottomLeftAddRemoveText;
    public CancellableTask moveAnimTask;
    public Player.PlayerColor bottomLeftColor;
    public ImageView bottomRightPlayerDp;
    public TextView bottomRightAddRemoveText;
    public CancellableTask diceAnimTask;
    public Player.PlayerColor bottomRightColor;
    public TimerProgress topLeftTimer;
    public TextView topLeftAddRemoveText;
    public boolean calloutShown;
    public Player.PlayerColor colorThree;
    public TimerProgress topRightTimer;
    public TextView topRightAddRemoveText;
    public boolean freeRollPending;
    public Player.PlayerColor colorFour;
    public TimerProgress bottomLeftTimer;
    public View addPlayerTopLeft;
    public boolean isTutorialGame;
    public boolean skipTurnOnDone;
    public TimerProgress bottomRightTimer;
    public View addPlayerTopRight;
    public boolean showOfflineForFtu;
    public int savedSettingsValue;
    public View doneBarTopLeft;
    public View addPlayerBottomLeft;
    public boolean isConfettiShown;
    public SettingsDialog2 settingsDialog;
    public View bluePanel;
    public View addPlayerBottomRight;
    public int gameOverState;
    public LottieAnimationView bonusAnimation;
    public View bottomLeftParent;
    public Button rollButton;
    public boolean isInfoPanelOpen;
    public int consecutiveCount;
    public View bottomRightParent;
    public int tokenSize;
    public boolean isPowerUpRolled;
    public Game game;
    public View topLeftDice;
    public ImageView boardImage;
    public Handler handler;
    public BoardView boardView;
    public View topRightDice;
    public SaveGameDialog boardState;
    public FrameLayout animatedViewContainer;
    public View bottomLeftDice;
    public int maxPlayers;
    public View bottomRightDice;
    public boolean canShowTutorialMessage;
    public View leftTurnIndicator;
    public int rollCount;
    public int boardStyle;
    public DataHolder dataHolder;
    public View boardCenter;
    public int currentPowerUpIndex;
    public int chipsLimit;
    public TwoButtonDialog addPlayerDialog;
    public View bottomLeftTurnIndicatorParent;
    public String[] playerNames;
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
    public HashMap<String, ImageView> tokenViews;
    public LottieAnimationView bottomLeftLottie;
    public View bottomLeftDiceDialog;
    public View bottomRightOverlay;
    public FrameLayout boardOverlay;
    public LottieAnimationView bottomRightLottie;
    public View bottomRightDiceDialog;
    public ImageView topLeftArrow;
    public int boardHeightPixels;
    public boolean hasPendingTurn;
    public View diceDialogParent;
    public ImageView topRightArrow;
    public int boardHeight;
    public boolean boardRotating;
    public View playerPanel;
    public ImageView bottomLeftArrow;
    public int diceNumber;
    public boolean isDiceAnimating;
    public View boardFrameBottom;
    public ImageView bottomRightArrow;
    public boolean consecutiveOneRuleEnabled;
    public boolean animating;
    public View boardFrameRight;
    public View powerUpPanel;
    public float dropRadius;
    public boolean isAddRemoveActive;
    public View boardFrameTop;
    public View controlsPanel;
    public float dropRadiusY;
    public boolean isBoardLocked;
    public View diceView3;
    public int aiLevel;
    public ExitDialog diceDialog;
    public TextView chipsText;
    public LottieAnimationView redDiceLottie;
    public boolean isMultiPlayerGame;
    public GameOverDialog alertDialog;
    public View chipsIconLayout;
    public LottieAnimationView bottomLeftDiceLottie;
    public Player.PlayerColor humanColor;
    public LanguageSelectorDialog confirmDialog;
    public boolean isPowerUpActive;
    public LottieAnimationView blueDiceLottie;
    public RelativeLayout rootLayout;
    public boolean isResumed;
    public boolean isPowerUpRunning;
    public LottieAnimationView yellowDiceLottie;
    public FrameLayout drawingArea;
    public List<Player> playerList;
    public int maxPowerUpsAttempt;
    public View cornerPanelA;
    /**
     * While non-null, onBoardTouched ignores touches and onLayoutChanged will not resume a move.
     * This keeps a second move from starting over a running one.
     */
    public volatile Token movingToken;
    public boolean isAnimating;
    public View guessDicePanel;
    public View cornerPanelC;
    public Move lastMove;
    public View statusView;
    public View guessDiceOverlay;
    public View bottomLeftLottieParent;
    public float boardRotation;
    public FrameLayout boardLayer;
    public TextView infoText;
    public View bottomRightLottieParent;
    public boolean angleChanged;
    public View boardFrame;
    public TextView homeCalloutText;
    public ConstraintLayout calloutLayout;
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
     * Kept at its previous value when onGameInfo receives null, unlike lastTokenKey, which is
     * always overwritten.
     */
    public String lastStatusKey = null;
    public String lastTokenKey = null;
    public String lastProgressKey = null;
    /**
     * Set when exit is confirmed and passed as a string to the SaveGameDialog built there.
     */
    public long backgroundTime = 0L;

    public final Listener powerUpListener = new Listener() {
        @Override
        public void onProgress(int err) {
            // Runs only while isPowerUpRolled is false. The timeout runnable sets it to true, so a
            // reply arriving after the timeout is ignored.
            if (!isPowerUpRolled) {
                // The pending timeout is cancelled first so it cannot roll a second time after
                // this success.
                GameFragment.this.handler.removeCallbacks(powerUpFailRunnableTask);
                // rollCount and currentPowerUpIndex advance together, once per accepted callback.
                rollCount = rollCount + 1;
                currentPowerUpIndex = currentPowerUpIndex + 1;

                updateStatusText();
                updateRollCount();

                onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
            }
        }

        @Override
        public void onFinished() {
            if (!isPowerUpRolled) {
                int attempts = consecutiveCount;

                // First, kill any pending fail runnable
                handler.removeCallbacks(powerUpFailRunnableTask);
                game.removePowerUpRolledValueFromDiceStreak();
                game.rollDice();
                onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
                Analytics.logEvent("PowerUpFailed", null);
                // A toast failure is logged and swallowed so it cannot undo the fallback roll
                // already made.
                try{
                    ToastHelper.getInstance().show(E(R.string.response_failed));
                }catch (Exception e){
                    AppUtils.logException(e);
                }
            }

        }
    };
    public BoardView.BoardViewCallback boardCallbacks = new BoardView.BoardViewCallback() {


        @Override
        public void onBoardTouched(float x, float y) {
            /*Board touch handling */
            if (m()==null||game == null || (!isMultiPlayerGame && game.getCurrentPlayerIndex() == -1) || movingToken != null || isDialogShowing ) { return; }
            int id = -1;
            // A null or empty map leaves id at -1.
            Set<Integer> set = boardCoordinates != null && !boardCoordinates.isEmpty() ? boardCoordinates.keySet() : null ;
            if(set!= null) {
                for (int i : set) {
                    int[] arr = boardCoordinates.get(i);
                    // Inclusive on both edges. For example, arr {100, 200} with tokenSize 40
                    // accepts x 100..140 and y 200..240. If squares overlap, the first key in
                    // HashMap iteration order wins, and that order is not defined.
                    if (x >= arr[0] && x <= arr[0] + tokenSize && y >= arr[1] && y <= arr[1] + tokenSize) {
                        id = i;
                        break;
                    }
                }
            }
            // A field id the game finds for the current player takes priority over the coordinate
            // hit. If neither matches, -1 is passed on.
            int currentDice = game.getTokenFieldIdByPosition(x,y,game.getCurrentPlayer());
            if(currentDice>-1) {
                autoMoveToken(GameFragment.this, currentDice, -1);
            }else{
                autoMoveToken(GameFragment.this, id,-1);
            }
        }
        @Override
        public void onLayoutChanged() {
            if(m()==null){ return; }
            // Posted so it runs after the current layout pass. m() is checked again because the
            // fragment can detach before the posted code runs.
            rootLayout.post(() -> {
                if(m()==null){ return; }
                // Skipped entirely while angleChanged is set.
                if(!angleChanged){
                    try {
                        if(game!=null && tokenViews != null  && game.isStarted() && tokenViews.size()>0){
                            // Drops cell bounds measured at the old size. An exception here,
                            // including a null map, goes to the catch below.
                            cachedCellBounds.clear();
                            cachedCellBounds = null ;
                            // Order: rotate, reset token positions, place the Lottie views, clear
                            // animated views, possibly resume the move, then lay out tokens.
                            rotateBoard(GameFragment.this, boardRotation);
                            game.resetTokensPosition();
                            positionLottieViews(GameFragment.this);
                            clearAnimatedViews();
                            // A token still has to be moved: continue the turn
                            if (!game.canRollDice()
                                    && game.canMoveToken()
                                    && movingToken == null
                            ) {
                                performTurnMove();
                            }
                            layoutTokens(m(),boardRotation);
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
            if(m()!=null){
                boolean changed = angleChanged;
            }

        }
    };



    /**
     * Dispatches by view id. Returns true for every id handled here and false otherwise; the
     * long-click listener passes this back as its consumed flag.
     */
    public static boolean handleViewClick(GameFragment fragment, View v)
    {
        boolean result = false;
        int id = v.getId();
        // All four corner dice dialogs do the same thing.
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
            SoundManager.getInstance().playButtonTap(fragment.m());
            // bringToFront moves a view to the top of its own parent's order. The last call ends
            // on top, so order matters only among siblings.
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
            // Blocks board touches until Done clears it.
            fragment.isDialogShowing = true;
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
            // These two may be null or hidden, and are raised only when visible.
            if(fragment.chipsParent!=null && fragment.chipsParent.getVisibility() == View.VISIBLE){
                fragment.chipsParent.bringToFront();
            }
            if(fragment.controlsPanel!=null && fragment.controlsPanel.getVisibility() == View.VISIBLE){
                fragment.controlsPanel.bringToFront();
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
                if(!fragment.skipTurnOnDone) {
                    fragment.flushPendingRefresh();
                }
            }
            // Reset after every Done, so the flag affects a single Done only.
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
                SoundManager.getInstance().playButtonTap(fragment.m());
                // Any earlier settings dialog is closed and released, so at most one is held.
                if (fragment.settingsDialog != null) {
                    if (fragment.settingsDialog.isShowing()) {
                        fragment.settingsDialog.dismiss();
                    }
                    fragment.settingsDialog = null;
                }

                fragment.settingsDialog = new SettingsDialog2(fragment.m(), 0);
                // Read before the dialog opens, so it holds the selection in effect when the
                // dialog was opened.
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
            SoundManager.getInstance().playButtonTap(fragment.m());
            fragment.showRollDialog();
            result = true;

        } else if (id == R.id.powerUpDiceImage) {
            /*Tap on power up image */
                View animateView = fragment.diceView3;
                PowerUpAction powerUp = new PowerUpAction(fragment);

                final View viewToAnimate = animateView;

                // 10 ms, repeated once in REVERSE. The view shrinks to 95% around its centre and
                // back over about 20 ms, then AnimationHandler goes on with the power-up.
                long duration = 10;
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        1, .95f,
                        1, .95f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration);
                scaleAnimation.setRepeatCount(1);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setAnimationListener(new AnimationHandler(fragment, powerUp));
                viewToAnimate.startAnimation(scaleAnimation);
                result = true;

        }else if (id == R.id.earnChipsButton) {
            /*Earn more chips*/
            if(fragment.m()!=null && fragment.j()!=null && fragment.j() instanceof MainActivity){
                ((MainActivity) fragment.j()).openEarnChips();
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
            // Clicks on views that are not VISIBLE are dropped. The long-click path has no such
            // check.
            if(m()!=null && v.getVisibility()==View.VISIBLE){
                handleViewClick(GameFragment.this, v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {


        @Override
        public boolean onLongClick(View v) {
            if(m()==null){
                return false;
            }
            // Unknown ids return false, so the long click is not consumed.
            return handleViewClick(GameFragment.this, v);
        }
    };
    public ExitDialog.ExitDialogListener diceDialogListener = new ExitDialog.ExitDialogListener() {


        @Override
        public void onExitConfirmed() {
            if(m()==null){
                return;
            }
            dismissPopupDialog();
            // One timestamp is both stored and given to the dialog as its string argument.
            backgroundTime = System.currentTimeMillis();
            boardState = new SaveGameDialog(m(), 0, String.valueOf(backgroundTime));
            boardState.show();
            boardState.listener = progressDialogListener;
            isDialogShowing = true;
            // Cancelling the save dialog is handled separately from its leave and save choices.
            boardState.setOnCancelListener(new CancelDialogListener3(GameFragment.this));
        }

        @Override
        public void onDismissed() {
            if(m()==null){
                return;
            }
            dismissPopupDialog();
        }
    };
    public SaveGameDialog.SaveGameListener progressDialogListener = new SaveGameDialog.SaveGameListener() {


        @Override
        public void onLeaveGame() {
            /*Leave the game*/
            gameOverFlag = true;
            dismissDialog(GameFragment.this);
            sendGameLeftEvent(GameFragment.this);
            restoreHomeScreen();
        }

        @Override
        public void onSaveGame() {
            /*Save the game*/
            gameOverFlag = true;
            dismissDialog(GameFragment.this);
            // The game is saved before the left event is sent and the home screen is restored.
            saveGame3();
            sendGameLeftEvent(GameFragment.this);
            restoreHomeScreen();
        }

        @Override
        public void onGameInfo(String nextPlayerInfo, String tokenInfo) {
            if (nextPlayerInfo != null){
                lastStatusKey = nextPlayerInfo;
            }
            lastTokenKey = tokenInfo;
        }
    };
    public Game.GameCallBacks gameCallbacks = new Game.GameCallBacks() {


        /*Occurs when some token kill another token*/
        @Override
        public void onKill(Move move) {
            if(m()==null){
                return;
            }
            // Keeps only the latest kill.
            killerMove = move;
            Player.PlayerColor killerColor = move.getToken().getColor();
                // Only a kill by the human's colour clears the perfect-winner state; kills by
                // other colours leave it as is.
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
            if(m()==null){
                return;
            }
            // Stops for a missing player or one who has left.
            if (humanPlayer == null || humanPlayer.getPlayerState().equals(Player.PlayerState.LEFT)) {
                return;
            }
            humanPlayer.getPlayerState().equals(Player.PlayerState.COMPLETED);
        }
    };
    public String addTag = "add";
    public String removeTag = "remove";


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
            // Timeout path. Setting isPowerUpRolled first makes later powerUpListener callbacks do
            // nothing.
            isPowerUpRolled = true;
            // The streak entry is removed before rollDice, then the dice animation is ended, as in
            // onFinished.
            game.removePowerUpRolledValueFromDiceStreak();
            game.rollDice();
            onDiceAnimationEnd(GameFragment.this, bottomLeftDiceLottie, bottomLeftDice);
            Analytics.logEvent("PowerUpFailed",null);
            try {
                ToastHelper.getInstance().show (E(R.string.response_failed));
            }catch (Exception e){
                AppUtils.logException(e);
            }
        }
    };
    public boolean powerUpConsumed = false;


}
