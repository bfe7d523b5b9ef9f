package app.ludo.ui2;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.n_2;
import board.BoardView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Token;
import app.dialog.GameOverDialog;
import app.dialog.LanguageSelectorDialog;
import geometry.PolarX;
import java.util.HashMap;
import layout.PolarY;
import app.ludo.PrefsManager;

// Lays out the player name labels, timers and slot views around the board and computes
// the grid and seat positions used for tokens.
public class GameFragment2 extends n_2 {

    public static final String TAG = GameFragment2.class.getSimpleName();

    /**
     * Static, so one rebuild replaces the maps seen by every instance of this fragment.
     */
    public static HashMap<Integer, int[]> boardPositions;
    public static HashMap<Integer, int[]> positionMap;
    public HashMap<Integer, int[]> extraFrameMap;

    /**
     * Set only by the six-seat layout, to one third of the grid width. The two-player layout reads
     * whatever value is left, which is 0 before the first six-seat run.
     */
    public int arrowOffset = 0;
    /**
     * Also serves as the running key for extraFrameMap, so it ends each six-seat run at 139 rather
     * than at 115.
     */
    public int cardHeight = 115;
    public int leftAngleLimit = -120;
    public int currentPowerUpIndex;
    public int offsetStepLarge = 120;
    public boolean hasAnimated = false;
    public boolean isAiSkipping;

    public GameOverDialog gameStateManager;

    public BoardView boardView;
    public Game5P game;

    public int boardOffsetX;
    public int boardOffsetY;

    public int boardWidth;
    public int boardHeight;
    public int boardCenterX;
    public int boardCenterY;

    public float boardRotation;
    public boolean boardReady;
    public int playerCount;
    /**
     * Volatile, so a token set on one thread is visible to reads on another.
     */
    public volatile Token movingToken;

    public LanguageSelectorDialog frameRateHelper;

    public FrameLayout boardContainer2;
    public FrameLayout animatingArea;
    public View overlayView;

    public TimerProgress bottomRightTimer;

    public TextView nameLabelOne;
    public TextView nameLabelTwo;
    public TextView nameLabelThree;
    public TextView nameLabelFour;
    public TextView nameLabelFive;
    public TextView nameLabelSix;

    public View flashTurnMiddleLeft;
    public View bottomSlotView;
    public View bottomSlotView2;
    public View farSlotView;
    public View bottomCenterView;
    public View blueIndicator;

    public View currentTurnFlash;
    public View addRemoveLayerFive;
    public TextView extraLabelOne;
    public TextView extraLabelTwo;

    public TimerProgress topTimer;
    public TimerProgress blueTimer;
    public TimerProgress bottomTimer;
    public TimerProgress bottomLeftTimer;
    public TimerProgress farTimer;

