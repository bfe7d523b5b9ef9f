package app.ludo.ui2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import app.ads.AdHandler;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.LanguageSelectorDialog;
import app.dialog.TwoButtonDialog;
import images.ImageLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import nl.dionsegijn.konfetti.KonfettiView;
import app.ludo.AppUtils;
import app.ludo.DiceOutcomes;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

/**
 * Fragment that draws the board, player panels, timers, standings and dialogs for one game.
 */
public class GameFragment extends androidx.fragment.app.n_2 {

    public Game game;
    /**
     * Starts at 0 and is set to 2 once the final standings are sorted.
     */
    public int gameOverState = 0;
    /**
     * Index into playerNames used by getNextDuration, which may clamp it.
     */
    public int currentPowerUpIndex = 0;
    public String[] playerNames;
    public ExitDialog diceDialog;
    public GameOverDialog alertDialog;

    public LanguageSelectorDialog confirmDialog;
    public TwoButtonDialog dialogHelper;
    public boolean isDialogShowing;

    public boolean isMultiPlayerGame;
    public Player.PlayerColor humanColor;
    /**
     * Degrees, compared exactly with 90, 180 and 270 in updatePlayerNames.
     */
    public float boardRotation;
    public ImageView boardImage;

    public boolean isRollAllowed;
    /**
     * Static, so every instance shares it; emptied and set to null in Q.
     */
    public static HashMap<Integer, int[]> boardCoordinates;
    public static HashMap<Integer, int[]> cachedCellBounds;
    public TimerProgress bottomLeftProgress;
    public TimerProgress blueTimer;
    public TimerProgress blueTimer2;
    public TimerProgress primaryTimer;
    public HashMap<String, ImageView> tokenViews;

    public View bottomLeftCard, bottomRightCard;
    public TextView bottomLeftPlayerName, bottomRightPlayerName, bottomLeftName, bottomRightName;
    public ImageView bottomRightPlayerDp;

    public KonfettiView confettiView;

    public View bottomLeftParent, bottomLeftTurnIndicatorParent;
    public View bottomRightTurnIndicatorParent, bottomRightParent;
    public View statusView;

    public View bottomLeftTurnIndicator, bottomRightTurnIndicator;
    public View greenHighlight;
    public View bluePanel, playerPanel;
    public TextView blueNameText, greenNameView, infoText;

    public View addPlayerTopLeft, addPlayerTopRight;
    public View addPlayerBottomLeft, addPlayerBottomRight;

    public TextView bottomLeftAddRemoveText;

    public View addRemoveOverlay;
    public ImageView blueArrow;

    public View bottomLeftDiceDialog;
    public View boardFrameTop, boardFrameRight, boardFrameView, diceView3;
    public View doneBarTopLeft;
    public boolean isDialogAlreadyDisplayed;

    /**
     * Update player names with percentage based on orientation of the board
     */
    public final void updatePlayerNames() {

        List<Player> players = game.getPlayers();
        // With no players, neither the panels nor updatePlayerNameText are touched. game itself
        // must already be set.
        if (players == null || players.size() <= 0) return;

        // AI players get the robo label and every other type gets the player label. The progress
        // follows the label, so a player at 42% shows the label then "(42%)". A color outside the
        // four cases leaves every panel as it was.
        for (Player player : players) {

            int percentage = getProgressPercent(player);

            // boardRotation is compared exactly with 270, 180 and 90, and every other value,
            // including 0, takes the last branch. Each branch moves every color to a different
            // panel, so the four mappings must be changed together.
            if (boardRotation == 270) {

                switch (player.getPlayerColor()) {
                    case RED:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().
                                    append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());


                        } else {
                            blueNameText.setText(new StringBuilder().
                                    append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            infoText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            infoText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            bottomLeftPlayerName.setText(new StringBuilder().
                                    append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().
                                    append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }


                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        }

                        break;
                }

            } else if (boardRotation == 180) {

                switch (player.getPlayerColor()) {
                    case RED:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            infoText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            // show the name
                            infoText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        }

                        break;
                }

            } else if (boardRotation == 90) {

                switch (player.getPlayerColor()) {
                    case RED:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            infoText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {

                            infoText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                }

            } else {

                // Unrotated mapping: red goes to bottomLeftPlayerName, blue to blueNameText, green
                // to greenNameView and yellow to infoText.
                switch (player.getPlayerColor()) {
                    case RED:

                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            bottomLeftPlayerName.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case BLUE:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {
                            blueNameText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case GREEN:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());

                        } else {

                            greenNameView.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                    case YELLOW:
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            infoText.setText(new StringBuilder().append(A().getString(R.string.robo)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        } else {
                            infoText.setText(new StringBuilder().append(A().getString(R.string.player)).
                                    append("(").append(percentage).
                                    append("%)").toString());
                        }

                        break;
                }
            }

        }

        // Runs only after every panel has its text.
        updatePlayerNameText();

    }

