package app.ludo.ui2;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n_2;

import analytics.AnalyticsTracker;
import board.BoardView;
import confetti.ConfettiBuilder;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import dialog.SlotDialog;
import app.dialog.TwoButtonDialog;
import particles.ConfettiConfig;
import particles.ConfettiShape;
import particles.ConfettiSize;
import task.CancellableTask;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.SoundManager;
import app.ludo.ToastHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.jaldarix.ludooffline.model.User;
import com.jaldarix.ludooffline.model.UserStats;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * This is the game screen for a match of up to six colours. It owns the board views, the
 * add/remove player slots, the dialogs and the saved-game state.
 */
public class GameFragment2 extends n_2 {

    private static final int THREE_PLAYER_COUNT = 3;

    public boolean isMultiPlayerGame;
    public int boardWidth;
    /**
     * Only the values handled by rotateHomeIcons rotate the home icons. Multiples of 72 are used
     * with five colours; 1 and multiples of 60 are used with six.
     */
    public float boardRotation;
    public CancellableTask moveTimer;
    public int boardCenterY;
    public AppCompatSeekBar seekBar;
    public CancellableTask glowAnimator;
    public HashMap<Integer, int[]> extraFrameMap;
    public ImageView backButton;
    public CancellableTask fadeAnimator;
    public ImageView addRemovePlayerButton;
    public CancellableTask gameEventHelper;
    public ImageView iconTwo;
    public Player.PlayerType currentPlayerType;
    public Game5P game;
    public View boardCoverView;
    public int playerCount;
    public volatile Token movingToken;
    public boolean hasAnimated;
    public BoardView boardView;
    public Move killerMove;
    public LottieAnimationView iconRed;
    public volatile Token movingKilledToken;
    public LottieAnimationView blueBloodyAnim;
    public boolean hasStarted;
    public LottieAnimationView greenBloodyAnim;
    public LottieAnimationView finishAnimation;
    public KonfettiView confettiView;
    public LottieAnimationView iconOrange;
    public LottieAnimationView iconPurple;

    // Add/remove slot containers
    public View addRemoveLayerOne;
    public View addRemoveLayerTwo;
    public View addRemoveLayerThree;
    public View addRemoveLayerFour;
    public View addRemoveLayerFive;
    public View addRemoveLayerSix;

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

    public TextView betLabel;
    public TextView nameLabelOne;
    public TextView nameLabelTwo;
    public UserStats userStats;
    public TextView extraLabelOne;
    public boolean isAiSkipping;
    public Player.PlayerColor bottomColor;
    public TimerProgress bottomRightTimer;
    public TextView chipsTextView;
    public Player.PlayerColor bottomRightColor;
    public Player.PlayerColor middleLeftColor;
    public Player.PlayerColor fourthColor;
    public Move currentMove;
    public Player.PlayerColor fifthPlayerColor;
    public User currentUser;
    /**
     * This is the number of home tokens that completes a player offline. Multiplayer uses a fixed
     * 4.
     */
    public int tokenCount;
    public Player.PlayerColor sixthPlayerColor;
    public Player.PlayerColor humanColor;
    public TwoButtonDialog addDialog;
    public TwoButtonDialog gameStateManager;
    public ExitDialog listener2;
    public GameOverDialog listener;
    public SlotDialog slotDialog;
    public int gameOverState;
    public Player[] players2;
    public View bottomCenterView;
    public boolean isDiceAnimating;
    public boolean isFirstRoll = false;
    public int arrowOffset = 0;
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

    // Icon rotation angles used for the different board orientations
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

    public boolean hasGameEnded = false;

