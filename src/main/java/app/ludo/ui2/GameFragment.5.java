package app.ludo.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import achievements.AchievementManager;
import analytics.ViewPositionHelper;
import app.ads.AdHandler;
import board.BoardView;
import app.dialog.TwoButtonDialog;
import app.ludo.PrefsManager;
import app.time.DelayedCallback;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import java.util.HashMap;

/**
 * Game screen whose state is held in public fields. boardCoordinates is static, so all instances
 * share one map from a cell index to an {x, y} pair.
 */
public class GameFragment extends Fragment {

    //region Instance
    public static HashMap<Integer, int[]> boardCoordinates;
    public boolean isDiceAnimating, calloutShown;
    public int animationStep, boardStyle, currentPowerUpIndex;
    public BoardView boardView;
    public ConstraintLayout calloutLayout;
    public ImageView boardImage, blueArrow, firstPlaceBadge, bottomRightPlayerDp, bottomRollImage, badgeIcon;
    public View bottomLeftDiceDialog, bottomRightDiceDialog, greenHighlight, blueDiceView, diceView, highDiceParent, highlightedView;
    public View bottomLeftDice, bottomRightDice, bottomLeftDpParent, bottomRightParent, topLeftPlayerDpParent, homePanel, doneBarTopLeft;
    public View leftTurnIndicator, boardCenter, bottomLeftTurnIndicatorParent, bottomRightTurnIndicatorParent;
    public View diceView2, boardFrameTop, boardFrameRight, boardFrameBottom, addPlayerTopLeft, addPlayerBottomRight;
    public View bottomBar, playerPanel;
    public TextView bottomLeftAddRemoveText, bottomRightName, scoreLabelB, infoText;
    public Button rollButton;
    public float boardRotation;
    public Move selectedMove, killerMove;
    public int rollCount, tokenSize;
    public boolean isBoardLocked, isResumed, isTutorialGame, canShowTutorialMessage, isGameEndLogged, isInfoPanelOpen;
    public TwoButtonDialog dialogHelper;
    public boolean isDialogShowing, isMultiPlayerGame, isGameEnded, showOfflineForFtu, freeRollPending;
    public int currentMessageCounter, gameOverState;
    public Player.PlayerColor humanColor;
    /**
     * Volatile, so a write from another thread is seen by the next read.
     */
    public volatile Token movingToken;
    public volatile Token activeToken;
    public Game game;
    public String lastStatusKey = null, lastTokenKey = null, backgroundTimeStamp = null;
    public long backgroundTime = 0;
    //endregion


