package app.ludo.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import app.dialog.ExitDialog;
import app.ludo.PrefsManager;
import com.jaldarix.ludooffline.game.Game5P;
import com.jaldarix.ludooffline.game.Player;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the board coordinate maps, which are remapped by angle, and drives the per-turn countdown
 * from a Timer thread, posting UI work back to the main thread.
 */
public class GameFragment2 extends androidx.fragment.app.n_2 {
    /**
     * A null game makes every timer tick return at once.
     */
    public Game5P game;
    /**
     * Only the value 2 triggers the extra rotation at the end of remapPositions.
     */
    public int playerCount;
    /**
     * Created lazily by startGameTimer and reused by later calls.
     */
    public Timer autoRollTimer;
    public Player.PlayerColor currentColor;
    public ExitDialog listener2;

    public int boardWidth;

    public TextView extraLabelOne, extraLabelTwo;
    /**
     * Both flags are read on the timer thread. hasStarted being true makes every tick return
     * early. isDiceAnimating being true pauses only the countdown; UI tasks are still posted.
     */
    public boolean hasStarted, isDiceAnimating;
    /**
     * remapPositions reads keys 96 to 115 from this map and ignores any others.
     */
    public HashMap<Integer, int[]> extraFrameMap;
    public View overlayView2;

    /**
     * Static, so every instance reads and writes the same map. Keys 1 to 95 hold board points and
     * keys 96 to 115 hold extra frames, as written by remapPositions. The two-player rotation
     * reads the first two ints of each value as a point.
     */
    public static HashMap<Integer, int[]> positionMap;

    /**
     * Static source for the board remap. remapPositions reads keys 1 to 95 from it and never
     * writes to it.
     */
    public static HashMap<Integer, int[]> boardPositions;
    public Button actionButton;

    public View addPlayerView;