    /**
     * Reads the countdown at currentPowerUpIndex from the playerNames entries, so an entry of " 30
     * " gives 30.
     */
    public final long getNextDuration() {

        // Returns -1 when there are no entries. A non-empty array must hold integer text, because
        // parseInt throws on anything else even after trimming.
        long duration = -1;

        if (playerNames != null && playerNames.length > 0) {

            // An index past the end is clamped to the last entry and stored back. With 3 entries
            // and an index of 5, this call and every later one read entry 2. A negative index is
            // not clamped, so the index must never be negative.
            if (currentPowerUpIndex >= playerNames.length) {
                currentPowerUpIndex = playerNames.length - 1;

                String countDown = playerNames[currentPowerUpIndex].trim();
                duration = Integer.parseInt(countDown);

            } else {
                String countDown = playerNames[currentPowerUpIndex].trim();
                duration = Integer.parseInt(countDown);
            }
        }

        return duration;
    }

    public final void dismissPopupDialog() {

        if (diceDialog != null) {
            if (diceDialog.isShowing()) {
                diceDialog.dismiss();
            }

            // The flag is already false when flushPendingRefresh runs. The reference is dropped
            // whether or not the dialog was still visible.
            isDialogShowing = false;
            flushPendingRefresh();
            diceDialog = null;
        }
    }

    public final void dismissConfirmDialog() {

        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) confirmDialog.dismiss();

