/*
 * Orders board fields by their render level at a given scale, with the highest level first.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.snakesAndLadder.gameSL.BoardFieldSL;

import java.util.Comparator;

public class RenderLevelComparator implements Comparator {

    public final float scale;

    public RenderLevelComparator(SnakesLadderFragment game, float scale) {
        this.scale = scale;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // The float scale is truncated to an int before each lookup, so a scale of 1.9 asks for
        // the level at 1.
        int level1 = ((BoardFieldSL) obj1).getRenderLevel((int)scale);
        int level2 = ((BoardFieldSL) obj2).getRenderLevel((int)scale);
        if (level1 > level2) {
            return -1;
        } else {
            return level1 < level2 ? 1 : 0;
        }
    }
}