    /**
     * Rewrites the shared positionMap for one of four angles that are multiples of 72. Board keys
     * 1 to 95 are copied from boardPositions and extra-frame keys 96 to 115 from extraFrameMap. In
     * two-player games every stored point is then passed through rotatePoint. This method never
     * writes to boardPositions or extraFrameMap.
     */
    public final void remapPositions(float angle) {
        // Initialize positionMap if it's empty
        if (positionMap == null || positionMap.isEmpty()) {
            // The puts below rely on positionMap being non-null once this returns. positionMap is
            // static and only refilled when empty, so one map is shared by every instance of this
            // fragment. Remaps from one call carry over into the next.
            initFieldLocation();
        }

        // Determine mapping type based on angle
        int mappingType = 0;
        // This is exact float equality, so only 72, 144, 216 and 288 select a remap. Any other
        // value leaves mappingType at 0: 0, 360, or a near miss such as 71.99f from arithmetic.
        // Both remap loops are then skipped, but control still reaches the two-player rotation
        // below.
        if (angle == 72f) mappingType = 1;
        else if (angle == 144f) mappingType = 2;
        else if (angle == 216f) mappingType = 3;
        else if (angle == 288f) mappingType = 4;

        // Remap board positions
        if (mappingType > 0 && boardPositions != null && !boardPositions.isEmpty()) {
            // Reads from boardPositions and writes into positionMap, never the reverse.
            // boardPositions therefore stays the unrotated source, and repeated calls with
            // different angles start from the same data for every key it holds. Keys outside 1 to
            // 95 match no case and are ignored. Any positionMap key that no case produces keeps
            // its previous value.
            for (Map.Entry<Integer, int[]> entry : boardPositions.entrySet()) {
                // Each 72° step moves a key's target one place along a fixed cycle of five. At
                // 72°, board keys 1 to 5 go to 57, 44, 31, 18, 5, a stride of 13. At 144° the same
                // keys go to 44, 31, 18, 5, 57; at 216° to 31, 18, 5, 57, 44; at 288° to 18, 5,
                // 57, 44, 31. So key 1 lands on 57, 44, 31, 18 across the four angles. Changing
                // one entry in one table means changing the matching entry in the other three, or
                // the cycle breaks.
                if (angle == 72f) {
                        switch(entry.getKey()) {
                            case 1: positionMap.put(57, entry.getValue()); break;
                            case 2: positionMap.put(44, entry.getValue()); break;
                            case 3: positionMap.put(31, entry.getValue()); break;
                            case 4: positionMap.put(18, entry.getValue()); break;
                            case 5: positionMap.put(5, entry.getValue()); break;

                            case 6: positionMap.put(56, entry.getValue()); break;
                            case 7: positionMap.put(43, entry.getValue()); break;
                            case 8: positionMap.put(30, entry.getValue()); break;
                            case 9: positionMap.put(17, entry.getValue()); break;
                            case 10: positionMap.put(4, entry.getValue()); break;

                            case 11: positionMap.put(55, entry.getValue()); break;
                            case 12: positionMap.put(42, entry.getValue()); break;
                            case 13: positionMap.put(29, entry.getValue()); break;
                            case 14: positionMap.put(16, entry.getValue()); break;
                            case 15: positionMap.put(3, entry.getValue()); break;

                            case 16: positionMap.put(54, entry.getValue()); break;
                            case 17: positionMap.put(41, entry.getValue()); break;
                            case 18: positionMap.put(28, entry.getValue()); break;
                            case 19: positionMap.put(15, entry.getValue()); break;
                            case 20: positionMap.put(2, entry.getValue()); break;

                            case 21: positionMap.put(53, entry.getValue()); break;
                            case 22: positionMap.put(40, entry.getValue()); break;
                            case 23: positionMap.put(27, entry.getValue()); break;
                            case 24: positionMap.put(14, entry.getValue()); break;
                            case 25: positionMap.put(1, entry.getValue()); break;

                            case 26: positionMap.put(52, entry.getValue()); break;
                            case 27: positionMap.put(39, entry.getValue()); break;
                            case 28: positionMap.put(26, entry.getValue()); break;
                            case 29: positionMap.put(13, entry.getValue()); break;

                            case 30: positionMap.put(71, entry.getValue()); break;
                            case 31: positionMap.put(94, entry.getValue()); break;
                            case 32: positionMap.put(88, entry.getValue()); break;
                            case 33: positionMap.put(82, entry.getValue()); break;
                            case 34: positionMap.put(76, entry.getValue()); break;
                            case 35: positionMap.put(69, entry.getValue()); break;
                            case 36: positionMap.put(93, entry.getValue()); break;

                            case 37: positionMap.put(87, entry.getValue()); break;
                            case 38: positionMap.put(81, entry.getValue()); break;
                            case 39: positionMap.put(75, entry.getValue()); break;
                            case 40: positionMap.put(68, entry.getValue()); break;

                            case 41: positionMap.put(92, entry.getValue()); break;
                            case 42: positionMap.put(86, entry.getValue()); break;
                            case 43: positionMap.put(80, entry.getValue()); break;
                            case 44: positionMap.put(74, entry.getValue()); break;
                            case 45: positionMap.put(67, entry.getValue()); break;

                            case 46: positionMap.put(91, entry.getValue()); break;
                            case 47: positionMap.put(85, entry.getValue()); break;
                            case 48: positionMap.put(79, entry.getValue()); break;
                            case 49: positionMap.put(73, entry.getValue()); break;
                            case 50: positionMap.put(66, entry.getValue()); break;

                            case 51: positionMap.put(90, entry.getValue()); break;
                            case 52: positionMap.put(84, entry.getValue()); break;
                            case 53: positionMap.put(78, entry.getValue()); break;
                            case 54: positionMap.put(72, entry.getValue()); break;
                            case 55: positionMap.put(65, entry.getValue()); break;

                            case 56: positionMap.put(51, entry.getValue()); break;
                            case 57: positionMap.put(38, entry.getValue()); break;
                            case 58: positionMap.put(25, entry.getValue()); break;
                            case 59: positionMap.put(12, entry.getValue()); break;

                            case 60: positionMap.put(64, entry.getValue()); break;
                            case 61: positionMap.put(45, entry.getValue()); break;
                            case 62: positionMap.put(32, entry.getValue()); break;
                            case 63: positionMap.put(19, entry.getValue()); break;
                            case 64: positionMap.put(6, entry.getValue()); break;

                            case 65: positionMap.put(58, entry.getValue()); break;
                            case 66: positionMap.put(46, entry.getValue()); break;
                            case 67: positionMap.put(33, entry.getValue()); break;
                            case 68: positionMap.put(20, entry.getValue()); break;
                            case 69: positionMap.put(7, entry.getValue()); break;

                            case 70: positionMap.put(59, entry.getValue()); break;
                            case 71: positionMap.put(47, entry.getValue()); break;
                            case 72: positionMap.put(34, entry.getValue()); break;
                            case 73: positionMap.put(21, entry.getValue()); break;
                            case 74: positionMap.put(8, entry.getValue()); break;

                            case 75: positionMap.put(60, entry.getValue()); break;
                            case 76: positionMap.put(48, entry.getValue()); break;
                            case 77: positionMap.put(35, entry.getValue()); break;
                            case 78: positionMap.put(22, entry.getValue()); break;
                            case 79: positionMap.put(9, entry.getValue()); break;

                            case 80: positionMap.put(61, entry.getValue()); break;
                            case 81: positionMap.put(49, entry.getValue()); break;
                            case 82: positionMap.put(36, entry.getValue()); break;
                            case 83: positionMap.put(23, entry.getValue()); break;
                            case 84: positionMap.put(10, entry.getValue()); break;

                            case 85: positionMap.put(62, entry.getValue()); break;
                            case 86: positionMap.put(50, entry.getValue()); break;
                            case 87: positionMap.put(37, entry.getValue()); break;
                            case 88: positionMap.put(24, entry.getValue()); break;
                            case 89: positionMap.put(11, entry.getValue()); break;

                            case 90: positionMap.put(63, entry.getValue()); break;
                            case 91: positionMap.put(95, entry.getValue()); break;
                            case 92: positionMap.put(89, entry.getValue()); break;
                            case 93: positionMap.put(83, entry.getValue()); break;
                            case 94: positionMap.put(77, entry.getValue()); break;
                            case 95: positionMap.put(70, entry.getValue()); break;
                        }

                } else if (angle == 144f) {
                        // The 144° table is the 72° table with each five-target cycle advanced one
                        // more step. Key 29 gives 13 at 72° and 71 here, and key 30 gives 71 at
                        // 72° and 52 here. Key 95 mapping to itself here belongs to its cycle: it
                        // gives 70, 95, 89, 83 at 72°, 144°, 216° and 288°.
                        switch(entry.getKey()) {
                            case 1: positionMap.put(44, entry.getValue()); break;
                            case 2: positionMap.put(31, entry.getValue()); break;
                            case 3: positionMap.put(18, entry.getValue()); break;
                            case 4: positionMap.put(5, entry.getValue()); break;
                            case 5:	positionMap.put(57, entry.getValue()); break;

                            case 6:	positionMap.put(43, entry.getValue()); break;
                            case 7: positionMap.put(30, entry.getValue()); break;
                            case 8: positionMap.put(17, entry.getValue()); break;
                            case 9: positionMap.put(4, entry.getValue()); break;
                            case 10: positionMap.put(56, entry.getValue()); break;

                            case 11: positionMap.put(42, entry.getValue()); break;
                            case 12: positionMap.put(29, entry.getValue()); break;
                            case 13: positionMap.put(16, entry.getValue()); break;
                            case 14: positionMap.put(3, entry.getValue()); break;
                            case 15: positionMap.put(55, entry.getValue()); break;

                            case 16: positionMap.put(41, entry.getValue()); break;
                            case 17: positionMap.put(28, entry.getValue()); break;
                            case 18: positionMap.put(15, entry.getValue()); break;
                            case 19: positionMap.put(2, entry.getValue()); break;
                            case 20: positionMap.put(54, entry.getValue()); break;
                            case 21: positionMap.put(40, entry.getValue()); break;
                            case 22: positionMap.put(27, entry.getValue()); break;
                            case 23: positionMap.put(14, entry.getValue()); break;
                            case 24: positionMap.put(1, entry.getValue()); break;
                            case 25: positionMap.put(53, entry.getValue()); break;
                            case 26: positionMap.put(39, entry.getValue()); break;
                            case 27: positionMap.put(26, entry.getValue()); break;
                            case 28: positionMap.put(13, entry.getValue()); break;
                            case 29: positionMap.put(71, entry.getValue()); break;
                            case 30: positionMap.put(52, entry.getValue()); break;
                            case 31: positionMap.put(88, entry.getValue()); break;
                            case 32: positionMap.put(82, entry.getValue()); break;
                            case 33: positionMap.put(76, entry.getValue()); break;
                            case 34: positionMap.put(69, entry.getValue()); break;
                            case 35: positionMap.put(94, entry.getValue()); break;
                            case 36: positionMap.put(87, entry.getValue()); break;
                            case 37: positionMap.put(81, entry.getValue()); break;
                            case 38: positionMap.put(75, entry.getValue()); break;
                            case 39: positionMap.put(68, entry.getValue()); break;
                            case 40: positionMap.put(93, entry.getValue()); break;
                            case 41: positionMap.put(86, entry.getValue()); break;
                            case 42: positionMap.put(80, entry.getValue()); break;
                            case 43: positionMap.put(74, entry.getValue()); break;
                            case 44: positionMap.put(67, entry.getValue()); break;
                            case 45: positionMap.put(92, entry.getValue()); break;
                            case 46: positionMap.put(85, entry.getValue()); break;
                            case 47: positionMap.put(79, entry.getValue()); break;
                            case 48: positionMap.put(73, entry.getValue()); break;
                            case 49: positionMap.put(66, entry.getValue()); break;
                            case 50: positionMap.put(91, entry.getValue()); break;
                            case 51: positionMap.put(84, entry.getValue()); break;
                            case 52: positionMap.put(78, entry.getValue()); break;
                            case 53: positionMap.put(72, entry.getValue()); break;
                            case 54: positionMap.put(65, entry.getValue()); break;
                            case 55: positionMap.put(90, entry.getValue()); break;
                            case 56: positionMap.put(38, entry.getValue()); break;
                            case 57: positionMap.put(25, entry.getValue()); break;
                            case 58: positionMap.put(12, entry.getValue()); break;
                            case 59: positionMap.put(64, entry.getValue()); break;
                            case 60: positionMap.put(51, entry.getValue()); break;
                            case 61: positionMap.put(32, entry.getValue()); break;
                            case 62: positionMap.put(19, entry.getValue()); break;
                            case 63: positionMap.put(6, entry.getValue()); break;
                            case 64: positionMap.put(58, entry.getValue()); break;
                            case 65: positionMap.put(45, entry.getValue()); break;
                            case 66: positionMap.put(33, entry.getValue()); break;
                            case 67: positionMap.put(20, entry.getValue()); break;
                            case 68: positionMap.put(7, entry.getValue()); break;
                            case 69: positionMap.put(59, entry.getValue()); break;
                            case 70: positionMap.put(46, entry.getValue()); break;
                            case 71: positionMap.put(34, entry.getValue()); break;
                            case 72: positionMap.put(21, entry.getValue()); break;
                            case 73: positionMap.put(8, entry.getValue()); break;
                            case 74: positionMap.put(60, entry.getValue()); break;
                            case 75: positionMap.put(47, entry.getValue()); break;
                            case 76: positionMap.put(35, entry.getValue()); break;
                            case 77: positionMap.put(22, entry.getValue()); break;
                            case 78: positionMap.put(9, entry.getValue()); break;
                            case 79: positionMap.put(61, entry.getValue()); break;
                            case 80: positionMap.put(48, entry.getValue()); break;
                            case 81: positionMap.put(36, entry.getValue()); break;
                            case 82: positionMap.put(23, entry.getValue()); break;
                            case 83: positionMap.put(10, entry.getValue()); break;
                            case 84: positionMap.put(62, entry.getValue()); break;
                            case 85: positionMap.put(49, entry.getValue()); break;
                            case 86: positionMap.put(37, entry.getValue()); break;
                            case 87: positionMap.put(24, entry.getValue()); break;
                            case 88: positionMap.put(11, entry.getValue()); break;
                            case 89: positionMap.put(63, entry.getValue()); break;
                            case 90: positionMap.put(50, entry.getValue()); break;
                            case 91: positionMap.put(89, entry.getValue()); break;
                            case 92: positionMap.put(83, entry.getValue()); break;
                            case 93: positionMap.put(77, entry.getValue()); break;
                            case 94: positionMap.put(70, entry.getValue()); break;
                            case 95: positionMap.put(95, entry.getValue()); break;
                        }

                } else if (angle == 216f) {
                        // One step further than 144°. For example, key 5 goes to 44 and key 28 to
                        // 71, where 144° sent them to 57 and 13.
                        switch(entry.getKey()) {
                            case 1:
                                positionMap.put(31, entry.getValue());
                                break;
                            case 2:
                                positionMap.put(18, entry.getValue());
                                break;
                            case 3:
                                positionMap.put(5, entry.getValue());
                                break;
                            case 4:
                                positionMap.put(57, entry.getValue());
                                break;
                            case 5:
                                positionMap.put(44, entry.getValue());
                                break;

                            case 6:
                                positionMap.put(30, entry.getValue());
                                break;
                            case 7:
                                positionMap.put(17, entry.getValue());
                                break;
                            case 8:
                                positionMap.put(4, entry.getValue());
                                break;
                            case 9:
                                positionMap.put(56, entry.getValue());
                                break;
                            case 10:
                                positionMap.put(43, entry.getValue());
                                break;

                            case 11:
                                positionMap.put(29, entry.getValue());
                                break;
                            case 12:
                                positionMap.put(16, entry.getValue());
                                break;
                            case 13:
                                positionMap.put(3, entry.getValue());
                                break;
                            case 14:
                                positionMap.put(55, entry.getValue());
                                break;
                            case 15:
                                positionMap.put(42, entry.getValue());
                                break;

                            case 16:
                                positionMap.put(28, entry.getValue());
                                break;
                            case 17:
                                positionMap.put(15, entry.getValue());
                                break;
                            case 18:
                                positionMap.put(2, entry.getValue());
                                break;
                            case 19:
                                positionMap.put(54, entry.getValue());
                                break;
                            case 20:
                                positionMap.put(41, entry.getValue());
                                break;

                            case 21:
                                positionMap.put(27, entry.getValue());
                                break;
                            case 22:
                                positionMap.put(14, entry.getValue());
                                break;
                            case 23:
                                positionMap.put(1, entry.getValue());
                                break;
                            case 24:
                                positionMap.put(53, entry.getValue());
                                break;
                            case 25:
                                positionMap.put(40, entry.getValue());
                                break;

                            case 26:
                                positionMap.put(26, entry.getValue());
                                break;
                            case 27:
                                positionMap.put(13, entry.getValue());
                                break;
                            case 28:
                                positionMap.put(71, entry.getValue());
                                break;
                            case 29:
                                positionMap.put(52, entry.getValue());
                                break;
                            case 30:
                                positionMap.put(39, entry.getValue());
                                break;

                            case 31:
                                positionMap.put(82, entry.getValue());
                                break;
                            case 32:
                                positionMap.put(76, entry.getValue());
                                break;
                            case 33:
                                positionMap.put(69, entry.getValue());
                                break;
                            case 34:
                                positionMap.put(94, entry.getValue());
                                break;
                            case 35:
                                positionMap.put(88, entry.getValue());
                                break;

                            case 36:
                                positionMap.put(81, entry.getValue());
                                break;
                            case 37:
                                positionMap.put(75, entry.getValue());
                                break;
                            case 38:
                                positionMap.put(68, entry.getValue());
                                break;
                            case 39:
                                positionMap.put(93, entry.getValue());
                                break;
                            case 40:
                                positionMap.put(87, entry.getValue());
                                break;

                            case 41:
                                positionMap.put(80, entry.getValue());
                                break;
                            case 42:
                                positionMap.put(74, entry.getValue());
                                break;
                            case 43:
                                positionMap.put(67, entry.getValue());
                                break;
                            case 44:
                                positionMap.put(92, entry.getValue());
                                break;
                            case 45:
                                positionMap.put(86, entry.getValue());
                                break;

                            case 46:
                                positionMap.put(79, entry.getValue());
                                break;
                            case 47:
                                positionMap.put(73, entry.getValue());
                                break;
                            case 48:
                                positionMap.put(66, entry.getValue());
                                break;
                            case 49:
                                positionMap.put(91, entry.getValue());
                                break;
                            case 50:
                                positionMap.put(85, entry.getValue());
                                break;

                            case 51:
                                positionMap.put(78, entry.getValue());
                                break;
                            case 52:
                                positionMap.put(72, entry.getValue());
                                break;
                            case 53:
                                positionMap.put(65, entry.getValue());
                                break;
                            case 54:
                                positionMap.put(90, entry.getValue());
                                break;
                            case 55:
                                positionMap.put(84, entry.getValue());
                                break;

                            case 56:
                                positionMap.put(25, entry.getValue());
                                break;
                            case 57:
                                positionMap.put(12, entry.getValue());
                                break;
                            case 58:
                                positionMap.put(64, entry.getValue());
                                break;
                            case 59:
                                positionMap.put(51, entry.getValue());
                                break;
                            case 60:
                                positionMap.put(38, entry.getValue());
                                break;

                            case 61:
                                positionMap.put(19, entry.getValue());
                                break;
                            case 62:
                                positionMap.put(6, entry.getValue());
                                break;
                            case 63:
                                positionMap.put(58, entry.getValue());
                                break;
                            case 64:
                                positionMap.put(45, entry.getValue());
                                break;
                            case 65:
                                positionMap.put(32, entry.getValue());
                                break;

                            case 66:
                                positionMap.put(20, entry.getValue());
                                break;
                            case 67:
                                positionMap.put(7, entry.getValue());
                                break;
                            case 68:
                                positionMap.put(59, entry.getValue());
                                break;
                            case 69:
                                positionMap.put(46, entry.getValue());
                                break;
                            case 70:
                                positionMap.put(33, entry.getValue());
                                break;

                            case 71:
                                positionMap.put(21, entry.getValue());
                                break;
                            case 72:
                                positionMap.put(8, entry.getValue());
                                break;
                            case 73:
                                positionMap.put(60, entry.getValue());
                                break;
                            case 74:
                                positionMap.put(47, entry.getValue());
                                break;
                            case 75:
                                positionMap.put(34, entry.getValue());
                                break;

                            case 76:
                                positionMap.put(22, entry.getValue());
                                break;
                            case 77:
                                positionMap.put(9, entry.getValue());
                                break;
                            case 78:
                                positionMap.put(61, entry.getValue());
                                break;
                            case 79:
                                positionMap.put(48, entry.getValue());
                                break;
                            case 80:
                                positionMap.put(35, entry.getValue());
                                break;

                            case 81:
                                positionMap.put(23, entry.getValue());
                                break;
                            case 82:
                                positionMap.put(10, entry.getValue());
                                break;
                            case 83:
                                positionMap.put(62, entry.getValue());
                                break;
                            case 84:
                                positionMap.put(49, entry.getValue());
                                break;
                            case 85:
                                positionMap.put(36, entry.getValue());
                                break;

                            case 86:
                                positionMap.put(24, entry.getValue());
                                break;
                            case 87:
                                positionMap.put(11, entry.getValue());
                                break;
                            case 88:
                                positionMap.put(63, entry.getValue());
                                break;
                            case 89:
                                positionMap.put(50, entry.getValue());
                                break;
                            case 90:
                                positionMap.put(37, entry.getValue());
                                break;

                            case 91:
                                positionMap.put(83, entry.getValue());
                                break;
                            case 92:
                                positionMap.put(77, entry.getValue());
                                break;
                            case 93:
                                positionMap.put(70, entry.getValue());
                                break;
                            case 94:
                                positionMap.put(95, entry.getValue());
                                break;
                            case 95:
                                positionMap.put(89, entry.getValue());
                                break;
                        }

                } else { // 288f
                        // Only 288° reaches this branch, because mappingType > 0 rules out every
                        // other angle. For example, key 1 goes to 18 and key 95 to 83.
                        switch(entry.getKey()) {
                            case 1: positionMap.put(18, entry.getValue()); break;
                            case 2: positionMap.put(5, entry.getValue()); break;
                            case 3: positionMap.put(57, entry.getValue()); break;
                            case 4: positionMap.put(44, entry.getValue()); break;
                            case 5: positionMap.put(31, entry.getValue()); break;

                            case 6: positionMap.put(17, entry.getValue()); break;
                            case 7: positionMap.put(4, entry.getValue()); break;
                            case 8: positionMap.put(56, entry.getValue()); break;
                            case 9: positionMap.put(43, entry.getValue()); break;
                            case 10: positionMap.put(30, entry.getValue()); break;

                            case 11: positionMap.put(16, entry.getValue()); break;
                            case 12: positionMap.put(3, entry.getValue()); break;
                            case 13: positionMap.put(55, entry.getValue()); break;
                            case 14: positionMap.put(42, entry.getValue()); break;
                            case 15: positionMap.put(29, entry.getValue()); break;

                            case 16: positionMap.put(15, entry.getValue()); break;
                            case 17: positionMap.put(2, entry.getValue()); break;
                            case 18: positionMap.put(54, entry.getValue()); break;
                            case 19: positionMap.put(41, entry.getValue()); break;
                            case 20: positionMap.put(28, entry.getValue()); break;

                            case 21: positionMap.put(14, entry.getValue()); break;
                            case 22: positionMap.put(1, entry.getValue()); break;
                            case 23: positionMap.put(53, entry.getValue()); break;
                            case 24: positionMap.put(40, entry.getValue()); break;
                            case 25: positionMap.put(27, entry.getValue()); break;

                            case 26: positionMap.put(13, entry.getValue()); break;
                            case 27: positionMap.put(71, entry.getValue()); break;
                            case 28: positionMap.put(52, entry.getValue()); break;
                            case 29: positionMap.put(39, entry.getValue()); break;
                            case 30: positionMap.put(26, entry.getValue()); break;

                            case 31: positionMap.put(76, entry.getValue()); break;
                            case 32: positionMap.put(69, entry.getValue()); break;
                            case 33: positionMap.put(94, entry.getValue()); break;
                            case 34: positionMap.put(88, entry.getValue()); break;
                            case 35: positionMap.put(82, entry.getValue()); break;

                            case 36: positionMap.put(75, entry.getValue()); break;
                            case 37: positionMap.put(68, entry.getValue()); break;
                            case 38: positionMap.put(93, entry.getValue()); break;
                            case 39: positionMap.put(87, entry.getValue()); break;
                            case 40: positionMap.put(81, entry.getValue()); break;

                            case 41: positionMap.put(74, entry.getValue()); break;
                            case 42: positionMap.put(67, entry.getValue()); break;
                            case 43: positionMap.put(92, entry.getValue()); break;
                            case 44: positionMap.put(86, entry.getValue()); break;
                            case 45: positionMap.put(80, entry.getValue()); break;

                            case 46: positionMap.put(73, entry.getValue()); break;
                            case 47: positionMap.put(66, entry.getValue()); break;
                            case 48: positionMap.put(91, entry.getValue()); break;
                            case 49: positionMap.put(85, entry.getValue()); break;
                            case 50: positionMap.put(79, entry.getValue()); break;

                            case 51: positionMap.put(72, entry.getValue()); break;
                            case 52: positionMap.put(65, entry.getValue()); break;
                            case 53: positionMap.put(90, entry.getValue()); break;
                            case 54: positionMap.put(84, entry.getValue()); break;
                            case 55: positionMap.put(78, entry.getValue()); break;

                            case 56: positionMap.put(12, entry.getValue()); break;
                            case 57: positionMap.put(64, entry.getValue()); break;
                            case 58: positionMap.put(51, entry.getValue()); break;
                            case 59: positionMap.put(38, entry.getValue()); break;
                            case 60: positionMap.put(25, entry.getValue()); break;

                            case 61: positionMap.put(6, entry.getValue()); break;
                            case 62: positionMap.put(58, entry.getValue()); break;
                            case 63: positionMap.put(45, entry.getValue()); break;
                            case 64: positionMap.put(32, entry.getValue()); break;
                            case 65: positionMap.put(19, entry.getValue()); break;

                            case 66: positionMap.put(7, entry.getValue()); break;
                            case 67: positionMap.put(59, entry.getValue()); break;
                            case 68: positionMap.put(46, entry.getValue()); break;
                            case 69: positionMap.put(33, entry.getValue()); break;
                            case 70: positionMap.put(20, entry.getValue()); break;

                            case 71: positionMap.put(8, entry.getValue()); break;
                            case 72: positionMap.put(60, entry.getValue()); break;
                            case 73: positionMap.put(47, entry.getValue()); break;
                            case 74: positionMap.put(34, entry.getValue()); break;
                            case 75: positionMap.put(21, entry.getValue()); break;

                            case 76: positionMap.put(9, entry.getValue()); break;
                            case 77: positionMap.put(61, entry.getValue()); break;
                            case 78: positionMap.put(48, entry.getValue()); break;
                            case 79: positionMap.put(35, entry.getValue()); break;
                            case 80: positionMap.put(22, entry.getValue()); break;

                            case 81: positionMap.put(10, entry.getValue()); break;
                            case 82: positionMap.put(62, entry.getValue()); break;
                            case 83: positionMap.put(49, entry.getValue()); break;
                            case 84: positionMap.put(36, entry.getValue()); break;
                            case 85: positionMap.put(23, entry.getValue()); break;

                            case 86: positionMap.put(11, entry.getValue()); break;
                            case 87: positionMap.put(63, entry.getValue()); break;
                            case 88: positionMap.put(50, entry.getValue()); break;
                            case 89: positionMap.put(37, entry.getValue()); break;
                            case 90: positionMap.put(24, entry.getValue()); break;

                            case 91:
                                positionMap.put(77, entry.getValue());
                                break;
                            case 92:
                                positionMap.put(70, entry.getValue());
                                break;
                            case 93:
                                positionMap.put(95, entry.getValue());
                                break;
                            case 94:
                                positionMap.put(89, entry.getValue());
                                break;
                            case 95:
                                positionMap.put(83, entry.getValue());
                                break;
                        }
                }
            }
        }

        // Process extraFrameMap
        if (mappingType > 0 && extraFrameMap != null && !extraFrameMap.isEmpty()) {
            // The extra frames 96 to 115 form five groups of four and move as whole groups. Target
            // = 96 + (key − 96 + 20 − 4·mappingType) mod 20. At 72° key 96 goes to 112 and key 100
            // to 96. At 288° key 96 goes to 100 and key 112 to 96. Board targets stay within 1 to
            // 95 and these stay within 96 to 115. The two loops therefore never write the same
            // key, and their order relative to each other does not matter. This loop runs even
            // when boardPositions is empty. Keys outside 96 to 115 match no case and are ignored.
            for (Map.Entry<Integer, int[]> entry : extraFrameMap.entrySet()) {
                if (angle == 72f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(112, entry.getValue());break;
                            case 97:positionMap.put(113, entry.getValue());break;
                            case 98:positionMap.put(114, entry.getValue());break;
                            case 99:positionMap.put(115, entry.getValue());break;
                            case 100:positionMap.put(96, entry.getValue());break;

                            case 101:positionMap.put(97, entry.getValue());break;
                            case 102:positionMap.put(98, entry.getValue());break;
                            case 103:positionMap.put(99, entry.getValue());break;
                            case 104:positionMap.put(100, entry.getValue());break;
                            case 105:positionMap.put(101, entry.getValue());break;

                            case 106:positionMap.put(102, entry.getValue());break;
                            case 107:positionMap.put(103, entry.getValue());break;
                            case 108:positionMap.put(104, entry.getValue());break;
                            case 109:positionMap.put(105, entry.getValue());break;

                            case 110:positionMap.put(106, entry.getValue());break;
                            case 111:positionMap.put(107, entry.getValue());break;
                            case 112:positionMap.put(108, entry.getValue());break;
                            case 113:positionMap.put(109, entry.getValue());break;

                            case 114:positionMap.put(110, entry.getValue());break;
                            case 115:positionMap.put(111, entry.getValue());break;
                        }
                } else if (angle == 144f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(108, entry.getValue());break;
                            case 97:positionMap.put(109, entry.getValue());break;
                            case 98:positionMap.put(110, entry.getValue());break;
                            case 99:positionMap.put(111, entry.getValue());break;
                            case 100:positionMap.put(112, entry.getValue());break;

                            case 101:positionMap.put(113, entry.getValue());break;
                            case 102:positionMap.put(114, entry.getValue());break;
                            case 103:positionMap.put(115, entry.getValue());break;
                            case 104:positionMap.put(96, entry.getValue());break;
                            case 105:positionMap.put(97, entry.getValue());break;

                            case 106:positionMap.put(98, entry.getValue());break;
                            case 107:positionMap.put(99, entry.getValue());break;
                            case 108:positionMap.put(100, entry.getValue());break;

                            case 109:positionMap.put(101, entry.getValue());break;
                            case 110:positionMap.put(102, entry.getValue());break;
                            case 111:positionMap.put(103, entry.getValue());break;

                            case 112:positionMap.put(104, entry.getValue());break;
                            case 113:positionMap.put(105, entry.getValue());break;
                            case 114:positionMap.put(106, entry.getValue());break;
                            case 115:positionMap.put(107, entry.getValue());break;
                        }
                } else if (angle == 216f) {
                        switch(entry.getKey()){
                            case 96:positionMap.put(104, entry.getValue());break;
                            case 97:positionMap.put(105, entry.getValue());break;
                            case 98:positionMap.put(106, entry.getValue());break;
                            case 99:positionMap.put(107, entry.getValue());break;
                            case 100:positionMap.put(108, entry.getValue());break;

                            case 101:positionMap.put(109, entry.getValue());break;
                            case 102:positionMap.put(110, entry.getValue());break;
                            case 103:positionMap.put(111, entry.getValue());break;
                            case 104:positionMap.put(112, entry.getValue());break;
                            case 105:positionMap.put(113, entry.getValue());break;

                            case 106:positionMap.put(114, entry.getValue());break;
                            case 107:positionMap.put(115, entry.getValue());break;
                            case 108:positionMap.put(96, entry.getValue());break;
                            case 109:positionMap.put(97, entry.getValue());break;
                            case 110:positionMap.put(98, entry.getValue());break;

                            case 111:positionMap.put(99, entry.getValue());break;
                            case 112:positionMap.put(100, entry.getValue());break;

                            case 113:positionMap.put(101, entry.getValue());break;
                            case 114:positionMap.put(102, entry.getValue());break;
                            case 115:positionMap.put(103, entry.getValue());break;
                        }
                } else {
                        switch(entry.getKey()){
                            case 96:positionMap.put(100, entry.getValue());break;
                            case 97:positionMap.put(101, entry.getValue());break;
                            case 98:positionMap.put(102, entry.getValue());break;
                            case 99:positionMap.put(103, entry.getValue());break;
                            case 100:positionMap.put(104, entry.getValue());break;

                            case 101:positionMap.put(105, entry.getValue());break;
                            case 102:positionMap.put(106, entry.getValue());break;
                            case 103:positionMap.put(107, entry.getValue());break;
                            case 104:positionMap.put(108, entry.getValue());break;
                            case 105:positionMap.put(109, entry.getValue());break;

                            case 106:positionMap.put(110, entry.getValue());break;
                            case 107:positionMap.put(111, entry.getValue());break;
                            case 108:positionMap.put(112, entry.getValue());break;
                            case 109:positionMap.put(113, entry.getValue());break;
                            case 110:positionMap.put(114, entry.getValue());break;

                            case 111:positionMap.put(115, entry.getValue());break;
                            case 112:positionMap.put(96, entry.getValue());break;
                            case 113:positionMap.put(97, entry.getValue());break;

                            case 114:positionMap.put(98, entry.getValue());break;
                            case 115:positionMap.put(99, entry.getValue());break;
                        }
                }
            }
        }

        // Apply 2-player specific rotation
        if (playerCount == 2 && positionMap != null && !positionMap.isEmpty()) {
            // This rotation has to come after both remap loops. It transforms whatever they just
            // wrote; if it ran first, the remap would overwrite the rotated points with unrotated
            // values from boardPositions. In a two-player game it runs on every call, whatever the
            // angle, even when mappingType is 0. It also touches every entry in positionMap,
            // including entries this call did not remap.
            int rotationAngle = PrefsManager.getInstance().getFivePlayerBoardRotationAngle();
            for (Map.Entry<Integer, int[]> entry : positionMap.entrySet()) {
                int[] point = entry.getValue();
                // Every value must hold at least two ints; a shorter array throws
                // ArrayIndexOutOfBoundsException. The stored angle is passed negated, and the
                // result replaces the entry.
                int[] rotatedPoint = rotatePoint(point[0], point[1], -rotationAngle);
                // Only existing keys are replaced in this loop. A HashMap does not count that as a
                // structural change, so iterating entrySet stays valid. Putting a new key inside
                // this loop would make the iterator fail fast with
                // ConcurrentModificationException.
                positionMap.put(entry.getKey(), rotatedPoint);
            }
        }
    }

    /**
     * Schedules a repeating tick on autoRollTimer's background thread, starting at once with a 16
     * ms fixed rate. Fixed rate means a late tick is followed by catch-up runs in quick
     * succession, so the countdown roughly tracks wall-clock time. Each call adds one more task to
     * the timer. Nothing in this method stops an earlier task; that rests on cancelAutoRoll,
     * called first.
     */
    public final void startGameTimer() {
        cancelAutoRoll();
        // The timer is reused rather than recreated. A java.util.Timer rejects new tasks with
        // IllegalStateException once it has been cancelled, so after cancelAutoRoll this field
        // must be either null or a live timer.
        if (autoRollTimer == null) {
            autoRollTimer = new Timer();
        }
        // Ticks every 16 ms, counting down the turn time while the game runs
        autoRollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If hasStarted is true, the game is syncing, or j() or m() returns null, the tick
                // does nothing. The countdown freezes and nothing is posted to the UI thread.
                if (hasStarted || game == null || game.isSyncing() || j() == null || m() == null) {
                    return;
                }

                // This body runs on the timer thread, not the UI thread. Any work that touches
                // views must go through runOnUiThread, as the posts below do.
                if (game != null && game.isRunning()) {
                    if (game.isStarted()) {
                        if (!isDiceAnimating) {
                            // Subtracts one 16 ms period per tick, nominally 62.5 ticks a second,
                            // so a 10000 ms turn drains in 625 ticks. The countdown pauses while
                            // isDiceAnimating is true, and also on any tick that returned early
                            // above. The difference is computed as a long and narrowed back to
                            // int. Nothing in this method stops at zero.
                            game.setTimeLeft((int) (game.getTimeLeft() - 16L));
                        }
                        // j() is checked again before each post, because this runs on the timer
                        // thread and j() can return a different value between the guard above and
                        // here.
                        if (j() != null) {
                            // Posted every tick once the game has started, even while the dice
                            // animate. The UI-side task keeps running while the countdown is
                            // paused.
                            j().runOnUiThread(new AutoMoveTimerTask(GameFragment2.this));
                        }
                    }
                    if (j() != null) {
                        // Posted every tick while the game runs, whether or not isStarted is true.
                        j().runOnUiThread(new AiRollTask(GameFragment2.this));
                    }
                } else {
                    if (j() != null) {
                        // While the game is not running, a refresh is posted to the UI thread
                        // every 16 ms.
                        j().runOnUiThread(new PendingRefreshTask(GameFragment2.this));
                    }
                }
            }
        }, 0, 16);
    }
}
