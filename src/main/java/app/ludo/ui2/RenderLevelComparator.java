/*
 * Orders BoardField objects by getRenderLevel, highest first, at the zoom truncated to int, so a
 * zoom of 1.9 uses level 1. Equal levels compare as 0.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.BoardField;

import java.util.Comparator;

/** Comparator for sorting board fields by render level, highest first */
public class RenderLevelComparator implements Comparator {
    /**
     * Only the integer part is used by compare.
     */
    public final float zoom;

    public RenderLevelComparator(GameFragment screen, float zoom) {
        this.zoom = zoom;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        BoardField field1 = (BoardField) obj1;
        BoardField field2 = (BoardField) obj2;

        if (field1.getRenderLevel((int) zoom) > field2.getRenderLevel((int) zoom)) {
            return -1;
        }
        else if (field1.getRenderLevel((int) zoom) < field2.getRenderLevel((int) zoom)) {
            return 1;
        }
        else {
            return 0;
        }
    }
}
