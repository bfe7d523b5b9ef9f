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
import config.ImageLoader;
import control.GameController;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import dialog.InfoDialog;
import dialog.MessageDialog;
import app.dialog.SaveGameDialog;
import app.dialog.SettingsDialog2;
import effect.GlowEffect;
import app.ludo.AppUtils;
import app.ludo.AuthLog;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import nl.dionsegijn.konfetti.KonfettiView;

// Game screen fragment: board state, the callbacks it hands to dialogs and views,
// and the click handling for its buttons.
public class GameFragment2 extends Fragment {
    /**
     * Static, so every instance of this fragment shares these position maps.
     */
    public static HashMap<Integer, int[]> boardPositions;
    public static HashMap<Integer, int[]> frameCache;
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
    public GlowEffect turnEffect;
    public int boardOffsetX;
    public List<Player> players;
    public float boardRotation;
    public GlowEffect killEffect;
    public int boardOffsetY;
    public AppCompatSeekBar seekBar;
    public GlowEffect homeEffect;
    public HashMap<Integer, int[]> extraFrameMap;
    public ImageView backButton;
    public GlowEffect winEffect;
    public int winnerCount;
    public ImageView settingsButton;
    public GlowEffect diceEffect;
    public ImageView addRemovePlayerButton;
    public Player.PlayerType currentPlayerType;
    public int boardCenterX;
    public boolean isRotating;
    public Game5P game;
    public View bottomPanelView;
    public int slotOffsetX;
    public boolean isRotationChanged;
    public int boardType;
    /**
     * volatile, so checks such as the one in onBoardReady see the latest write from any thread.
     */
    public volatile Token movingToken;
    public boolean isGameFinished;
    public int tokenCount;
    public BoardView boardView;
    public Move killerMove;
    public LottieAnimationView blueBloodyAnim;
    public View bottomLeftBase;
    public volatile Token movingKilledToken;
    public LottieAnimationView greenBloodyAnim;
    public View bottomRightBase;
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
    public View addRemoveLayerFive;
    public View middleLeftSlot;
    public ImageView arrowImage3;
    public boolean topRightActive;
    public View addRemoveLayerSix;
    public View middleRightSlot;
    public ImageView arrowImage4;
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
    public TimerProgress middleLeftTimer;
    public boolean isMaxPowerUpReached;
    public TextView scoreLabelSix;
    public TimerProgress middleRightTimer;
    public View chipsIcon;
    public Player.PlayerColor bottomLeftColor;
    public TimerProgress topTimer;
    public TextView chipsTextView;
    public SettingsDialog2 settingsDialog;
    public Player.PlayerColor bottomRightColor;
    public TimerProgress topRightTimer;
    public TextView betLabel;
    public Player.PlayerColor middleLeftColor;
    public Timer turnTimer;
    public View powerUpDiceOptionParent;
    public Player.PlayerColor middleRightColor;
    public View bottomLeftDiceTile;
    public TextView message;
    public HashMap<String, ImageView> tokenImageViews;
    public Move currentMove;
    public Player.PlayerColor topColor;
    public View bottomRightDiceTile;
    public User currentUser;
    public boolean isPowerUpUsed;
    public int playerCount;
    public Player.PlayerColor topRightColor;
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
    public InfoDialog playerInfoDialog;
    public View topDiceTile;
    /**
     * Used to post and cancel powerUpFailureRunnable.
     */
    public Handler handler;
    public FrameLayout boardFrame;
    public InfoDialog opponentInfoDialog;
    public View topRightDiceTile;
    public ConstraintLayout calloutLayout;
    public ExitDialog exitDialog;
    public View bottomLeftHome;
    public int gameOverState;
    public boolean isConsecutiveRollSkip;
    public MessageDialog messageDialog;
    public View bottomRightHome;
    public View powerUpDice;
    public GameController gameController;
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
    public Bundle savedState = null;
    public boolean isFirstRoll = false;
    public boolean canRollDice = false;
    public int arrowOffset = 0;
    public int cardWidth = 96;
    public int cardHeight = 115;
    public String saveGameTitle = null;
    public String saveGameDate = null;
    public long dialogStartTime = 0L;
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
    public BoardView.BoardListener boardListener = new BoardView.BoardListener() {
        @Override
        public void onBoardReady() {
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
                                    boardPositions.clear();
                                    boardPositions = null;
                                    if (boardType == 2) {
                                        remapPositions(boardRotation);
                                    } else if (boardType == 3) {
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
                                    updateBoardLayout(getContext(), boardRotation);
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
        public void onDrawOverlay(Canvas canvas, Paint paint) {
        }

        @Override
        public void onTouchPoint(float x, float y) {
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

            dismissRemovePlayerDialog();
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

            dismissRemovePlayerDialog();
        }
    };
    public int offsetBaseX = 0;
    public int offsetBaseY = -72;
    public int offsetTopLeft = -288;
    public int initialOffset = -216;
    public int boardRotationOffset = -144;
    public int offsetCenter = 0;
    public int leftAngleLimit = -120;
    public int offsetStepSmall = 60;
    public int offsetStepLarge = 120;
    public int offsetNegative = -180;
    public int offsetPositive = 300;
    public boolean hasAnimated = false;
    public boolean isOffsetFlipped = false;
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
                SoundManager.getInstance().playTapSound(fragment.getContext());
                fragment.hasStarted = true;
                fragment.isAddingPlayers = true;
                fragment.addRemoveOverlay.setVisibility(View.VISIBLE);
                fragment.addRemoveLayerOne.bringToFront();
                fragment.addRemoveLayerTwo.bringToFront();
                fragment.addRemoveLayerThree.bringToFront();
                fragment.addRemoveLayerFour.bringToFront();
                fragment.addRemoveLayerFive.bringToFront();
                // The sixth add/remove layer is raised only on board type 3.
                if (fragment.boardType == 3) {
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
                SoundManager.getInstance().playTapSound(fragment.getContext());
                fragment.showRollDialog();
                break;
            case R.id.bottomLeft_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.bottomLeftColor);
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
                    ((MainActivity) fragment.getActivity()).openEarnChips();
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
                fragment.handlePlayerTag(view, fragment.middleRightColor);
                break;
            case R.id.oddDiceParent:
                fragment.showHighlight(1);
                break;
            case R.id.powerUpDiceImage: {
                // Short press-down effect before the power-up dice action runs
                PowerUpDiceAction action = new PowerUpDiceAction(fragment);
                // Scales to 95% around the centre over 10 ms, then reverses once back to 100%,
                // about 20 ms in all. The action is handed to PressAnimationListener.
                ScaleAnimation animation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(10L);
                animation.setRepeatCount(1);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setAnimationListener(new PressAnimationListener(fragment, action));
                fragment.powerUpDiceImage.startAnimation(animation);
                break;
            }
            case R.id.settings:
                try {
                    SoundManager.getInstance().playTapSound(fragment.getContext());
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
                    dialog.listener = new SettingsListener(fragment);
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
                fragment.handlePlayerTag(view, fragment.topRightColor);
                break;
            case R.id.top_addRemove_parent:
                fragment.handlePlayerTag(view, fragment.topColor);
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
            diceView.setBackgroundResource(fragment.getDiceBackgroundResId());
            fragment.advanceTurn();
            Log.d("###", "diceAnimationEnd");
        }
    }
}