    /**
     * Rebuilds every seat, track and frame coordinate from the current board size, window offset
     * and stored rotation angle. Call it only after boardContainer2 is laid out and boardWidth,
     * boardHeight and the board centre are set; otherwise the window offset and all radii come out
     * as zero.
     */
    public final void initFieldLocation() {
        Log.i(TAG, "Init Field Location");

        // Old maps are emptied and dropped before rebuilding, so no stale key survives a board
        // resize. In the two-player layout, boardPositions and extraFrameMap stay null after this.
        if (boardPositions != null) {
            if (!boardPositions.isEmpty()) {
                boardPositions.clear();
            }
            boardPositions = null;
        }

        if (extraFrameMap != null) {
            if (!extraFrameMap.isEmpty()) {
                extraFrameMap.clear();
            }
            extraFrameMap = null;
        }

        if (positionMap != null) {
            if (!positionMap.isEmpty()) {
                positionMap.clear();
            }
            positionMap = null;
        }

        // Window coordinates of the board container, kept for mapping board points to screen
        // positions.
        int[] xy = new int[2];
        boardContainer2.getLocationInWindow(xy);
        boardOffsetX = xy[0];
        boardOffsetY = xy[1];

        // Five seats at 72 degree steps (-90, -18, 54, 126, 198), offset by the five-player
        // rotation preference. This branch places no sixth seat views and builds no track or frame
        // maps.
        if (playerCount == 2) {
            applyBoardSize(boardWidth);

            // Labels sit outside the timers' ring order-wise as name < timer radius. With
            // boardWidth 1080: name 465.5, timer 514.3, slot 337.5 minus arrowOffset/6.
            float nameRadius = (float) boardWidth / 2.32f;
            float timerRadius = (float) boardWidth / 2.1f;
            float slotRadius = ((float) boardWidth / 3.2f) - ((float) arrowOffset / 6.0f);

            int rotationOffset = PrefsManager.getInstance().getFivePlayerBoardRotationAngle();

            // Each view is rotated by its seat angle minus 90 degrees (mod 360), e.g. seat -90
            // gets 180, seat 198 gets 108. Change a seat angle and its rotation together or the
            // text stops facing the board.
            int angleTop = -90 - rotationOffset;
            int angleBlue = 198 - rotationOffset;
            int angleRed = 126 - rotationOffset;
            int angleBottom = -18 - rotationOffset;
            int angleBottomRight = 54 - rotationOffset;
            int angleBottomLeft = 180 - rotationOffset;
            int angleGreen = 108 - rotationOffset;
            int angleYellow = 36 - rotationOffset;
            int anglePurple = 252 - rotationOffset;
            int angleWhite = -36 - rotationOffset;

            // --- nameLabelThree / topTimer / currentTurnFlash ---
            float rotTop = (float) angleBottomLeft;
            // Name label, timer and slot of one seat share one angle and differ only in radius.
            nameLabelThree.setRotation(rotTop);
            topTimer.setRotation(rotTop);

            // Text Label
            nameLabelThree.setTranslationX((float) PolarX.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelThree.setTranslationY((float) PolarY.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            // Timer
            topTimer.setTranslationX((float) PolarX.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            topTimer.setTranslationY((float) PolarY.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            // Slot
            currentTurnFlash.setTranslationX((float) PolarX.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            currentTurnFlash.setTranslationY((float) PolarY.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelOne / blueTimer / flashTurnMiddleLeft ---
            float rotBlue = (float) angleGreen;
            nameLabelOne.setRotation(rotBlue);
            blueTimer.setRotation(rotBlue);

            nameLabelOne.setTranslationX((float) PolarX.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelOne.setTranslationY((float) PolarY.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            blueTimer.setTranslationX((float) PolarX.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            blueTimer.setTranslationY((float) PolarY.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            flashTurnMiddleLeft.setTranslationX((float) PolarX.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            flashTurnMiddleLeft.setTranslationY((float) PolarY.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFour / bottomTimer / bottomSlotView ---
            float rotRed = (float) anglePurple;
            nameLabelFour.setRotation(rotRed);
            bottomTimer.setRotation(rotRed);

            nameLabelFour.setTranslationX((float) PolarX.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFour.setTranslationY((float) PolarY.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomTimer.setTranslationX((float) PolarX.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomTimer.setTranslationY((float) PolarY.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView.setTranslationX((float) PolarX.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView.setTranslationY((float) PolarY.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelTwo / bottomLeftTimer / bottomSlotView2 ---
            float rotGreen = (float) angleYellow;
            nameLabelTwo.setRotation(rotGreen);
            bottomLeftTimer.setRotation(rotGreen);

            nameLabelTwo.setTranslationX((float) PolarX.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelTwo.setTranslationY((float) PolarY.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomLeftTimer.setTranslationX((float) PolarX.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomLeftTimer.setTranslationY((float) PolarY.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView2.setTranslationX((float) PolarX.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView2.setTranslationY((float) PolarY.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFive / bottomRightTimer / blueIndicator ---
            float rotYellow = (float) angleWhite;
            nameLabelFive.setRotation(rotYellow);
            this.bottomRightTimer.setRotation(rotYellow);

            nameLabelFive.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFive.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomRightTimer.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomRightTimer.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            blueIndicator.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            blueIndicator.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));

        } else {
            float nameRadius, timerRadius, slotRadius;

            int w = boardWidth;
            int h = boardHeight;
            boardPositions = new HashMap<>();

            // Worked example for a 1080 by 1080 board: nudge 3.0, halfSpan about 163.4, gridWidth
            // 326.8 / tan 60 about 188.7, dot size 62, halfDot 31.
            float verticalNudge = (float) h * 0.0027777778f;
            float halfSpan = (float) ((double) w * 0.1512983333);
            // Grid width comes from the hexagon geometry: twice halfSpan divided by tan 60
            // degrees.
            float gridWidth = (float) ((double) (halfSpan * 2.0f) / Math.tan(Math.toRadians(60.0)));
            // Integer cast truncates, and the same value becomes the step between track cells and
            // the slot radius correction below.
            int dotSize = arrowOffset = (int) (gridWidth / 3.0f);
            int centerX = boardCenterX;
            float gridTop = (float) boardCenterY + halfSpan;
            // dotSize / 2 is integer division, so an odd dot size loses half a pixel here.
            float halfDot = (float) (dotSize / 2);
            int homeY = (int) (gridTop - halfDot);
            int offsetX = (int) ((float) centerX - gridWidth / 2.0f + halfDot + verticalNudge);
            int offsetY = (int) (gridTop + halfDot + verticalNudge);

            // Track cells: each cell of a 3x6 strip plus its copies rotated around the board
            int idx = 1;
            // A 3 by 6 strip of cells, each stored with its five copies rotated by 60 degree
            // steps. This gives keys 1 to 108, where key n is a base cell and n+1 to n+5 are its
            // rotations.
            for (int i = 0; i < 3; i++) {
                int baseX = arrowOffset * i + offsetX;
                for (int j = 0; j < 6; j++) {
                    int x = baseX;
                    int y = arrowOffset * j + offsetY;

                    boardPositions.put(idx++, new int[]{x, y});

                    int[] r1 = rotatePointAt(x, y, 60);
                    boardPositions.put(idx++, new int[]{r1[0], r1[1]});

                    int[] r2 = rotatePointAt(x, y, 120);
                    boardPositions.put(idx++, new int[]{r2[0], r2[1]});

                    int[] r3 = rotatePointAt(x, y, 180);
                    boardPositions.put(idx++, new int[]{r3[0], r3[1]});

                    int[] r4 = rotatePointAt(x, y, 240);
                    boardPositions.put(idx++, new int[]{r4[0], r4[1]});

                    int[] r5 = rotatePointAt(x, y, 300);
                    boardPositions.put(idx++, new int[]{r5[0], r5[1]});
                }
            }

            // Reset so frame keys always start at 115, just past the 114 keys of boardPositions.
            // Without it a second call would shift every frame key.
            cardHeight = 115;
            extraFrameMap = new HashMap<>();

            // Frame x offsets scale with the height and y offsets with the width. On a square
            // board the two are the same.
            int fX0 = (int) ((double) boardCenterX - 0.1573754167 * (double) h);
            int fY0 = (int) (0.2752741667 * (double) w + (double) boardCenterY);

            int fX1 = (int) ((double) boardCenterX - 0.1879097222 * (double) h);
            int fY1 = (int) (0.32363 * (double) w + (double) boardCenterY);

            int fX2 = (int) ((double) boardCenterX - 0.2488584722 * (double) h);

            int fX3 = (int) ((double) boardCenterX - (double) h * 0.1574501389);
            int fY3 = (int) ((double) w * 0.3786783333 + (double) boardCenterY);

            extraFrameMap.put(cardHeight++, new int[]{fX0, fY0});
            extraFrameMap.put(cardHeight++, new int[]{fX1, fY1});
            // The third frame point reuses fY1 as its y value.
            extraFrameMap.put(cardHeight++, new int[]{fX2, fY1});
            extraFrameMap.put(cardHeight++, new int[]{fX3, fY3});

            // The four base frame points, then their copies at 60, 120, 180, 240 and 300 degrees,
            // in that order: keys 115 to 138, four keys per angle.
            int[] r0_60 = rotatePointAt(fX0, fY0, 60);
            extraFrameMap.put(cardHeight++, new int[]{r0_60[0], r0_60[1]});

            int[] r1_60 = rotatePointAt(fX1, fY1, 60);
            extraFrameMap.put(cardHeight++, new int[]{r1_60[0], r1_60[1]});

            int[] r2_60 = rotatePointAt(fX2, fY1, 60);
            extraFrameMap.put(cardHeight++, new int[]{r2_60[0], r2_60[1]});

            int[] r3_60 = rotatePointAt(fX3, fY3, 60);
            extraFrameMap.put(cardHeight++, new int[]{r3_60[0], r3_60[1]});

            int[] r0_120 = rotatePointAt(fX0, fY0, 120);
            extraFrameMap.put(cardHeight++, new int[]{r0_120[0], r0_120[1]});

            int[] r1_120 = rotatePointAt(fX1, fY1, 120);
            extraFrameMap.put(cardHeight++, new int[]{r1_120[0], r1_120[1]});

            int[] r2_120 = rotatePointAt(fX2, fY1, 120);
            extraFrameMap.put(cardHeight++, new int[]{r2_120[0], r2_120[1]});

            int[] r3_120 = rotatePointAt(fX3, fY3, 120);
            extraFrameMap.put(cardHeight++, new int[]{r3_120[0], r3_120[1]});

            int[] r0_180 = rotatePointAt(fX0, fY0, 180);
            extraFrameMap.put(cardHeight++, new int[]{r0_180[0], r0_180[1]});

            int[] r1_180 = rotatePointAt(fX1, fY1, 180);
            extraFrameMap.put(cardHeight++, new int[]{r1_180[0], r1_180[1]});

            int[] r2_180 = rotatePointAt(fX2, fY1, 180);
            extraFrameMap.put(cardHeight++, new int[]{r2_180[0], r2_180[1]});

            int[] r3_180 = rotatePointAt(fX3, fY3, 180);
            extraFrameMap.put(cardHeight++, new int[]{r3_180[0], r3_180[1]});

            int[] r0_240 = rotatePointAt(fX0, fY0, 240);
            extraFrameMap.put(cardHeight++, new int[]{r0_240[0], r0_240[1]});

            int[] r1_240 = rotatePointAt(fX1, fY1, 240);
            extraFrameMap.put(cardHeight++, new int[]{r1_240[0], r1_240[1]});

            int[] r2_240 = rotatePointAt(fX2, fY1, 240);
            extraFrameMap.put(cardHeight++, new int[]{r2_240[0], r2_240[1]});

            int[] r3_240 = rotatePointAt(fX3, fY3, 240);
            extraFrameMap.put(cardHeight++, new int[]{r3_240[0], r3_240[1]});

            int[] r0_300 = rotatePointAt(fX0, fY0, 300);
            extraFrameMap.put(cardHeight++, new int[]{r0_300[0], r0_300[1]});

            int[] r1_300 = rotatePointAt(fX1, fY1, 300);
            extraFrameMap.put(cardHeight++, new int[]{r1_300[0], r1_300[1]});

            int[] r2_300 = rotatePointAt(fX2, fY1, 300);
            extraFrameMap.put(cardHeight++, new int[]{r2_300[0], r2_300[1]});

            int[] r3_300 = rotatePointAt(fX3, fY3, 300);
            extraFrameMap.put(cardHeight++, new int[]{r3_300[0], r3_300[1]});

            // Six seat centres follow the track cells as keys 109 to 114. Each is built from the
            // previous one by one more 60 degree step, so their order matches the track rotations.
            boardPositions.put(idx++, new int[]{centerX, homeY});

            int[] center60 = rotateSeat60(centerX, homeY);
            boardPositions.put(idx++, new int[]{center60[0], center60[1]});

            int[] center120 = rotateSeat60(center60[0], center60[1]);
            boardPositions.put(idx++, new int[]{center120[0], center120[1]});

            int[] center180 = rotateSeat60(center120[0], center120[1]);
            boardPositions.put(idx++, new int[]{center180[0], center180[1]});

            int[] center240 = rotateSeat60(center180[0], center180[1]);
            boardPositions.put(idx++, new int[]{center240[0], center240[1]});

            int[] center300 = rotateSeat60(center240[0], center240[1]);
            boardPositions.put(idx++, new int[]{center300[0], center300[1]});

            // Six-seat radii. With boardWidth 1080 and arrowOffset 62: name 490.9, timer 532.0,
            // slot 344.5. The slot radius uses the arrowOffset just computed above.
            nameRadius = (float) boardWidth / 2.2f;
            timerRadius = (float) boardWidth / 2.03f;
            slotRadius = ((float) boardWidth / 3.0f) - ((float) arrowOffset / 4.0f);

            // Six seats at 60 degree steps (-120, -60, 0, 60, 120, 180), offset by the six-seat
            // rotation preference, which is a different setting from the two-player one.
            int rotationOffset = PrefsManager.getInstance().getBoardRotationAngle();

            // The rule from the two-player layout holds here too: view rotation equals seat angle
            // minus 90 degrees, e.g. seat -120 gets 150, seat -60 gets -150.
            int angleTop = -120 - rotationOffset;
            int angleBlue = 180 - rotationOffset;
            int angleRed = 120 - rotationOffset;
            int angleBottom = 0 - rotationOffset;
            int angleBottomRight = 60 - rotationOffset;
            int angleBottomLeft1 = 150 - rotationOffset;
            int angleGreen = 90 - rotationOffset;
            int angleYellow = 30 - rotationOffset;
            int angleYellowAlt = -150 - rotationOffset;
            int angleWhite = -30 - rotationOffset;
            int anglePurple = -90 - rotationOffset;
            int angleBottomLeft = -60 - rotationOffset;

            // --- nameLabelThree / topTimer / currentTurnFlash ---
            float rot3 = (float) angleBottomLeft1;
            nameLabelThree.setRotation(rot3);
            topTimer.setRotation(rot3);

            nameLabelThree.setTranslationX((float) PolarX.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelThree.setTranslationY((float) PolarY.offset((double) angleTop, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            topTimer.setTranslationX((float) PolarX.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            topTimer.setTranslationY((float) PolarY.offset((double) angleTop, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            currentTurnFlash.setTranslationX((float) PolarX.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            currentTurnFlash.setTranslationY((float) PolarY.offset((double) angleTop, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelOne / blueTimer / flashTurnMiddleLeft ---
            float rot1 = (float) angleGreen;
            nameLabelOne.setRotation(rot1);
            blueTimer.setRotation(rot1);

            nameLabelOne.setTranslationX((float) PolarX.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelOne.setTranslationY((float) PolarY.offset((double) angleBlue, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            blueTimer.setTranslationX((float) PolarX.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            blueTimer.setTranslationY((float) PolarY.offset((double) angleBlue, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            flashTurnMiddleLeft.setTranslationX((float) PolarX.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            flashTurnMiddleLeft.setTranslationY((float) PolarY.offset((double) angleBlue, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFour / bottomTimer / bottomSlotView ---
            float rot5 = (float) anglePurple;
            nameLabelFour.setRotation(rot5);
            bottomTimer.setRotation(rot5);

            nameLabelFour.setTranslationX((float) PolarX.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFour.setTranslationY((float) PolarY.offset((double) angleBottom, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomTimer.setTranslationX((float) PolarX.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomTimer.setTranslationY((float) PolarY.offset((double) angleBottom, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView.setTranslationX((float) PolarX.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView.setTranslationY((float) PolarY.offset((double) angleBottom, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelTwo / bottomLeftTimer / bottomSlotView2 ---
            float rot6 = (float) angleYellow;
            nameLabelTwo.setRotation(rot6);
            bottomLeftTimer.setRotation(rot6);

            nameLabelTwo.setTranslationX((float) PolarX.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelTwo.setTranslationY((float) PolarY.offset((double) angleRed, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomLeftTimer.setTranslationX((float) PolarX.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomLeftTimer.setTranslationY((float) PolarY.offset((double) angleRed, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            bottomSlotView2.setTranslationX((float) PolarX.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            bottomSlotView2.setTranslationY((float) PolarY.offset((double) angleRed, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelFive / bottomRightTimer / blueIndicator ---
            float rot2 = (float) angleWhite;
            nameLabelFive.setRotation(rot2);
            bottomRightTimer.setRotation(rot2);

            nameLabelFive.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelFive.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            bottomRightTimer.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            bottomRightTimer.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            blueIndicator.setTranslationX((float) PolarX.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            blueIndicator.setTranslationY((float) PolarY.offset((double) angleBottomRight, (double) slotRadius, (double) slotRadius, (double) slotRadius));

            // --- nameLabelSix / farTimer / farSlotView ---
            float rot4 = (float) angleYellowAlt;
            // Sixth seat, only placed in this layout.
            nameLabelSix.setRotation(rot4);
            farTimer.setRotation(rot4);

            nameLabelSix.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) nameRadius, (double) nameRadius, (double) nameRadius));
            nameLabelSix.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) nameRadius, (double) nameRadius, (double) nameRadius));

            farTimer.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) timerRadius, (double) timerRadius, (double) timerRadius));
            farTimer.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) timerRadius, (double) timerRadius, (double) timerRadius));

            farSlotView.setTranslationX((float) PolarX.offset((double) angleBottomLeft, (double) slotRadius, (double) slotRadius, (double) slotRadius));
            farSlotView.setTranslationY((float) PolarY.offset((double) angleBottomLeft, (double) slotRadius, (double) slotRadius, (double) slotRadius));
        }

        // Token views and position mapping are refreshed after the maps are rebuilt, so both see
        // the new coordinates.
        resizeTokenViews();
        remapPositions();

        // Tokens are repositioned only when a game exists. The board is redrawn and scaled after
        // the reset, so the first frame already shows tokens at their new positions.
        if (this.game != null) {
            this.game.resetTokensPosition();

            if (boardView != null) {
                boardView.invalidate();
            }

            applyLayoutScale(m(), boardRotation);
        }
    }

}
