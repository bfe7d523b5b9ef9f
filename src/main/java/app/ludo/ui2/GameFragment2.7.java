package app.ludo.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.n_2;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Board5P;
import com.jaldarix.ludooffline.game.Board6P;
import com.jaldarix.ludooffline.game.BoardClass;
import com.jaldarix.ludooffline.game.BoardField;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;
import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import achievements.AchievementManager;
import app.ads.AdHandler;
import app.dialog.ExitDialog;
import app.dialog.TwoButtonDialog;
import images.ImageLoader;
import tasks.CancellableTask;
import app.ludo.AppUtils;
import app.ludo.DiceOutcomes;
import app.ludo.PrefsManager;
import app.ludo.ScreenMetrics;

public class GameFragment2 extends n_2 {

    public static final String TAG = GameFragment2.class.getSimpleName();

    public boolean timerEnabled;
    public int currentPowerUpIndex;
    public TwoButtonDialog listener;
    public LottieAnimationView confettiAnimation;
    public CancellableTask gameEventHelper;
    public TimerProgress blueTimer, bottomTimer, topTimer, farTimer, bottomLeftTimer, bottomRightTimer;
    public int playerCount;
    public int boardOffsetX, boardOffsetY;
    public boolean isGameFinished;
    public View middleLeftSlotView, middleRightAddRemoveParent;
    public View middleLeftAddRemoveParent, bottomLeftSlotView;
    public View blueBase, playerTwoStanding;
    public View bottomSlotView, bottomSlotView2;
    public View playerViewAlt, playerTwoFlash;
    public ExitDialog listener2;
    public Bundle savedState = null;
    public View blueIndicator, playerOneStandingView;
    public TextView extraLabelOne, nameLabelOne;
    public int slotOffsetX, slotOffsetY;
    public View currentTurnFlash;
    public boolean isMultiPlayerGame;
    // ============== UI components ============== //
    public View bottomRightSlotView, bottomRightAddRemoveParent, bottomRightView;
    public View addRemoveLayerOne, addRemoveLayerThree, addRemoveLayerFive, addRemoveLayerSix;
    public View bottomCenterView, middleBottomView;
    public View overlayView, overlayView2, boardCoverView;
    public AppCompatSeekBar seekBar;
    public ImageView backButton, iconTwo, addRemovePlayerButton;
    public boolean hasAnimated;
    public boolean hasStarted;
    public Player.PlayerColor humanColor;
    // ============== Player ============== //
    public Game5P game;
    public int gameOverState;
    public String[] diceFaceNames;
    public Player.PlayerColor bottomRightColor;
    public HashMap<String, ImageView> tokenImageViews;
    public boolean isAiSkipping;
    public boolean hasResumed;
    public String backgroundTimeStamp;
    /**
     * Static, so it is shared by every instance; P nulls it.
     */
    public static HashMap<Integer, int[]> positionMap;
    public boolean isFirstRoll = false;
    public int boardCenterX, boardCenterY, boardHeight, boardWidth;
    public static HashMap<Integer, int[]> boardPositions;
    /**
     * cardWidth is reused as the next extraFrameMap key in buildBoardPositions.
     */
    public int arrowOffset = 0, cardWidth = 96;
    public volatile Token movingKilledToken;
    public HashMap<Integer, int[]> extraFrameMap;
    public long dialogStartTime2 = 0L;
    public boolean hasAnimatedFlag = false;

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        try {
            // The "data" entry is read as JSON. A parse failure is logged and leaves playerCount
            // and the game type as they were.
            JSONObject jsonObject = new JSONObject(g.getString("data"));
            int playerCountValue = jsonObject.optInt("playerCount");
            // 5 maps to playerCount 2 and 6 to 3. Any other value leaves playerCount unchanged,
            // and O then inflates the five-player layout for anything but 3.
            switch (playerCountValue) {
                case 5: { playerCount = 2; PrefsManager.getInstance().setGameType(2); break; }
                case 6: { playerCount = 3; PrefsManager.getInstance().setGameType(3); break; }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    public final BoardClass createBoard(JsonObject gameBoard, int playerCount) {
        // Only 2 and 3 have a board class; any other count returns null.
        if (playerCount == 2) return new Gson().fromJson(gameBoard, Board5P.class);
        else if (playerCount == 3) return new Gson().fromJson(gameBoard, Board6P.class);
        return null;
    }

    /**
     * Returns null when the text does not parse as an object, when "gameBoard" is missing, or when
     * it is not an object.
     */
    public final JsonObject parseGameBoard(String gameJson) {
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

    public final void refreshPlayerProgress() {
        List<Player> players = game.getPlayers();
        if (players != null && players.size() > 0) {
            for (Player player : players) {
                showPlayerProgress(player, getPlayerProgressPercent(player));
            }
        }
        updateProgressViews();
    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        AdHandler.getInstance(j()).loadNativeAd(0);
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

    public final long nextTimeValue() {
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

    public final void flashBottomSlotPlayer(Player player) {
        try {
            if (!game.canRollDice()) return;
            // In a single-device game every colour gets the flash; in multiplayer only humanColor
            // does. The turn methods below use the same rule.
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                bottomSlotView2.setVisibility(View.VISIBLE);
                bottomSlotView2.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.flash_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void showPlayerTurnIndicator(Player player) {
        if (!player.getPlayerType().equals(Player.PlayerType.NORMAL)) return;
        if (!game.canRollDice()) return;
        if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
            blueBase.setVisibility(View.VISIBLE);
            playerTwoStanding.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation));
        }
    }

    public final void showPlayerStanding(Player player) {
        playerOneStandingView.setVisibility(View.VISIBLE);
        overlayView2.setVisibility(View.GONE);
        playerOneStandingView.setBackground(ImageLoader.getStandingDrawable(m(), player.getRoundStanding()));
    }

    public final void showPlayerStandingTwo(Player player) {
        bottomLeftSlotView.setVisibility(View.VISIBLE);
        blueBase.setVisibility(View.GONE);
        bottomLeftSlotView.setBackground(ImageLoader.getStandingDrawable(m(), player.getRoundStanding()));
    }

    public final void showNormalPlayerTurn(Player player) {
        try {
            if (!(player.getPlayerType() != null && player.getPlayerType().equals(Player.PlayerType.NORMAL))) return;
            if (!game.canRollDice()) return;
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                overlayView2.setVisibility(View.VISIBLE);
                playerViewAlt.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.turn_indicator_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void flashBlueIndicator(Player player) {
        try {
            if (!game.canRollDice()) return;
            if ((!isMultiPlayerGame) || (player.getPlayerColor().equals(humanColor))) {
                blueIndicator.setVisibility(View.VISIBLE);
                blueIndicator.startAnimation(AnimationUtils.loadAnimation(m(), R.anim.flash_animation));
            }
        } catch (Exception e) { e.printStackTrace(); AppUtils.logException(e); }
    }

    public final void showBottomTimer() {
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

    public final void showBottomRightTimer() {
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
    public void U() {
        F = true;
        // The first call only sets hasStarted. A second call before V clears it sets hasAnimated,
        // which makes V skip resumeGameState.
        if (!hasStarted) { hasStarted = true; } else { hasAnimated = true; }
        // The game is saved only while it is running and gameOverState is below 2. A non-zero
        // dialogStartTime2 is kept as text for V to handle.
        if (!isGameFinished && gameOverState < 2) {
            saveCurrentGame();
            if (dialogStartTime2 != 0L) backgroundTimeStamp = String.valueOf(dialogStartTime2);
        }
        if (m() != null)
            Database.getInstance(m()).achievementsDao().insertAll(AchievementManager.achievements);
        AdHandler.getInstance(j()).stopNativeRetry();
    }

    @Override
    public void V() {
        F = true;
        hasResumed = true;
        // resumeGameState runs only when hasAnimated is false. hasStarted is cleared with it, so
        // the next U call takes its first branch again.
        if (!hasAnimated) {
            hasStarted = false;
            resumeGameState();
        } else {
            hasAnimated = false;
        }
        isGameFinished = false;
        if (game != null && game.getGameMode() == 0) {
            resumeOfflineGame();
            updateTurnViews();
        }
        // The stored timestamp is handled once and then dropped, so a second V call with no U in
        // between does not repeat it.
        String pendingTimeStamp = backgroundTimeStamp;
        if (pendingTimeStamp != null) {
            handleBackgroundTime(pendingTimeStamp);
            backgroundTimeStamp = null;
        }
        AdHandler.getInstance(j()).resumeNativeRetry();
    }

    @Override
    public void P() {
        F = true;
        cancelAutoRoll();
        ScreenMetrics.getInstance().clearCache();
        // These maps are static and shared by every instance. Once they are nulled,
        // placeTokensOnBoard draws nothing until positionMap is set again.
        if (positionMap != null) { positionMap.clear(); positionMap = null; }
        if (boardPositions != null) { boardPositions.clear(); boardPositions = null; }
        if (extraFrameMap != null) { extraFrameMap.clear(); extraFrameMap = null; }
        AppUtils.clearGameTokens();
        clearTokenViews(); clearTimers(); clearPlayerViews(); clearDiceViews();
        clearAnimations();
        // The listener is static, so it is cleared here.
        DiceOutcomes.listener = null;
        PrefsManager.getInstance().setFreePowerUp(false);
    }

    public final int getScaledViewSize() {
        // Setting 2 gives 170, setting 1 gives 170 + 18 = 188, and any other value gives 170 - 39
        // = 131. Each product is truncated before it is added.
        int sizeSetting = PrefsManager.getInstance().getSizeSetting();
        if (sizeSetting == 2) return 170;
        if (sizeSetting == 1) return (int) (170 * 0.11) + 170;
        return 170 - (int) (170 * 0.23);
    }

    /**
     * Fills boardPositions with keys 1–90 for the five arms and 91–95 for the seats, and
     * extraFrameMap with keys 96–115. Both maps are replaced on every call, and boardPositions is
     * static, so every instance sees the latest one.
     */
    public final void buildBoardPositions(int screenWidth) {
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

    public void placeTokensOnBoard(Context context, float margin) {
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
                            ImageView tokenImageView = getTokenImageView(resolvedToken);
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

    public final ImageView getTokenImageView(Token token) {
        if (tokenImageViews != null) {
            // Keys are "<colour ordinal>_<id>", for example "2_3", so reordering the PlayerColor
            // constants changes every key.
            String key = token.getColor().ordinal() + "_" + token.getId();
            return tokenImageViews.get(key);
        } else return null;
    }
}