            isDialogShowing = false;
            flushPendingRefresh();
            confirmDialog = null;
        }

    }

    public final void dismissAlertDialog() {

        if (alertDialog != null) {
            if (alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = null;
        }

        // Unlike the popup and confirm paths, this clears the flag even when there is no alert
        // dialog, and it flushes no pending refresh.
        isDialogShowing = false;

    }

    /**
     * Leaves isDialogShowing unchanged.
     */
    public final void dismissInfoDialog() {

        if (dialogHelper != null) {
            if (dialogHelper.isShowing()) dialogHelper.dismiss();
            dialogHelper = null;
        }

    }

    /**
     * Flashes only while the game allows a roll. In a multiplayer game it flashes only for the
     * local human's color; otherwise it flashes for any player. Any exception is logged and not
     * rethrown.
     */
    public final void flashRollHintBottom(Player player) {
        try {
            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        boardFrameTop.setVisibility(View.VISIBLE);
                        Animation a3 = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                        boardFrameTop.startAnimation(a3);

                    }

                } else {

                    boardFrameTop.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                    boardFrameTop.startAnimation(a3);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * Same rules as the bottom hint, applied to boardFrameRight.
     */
    public final void flashRollHintTop(Player player) {
        try {
            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        boardFrameRight.setVisibility(View.VISIBLE);
                        Animation a3 = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                        boardFrameRight.startAnimation(a3);

                    }

                } else {

                    boardFrameRight.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(m(), R.anim.flash_animation);
                    boardFrameRight.startAnimation(a3);

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.logException(ex);
        }
    }

    /**
     * Shows the left indicator only for NORMAL players while a roll is allowed, with the same
     * multiplayer color check as the roll hints. Exceptions are logged and not rethrown.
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
                            bottomLeftTurnIndicator.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_left_side));
                            // boardFrameView is hidden and then set to null, so only the first
                            // indicator shown removes it and later calls skip this step.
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
                        bottomLeftTurnIndicator.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_left_side));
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
     * Same gating as the left indicator but without a try block, so any exception reaches the
     * caller.
     */
    public final void showTurnIndicatorRight(Player player) {

        if (player.getPlayerType().equals(Player.PlayerType.NORMAL)) {

            if (game.canRollDice()) {

                if (isMultiPlayerGame) {

                    if (player.getPlayerColor().equals(humanColor)) {

                        this.bottomRightTurnIndicatorParent.setVisibility(View.VISIBLE);
                        bottomRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_right_side));
                    }

                } else {

                    this.bottomRightTurnIndicatorParent.setVisibility(View.VISIBLE);
                    bottomRightTurnIndicator.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_right_side));
                }

            }

        }

    }


    /**
     * The standing card takes the place of the home panel and the turn indicator. Its background
     * is chosen from the player's round standing.
     */
    public final void showStandingLeft(Player player) {

        bottomLeftCard.setVisibility(View.VISIBLE);
        setHomePanelVisibility(View.GONE);
        bottomLeftTurnIndicatorParent.setVisibility(View.GONE);
        Drawable drawable = ImageLoader.getStandingDrawable(m(), player.getRoundStanding());

        bottomLeftCard.setBackground(drawable);
    }

    /**
     * Right-hand counterpart of showStandingLeft, hiding the second panel instead.
     */
    public final void showStandingRight(Player player) {

        bottomRightCard.setVisibility(View.VISIBLE);
        setSecondPanelVisibility(View.GONE);
        bottomRightTurnIndicatorParent.setVisibility(View.GONE);
        Drawable drawable = ImageLoader.getStandingDrawable(m(), player.getRoundStanding());
        bottomRightCard.setBackground(drawable);
    }


    public final void showConfetti(final KonfettiView konfettiView) {
        vb.b_2 particleSystem = new vb.b_2(konfettiView);
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        particleSystem.a(
                Color.parseColor("#9400D3"),
                Color.parseColor("#4B0082"),
                Color.parseColor("#0000FF"),
                Color.parseColor("#00FF00"),
                Color.parseColor("#FFFF00"),
                Color.parseColor("#FF7F00"),
                Color.parseColor("#FF0000")
        );
        // Angles from 0 to 359 send particles in every direction, at speeds from 2 to 10.
        particleSystem.e(0.0, 359.0);
        particleSystem.g(2f, 10f);
        yb.b_2 confettiConfig = particleSystem.g;
        confettiConfig.a = true;
        confettiConfig.b = 214L;
        particleSystem.b(yb.c_2.CIRCLE, yb.c_2.RECT);
        particleSystem.c(
                new yb.d_2(18, 16F),
                new yb.d_2(16, 17F),
                new yb.d_2(14, 8F)
        );
        // Both bounds are equal, so particles start from a single x position just left of center.
        // With a width of 1080 px and dp5 resolving to 15 px, that is 540 - 15 = 525. Before
        // layout the width is 0, so the origin falls left of the view.
        particleSystem.f(konfettiView.getWidth() / 2 - A().getDimension(R.dimen.dp5), konfettiView.getWidth() / 2 - A().getDimension(R.dimen.dp5));
        particleSystem.d(123);
    }

    /**
     * Tears down the game screen. It stops the ticker, drops the static board caches and game
     * tokens, and closes all four dialogs plus any other. It also resets DiceOutcomes.instance and
     * turns the free power-up flag off.
     */
    @Override
    public void Q() {
        F = true;
        cancelTicker();
        ScreenMetrics.getInstance().clear();
        // These maps are static and outlive this fragment. They are cleared and set to null here,
        // so any later reader must allow for null.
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
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The native ad load starts before the layout is inflated.
        AdHandler.getInstance(j()).loadNativeAd(0);
        return inflater.inflate(R.layout.fragment_game_new, container, false);
    }

    /**
     * Shows only the top timer, and only in a non-zero game mode while a roll is allowed. The
     * other timers become INVISIBLE rather than GONE, so they keep their layout space.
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
     * Bottom counterpart of showTimerTop, with the same conditions.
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

    public final void sortPlayersByStanding() {

        // The ticker is stopped before the one-second delay, so no tick runs while the game-over
        // task waits.
        cancelTicker();
        gameOverState = 2;

        // Sorts a copy, so the game's own player order stays unchanged.
        List<Player> players = new ArrayList<>(game.getPlayers());

        Collections.sort(players, new RoundStandingComparator2(this));

        // Handler() without a Looper argument binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new GameOverTask(this, players), 1000);


    }

    // Get the dice drawable resource based on the rolled value
    public final int getDiceDrawable() {

        // Any value outside 2 to 6, including 1, shows the one face.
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

            default:
                return R.drawable.dice_1;

        }
    }

    /**
     * Keys are the color ordinal, an underscore and the token id, so ordinal 2 with id 3 gives
     * "2_3". They must match the keys used when the map is filled. Returns null when the map is
     * unset or has no such entry.
     */
    public final ImageView getTokenView(Token token) {
        ImageView imageView=null;
        if(Objects.nonNull(tokenViews)){
            imageView= tokenViews.get(token.getColor().ordinal() + "_" + token.getId());

        }

        return imageView;
    }

}