    //region show Player turn
    public final void showPlayerTurn(Player player) {

        // This is read before the null check. It is only used once a dice container has been
        // chosen.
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
        View diceParent = null;
        ImageView arrowTarget = null;


        // Determine which panel should be active based on board rotation and current player.
        if (boardRotation == 270f) {

            switch (player.getPlayerColor()) {

                case GREEN:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = highDiceParent;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    flashRollHintTop(player);
                    break;

                case YELLOW:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    showRollIndicator(player);
                    break;

                case BLUE:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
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
                // An unknown color leaves diceParent null, so no dice container is shown for that
                // turn.
                default:
                    arrowTarget = null;
                    break;
            }
        } else if (boardRotation == 180f) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    setSecondPanelVisibility(View.VISIBLE);
                    diceParent = bottomRightDice;
                    arrowTarget = bottomRightPlayerDp;
                    showTurnIndicatorRight(player);
                    break;

                case YELLOW:
                    setHomePanelVisibility(View.VISIBLE);
                    diceParent = highDiceParent;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    break;

                case BLUE:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;

                case RED:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
                    arrowTarget = blueArrow;
                    showRightTurnIndicator(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        } else if (boardRotation == 90f) {
            switch (player.getPlayerColor()) {
                case GREEN:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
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
                    diceParent = highDiceParent;
                    arrowTarget = firstPlaceBadge;
                    showTurnIndicatorLeft(player);
                    break;

                case RED:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;
                default:
                    arrowTarget = null;
                    break;
            }
        } else {
            switch (player.getPlayerColor()) {
                case GREEN:
                    setThirdPanelVisibility(View.VISIBLE);
                    diceParent = bottomLeftDice;
                    arrowTarget = boardImage;
                    showLeftTurnIndicator(player);
                    break;

                case YELLOW:
                    setFourthPanelVisibility(View.VISIBLE);
                    diceParent = diceView;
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
                    diceParent = highDiceParent;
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
            diceParent.setBackgroundResource(dice);
        }

        // highlightedView keeps the last real target. A null target leaves the previous highlight
        // in place.
        if (arrowTarget != null && highlightedView != arrowTarget) {
            highlightedView = arrowTarget;
        }

        // Show the roll hint for the active player.
        if (!isDialogShowing) {
            // This switch must stay in step with the panel switches above. The third panel always
            // pairs with showRollIndicator, the fourth with showSecondRollIndicator, the second
            // with flashRollHintBottom and the home panel with flashRollHintTop. Changing one
            // mapping without the other puts the hint on the wrong seat.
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
        // These two flags carry state across a pause. If no dialog was showing, pausing marks one
        // as showing. If one already was, isBoardLocked is set instead, so onResume can tell the
        // two cases apart.
        if (!isDialogShowing) {
            isDialogShowing = true;
        } else {
            isBoardLocked = true;
        }

        // A game that has ended, or whose gameOverState is 2 or more, is not saved. A zero
        // backgroundTime records no stamp, so the next onResume deletes nothing.
        if (!isGameEnded && gameOverState < 2) {
            saveGame3();
            if (backgroundTime != 0) {
                backgroundTimeStamp = String.valueOf(backgroundTime);
            }
        }

        if (getContext() != null) {
            // Save achievements before leaving the screen.
            Database db = Database.getInstance(getContext());
            // Achievements are written whenever a context is available, whether or not the game
            // was saved.
            db.achievementsDao().updateAll(AchievementManager.achievements);
        }

        AdHandler.getInstance(getActivity()).stopNativeRetry();
    }
    //endregion


    //region get Progress Percent
    public final int getProgressPercent(Player player) {
        // This assumes game is set; unlike showPlayerTurn there is no null check. Mode 1 counts
        // only the furthest token: 30 moved cells gives 30 / 57 * 100 = 52.6, truncated to 52.
        if (game.getLocalGameMode() == 1) {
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
        // 228 is 4 × 57, so 100 is reached only when four tokens have 57 cells each. A total of
        // 114 gives 50. An empty token list gives 0.
        for (Token token : player.getTokens()) {
            movedCells += (float) token.getMovedCells();
        }

        return (int) (movedCells / 228.0F * 100.0F);
    }
    //endregion


    //region toggle Panel
    public final void togglePanel() {
        // Toggle the side info panel with a quick fade animation.
        if (!isInfoPanelOpen) {
            isInfoPanelOpen = true;
            // Alpha is reset to 0 before showing, so the fade always starts from transparent, even
            // if a fade-out was cut short.
            diceView2.setAlpha(0f);
            diceView2.setVisibility(View.VISIBLE);
            // setListener(null) drops the hide listener left by the last fade-out.
            // ViewPropertyAnimator keeps its listener between animations, so without this the end
            // of the fade-in would set the view back to GONE.
            diceView2.animate().alpha(1f).setDuration(200).setListener(null);
        } else {
            isInfoPanelOpen = false;
            diceView2.setAlpha(1f);
            diceView2.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The view is hidden only once the fade ends, so the fade stays
                            // visible.
                            diceView2.setVisibility(View.GONE);
                        }
                    });
        }
        // This runs on both open and close.
        resetDiceState();
    }
    //endregion


    //region on Resume
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Counterpart of onPause. A board lock set there means a dialog was already open before
        // pausing, so isDialogShowing stays true and only the lock is cleared. Otherwise the
        // pause-time flag is cleared and pending refreshes run.
        if (!isBoardLocked) {
            isDialogShowing = false;
            flushPendingRefresh();
        } else {
            isBoardLocked = false;
        }
        // This is reset on every resume, so the next pause saves the game again unless
        // gameOverState is 2 or more.
        isGameEnded = false;

