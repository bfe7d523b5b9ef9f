package app.ludo.ui2;

import android.util.Log;
import android.widget.TextView;
import com.jaldarix.ludooffline.customView.TimerProgress;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment whose remapPositions turns the board coordinate table into the position numbering used
 * for a two- or three-player game. boardPositions and positionMap are static, so every instance
 * reads and rebuilds the same two maps.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {

    /**
     * Log tag taken from the class name, so renaming the class changes the tag these log lines
     * appear under.
     */
    public static final String TAG = GameFragment2.class.getSimpleName();

    /**
     * Chooses the remapping table. Only 2 and 3 produce entries; any other value leaves
     * positionMap empty after remapPositions.
     */
    public int playerCount;

    /**
     * Source table keyed by input cell number and shared by all instances; remapPositions only
     * reads it. Keys 1 to 95 are used for two players and 1 to 114 for three, and any other key is
     * ignored.
     */
    public static HashMap<Integer, int[]> boardPositions;
    /**
     * Result of remapPositions, keyed by the remapped position number. Each call replaces it with
     * a new map, so code holding an older reference keeps the old contents. The int[] values are
     * the same arrays held in boardPositions and extraFrameMap, not copies, so changing an array
     * through one map changes it in the other.
     */
    public static HashMap<Integer, int[]> positionMap;
    /**
     * Positions appended after the board cells under their own keys: 96 to 115 for two players,
     * 115 to 138 for three. Each range starts one past the highest board target (95 and 114), so
     * nothing taken from here overwrites a board entry.
     */
    public HashMap<Integer, int[]> extraFrameMap;

    public boolean isAiSkipping;


    public TimerProgress blueTimer;
  public TextView nameLabelFour;

    // Rebuilds positionMap from boardPositions for the current player count,
    // then copies the extra frame positions in after the board cells.
    public final void remapPositions() {

        Log.i(TAG, "MapFieldLocation");
        // The map is replaced before the empty check, so a call with no board data leaves
        // positionMap empty rather than still holding the previous result. The new map is
        // reachable through the static field while it is being filled.
        positionMap = new HashMap<>();
        // Returning here also skips the extra frames, even when extraFrameMap has entries.
        if (boardPositions == null || boardPositions.isEmpty()) return;
        // Two-player table: the cases send keys 1 to 95 onto targets 1 to 95, each target used
        // once. Because no two keys share a target, the HashMap iteration order never changes the
        // result.
        if (playerCount == 2) {
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // There is no default branch, so a key outside 1 to 95 is dropped without any log
                // entry.
                switch (entry.getKey()) {
                    // Keys 1 to 25 run in rows of five. Keys 1 to 5 go to 5, 57, 44, 31, 18, and
                    // each later row is one lower: keys 6 to 10 go to 4, 56, 43, 30, 17, and keys
                    // 21 to 25 go to 1, 53, 40, 27, 14.
                    case 1:
                        positionMap.put(5, entry.getValue());
                        break;
                    case 2:
                        positionMap.put(57, entry.getValue());
                        break;
                    case 3:
                        positionMap.put(44, entry.getValue());
                        break;
                    case 4:
                        positionMap.put(31, entry.getValue());
                        break;
                    case 5:
                        positionMap.put(18, entry.getValue());
                        break;
                    case 6:
                        positionMap.put(4, entry.getValue());
                        break;
                    case 7:
                        positionMap.put(56, entry.getValue());
                        break;
                    case 8:
                        positionMap.put(43, entry.getValue());
                        break;
                    case 9:
                        positionMap.put(30, entry.getValue());
                        break;
                    case 10:
                        positionMap.put(17, entry.getValue());
                        break;
                    case 11:
                        positionMap.put(3, entry.getValue());
                        break;
                    case 12:
                        positionMap.put(55, entry.getValue());
                        break;
                    case 13:
                        positionMap.put(42, entry.getValue());
                        break;
                    case 14:
                        positionMap.put(29, entry.getValue());
                        break;
                    case 15:
                        positionMap.put(16, entry.getValue());
                        break;
                    case 16:
                        positionMap.put(2, entry.getValue());
                        break;
                    case 17:
                        positionMap.put(54, entry.getValue());
                        break;
                    case 18:
                        positionMap.put(41, entry.getValue());
                        break;
                    case 19:
                        positionMap.put(28, entry.getValue());
                        break;
                    case 20:
                        positionMap.put(15, entry.getValue());
                        break;
                    case 21:
                        positionMap.put(1, entry.getValue());
                        break;
                    case 22:
                        positionMap.put(53, entry.getValue());
                        break;
                    case 23:
                        positionMap.put(40, entry.getValue());
                        break;
                    case 24:
                        positionMap.put(27, entry.getValue());
                        break;
                    case 25:
                        positionMap.put(14, entry.getValue());
                        break;
                    // Keys 26 to 30 go to 71, 52, 39, 26, 13.
                    case 26:
                        positionMap.put(71, entry.getValue());
                        break;
                    case 27:
                        positionMap.put(52, entry.getValue());
                        break;
                    case 28:
                        positionMap.put(39, entry.getValue());
                        break;
                    case 29:
                        positionMap.put(26, entry.getValue());
                        break;
                    case 30:
                        positionMap.put(13, entry.getValue());
                        break;
                    // Keys 31 to 55 run in rows of five, each row one lower than the one before.
                    // The first row is 69, 94, 88, 82, 76 and the last, keys 51 to 55, is 65, 90,
                    // 84, 78, 72.
                    case 31:
                        positionMap.put(69, entry.getValue());
                        break;
                    case 32:
                        positionMap.put(94, entry.getValue());
                        break;
                    case 33:
                        positionMap.put(88, entry.getValue());
                        break;
                    case 34:
                        positionMap.put(82, entry.getValue());
                        break;
                    case 35:
                        positionMap.put(76, entry.getValue());
                        break;
                    case 36:
                        positionMap.put(68, entry.getValue());
                        break;
                    case 37:
                        positionMap.put(93, entry.getValue());
                        break;
                    case 38:
                        positionMap.put(87, entry.getValue());
                        break;
                    case 39:
                        positionMap.put(81, entry.getValue());
                        break;
                    case 40:
                        positionMap.put(75, entry.getValue());
                        break;
                    case 41:
                        positionMap.put(67, entry.getValue());
                        break;
                    case 42:
                        positionMap.put(92, entry.getValue());
                        break;
                    case 43:
                        positionMap.put(86, entry.getValue());
                        break;
                    case 44:
                        positionMap.put(80, entry.getValue());
                        break;
                    case 45:
                        positionMap.put(74, entry.getValue());
                        break;
                    case 46:
                        positionMap.put(66, entry.getValue());
                        break;
                    case 47:
                        positionMap.put(91, entry.getValue());
                        break;
                    case 48:
                        positionMap.put(85, entry.getValue());
                        break;
                    case 49:
                        positionMap.put(79, entry.getValue());
                        break;
                    case 50:
                        positionMap.put(73, entry.getValue());
                        break;
                    case 51:
                        positionMap.put(65, entry.getValue());
                        break;
                    case 52:
                        positionMap.put(90, entry.getValue());
                        break;
                    case 53:
                        positionMap.put(84, entry.getValue());
                        break;
                    case 54:
                        positionMap.put(78, entry.getValue());
                        break;
                    case 55:
                        positionMap.put(72, entry.getValue());
                        break;
                    // Keys 56 to 60 go to 64, 51, 38, 25, 12.
                    case 56:
                        positionMap.put(64, entry.getValue());
                        break;
                    case 57:
                        positionMap.put(51, entry.getValue());
                        break;
                    case 58:
                        positionMap.put(38, entry.getValue());
                        break;
                    case 59:
                        positionMap.put(25, entry.getValue());
                        break;
                    case 60:
                        positionMap.put(12, entry.getValue());
                        break;
                    // Keys 61 to 90 run in rows of five, each row one higher. The first row is 58,
                    // 45, 32, 19, 6 and the last, keys 86 to 90, is 63, 50, 37, 24, 11.
                    case 61:
                        positionMap.put(58, entry.getValue());
                        break;
                    case 62:
                        positionMap.put(45, entry.getValue());
                        break;
                    case 63:
                        positionMap.put(32, entry.getValue());
                        break;
                    case 64:
                        positionMap.put(19, entry.getValue());
                        break;
                    case 65:
                        positionMap.put(6, entry.getValue());
                        break;
                    case 66:
                        positionMap.put(59, entry.getValue());
                        break;
                    case 67:
                        positionMap.put(46, entry.getValue());
                        break;
                    case 68:
                        positionMap.put(33, entry.getValue());
                        break;
                    case 69:
                        positionMap.put(20, entry.getValue());
                        break;
                    case 70:
                        positionMap.put(7, entry.getValue());
                        break;
                    case 71:
                        positionMap.put(60, entry.getValue());
                        break;
                    case 72:
                        positionMap.put(47, entry.getValue());
                        break;
                    case 73:
                        positionMap.put(34, entry.getValue());
                        break;
                    case 74:
                        positionMap.put(21, entry.getValue());
                        break;
                    case 75:
                        positionMap.put(8, entry.getValue());
                        break;
                    case 76:
                        positionMap.put(61, entry.getValue());
                        break;
                    case 77:
                        positionMap.put(48, entry.getValue());
                        break;
                    case 78:
                        positionMap.put(35, entry.getValue());
                        break;
                    case 79:
                        positionMap.put(22, entry.getValue());
                        break;
                    case 80:
                        positionMap.put(9, entry.getValue());
                        break;
                    case 81:
                        positionMap.put(62, entry.getValue());
                        break;
                    case 82:
                        positionMap.put(49, entry.getValue());
                        break;
                    case 83:
                        positionMap.put(36, entry.getValue());
                        break;
                    case 84:
                        positionMap.put(23, entry.getValue());
                        break;
                    case 85:
                        positionMap.put(10, entry.getValue());
                        break;
                    case 86:
                        positionMap.put(63, entry.getValue());
                        break;
                    case 87:
                        positionMap.put(50, entry.getValue());
                        break;
                    case 88:
                        positionMap.put(37, entry.getValue());
                        break;
                    case 89:
                        positionMap.put(24, entry.getValue());
                        break;
                    case 90:
                        positionMap.put(11, entry.getValue());
                        break;
                    // Keys 91 to 95 go to 70, 95, 89, 83, 77. These fill the last targets that no
                    // earlier row reaches.
                    case 91:
                        positionMap.put(70, entry.getValue());
                        break;
                    case 92:
                        positionMap.put(95, entry.getValue());
                        break;
                    case 93:
                        positionMap.put(89, entry.getValue());
                        break;
                    case 94:
                        positionMap.put(83, entry.getValue());
                        break;
                    case 95:
                        positionMap.put(77, entry.getValue());
                        break;
                }
            }
            // The extra frames are copied only when extraFrameMap holds at least one entry.
            // Otherwise positionMap ends at 95.
            if (extraFrameMap != null && !extraFrameMap.isEmpty()) {
                // Inclusive bounds give 20 keys, 96 to 115, directly after the highest two-player
                // board target, 95.
                for (int i = 96; i <= 115; i++) {
                    // get returns null for a key extraFrameMap lacks, and HashMap stores that
                    // null. All 20 keys are therefore present in positionMap even when some of
                    // them map to null.
                    positionMap.put(i, extraFrameMap.get(i));
                }
            }
        } else if (playerCount == 3) {
            // Three-player table: the cases send keys 1 to 114 onto targets 1 to 114, each target
            // used once, so iteration order again has no effect.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // There is no default branch, so a key outside 1 to 114 is dropped without any log
                // entry.
                switch (entry.getKey()) {
                    // Keys 1 to 30 run in rows of six that step by 13. Keys 1 to 6 go to 5, 18,
                    // 31, 44, 57, 70, and each later row is one lower, ending with 1, 14, 27, 40,
                    // 53, 66 for keys 25 to 30.
                    case 1:
                        positionMap.put(5, entry.getValue());
                        break;
                    case 2:
                        positionMap.put(18, entry.getValue());
                        break;
                    case 3:
                        positionMap.put(31, entry.getValue());
                        break;
                    case 4:
                        positionMap.put(44, entry.getValue());
                        break;
                    case 5:
                        positionMap.put(57, entry.getValue());
                        break;
                    case 6:
                        positionMap.put(70, entry.getValue());
                        break;
                    case 7:
                        positionMap.put(4, entry.getValue());
                        break;
                    case 8:
                        positionMap.put(17, entry.getValue());
                        break;
                    case 9:
                        positionMap.put(30, entry.getValue());
                        break;
                    case 10:
                        positionMap.put(43, entry.getValue());
                        break;
                    case 11:
                        positionMap.put(56, entry.getValue());
                        break;
                    case 12:
                        positionMap.put(69, entry.getValue());
                        break;
                    case 13:
                        positionMap.put(3, entry.getValue());
                        break;
                    case 14:
                        positionMap.put(16, entry.getValue());
                        break;
                    case 15:
                        positionMap.put(29, entry.getValue());
                        break;
                    case 16:
                        positionMap.put(42, entry.getValue());
                        break;
                    case 17:
                        positionMap.put(55, entry.getValue());
                        break;
                    case 18:
                        positionMap.put(68, entry.getValue());
                        break;
                    case 19:
                        positionMap.put(2, entry.getValue());
                        break;
                    case 20:
                        positionMap.put(15, entry.getValue());
                        break;
                    case 21:
                        positionMap.put(28, entry.getValue());
                        break;
                    case 22:
                        positionMap.put(41, entry.getValue());
                        break;
                    case 23:
                        positionMap.put(54, entry.getValue());
                        break;
                    case 24:
                        positionMap.put(67, entry.getValue());
                        break;
                    case 25:
                        positionMap.put(1, entry.getValue());
                        break;
                    case 26:
                        positionMap.put(14, entry.getValue());
                        break;
                    case 27:
                        positionMap.put(27, entry.getValue());
                        break;
                    case 28:
                        positionMap.put(40, entry.getValue());
                        break;
                    case 29:
                        positionMap.put(53, entry.getValue());
                        break;
                    case 30:
                        positionMap.put(66, entry.getValue());
                        break;
                    // Keys 31 to 36 go to 84, 13, 26, 39, 52, 65.
                    case 31:
                        positionMap.put(84, entry.getValue());
                        break;
                    case 32:
                        positionMap.put(13, entry.getValue());
                        break;
                    case 33:
                        positionMap.put(26, entry.getValue());
                        break;
                    case 34:
                        positionMap.put(39, entry.getValue());
                        break;
                    case 35:
                        positionMap.put(52, entry.getValue());
                        break;
                    case 36:
                        positionMap.put(65, entry.getValue());
                        break;
                    // Keys 37 to 66 run in rows of six, each row one lower. The first row is 82,
                    // 89, 95, 101, 107, 113 and the last, keys 61 to 66, is 78, 85, 91, 97, 103,
                    // 109.
                    case 37:
                        positionMap.put(82, entry.getValue());
                        break;
                    case 38:
                        positionMap.put(89, entry.getValue());
                        break;
                    case 39:
                        positionMap.put(95, entry.getValue());
                        break;
                    case 40:
                        positionMap.put(101, entry.getValue());
                        break;
                    case 41:
                        positionMap.put(107, entry.getValue());
                        break;
                    case 42:
                        positionMap.put(113, entry.getValue());
                        break;
                    case 43:
                        positionMap.put(81, entry.getValue());
                        break;
                    case 44:
                        positionMap.put(88, entry.getValue());
                        break;
                    case 45:
                        positionMap.put(94, entry.getValue());
                        break;
                    case 46:
                        positionMap.put(100, entry.getValue());
                        break;
                    case 47:
                        positionMap.put(106, entry.getValue());
                        break;
                    case 48:
                        positionMap.put(112, entry.getValue());
                        break;
                    case 49:
                        positionMap.put(80, entry.getValue());
                        break;
                    case 50:
                        positionMap.put(87, entry.getValue());
                        break;
                    case 51:
                        positionMap.put(93, entry.getValue());
                        break;
                    case 52:
                        positionMap.put(99, entry.getValue());
                        break;
                    case 53:
                        positionMap.put(105, entry.getValue());
                        break;
                    case 54:
                        positionMap.put(111, entry.getValue());
                        break;
                    case 55:
                        positionMap.put(79, entry.getValue());
                        break;
                    case 56:
                        positionMap.put(86, entry.getValue());
                        break;
                    case 57:
                        positionMap.put(92, entry.getValue());
                        break;
                    case 58:
                        positionMap.put(98, entry.getValue());
                        break;
                    case 59:
                        positionMap.put(104, entry.getValue());
                        break;
                    case 60:
                        positionMap.put(110, entry.getValue());
                        break;
                    case 61:
                        positionMap.put(78, entry.getValue());
                        break;
                    case 62:
                        positionMap.put(85, entry.getValue());
                        break;
                    case 63:
                        positionMap.put(91, entry.getValue());
                        break;
                    case 64:
                        positionMap.put(97, entry.getValue());
                        break;
                    case 65:
                        positionMap.put(103, entry.getValue());
                        break;
                    case 66:
                        positionMap.put(109, entry.getValue());
                        break;
                    // Key 67 is the only single-key step in this table.
                    case 67:
                        positionMap.put(77, entry.getValue());
                        break;
                    // Keys 68 to 73 go to 12, 25, 38, 51, 64, 71.
                    case 68:
                        positionMap.put(12, entry.getValue());
                        break;
                    case 69:
                        positionMap.put(25, entry.getValue());
                        break;
                    case 70:
                        positionMap.put(38, entry.getValue());
                        break;
                    case 71:
                        positionMap.put(51, entry.getValue());
                        break;
                    case 72:
                        positionMap.put(64, entry.getValue());
                        break;
                    case 73:
                        positionMap.put(71, entry.getValue());
                        break;
                    // Keys 74 to 103 run in rows of six, each row one higher. The first row is 6,
                    // 19, 32, 45, 58, 72 and the last, keys 98 to 103, is 10, 23, 36, 49, 62, 76.
                    case 74:
                        positionMap.put(6, entry.getValue());
                        break;
                    case 75:
                        positionMap.put(19, entry.getValue());
                        break;
                    case 76:
                        positionMap.put(32, entry.getValue());
                        break;
                    case 77:
                        positionMap.put(45, entry.getValue());
                        break;
                    case 78:
                        positionMap.put(58, entry.getValue());
                        break;
                    case 79:
                        positionMap.put(72, entry.getValue());
                        break;
                    case 80:
                        positionMap.put(7, entry.getValue());
                        break;
                    case 81:
                        positionMap.put(20, entry.getValue());
                        break;
                    case 82:
                        positionMap.put(33, entry.getValue());
                        break;
                    case 83:
                        positionMap.put(46, entry.getValue());
                        break;
                    case 84:
                        positionMap.put(59, entry.getValue());
                        break;
                    case 85:
                        positionMap.put(73, entry.getValue());
                        break;
                    case 86:
                        positionMap.put(8, entry.getValue());
                        break;
                    case 87:
                        positionMap.put(21, entry.getValue());
                        break;
                    case 88:
                        positionMap.put(34, entry.getValue());
                        break;
                    case 89:
                        positionMap.put(47, entry.getValue());
                        break;
                    case 90:
                        positionMap.put(60, entry.getValue());
                        break;
                    case 91:
                        positionMap.put(74, entry.getValue());
                        break;
                    case 92:
                        positionMap.put(9, entry.getValue());
                        break;
                    case 93:
                        positionMap.put(22, entry.getValue());
                        break;
                    case 94:
                        positionMap.put(35, entry.getValue());
                        break;
                    case 95:
                        positionMap.put(48, entry.getValue());
                        break;
                    case 96:
                        positionMap.put(61, entry.getValue());
                        break;
                    case 97:
                        positionMap.put(75, entry.getValue());
                        break;
                    case 98:
                        positionMap.put(10, entry.getValue());
                        break;
                    case 99:
                        positionMap.put(23, entry.getValue());
                        break;
                    case 100:
                        positionMap.put(36, entry.getValue());
                        break;
                    case 101:
                        positionMap.put(49, entry.getValue());
                        break;
                    case 102:
                        positionMap.put(62, entry.getValue());
                        break;
                    case 103:
                        positionMap.put(76, entry.getValue());
                        break;
                    // Keys 104 to 108 go to 11, 24, 37, 50, 63, five keys rather than six.
                    case 104:
                        positionMap.put(11, entry.getValue());
                        break;
                    case 105:
                        positionMap.put(24, entry.getValue());
                        break;
                    case 106:
                        positionMap.put(37, entry.getValue());
                        break;
                    case 107:
                        positionMap.put(50, entry.getValue());
                        break;
                    case 108:
                        positionMap.put(63, entry.getValue());
                        break;
                    // Keys 109 to 114 go to 83, 90, 96, 102, 108, 114. Target 114 is the highest
                    // board target, and the extra frames start right after it.
                    case 109:
                        positionMap.put(83, entry.getValue());
                        break;
                    case 110:
                        positionMap.put(90, entry.getValue());
                        break;
                    case 111:
                        positionMap.put(96, entry.getValue());
                        break;
                    case 112:
                        positionMap.put(102, entry.getValue());
                        break;
                    case 113:
                        positionMap.put(108, entry.getValue());
                        break;
                    case 114:
                        positionMap.put(114, entry.getValue());
                        break;
                }
            }
            // The extra frames are copied only when extraFrameMap holds at least one entry.
            // Otherwise positionMap ends at 114.
            if (extraFrameMap != null && !extraFrameMap.isEmpty()) {
                // Inclusive bounds give 24 keys, 115 to 138. Any of these absent from
                // extraFrameMap is stored with a null value, as in the two-player branch.
                for (int i = 115; i <= 138; i++) {
                    positionMap.put(i, extraFrameMap.get(i));
                }
            }
        }
    }

 
}
