package app.ludo.ui2;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.dialog.SaveGameDialog;
import app.dialog.TwoButtonDialog;
import app.ludo.BoardPieceIds;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;
import app.ludo.ToastHelper;
import analytics.ViewLayoutHelper;
import events.Analytics;
import images.ImageLoader;
import tracking.AnalyticsTracker;

public class GameFragment extends androidx.fragment.app.n_2 {
    public int tokenSize;
    public TextView infoText, chipsText;
    public String addTag = "add", removeTag = "remove";
    public float boardRotation;
    public int gameOverState, consecutiveCount;
    public boolean isGameEnded, isDiceAnimating, boardRotating, animating;
    public Player[] players;//playing players list
    public Player.PlayerColor humanColor;
    public SaveGameDialog boardState;
    public ImageView addRemovePlayerButton;
    public boolean isDialogShowing;
    public TwoButtonDialog dialogHelper;
    public Game game;
    public TextView greenNameView;
    public ImageView arrowIcon;
    public ImageView bottomRollImage;
    public View boardFrameTop, gameBoardClone;
    public LottieAnimationView redLottie, blueLottie, bottomLeftAnim, diceAnimation;
    public LottieAnimationView animationView;
    public View topLeftPlayerDpParent, bottomLeftPlayerDpParent, blueTurnLabel, cornerPanelC,
            bottomLeftCard, bottomLeftTurnIndicator, leftTurnView,
            statusView, bottomBar, frameView;
    public FrameLayout animatedViewContainer, boardOverlay, boardLayer;
    public List<Player> playerList;
    public HashMap<String, ImageView> tokenViews;// keyed by player color ordinal and token id, e.g. "0_1"
    public View doneBarTopLeft, playerPanel, firstPlaceFrame, boardFrameView;
    public View blueDiceView;
    public ImageView blueIndicator;
    public boolean isPowerUpActive;
    public boolean showSaveLimitToast;
    public ImageView badgeIcon;
    public Move selectedMove;
    public volatile Token movingToken;//moving token
    public volatile Token activeToken;
    public Move killerMove;
    public float dropRadius, dropRadiusY;

    /**
     * Cell number to {row, col} on a 15 x 15 grid. It is static, so every fragment shares it and
     * sees the rotation applied by rotateBoard.
     */
    public static HashMap<Integer, int[]> cachedCellBounds;
    public static HashMap<Integer, int[]> boardCoordinates;

    public Timer moveTimer;
    public String lastStatusKey = null, lastTokenKey = null;
    public long backgroundTime = 0L;

