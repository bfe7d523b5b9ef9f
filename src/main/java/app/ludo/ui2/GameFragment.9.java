package app.ludo.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import analytics.Analytics;
import board.BoardView;
import app.ads.CallbackAdapter;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.bsw.games.apnaludo.R;
import common.ImageLoader;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.dialog.TwoButtonDialog;
import java.util.HashMap;
import util.BundleFactory;

/**
 * Hosts the board and per-seat panels, maps player colours to screen corners according to
 * boardRotation, and drives the add/remove player dialogs and game analytics.
 */
public class GameFragment extends Fragment {
    /**
     * Static, so shared by every instance. Values are read as [row, column] in cell units and
     * multiplied by tokenSize in updateTrackPositions.
     */
    public static HashMap<Integer, int[]> cachedCellBounds;
    /**
     * Window pixel positions built from cachedCellBounds for the current rotation. It is null
     * until updateTrackPositions runs with cachedCellBounds present.
     */
    public static HashMap<Integer, int[]> boardCoordinates;

    public TextView homeCalloutText;
    public TextView labelText;
    public int tokenSize;
    public int boardHeight;
    public RelativeLayout boardContainer;
    public View gameBoardClone;
    public View playerPanel;
    public View boardFrameBottom;
    public View leftTurnIndicator;
    public View leftTurnView;
    public View blueTurnLabel;
    public View firstPlaceFrame;
    public View statusView;
    public View boardCenter;
    public ImageView blueArrow;
    public ImageView blueIndicator;
    public ImageView bottomRightPlayerDp;
    public ImageView boardImage;
    public ImageView firstPlaceBadge;
    public ImageView topRollImage;
    public View boardFrameTop;
    public View boardFrameRight;
    public View bottomRightTurnIndicatorParent;
    public View bottomLeftTurnIndicatorParent;
    public View bottomLeftParent;
    public Player.PlayerType playerType;
    public View addPlayerBottomLeft;
    public TimerProgress blueTimer;
    public ImageView bottomRollImage;
    public TimerProgress bottomLeftProgress;
    public TimerProgress blueTimer2;
    public View highDiceParent;
    public TimerProgress primaryTimer;
    public int rollCount;
    public View diceView;
    public int boardHeightPixels;
    public View controlsPanel;
    public View addPlayerBottomRight;
    public View addPlayerTopRight;
    public View evenDiceParent;
    public View frameView;
    public boolean isDialogShowing;
    /**
     * Compared with exact float equality against 90, 180 and 270. Any other value, 0 included,
     * takes the default mapping in each rotation switch.
     */
    public float boardRotation;
    public Game game;
    public View blueDiceView;
    public TwoButtonDialog dialogHelper;
    public TwoButtonDialog addPlayerDialog;
    public View addPlayerTopLeft;
    public BoardView boardView;
    public boolean isRollAllowed;
    public int animationStep;
    public boolean animating;
    public boolean isMultiPlayerGame;
    public Player.PlayerColor humanColor;
    public View topLeftProgress;
    public int currentPowerUpIndex;
    public int chipsLimit;
    public boolean isResumed;
    public int gameOverState;
    public View bottomBar;
    public String addTag = "add";
    public String removeTag = "remove";

