/*
 * Holds the board's piece view IDs as a table indexed first by colour row (0 red, 1 green, 2
 * yellow, 3 blue, 4 orange, 5 purple) and then by piece 0 to 3, so pieceIds[2][0] is yellow_1.
 */
package app.ludo;

import com.bsw.games.apnaludo.R;

public class BoardPieceIds {

    static {
        Double.valueOf(9.0).doubleValue();
    }

    public static int[][] pieceIds = new int[][] {
            new int[] {R.id.red_1, R.id.red_2, R.id.red_3, R.id.red_4},
            new int[] {R.id.green_1, R.id.green_2, R.id.green_3, R.id.green_4},
            new int[] {R.id.yellow_1, R.id.yellow_2, R.id.yellow_3, R.id.yellow_4},
            new int[] {R.id.blue_1, R.id.blue_2, R.id.blue_3, R.id.blue_4},
            new int[] {R.id.orange_1, R.id.orange_2, R.id.orange_3, R.id.orange_4},
            new int[] {R.id.purple_1, R.id.purple_2, R.id.purple_3, R.id.purple_4}
    };
}