        // Restore UI labels and refresh roll text after returning from background.
        if (game != null && game.getGameMode() == 0) {
            // The score label is filled only in game mode 0 and only when the host is
            // MainActivity.
            if (scoreLabelB != null && getActivity() != null && getActivity() instanceof MainActivity) {
                scoreLabelB.setText(String.valueOf(((MainActivity) getActivity()).getScore()));
            }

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
        // isResumed is cleared here and set again only in onResume.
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
                // Gson writes a null move or token as the text "null", so these keys are always
                // present.
                bundle.putString("currentMove", new Gson().toJson(selectedMove,Move.class));
                bundle.putString("movingToken", new Gson().toJson(movingToken,Token.class));
                bundle.putString("killerMove", new Gson().toJson(killerMove,Move.class));
                bundle.putString("movingKilledToken", new Gson().toJson(activeToken,Token.class));
                bundle.putBoolean("isDiceAnimating",isDiceAnimating);
                bundle.putInt("gameOverState",gameOverState);
                bundle.putInt("gameBoardCloneHeight", animationStep);
                bundle.putBoolean("isGameEndLogged", isGameEndLogged);
                bundle.putString("backgroundTimeStamp", backgroundTimeStamp);
                bundle.putInt("currentBoard", boardStyle);
                // The unlock string is stored next to each board and token index.
                bundle.putString("currentBoardUnlockString",PrefsManager.getInstance().getUnlockString("board", boardStyle));
                int tokenIndex = PrefsManager.getInstance().getSelectedGameToken();
                bundle.putInt("currentToken",tokenIndex);
                bundle.putString("currentTokenUnlockString",PrefsManager.getInstance().getUnlockString("token", tokenIndex));
                bundle.putInt("currentPowerUpIndex", currentPowerUpIndex);
                bundle.putBoolean("isFreePowerUpRoll", freeRollPending);
            }
        }
    }
    //endregion

    //region show Callout
    public final void showCallout(Player player) {
        ConstraintLayout calloutLayout;
        ViewGroup calloutLayout1;
        // This is set before the lookup, so it is true even when no cell position is found and
        // nothing is shown.
        calloutShown = true;
        int[] pos;
        // Each color's callout is anchored at a fixed cell of boardCoordinates: 59 for GREEN, 65
        // for YELLOW, 71 for BLUE and 52 for RED.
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
        // dp10 pads three sides, and dp20 pads the side that faces the cell.
        int var5 = (int) this.getResources().getDimension(R.dimen.dp10);
        int var6 = (int) this.getResources().getDimension(R.dimen.dp20);
        if (pos != null) {

            // Placement depends on where the player's seat lands relative to the human's color.
            // The callout goes above the cell (callout_black), to its right (left_callout) or to
            // its left (right_callout). With humanColor RED, RED and YELLOW go above, GREEN to the
            // right and BLUE to the left. A humanColor outside the four colors skips positioning
            // but still shows the callout.
            if (humanColor == Player.PlayerColor.RED) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    // This uses the current measured height, so the callout must already be laid
                    // out. A height of 0 would put its top edge on the cell.
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    // The callout is placed one full token width to the right of the cell's x.
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(var6, var5, var5, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout1 = this.calloutLayout;
                    // The callout's right edge is aligned to the cell's x, using its measured
                    // width.
                    calloutLayout1.setX((float) (pos[0] - calloutLayout1.getWidth()));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(var5, var5, var6, var5);
                }
            } else if (humanColor == Player.PlayerColor.BLUE) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(var6, var5, var5, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setX((float) (pos[0] - calloutLayout1.getWidth()));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(var5, var5, var6, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                }
            } else if (humanColor == Player.PlayerColor.YELLOW) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setX((float) (pos[0] - calloutLayout1.getWidth()));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(var5, var5, var6, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(var6, var5, var5, var5);
                }
            } else if (humanColor == Player.PlayerColor.GREEN) {
                if (player.getPlayerColor() == Player.PlayerColor.RED) {
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setX((float) (pos[0] - calloutLayout1.getWidth()));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.right_callout));
                    this.calloutLayout.setPadding(var5, var5, var6, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.YELLOW) {
                    this.calloutLayout.setX((float) (pos[0] + this.tokenSize));
                    calloutLayout = this.calloutLayout;
                    calloutLayout.setY((float) com.facebook.login.n_2.j(calloutLayout, 2, pos[1] + (this.tokenSize / 2)));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.left_callout));
                    this.calloutLayout.setPadding(var6, var5, var5, var5);
                } else if (player.getPlayerColor() == Player.PlayerColor.GREEN) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                } else if (player.getPlayerColor() == Player.PlayerColor.BLUE) {
                    calloutLayout = this.calloutLayout;
                    // Position callout based on the absolute screen coordinates for the cell.
                    calloutLayout.setX((float) (ViewPositionHelper.alignX(calloutLayout, 2, pos[0]) + (this.tokenSize / 2)));
                    calloutLayout1 = this.calloutLayout;
                    calloutLayout1.setY((float) (pos[1] - calloutLayout1.getHeight()));
                    this.calloutLayout.setBackground(this.getResources().getDrawable(R.drawable.callout_black));
                    this.calloutLayout.setPadding(var5, var5, var5, var6);
                }
            }

            // Scale starts from 0 so the overshoot pop plays from nothing on every call.
            this.calloutLayout.setScaleX(0.0F);
            this.calloutLayout.setScaleY(0.0F);
            this.calloutLayout.animate().scaleX(1.0F).scaleY(1.0F).setDuration(500L).setInterpolator(new OvershootInterpolator()).start();
            this.calloutLayout.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The callback is posted 3 s after the 500 ms pop starts.
            Handler handler = new Handler();
            DelayedCallback runnable = new DelayedCallback(this, 2);
            handler.postDelayed(runnable, 3000L);
        }
    }
    //endregion

    //region offset Position
    public final int[] offsetPosition(int[] pos, int type) {
        // This changes the passed array in place and returns the same array, so passing an entry
        // of boardCoordinates directly would change the shared map. With tokenSize 40, type 1
        // gives (x+20, y+20), 2 gives (x-20, y+20), 3 gives (x-20, y-20) and 4 gives (x+20, y-20).
        // Any other type returns the position unchanged. Odd sizes round down: 41 / 2 is 20.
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

}