    /**
     * Restart the front page
     */
    public final void restoreHomeScreen() {
        // Popping the back stack after state has been saved throws IllegalStateException, so this
        // only runs while the fragment is attached and resumed.
        if (getActivity() != null && isAdded() && isResumed) {
            // Each pop is inclusive, removing the named entry and everything above it. A name not
            // on the stack leaves it unchanged.
            getActivity().getSupportFragmentManager().popBackStack("game", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("colorSelectorScreenComputer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getActivity().getSupportFragmentManager().popBackStack("multiPlayerScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Navigates to home only when no fragment tagged "home" is left after the pops, so a
            // second home screen is never added.
            if (getActivity().getSupportFragmentManager().findFragmentByTag("home") == null) {
                FragmentNavigator.getInstance().navigateTo(getActivity(), 1, true, "home", null);
            }
        }
    }

    public final void showRollIndicator(Player player) {
        try {
            if (game.canRollDice()) {
                // In a multiplayer game the flash shows only on the human's turn. Otherwise it
                // shows for whichever player can roll.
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

    public final void vibrate() {
        try {
            Activity a = getActivity();
            if (PrefsManager.getInstance().isHapticFeedbackEnabled()) {
                // No vibration while one of this fragment's dialogs is open. isDialogShowing is
                // set after each dialog is shown.
                if (a != null && !isDialogShowing) {
                    Vibrator v = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null) {
                        // VibrationEffect exists from API 26 (O). Older devices take the
                        // long-duration overload. Both give a 60 ms pulse.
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

    /**
     * Mode 0 is logged as "Computer" and shows no turn timer. In other modes only this timer stays
     * visible and the other three are hidden.
     */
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
     * Hides the turn indicator for the screen corner this colour occupies at the current rotation.
     * Rotating by 90 degrees moves each colour one corner along.
     */
    public final void hideTurnIndicators(Player player) {
        View turnIndicatorParent = null;
        View exceptionView = null;
        // Colour to corner at 270: GREEN bottom-left, YELLOW left, BLUE centre, RED bottom-right.
        // The other branches are the same cycle, shifted.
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
        // Stays null when the colour matches no case, and then nothing is hidden.
        if (turnIndicatorParent != null) {
            turnIndicatorParent.setVisibility(View.GONE);
        }
        if (exceptionView != null) {
            exceptionView.setVisibility(View.GONE);
            exceptionView.clearAnimation();
        }
    }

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
                // Without the bottom-left panel in the layout, the board may use 60% of the screen
                // height. For example, 2000 px gives 1200 px.
                if (bottomLeftParent ==null) {
                    screenHeight = 60 * screenHeight / 100;
                } else {
                    // With no saved state, the clone's measured height is used, which is 0 if it
                    // has not been laid out yet. After recreation, the height saved under
                    // "gameBoardCloneHeight" is used.
                    if (state == null) {
                        animationStep = gameBoardClone.getHeight();
                    } else {
                        animationStep = state.getInt("gameBoardCloneHeight");
                    }
                    // The R.dimen.dp200 dimension, in pixels, is reserved and taken off the
                    // available height.
                    screenHeight = animationStep -topHeightRemoval;
                }
                Log.d("screen height", String.valueOf(screenHeight / metrics.density));
                Log.d("screen width", String.valueOf(screenWidth / metrics.density));
                // The board is square, so the smaller side limits it.
                int finalBoard = Math.min(screenWidth, screenHeight);
                // The board is 15 cells across, so its side is rounded down to a multiple of 15.
                // For example, 1000 px leaves remainder 10, giving a 990 px board and tokenSize
                // 66. With 1080 px the remainder is 0 and tokenSize is 72.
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

    public final void showLeftTurnIndicator(Player player) {
        // Shown only for NORMAL players. AI turns get no left-side indicator.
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
        if (boardCoordinates != null) {
            if (!boardCoordinates.isEmpty()) {
                boardCoordinates.clear();
            }
            boardCoordinates = null;
        }
        if (cachedCellBounds != null) {
            boardCoordinates = new HashMap<>();
            int[] clocWindow = new int[2];
            // Cell offsets are relative to the board container, so its window position is added to
            // every cell.
            boardContainer.getLocationInWindow(clocWindow);
            int y = clocWindow[1];
            int x = clocWindow[0];
            for (int cellValue : cachedCellBounds.keySet()) {
                int[] cellPositionRotation = new int[2];
                // X comes from index 1 (column) and y from index 0 (row). For example, container
                // at (0, 300), cell [2, 5], tokenSize 66 gives (330, 432).
                cellPositionRotation[0] = x + cachedCellBounds.get(cellValue)[1] * tokenSize;
                cellPositionRotation[1] = y + cachedCellBounds.get(cellValue)[0] * tokenSize;
                // Cells 77 to 92 get an extra offset. Its argument cycles 1 to 4 with rotation, so
                // the same physical cell follows the board as it turns. For example, for 77 it is
                // 4 at the default rotation, 1 at 90, 2 at 180 and 3 at 270.
                switch (cellValue) {
                    // 77, 84, 87 and 90 share the same argument pattern. 78, 83, 88 and 89 share
                    // another, 79, 82, 85 and 92 a third, and 80, 81, 86 and 91 the fourth.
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
                boardCoordinates.put(cellValue, cellPositionRotation);
            }
        }
        // Runs after the map is rebuilt, so the token reset, the layout and the redraw happen
        // after this rotation's coordinates are in place. Nothing is redrawn without a game.
        if (game != null) {
            game.resetTokensPosition();
            layoutTokens(getContext(), boardRotation);
            boardView.invalidate();
        }
    }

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
        // With no current player this returns false.
        if (player != null) {
            // A multiplayer game always counts 4 tokens per player. Otherwise chipsLimit is used.
            // All tokens are home when home plus base tokens equals that total.
            int chips = (isMultiPlayerGame) ? 4 : chipsLimit;
            allTokensHome = (player.getHomeTokens().length + player.getBaseTokens().length) == chips;
        }
        return allTokensHome;
    }

    public final void showSecondaryTimer() {
        // Same rule as showPrimaryTimer, but this one leaves blueTimer as the only visible timer.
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

    public final void logGameEnd(boolean isWinner) {
        Bundle bundle = new Bundle();
        String modeTag;
        // The "won" key is sent only in mode 0 ("Computer"). Local games log only the mode.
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
        // The player count is appended to the mode. For example, a 4-player computer game logs
        // "Computer4" and a 2-player local game logs "Local2".
        modeTag += gameValue;
        bundle.putString("mode", modeTag);
        // Builds flagged by isIaBuild log the same events with an "ia_" prefix.
        if (ImageLoader.isIaBuild) {
            Analytics.logEvent("ia_ludo_game_end", bundle);
        } else {
            Analytics.logEvent("ludo_game_end", bundle);
        }
    }

    public final void showSecondWinner(Player player) {
        blueTurnLabel.setVisibility(View.VISIBLE);
        setFourthPanelVisibility(View.GONE);
        boardCenter.setVisibility(View.GONE);
        blueTurnLabel.setBackground(ImageLoader.getStandingDrawable(getContext(), player.getRoundStanding()));
    }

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

        Bundle bundle = BundleFactory.create("mode", modeTag);
        if (ImageLoader.isIaBuild) {
            Analytics.logEvent("ia_ludo_game_start", bundle);
        } else {
            Analytics.logEvent("ludo_game_start", bundle);
        }
    }

    public final void showRightTurnIndicator(Player player) {
        // Same gating as showLeftTurnIndicator: NORMAL player, dice rollable, and in multiplayer
        // only for the human colour.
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

    public final void incrementGameCount() {
        int gameCount = PrefsManager.getInstance().getTotalGamesCompleted();
        // The counter is checked before it is incremented, so each milestone fires on the game
        // after that many were completed. Once 5000 is reached it is stored as 5001, and from then
        // on it is never incremented or logged again.
        if (gameCount <= 5000) {
            if (gameCount == 10 || gameCount == 50 || gameCount == 100 || gameCount == 500
                    || gameCount == 1000 || gameCount == 5000) {
                if (ImageLoader.isIaBuild) {
                    Analytics.logEvent("ia_" + gameCount + "Complete", null);
                } else {
                    Analytics.logEvent(gameCount + "Complete", null);
                }
            }
            PrefsManager.getInstance().setTotalGamesCompleted(gameCount + 1);
        }
    }

    public final void showCompletedPlayers() {
        for (Player player : game.getPlayers()) {
            if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                showFinishedPlayer(player);

            }
        }
    }

    public final void logGameStartMilestone() {
        // The count is incremented before the comparisons, so the 20th, 50th and 100th starts each
        // log once. Other counts log nothing.
        PrefsManager.getInstance().incrementGameStartCount();
        String logEvent20 = "game_start20";
        String logEvent50 = "game_start50";
        String logEvent100 = "game_start100";

        if (ImageLoader.isIaBuild) {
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
     * Shows the standing for the corner this colour occupies at the current rotation, using the
     * same colour-to-corner cycle as hideTurnIndicators. Each corner also reveals its own extra
     * view.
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
        // When the finished player is the human, the controls panel is hidden because that player
        // no longer takes turns.
        if (finishedPlayer != null) {
            if (finishedPlayer.getPlayerColor() == humanColor) {
                if (controlsPanel.getVisibility() == View.VISIBLE) {
                    controlsPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void onPlayerButtonClick(View button, Player.PlayerColor playerColor) {
        // The button's tag decides the action. A tag that is neither addTag nor removeTag does
        // nothing.
        if (button.getTag().equals(addTag)) {
            // Computer mode (0) adds an AI player. Any other mode, or no game, adds a NORMAL
            // player.
            playerType = (game != null && game.getGameMode() == 0) ? Player.PlayerType.AI : Player.PlayerType.NORMAL;
            try {
                if (getContext() != null) {
                    // Any earlier dialog is dismissed first, so only one add dialog is open at a
                    // time.
                    dismissDialog();
                    addPlayerDialog = new TwoButtonDialog(getContext(), 0);
                    addPlayerDialog.titleText = getString(R.string.add);
                    addPlayerDialog.messageText = getString(R.string.addPlayer);
                    addPlayerDialog.negativeBackground = ContextCompat
                            .getDrawable(getContext(), R.drawable.green_button);
                    addPlayerDialog.negativeText = getString(R.string.yes);
                    // The player selector is offered only in mode 1 once at least two NORMAL
                    // players are present.
                    if (game.getGameMode() == 1 && game.getNormalPlayerCount() >= 2) {
                        addPlayerDialog.showPlayerSelector = true;
                    }
                    addPlayerDialog.selectionListener = new CallbackAdapter(this);
                    addPlayerDialog.showCloseButton = true;
                    addPlayerDialog.hidePositiveButton = true;
                    addPlayerDialog.listener = new PlayerAddedCallback(this, playerColor);
                    addPlayerDialog.setOnCancelListener(new GameCancelListener(this));
                    addPlayerDialog.show();
                    // Set only after show() succeeds. If building or showing the dialog throws,
                    // the flag is left unchanged.
                    isDialogShowing = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e);
            }
        } else if (button.getTag().equals(removeTag)) {
            Player player = game.getPlayer(playerColor);
            // Removal needs a player already seated in that colour. For an empty seat nothing
            // happens.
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
}