    public static void rotateBoard(GameFragment gameFragment, float angle) {
        int angleIndex = 3;
        int[][] temp;
        // The table is built only when the map is null or empty; otherwise the current, possibly
        // rotated, contents are reused as the starting point.
        if (cachedCellBounds == null || cachedCellBounds.isEmpty()) {
            if (cachedCellBounds != null) {
                if (!cachedCellBounds.isEmpty()) cachedCellBounds.clear();
                cachedCellBounds = null;
            }
            cachedCellBounds = new HashMap<>();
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
        // 270 gives three quarter turns, 180 two, 90 one; any other angle, including 0 and values
        // that are not exact multiples, leaves the cells unrotated.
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
                for (int i = 0; i < x / 2; ++i) {
                    for (int j = 0; j < x - 2 * i - 1; ++j) {
                        int t = temp[i][i + j];
                        // Each pass is one clockwise quarter turn in place, new[r][c] = old[14 -
                        // c][r], swapping four cells per step ring by ring. Cell 1 at {13, 6}
                        // moves to {6, 1} after one pass.
                        temp[i][i + j] = temp[x - i - j - 1][i];
                        temp[x - i - j - 1][i] = temp[x - i - 1][x - i - j - 1];
                        temp[x - i - 1][x - i - j - 1] = temp[i + j][x - i - 1];
                        temp[i + j][x - i - 1] = t;
                    }
                }
                angleIndex--;
            }

            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 15; ++j) {
                    int number = temp[i][j];
                    if (number > -1) {

                        // The rotated grid is written back into the shared static map, so a later
                        // call without clearing it rotates from these already rotated positions,
                        // not from the table above.
                        cachedCellBounds.put(number, new int[]{i, j});
                    }
                }
            }
        }

        // Called for every angle, including when no rotation was applied.
        gameFragment.updateTrackPositions();

    }

    public static void positionLottieViews(GameFragment gameFragment) {
        // Runs only for a non-zero local game mode. boardCoordinates is read without a null check,
        // so it must be filled first; a missing key just leaves that view where it is.
        if (gameFragment.game.getLocalGameMode() != 0) {
            int size = gameFragment.tokenSize;
            // For size 100 this gives 40 and wightLessHeight gives 100, so the views are shifted
            // up by 20 and left by 50. The halves use integer division.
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

    public static void dismissDialog(GameFragment gameFragment) {
        if (gameFragment.boardState != null && gameFragment.boardState.isShowing()) {
            gameFragment.boardState.dismiss();
        }
        // The flag is cleared before flushPendingRefresh runs, so the refresh sees no dialog
        // showing; boardState is dropped last.
        gameFragment.isDialogShowing = false;
        gameFragment.flushPendingRefresh();
        gameFragment.boardState = null;
    }

    public static void sendGameLeftEvent(GameFragment gameFragment) {
        if (gameFragment.game != null) {
            String str;
            if (gameFragment.game.getGameMode() == 0) {
                str = "Computer";
            } else {
                str = "Local";
            }
            String str2 = "";
            if (gameFragment.game != null) {
                StringBuilder builder = android.support.v4.media.b_2.a("");
                builder.append(gameFragment.game.getPlayers().size());
                str2 = builder.toString();
            }
            // The mode value joins the mode name and the player count, e.g. Computer with four
            // players gives "Computer4".
            String sb = android.support.v4.media.b_2.a(str).append(str2).toString();
            int i = 0;
            // chanceplayed stays 0 when no player has humanColor.
            for (Player player : gameFragment.game.getPlayers()) {
                if (player.getPlayerColor() == gameFragment.humanColor) {
                    i = player.getTotalChancesPlayed();
                    break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("mode", sb);
            bundle.putInt("chanceplayed", i);
            // Instant app sessions log under a separate event name.
            if (ImageLoader.isInstantApp) {
                Analytics.logEvent("ia_ludo_game_left", bundle);
            } else {
                Analytics.logEvent("ludo_game_left", bundle);
            }
        }
    }

    public final void resetDiceState() {
        consecutiveCount = 0;

        // INVISIBLE keeps the layout space, so the surrounding views do not shift when the dice
        // state resets.
        bottomRollImage.setVisibility(View.INVISIBLE);
        blueIndicator.setVisibility(View.INVISIBLE);
        badgeIcon.setVisibility(View.INVISIBLE);

        arrowIcon.setVisibility(View.INVISIBLE);

    }

    public static void onDiceAnimationEnd(GameFragment gameFragment, LottieAnimationView lottieAnimationView, View diceView) {
        if (gameFragment.m() != null) {
            // Nothing happens when m() returns null. The dice face is set before startTurn runs.
            diceView.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.INVISIBLE);

            diceView.setBackgroundResource(gameFragment.getDiceDrawable());

            gameFragment.startTurn();

            Log.d("###", "diceAnimationEnd");
        }
    }

    public static void autoMoveToken(GameFragment gameFragment, int ms, int similarValue) {
        if (gameFragment.isPowerUpActive) {
            Player currentPlayer = gameFragment.game.getCurrentPlayer();
            // Auto moves run only while the power-up is active and for a NORMAL player, and never
            // while the dice can still be rolled.
            if (currentPlayer != null && currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL)) {
                if (gameFragment.game.canRollDice()) {//dont run move when dice is rollable
                    return;
                }

                // Only the first movable token is matched against the best moves; once its move is
                // found the method returns, moved or not.
                Token[] possibleTokens = gameFragment.game.canTokenMove(ms);
                if (possibleTokens.length > 0) {
                    List<Move> tokenMove = gameFragment.game.getBestTokenMove(currentPlayer);
                    for (Move bestMove : tokenMove) {
                        if (bestMove.getToken().getColor().equals(possibleTokens[0].getColor())
                                && bestMove.getToken().getId() == possibleTokens[0].getId()) {
                            if (!bestMove.getPriority().equals(Move.Priority.UNMOVABLE)) {
                                if (gameFragment.game.isDoubleDiceRolledValueExist()) {
                                    List<Integer> doubleDiceRolledValues = gameFragment.game.getDoubleDiceRolledValues();
                                    // With one die value left it becomes the rolled value and the
                                    // double dice state is reset; with two, a value is picked and
                                    // only that one is removed.
                                    if (doubleDiceRolledValues.size() == 1) {
                                        gameFragment.game.rolledValue = doubleDiceRolledValues.get(0);
                                        gameFragment.game.resetDoubleDice();
                                    } else if (gameFragment.game.getDoubleDiceRolledValues().size() == 2) {
                                        // A positive similarValue restricts the choice to moves
                                        // for that exact die value; moves needing the other value
                                        // are skipped.
                                        if (similarValue > 0) {
                                            if (bestMove.getRolledValueForMove() != similarValue) {
                                                continue;
                                            }
                                            gameFragment.game.rolledValue = similarValue;
                                            // remove(new Integer(...)) removes by value;
                                            // remove(int) would treat the number as an index and
                                            // drop the wrong die, or throw when it is 2 or more.
                                            doubleDiceRolledValues.remove(new Integer(similarValue));
                                        } else {
                                            Token token = bestMove.getToken();
                                            gameFragment.game.getDoubleDiceRolledValues();
                                            int count = 0;
                                            int validRolledValue = 0;
                                            // Counts the movable moves of this token across both
                                            // die values; a value is used only when exactly one
                                            // such move exists and its value is positive.
                                            for (Move t : tokenMove) {
                                                if (t.getToken().getColor().equals(token.getColor())
                                                        && t.getToken().getId() == token.getId()
                                                        && !t.getPriority().equals(Move.Priority.UNMOVABLE)) {
                                                    count++;
                                                    validRolledValue = t.getRolledValueForMove();
                                                }
                                            }
                                            if (count != 1 || validRolledValue <= 0) {
                                                if (gameFragment.m() != null && (gameFragment.dropRadius <= 0 || gameFragment.dropRadiusY <= 0)) {
                                                    gameFragment.dropRadius = gameFragment.A().getDimension(R.dimen.dp110) / 2;
                                                    gameFragment.dropRadiusY = gameFragment.dropRadius * .4f;
                                                }
                                                float screenCenterY = ScreenMetrics.getInstance().tokenWidth / 2f;
                                                int[] location = new int[2];
                                                gameFragment.boardLayer.getLocationInWindow(location);
                                                float centerY = (screenCenterY) + token.getCurrentX();
                                                float dropCenterY = centerY - gameFragment.dropRadius;
                                                float dropCenterBottomY = dropCenterY + (gameFragment.dropRadius * 2);
                                                // no placement is handled for the drop area; every path fails here
                                                if (location[0] > dropCenterY) {
                                                    throw null;
                                                }
                                                if (location[0] + gameFragment.boardLayer.getWidth() < dropCenterBottomY) {
                                                    throw null;
                                                }
                                                throw null;
                                            }
                                            if (validRolledValue <= 0) {
                                                return;
                                            }
                                            gameFragment.game.rolledValue = validRolledValue;
                                            doubleDiceRolledValues.remove(new Integer(validRolledValue));
                                        }
                                    }
                                }
                                // The flag is cleared before the move is animated, so a repeated
                                // call for the same roll returns at the first check.
                                gameFragment.isPowerUpActive = false;
                                gameFragment.clearTokenAnimations();
                                gameFragment.selectedMove = bestMove;
                                gameFragment.movingToken = gameFragment.game.getToken(bestMove.getToken().getColor(), bestMove.getToken().getId());
                                gameFragment.movingToken.addMovePath(bestMove.getPathToFuture());
                                gameFragment.movingToken.setMoving(true);
                                Token possibleToken = possibleTokens[0];
                                if (possibleToken.isAnotherRound()) {
                                    gameFragment.resetTokenRounds(currentPlayer);
                                    gameFragment.showCallout(currentPlayer);
                                }
                                gameFragment.resetTokenRounds(currentPlayer);
                                gameFragment.animateTokenMove(gameFragment.movingToken, null, 0);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    public final void rotateViews180(View el1, View el2, View el3, View el4, View el5) {
        // Applies only in game mode 1. Each animation starts from 0 and lasts 1 ms, so the view
        // ends at 180 degrees whatever its earlier rotation.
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

    public final void clearTokenAnimations() {
        // Does nothing when there is no current player. Every child of animatedViewContainer must
        // be a FrameLayout or the cast throws.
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
                    // The container is emptied while handling the first token, so the loop finds
                    // it empty for the others and only clears canMove.
                    animatedViewContainer.removeAllViews();
                }
                token.setCanMove(false);
            }
        }
    }

    public final void saveGame3() {
        if (game != null && G() && !J()) {
            // At the save limit nothing is written; the toast appears only when showSaveLimitToast
            // is set.
            if (Database.getInstance(m()).saveGameLudo().saveGameCount() == PrefsManager.getInstance().getMaxSaveGameCount()) {
                if (showSaveLimitToast) {
                    ToastHelper.getInstance().show(A().getString(R.string.save_game_error_toast, PrefsManager.getInstance().getMaxSaveGameCount()));
                }
                return;
            }

            // backgroundTime is set once and reused, so every later save of this fragment uses the
            // same id, name and pending-write key.
            backgroundTime = (backgroundTime != 0) ? backgroundTime : System.currentTimeMillis();
            if (lastTokenKey == null) {
                // The save name uses a 12-hour clock with an AM/PM marker, taken from
                // backgroundTime rather than the current time.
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
                // Null moves or tokens are stored by Gson as the text "null".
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
                long saveGameId = Database.getInstance(m()).saveGameLudo().saveGame(ludoSave);
                // A pending write is queued and synced only when the insert returned a non-zero id
                // and j() is not null.
                if ((saveGameId != 0) && j() != null) {
                    Database.getInstance(m()).pendingDao().insertPendingSave(new PendingWriteList(Long.valueOf(backgroundTime).toString(), 0));
                    ((MainActivity) j()).syncPendingSaves();
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().core.log("GameNotSaved");
                e.printStackTrace();
            }
        }
    }

    public final Player[] copyPlayers() {
        // Returns an empty array when playerList is null; otherwise one new player per entry, in
        // list order.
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

    public final void updateAddRemoveButton(View view, View addRemoveBtn, TextView addRemoveTv, Player player) {
        if (player != null) {
            if (player.isActive()) {
                // An active player can be removed only while more than two players have not won:
                // four players with one winner gives 3 and shows the button, three with one gives
                // 2 and hides it.
                if (game.getPlayers().size() - game.getNoOfPlayerWon() > 2) {
                    view.setVisibility(View.VISIBLE);
                    addRemoveBtn.setBackground(A().getDrawable(R.drawable.remove_btn));
                    addRemoveBtn.setTag(removeTag);
                    addRemoveTv.setText(A().getString(R.string.remove_player));
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (player.getPlayerState().equals(Player.PlayerState.COMPLETED)) {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            addRemoveBtn.setBackground(A().getDrawable(R.drawable.add_btn));
            addRemoveBtn.setTag(addTag);
            addRemoveTv.setText(A().getString(R.string.add));
        }
    }

    public final void createTokenViews() {
        // The map and the overlay are rebuilt from scratch, so earlier token views are dropped.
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
                int resource = ScreenMetrics.getInstance().getTokenDrawable(m(), player.getPlayerColor());
                ImageView view = new ImageView(m());
                view.setBackgroundResource(resource);
                view.setLayoutParams(new FrameLayout.LayoutParams(tokenWidth, tokenHeight));
                // The view id follows the player's index in the list, while the map key follows
                // the color ordinal; the two differ when the list is not in color order.
                view.setId(BoardPieceIds.pieceIds[i][j]);
                boardOverlay.addView(view);
                tokenViews.put(player.getPlayerColor().ordinal() + "_" + player.getTokens()[j].getId(), view);
            }
        }
        layoutTokens(m(), boardRotation);
        if (m() != null) {
            animationView = new LottieAnimationView(m());
            int width = m().getResources().getDimensionPixelSize(R.dimen.dp150);
            int height = m().getResources().getDimensionPixelSize(R.dimen.dp150);
            ViewLayoutHelper.setSize(width, height, animationView);
            // Added after the tokens, so it is drawn above them; it stays hidden until used.
            boardOverlay.addView(animationView);
            animationView.setVisibility(View.GONE);
        }
    }

}