    /**
     * Tags marking the action of a slot button.
     */
    public String addTag = "add";
    public String removeTag = "remove";
    public boolean isAddingPlayers = false;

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
                betLabel.setText(AppUtils.formatCoins(getEntryFee()));
            }
        }
    }

    public final void deleteSavedGame(String gid) {
        int result = Database.getInstance(m()).saveGameLudo().deleteGame(gid);
        // Only a non-zero result from deleteGame triggers the sync and the list refresh, and both
        // need m() and j() to be non-null.
        if (result != 0) {
            if (m() != null && j() != null) {
                ((MainActivity) j()).syncSavedGame(gid, 0, null);
                ((MainActivity) j()).refreshSavedGames();
            }
        }
    }

    /**
     * Saves the current game state to the local database.
     */
    public final void saveCurrentGame() {

        // Saving is skipped when there is no game or when either state check on the fragment
        // fails.
        if (game == null || !G() || J()) {
            return;
        }

        // When the stored count equals the configured maximum, nothing is written. The toast is
        // shown only if hasAnimated is set; otherwise the save is dropped without notice.
        if (Database.getInstance(m()).saveGameLudo().saveGameCount() == PrefsManager.getInstance().getMaxSaveGameCount()) {
            if (hasAnimated) {
                ToastHelper.getInstance().show(A().getString(R.string.save_game_error_toast, PrefsManager.getInstance().getMaxSaveGameCount()));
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
        if (players2 != null) {
            playerListSize = players2.length;
        }

        // This is recorded before serialising, so a failure logged below carries the player count.
        // A null players2 is reported as 0.
        AnalyticsTracker.getInstance().core.setCustomKey("SaveGamePlayerList", Integer.toString(playerListSize));

        try {
            // Nullable fields such as movingToken, killerMove and movingKilledToken are written by
            // Gson as the JSON literal null. The key is the decimal string of dialogStartTime.
            Ludo ludo = new Ludo(String.valueOf(dialogStartTime),
                    saveGameDate, saveGameTitle,
                    new Gson().toJson(game, Game5P.class),
                    new Gson().toJson(players2, Player[].class),
                    new Gson().toJson(humanColor),
                    new Gson().toJson(currentMove, Move.class),
                    new Gson().toJson(movingToken, Token.class),
                    new Gson().toJson(killerMove, Move.class),
                    new Gson().toJson(movingKilledToken, Token.class),
                    isDiceAnimating, gameOverState,
                    game.getLocalGameMode(), game.getPlayers().size(), game.getGameMode(), playerCount);
            long id = Database.getInstance(m()).saveGameLudo().saveGame(ludo);

            // Only a non-zero id from saveGame queues a pending write and refreshes the list, and
            // only while j() is non-null.
            if (id != 0 && j() != null) {
                PendingWriteList pendingWriteList = new PendingWriteList(String.valueOf(dialogStartTime), 0);
                Database.getInstance(m()).pendingDao().insertPendingSave(pendingWriteList);
                ((MainActivity) j()).refreshSavedGames();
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

                    actionButton.setBackground(A().getDrawable(R.drawable.remove_btn));
                    // The tag marks which action a press on this button performs, so it must stay
                    // in step with the drawable and label set next to it.
                    actionButton.setTag(removeTag);
                    actionTextView.setText(A().getString(R.string.remove_player));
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
            actionButton.setBackground(A().getDrawable(R.drawable.add_btn));
            actionButton.setTag(addTag);
            actionTextView.setText(A().getString(R.string.add));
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

                    actionButton.setBackground(A().getDrawable(R.drawable.remove_btn));
                    actionButton.setTag(removeTag);
                    actionTextView.setText(A().getString(R.string.remove_player));
                } else {
                    viewContainer.setVisibility(View.GONE);
                }
            } else {
                if (player.getPlayerState().equals(Player.PlayerState.COMPLETED))
                    viewContainer.setVisibility(View.GONE);
            }
        } else {
            viewContainer.setVisibility(View.VISIBLE);
            actionButton.setBackground(A().getDrawable(R.drawable.add_btn));
            actionButton.setTag(addTag);
            actionTextView.setText(A().getString(R.string.add));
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
                    setupSlot(addRemoveLayerSix, addRemoveButtonSix, addRemoveTextSix, game.getPlayer(sixthPlayerColor));
                }
            } else {
                setupSlotSimple(addRemoveLayerTwo, addRemoveButtonTwo, addRemoveTextTwo, game.getPlayer(bottomRightColor));
                setupSlotSimple(addRemoveLayerThree, addRemoveButtonThree, addRemoveTextThree, game.getPlayer(middleLeftColor));
                setupSlotSimple(addRemoveLayerFour, addRemoveButtonFour, addRemoveTextFour, game.getPlayer(fourthColor));
                setupSlotSimple(addRemoveLayerFive, addRemoveButtonFive, addRemoveTextFive, game.getPlayer(fifthPlayerColor));
                if (playerCount == THREE_PLAYER_COUNT) {
                    setupSlotSimple(addRemoveLayerSix, addRemoveButtonSix, addRemoveTextSix, game.getPlayer(sixthPlayerColor));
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
                    String name_rank = currentUser.getN() + "(" + getWinPercentage(player) + "%)";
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
        ConfettiBuilder builder = new ConfettiBuilder(konfettiView);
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
        ConfettiConfig config = builder.config;
        config.fadeOutEnabled = true;
        config.timeToLive = 214L;
        builder.addShapes(ConfettiShape.CIRCLE, ConfettiShape.RECT);
        builder.addSizes(
                new ConfettiSize(18, 16f),
                new ConfettiSize(16, 17f),
                new ConfettiSize(14, 8f)
        );
        builder.setPosition(konfettiView.getWidth() / 2 - A().getDimension(R.dimen.dp5), konfettiView.getWidth() / 2 - A().getDimension(R.dimen.dp5));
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
                        if (m() != null) {
                            SoundManager.getInstance().playTokenHome(m());
                        }
                        playStarEffects(boardView, 150);
                    }
                }

            } else {
                if (game.getCurrentPlayer().getHomeTokens().length == tokenCount) {
                    finishPlayerRound();
                } else {
                    if (currentMove != null && currentMove.getPriority().equals(Move.Priority.HOME)) {
                        if (m() != null) {
                            SoundManager.getInstance().playTokenHome(m());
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
                                if (j() != null && game.getGameMode() == 0) {
                                    ((MainActivity) j()).onLocalGameTokenHome(0);
                                } else if (j() != null && game.getGameMode() == 1) {
                                    ((MainActivity) j()).onComputerGameTokenHome(0);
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
        Collections.sort(list, new RankComparator(this));
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. The ranking appears 1000 ms later.
        new Handler().postDelayed(new RankingRunnable(this, list), 1000L);
    }

}
