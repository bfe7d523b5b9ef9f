package app.ludo.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.ads.AdHandler;
import androidx.fragment.app.n_2;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import tasks.CancellableTask;
import app.time.Clock;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;

public class GameFragment2 extends n_2 {

    public Game5P game;
    public TextView nameLabelOne;
    public TextView nameLabelTwo;
    public TextView nameLabelFive;

    public View bottomSlotView;
    public View farSlotView;
    public View bottomSlotView2;
    public View farSlotView2;
    public View flashTurnLeft;
    public View flashTurnRight;
    public View currentTurnFlash;
    public View diceView;
    public TextView blAddRemoveText;
    public View addRemoveLayerEight;
    public View addRemoveLayerSeven;

    public View flashTurnMiddleLeft;

    public View highlightTokenK;
    public View highlightTokenL;
    public TimerProgress topTimer;

    public CancellableTask moveTimer;
    public CancellableTask gameEventHelper;
    public CancellableTask dialogHelper;
    public CancellableTask glowAnimator;
    public CancellableTask fadeAnimator;

    public boolean isGameEndLogged;
    public boolean canNavigateHome;
    public boolean hasStarted;
    public boolean isDiceAnimating;
    public String backgroundTimeStamp;

    public int currentPowerUpIndex;

    public View blueBase;
    public View greenBase;

    public Player currentHumanPlayer;
    public Player.PlayerColor humanColor;

    public boolean hasTurnStarted = false;
    public boolean isTutorialGame;
    public View backgroundView;
    public View overlayView2;
    public HashMap<Integer, int[]> extraFrameMap;
    public Player.PlayerColor currentColor;


    public int playerCount;
    public int boardWidth;
    public ImageView boardImage;
    public int boardCenterX;

    public boolean isMultiPlayerGame;
    public Move currentMove;
    public int currentMessageCounter;
    public boolean canShowTutorialMessage;
    public boolean isAutoMode;

    public float boardRotation;
    public int gameOverState;
    public Move killerMove;
    public volatile Token movingKilledToken;

    public volatile Token movingToken;

    public View addPlayerView;

    public View blueIndicator;

    public View middleLeftAddRemoveParent;

    public boolean isEndGameShown;
    public boolean isSaving;
    public boolean isAiSkipping;

    @Override
    public void W(Bundle outState) {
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
            outState.putString("currentTokenUnlockString", PrefsManager.getInstance().getUnlockString("token", currentToken));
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
        int diceImg = (player != null && currentHumanPlayer != player) ? R.drawable.dice_1 : getCurrentDiceDrawable();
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
    public void X() {
        F = true;
        // isEndGameShown is set in Y only while a game is running, so the timer restarts once per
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
            AdHandler.getInstance(j()).loadNativeAd(0);
        }
    }

    /**
     * Does nothing without an activity, when G() is false, or when canNavigateHome has not been
     * set.
     */
    public final void navigateHomeIfNeeded() {
        if (j() == null || !G() || !canNavigateHome) {
            return;
        }
        j().t().X("game_5p", 1);
        j().t().X("colorSelectorScreen", 1);
        j().t().X("colorSelectorScreenComputer", 1);
        j().t().X("multiPlayerScreen", 1);
        // Home is opened only when the lookup for the "home" tag yields null, so it is not added
        // twice.
        if (j().t().H("home") == null) {
            FragmentNavigator.getInstance().navigateTo(j(), 1, true, "home", null);
        }
    }

    /**
     * Vibrates for 60 ms. It is skipped when haptic feedback is off, when there is no activity, or
     * when hasStarted is true.
     */
    public final void vibrateDevice() {
        try {
            Activity context = j();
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
        if (j() != null) {
            lastAdShownTime = ((MainActivity) j()).lastInterstitialTime;
        }
        ((MainActivity) j()).gameScreenCounter = ((MainActivity) j()).gameScreenCounter + 1;
        return j() != null && PrefsManager.getInstance().getGameScreenAdsFrequency() > 0 && ((MainActivity) j()).gameScreenCounter >= PrefsManager.getInstance().getGameScreenAdsFrequency() && (lastAdShownTime == 0 || (Calendar.getInstance().getTimeInMillis() - lastAdShownTime) >= PrefsManager.getInstance().getInterstitialInterval()) && ((MainActivity) j()).canShowInterstitial();
    }

    @Override
    public void Y() {
        F = true;

        if (game != null && game.isRunning()) {
            // Marks that the running game needs its timer restarted in X, and stops any pending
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
}
