package app.ludo.ui2;
import android.widget.TextView;

import app.dialog.LanguageSelectorDialog;
import app.ludo.PrefsManager;
import com.airbnb.lottie.LottieAnimationView;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the board position tables that remapFrameRate fills. positionMap and boardPositions are
 * static, so every instance shares them and a remap on one instance changes what all the others
 * read. extraFrameMap and playerCount belong to each instance, yet extraFrameMap's entries end up
 * in the shared positionMap.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {
    /**
     * Output table. After remapFrameRate, keys 1–114 come from boardPositions and keys 115–138
     * from extraFrameMap. Each value is an int[] whose first two elements the rotation pass reads
     * as a point. The copy passes store the same array objects as the source maps, not copies.
     */
    public static HashMap<Integer, int[]> positionMap;
    /**
     * Source table for keys 1–114. remapFrameRate only reads it. Any key outside 1–114 matches no
     * case and is skipped without error.
     */
    public static HashMap<Integer, int[]> boardPositions;

    public LottieAnimationView diceAnimation;
    /**
     * Source table for keys 115–138. Any other key matches no case and is skipped without error.
     */
    public HashMap<Integer, int[]> extraFrameMap;
    public LanguageSelectorDialog frameRateHelper;

    public TextView nameLabelFour;
    public TextView extraLabelTwo;

    /**
     * In remapFrameRate only the value 3 matters: together with getBoardRotated() above zero, it
     * enables the final rotation pass.
     */
    public int playerCount;

    // Rebuilds positionMap from boardPositions and extraFrameMap, shifted by the given step
    // (60, 120, 180, 240 or 300); on a rotated three-player board every position is then rotated back.
    public final void remapFrameRate(float f) {
        // f is compared with ==, so only exactly 60, 120, 180, 240 or 300 select a table. 0, 360,
        // negatives, or a value such as 59.99 give sel 0, which skips both copy passes but still
        // reaches the rotation pass at the end. initFieldLocation runs only when positionMap is
        // null or empty, never when it already holds entries from an earlier call.
        if (positionMap == null || positionMap.isEmpty()) {
            // Everything after this writes into and iterates positionMap with no null check of its
            // own, so this call must leave the map non-null whenever a copy pass or the rotation
            // pass will run.
            initFieldLocation();
        }
        // sel is the step count: 60 gives 1, 120 gives 2, 180 gives 3, 240 gives 4, 300 gives 5,
        // and anything else gives 0. For example, f = 180 gives 3 and f = 90 gives 0. The blocks
        // below test f again rather than sel, so sel only decides whether a copy pass runs at all,
        // and at most one of the five blocks matches.
        int sel = f == 60.0f ? 1 : (f == 120.0f ? 2 : (f == 180.0f ? 3 : (f == 240.0f ? 4 : (f == 300.0f ? 5 : 0))));
        // Copy pass for keys 1–114. A null or empty boardPositions skips it and leaves whatever
        // positionMap already held for those keys. Nothing is removed first, so a key absent from
        // boardPositions keeps its old positionMap value instead of being cleared.
        if (sel > 0 && boardPositions != null && !boardPositions.isEmpty()) {
            // HashMap iteration order does not affect the result. Within each step the 114 source
            // keys map one-to-one onto the targets 1–114, so no two source keys write the same
            // target and no write is overwritten later in the same pass.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // Every table splits the keys into 19 runs of six (1–6, 7–12, …, 109–114). Each
                // run owns a fixed cycle of six targets, and a step of sel sends the key at
                // position j of its run to cycle slot (j − sel) mod 6. Worked for keys 1–6, whose
                // cycle is 5, 18, 31, 44, 57, 70: at 60, key 1 goes to slot 5, which is 70, and
                // key 2 goes to slot 0, which is 5.
                if (f == 60.0f) {
                    switch (entry.getKey()) {
                        // Keys 1–30 form five runs whose cycles step by 13: 5…70, 4…69, 3…68, 2…67
                        // and 1…66. Key 1 takes the last element of its cycle because (0 − 1) mod
                        // 6 = 5.
                        case 1:
                            // The int[] stored here is the same object held in boardPositions, so
                            // a later in-place change to its elements shows through both maps.
                            positionMap.put(70, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(53, entry.getValue());
                            break;
                        // Run 31–36 uses the cycle 84, 13, 26, 39, 52, 65, with 84 in the first
                        // slot. So key 32 goes to 84, key 33 to 13, and key 31 wraps to 65.
                        case 31:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(52, entry.getValue());
                            break;
                        // Runs 37–42, 43–48, 49–54, 55–60 and 61–66 use cycles whose gaps are 7,
                        // 6, 6, 6, 6 instead of 13: 82…113, 81…112, 80…111, 79…110 and 78…109. For
                        // example, key 38 is position 1, (1 − 1) mod 6 = 0, so its target is 82.
                        case 37:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(103, entry.getValue());
                            break;
                        // Runs 67–72 through 103–108 have cycles that start at 77, 71, 72, 73, 74,
                        // 75 and 76 respectively, each followed by five values 13 apart; for keys
                        // 73–78 the cycle is 71, 6, 19, 32, 45, 58. Key 68 is position 1, so it
                        // lands in slot 0, which is 77.
                        case 67:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(50, entry.getValue());
                            break;
                        // Run 109–114 uses the cycle 83, 90, 96, 102, 108, 114. At this step key
                        // 109 wraps to 114 and key 110 takes 83.
                        case 109:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(108, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back two slots. Each target here equals the 60 target
                // of the previous key in the same run, wrapping inside the run. Worked: key 1 goes
                // to (0 − 2) mod 6 = 4, which is 57, and key 3 goes to slot 0, which is 5.
                if (f == 120.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(40, entry.getValue());
                            break;
                        // In run 31–36 the 84 slot now goes to key 33, since (2 − 2) mod 6 = 0,
                        // and key 31 goes to slot 4, which is 52.
                        case 31:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(39, entry.getValue());
                            break;
                        // Key 37 goes to slot 4, which is 107, and key 39 goes to slot 0, which is
                        // 82. The runs from 43 onward follow the same offset.
                        case 37:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(97, entry.getValue());
                            break;
                        // Key 67 goes to slot 4, which is 51, and key 69 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(37, entry.getValue());
                            break;
                        // Key 109 goes to slot 4, which is 108, and key 111 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(102, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back three slots, half of the six-slot cycle. Worked:
                // key 1 goes to (0 − 3) mod 6 = 3, which is 44, and key 4 goes to slot 0, which is
                // 5.
                if (f == 180.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(27, entry.getValue());
                            break;
                        // In run 31–36, key 34 takes 84 and key 31 goes to slot 3, which is 39.
                        case 31:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(26, entry.getValue());
                            break;
                        // Key 37 goes to slot 3, which is 101, and key 40 goes to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(91, entry.getValue());
                            break;
                        // Key 67 goes to slot 3, which is 38, and key 70 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(24, entry.getValue());
                            break;
                        // Key 109 goes to slot 3, which is 102, and key 112 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(96, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back four slots. Worked: key 1 goes to (0 − 4) mod 6
                // = 2, which is 31, and key 5 goes to slot 0, which is 5.
                if (f == 240.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(1, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(14, entry.getValue());
                            break;
                        // In run 31–36, key 31 goes to slot 2, which is 26, and key 35 takes 84.
                        case 31:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(84, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(13, entry.getValue());
                            break;
                        // Key 37 goes to slot 2, which is 95, and key 41 goes to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(78, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(85, entry.getValue());
                            break;
                        // Key 67 goes to slot 2, which is 25, and key 71 goes to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(76, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(11, entry.getValue());
                            break;
                        // Key 109 goes to slot 2, which is 96, and key 113 goes to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(83, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(90, entry.getValue());
                            break;
                    }
                }

                // This block moves every run back five slots. Since (j − 5) mod 6 equals (j + 1)
                // mod 6, that is one slot forward. Worked: key 1 goes to slot 1, which is 18, and
                // key 6 wraps to slot 0, which is 5.
                if (f == 300.0f) {
                    switch (entry.getKey()) {
                        case 1:
                            positionMap.put(18, entry.getValue());
                            break;
                        case 2:
                            positionMap.put(31, entry.getValue());
                            break;
                        case 3:
                            positionMap.put(44, entry.getValue());
                            break;
                        case 4:
                            positionMap.put(57, entry.getValue());
                            break;
                        case 5:
                            positionMap.put(70, entry.getValue());
                            break;
                        case 6:
                            positionMap.put(5, entry.getValue());
                            break;
                        case 7:
                            positionMap.put(17, entry.getValue());
                            break;
                        case 8:
                            positionMap.put(30, entry.getValue());
                            break;
                        case 9:
                            positionMap.put(43, entry.getValue());
                            break;
                        case 10:
                            positionMap.put(56, entry.getValue());
                            break;
                        case 11:
                            positionMap.put(69, entry.getValue());
                            break;
                        case 12:
                            positionMap.put(4, entry.getValue());
                            break;
                        case 13:
                            positionMap.put(16, entry.getValue());
                            break;
                        case 14:
                            positionMap.put(29, entry.getValue());
                            break;
                        case 15:
                            positionMap.put(42, entry.getValue());
                            break;
                        case 16:
                            positionMap.put(55, entry.getValue());
                            break;
                        case 17:
                            positionMap.put(68, entry.getValue());
                            break;
                        case 18:
                            positionMap.put(3, entry.getValue());
                            break;
                        case 19:
                            positionMap.put(15, entry.getValue());
                            break;
                        case 20:
                            positionMap.put(28, entry.getValue());
                            break;
                        case 21:
                            positionMap.put(41, entry.getValue());
                            break;
                        case 22:
                            positionMap.put(54, entry.getValue());
                            break;
                        case 23:
                            positionMap.put(67, entry.getValue());
                            break;
                        case 24:
                            positionMap.put(2, entry.getValue());
                            break;
                        case 25:
                            positionMap.put(14, entry.getValue());
                            break;
                        case 26:
                            positionMap.put(27, entry.getValue());
                            break;
                        case 27:
                            positionMap.put(40, entry.getValue());
                            break;
                        case 28:
                            positionMap.put(53, entry.getValue());
                            break;
                        case 29:
                            positionMap.put(66, entry.getValue());
                            break;
                        case 30:
                            positionMap.put(1, entry.getValue());
                            break;
                        // In run 31–36, key 31 goes to slot 1, which is 13, and key 36 wraps to
                        // 84.
                        case 31:
                            positionMap.put(13, entry.getValue());
                            break;
                        case 32:
                            positionMap.put(26, entry.getValue());
                            break;
                        case 33:
                            positionMap.put(39, entry.getValue());
                            break;
                        case 34:
                            positionMap.put(52, entry.getValue());
                            break;
                        case 35:
                            positionMap.put(65, entry.getValue());
                            break;
                        case 36:
                            positionMap.put(84, entry.getValue());
                            break;
                        // Key 37 goes to slot 1, which is 89, and key 42 wraps to slot 0, which is
                        // 82.
                        case 37:
                            positionMap.put(89, entry.getValue());
                            break;
                        case 38:
                            positionMap.put(95, entry.getValue());
                            break;
                        case 39:
                            positionMap.put(101, entry.getValue());
                            break;
                        case 40:
                            positionMap.put(107, entry.getValue());
                            break;
                        case 41:
                            positionMap.put(113, entry.getValue());
                            break;
                        case 42:
                            positionMap.put(82, entry.getValue());
                            break;
                        case 43:
                            positionMap.put(88, entry.getValue());
                            break;
                        case 44:
                            positionMap.put(94, entry.getValue());
                            break;
                        case 45:
                            positionMap.put(100, entry.getValue());
                            break;
                        case 46:
                            positionMap.put(106, entry.getValue());
                            break;
                        case 47:
                            positionMap.put(112, entry.getValue());
                            break;
                        case 48:
                            positionMap.put(81, entry.getValue());
                            break;
                        case 49:
                            positionMap.put(87, entry.getValue());
                            break;
                        case 50:
                            positionMap.put(93, entry.getValue());
                            break;
                        case 51:
                            positionMap.put(99, entry.getValue());
                            break;
                        case 52:
                            positionMap.put(105, entry.getValue());
                            break;
                        case 53:
                            positionMap.put(111, entry.getValue());
                            break;
                        case 54:
                            positionMap.put(80, entry.getValue());
                            break;
                        case 55:
                            positionMap.put(86, entry.getValue());
                            break;
                        case 56:
                            positionMap.put(92, entry.getValue());
                            break;
                        case 57:
                            positionMap.put(98, entry.getValue());
                            break;
                        case 58:
                            positionMap.put(104, entry.getValue());
                            break;
                        case 59:
                            positionMap.put(110, entry.getValue());
                            break;
                        case 60:
                            positionMap.put(79, entry.getValue());
                            break;
                        case 61:
                            positionMap.put(85, entry.getValue());
                            break;
                        case 62:
                            positionMap.put(91, entry.getValue());
                            break;
                        case 63:
                            positionMap.put(97, entry.getValue());
                            break;
                        case 64:
                            positionMap.put(103, entry.getValue());
                            break;
                        case 65:
                            positionMap.put(109, entry.getValue());
                            break;
                        case 66:
                            positionMap.put(78, entry.getValue());
                            break;
                        // Key 67 goes to slot 1, which is 12, and key 72 wraps to slot 0, which is
                        // 77.
                        case 67:
                            positionMap.put(12, entry.getValue());
                            break;
                        case 68:
                            positionMap.put(25, entry.getValue());
                            break;
                        case 69:
                            positionMap.put(38, entry.getValue());
                            break;
                        case 70:
                            positionMap.put(51, entry.getValue());
                            break;
                        case 71:
                            positionMap.put(64, entry.getValue());
                            break;
                        case 72:
                            positionMap.put(77, entry.getValue());
                            break;
                        case 73:
                            positionMap.put(6, entry.getValue());
                            break;
                        case 74:
                            positionMap.put(19, entry.getValue());
                            break;
                        case 75:
                            positionMap.put(32, entry.getValue());
                            break;
                        case 76:
                            positionMap.put(45, entry.getValue());
                            break;
                        case 77:
                            positionMap.put(58, entry.getValue());
                            break;
                        case 78:
                            positionMap.put(71, entry.getValue());
                            break;
                        case 79:
                            positionMap.put(7, entry.getValue());
                            break;
                        case 80:
                            positionMap.put(20, entry.getValue());
                            break;
                        case 81:
                            positionMap.put(33, entry.getValue());
                            break;
                        case 82:
                            positionMap.put(46, entry.getValue());
                            break;
                        case 83:
                            positionMap.put(59, entry.getValue());
                            break;
                        case 84:
                            positionMap.put(72, entry.getValue());
                            break;
                        case 85:
                            positionMap.put(8, entry.getValue());
                            break;
                        case 86:
                            positionMap.put(21, entry.getValue());
                            break;
                        case 87:
                            positionMap.put(34, entry.getValue());
                            break;
                        case 88:
                            positionMap.put(47, entry.getValue());
                            break;
                        case 89:
                            positionMap.put(60, entry.getValue());
                            break;
                        case 90:
                            positionMap.put(73, entry.getValue());
                            break;
                        case 91:
                            positionMap.put(9, entry.getValue());
                            break;
                        case 92:
                            positionMap.put(22, entry.getValue());
                            break;
                        case 93:
                            positionMap.put(35, entry.getValue());
                            break;
                        case 94:
                            positionMap.put(48, entry.getValue());
                            break;
                        case 95:
                            positionMap.put(61, entry.getValue());
                            break;
                        case 96:
                            positionMap.put(74, entry.getValue());
                            break;
                        case 97:
                            positionMap.put(10, entry.getValue());
                            break;
                        case 98:
                            positionMap.put(23, entry.getValue());
                            break;
                        case 99:
                            positionMap.put(36, entry.getValue());
                            break;
                        case 100:
                            positionMap.put(49, entry.getValue());
                            break;
                        case 101:
                            positionMap.put(62, entry.getValue());
                            break;
                        case 102:
                            positionMap.put(75, entry.getValue());
                            break;
                        case 103:
                            positionMap.put(11, entry.getValue());
                            break;
                        case 104:
                            positionMap.put(24, entry.getValue());
                            break;
                        case 105:
                            positionMap.put(37, entry.getValue());
                            break;
                        case 106:
                            positionMap.put(50, entry.getValue());
                            break;
                        case 107:
                            positionMap.put(63, entry.getValue());
                            break;
                        case 108:
                            positionMap.put(76, entry.getValue());
                            break;
                        // Key 109 goes to slot 1, which is 90, and key 114 wraps to slot 0, which
                        // is 83.
                        case 109:
                            positionMap.put(90, entry.getValue());
                            break;
                        case 110:
                            positionMap.put(96, entry.getValue());
                            break;
                        case 111:
                            positionMap.put(102, entry.getValue());
                            break;
                        case 112:
                            positionMap.put(108, entry.getValue());
                            break;
                        case 113:
                            positionMap.put(114, entry.getValue());
                            break;
                        case 114:
                            positionMap.put(83, entry.getValue());
                            break;
                    }
                }
            }
        }
        // Copy pass for keys 115–138. It writes a key range disjoint from the first pass, so
        // running it second does not change the result. A null or empty extraFrameMap leaves keys
        // 115–138 in positionMap as they were.
        if (sel > 0 && extraFrameMap != null && !extraFrameMap.isEmpty()) {
            // The 24 keys form one cycle from 115 to 138, moved back four places per step: target
            // = 115 + ((key − 115 − 4·sel) mod 24). Four places of 24 is one sixth of the cycle,
            // the same share as one slot of six in the 1–114 tables. Each table is one-to-one on
            // 115–138, so iteration order does not matter.
            for (Map.Entry<Integer, int[]> entry : extraFrameMap.entrySet()) {
                // This table moves keys back 4. Worked: key 119 goes to 115, and key 115 goes to
                // (0 − 4) mod 24 = 20, which is 135. Only keys 115–118 wrap.
                if (f == 60.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(133, entry.getValue());
                            break;

                        // 138 − 4 = 134, so no wrap occurs here.
                        case 138:
                            positionMap.put(134, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 8. Worked: key 123 goes to 115, and key 115 goes to
                // (0 − 8) mod 24 = 16, which is 131. Keys 115–122 wrap.
                if (f == 120.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(130, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 12, half the cycle, so each key and its target swap.
                // For example, key 115 goes to 127 and key 127 goes to 115.
                if (f == 180.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 131:

                            positionMap.put(119, entry.getValue());
                            break;
                        case 132:

                            positionMap.put(120, entry.getValue());
                            break;
                        case 133:

                            positionMap.put(121, entry.getValue());
                            break;
                        case 134:

                            positionMap.put(122, entry.getValue());
                            break;
                        case 135:

                            positionMap.put(123, entry.getValue());
                            break;
                        case 136:

                            positionMap.put(124, entry.getValue());
                            break;
                        case 137:

                            positionMap.put(125, entry.getValue());
                            break;
                        case 138:

                            positionMap.put(126, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 16. Worked: key 131 goes to 115, and key 115 goes to
                // (0 − 16) mod 24 = 8, which is 123.
                if (f == 240.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(118, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(122, entry.getValue());
                            break;
                    }
                }

                // This table moves keys back 20, which equals forward 4. For example, key 115 goes
                // to 119 and key 135 goes to 115, the reverse of the 60 table.
                if (f == 300.0f) {
                    switch (entry.getKey()) {
                        case 115:
                            positionMap.put(119, entry.getValue());
                            break;
                        case 116:
                            positionMap.put(120, entry.getValue());
                            break;
                        case 117:
                            positionMap.put(121, entry.getValue());
                            break;
                        case 118:
                            positionMap.put(122, entry.getValue());
                            break;
                        case 119:
                            positionMap.put(123, entry.getValue());
                            break;
                        case 120:
                            positionMap.put(124, entry.getValue());
                            break;
                        case 121:
                            positionMap.put(125, entry.getValue());
                            break;
                        case 122:
                            positionMap.put(126, entry.getValue());
                            break;
                        case 123:
                            positionMap.put(127, entry.getValue());
                            break;
                        case 124:
                            positionMap.put(128, entry.getValue());
                            break;
                        case 125:
                            positionMap.put(129, entry.getValue());
                            break;
                        case 126:
                            positionMap.put(130, entry.getValue());
                            break;
                        case 127:
                            positionMap.put(131, entry.getValue());
                            break;
                        case 128:
                            positionMap.put(132, entry.getValue());
                            break;
                        case 129:
                            positionMap.put(133, entry.getValue());
                            break;
                        case 130:
                            positionMap.put(134, entry.getValue());
                            break;
                        case 131:
                            positionMap.put(135, entry.getValue());
                            break;
                        case 132:
                            positionMap.put(136, entry.getValue());
                            break;
                        case 133:
                            positionMap.put(137, entry.getValue());
                            break;
                        case 134:
                            positionMap.put(138, entry.getValue());
                            break;
                        case 135:
                            positionMap.put(115, entry.getValue());
                            break;
                        case 136:
                            positionMap.put(116, entry.getValue());
                            break;
                        case 137:
                            positionMap.put(117, entry.getValue());
                            break;
                        case 138:
                            positionMap.put(118, entry.getValue());
                            break;
                    }
                }
            }
        }

        // This pass runs on every call, including when sel is 0 and neither copy pass ran. It
        // needs a three-player game and getBoardRotated() above zero; getBoardRotated() acts only
        // as a flag. It rotates every entry present in positionMap, not just those written above,
        // so an entry that neither copy pass rewrote is rotated again on each call.
        if (playerCount == 3 && PrefsManager.getInstance().getBoardRotated() > 0) {
            // The saved angle is negated so each point turns the opposite way. For example, a
            // saved 120 gives −120.
            int reverseAngle = -PrefsManager.getInstance().getBoardRotationAngle();
            // The put below only replaces the value of a key already in the map. HashMap does not
            // count that as a structural change, so calling it while iterating entrySet does not
            // throw ConcurrentModificationException. Adding a new key inside this loop would
            // throw.
            for (Map.Entry<Integer, int[]> entry : positionMap.entrySet()) {
                // Each value must hold at least two ints. A shorter array throws
                // ArrayIndexOutOfBoundsException and a null value throws NullPointerException, and
                // either one leaves positionMap only partly rotated.
                int[] value = entry.getValue();
                int[] rotated = rotatePointAt(value[0], value[1], reverseAngle);
                // This swaps the stored reference instead of writing into value, so this line does
                // not touch the array that a source map may still hold.
                positionMap.put(entry.getKey(), rotated);
            }
        }
    }
}
