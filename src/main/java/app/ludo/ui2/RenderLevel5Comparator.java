/*
 * Sorts board fields in descending order of getRenderLevel_5P at a fixed level, which is cast to
 * int for each lookup.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.BoardField;

import java.util.Comparator;

public class RenderLevel5Comparator implements Comparator{
    public final float level;

    public RenderLevel5Comparator(GameFragment2 fragment, float level){
        this.level = level;
    }

    @Override
    public int compare(Object first, Object second){
        BoardField field = (BoardField)first;
        BoardField other = (BoardField)second;
        // Values 4 and 2 give -1, so the field at 4 comes first. A level of 2.9 is looked up as 2.
        return field.getRenderLevel_5P((int)this.level) > other.getRenderLevel_5P((int)this.level)?-1:(field.getRenderLevel_5P((int)this.level)<other.getRenderLevel_5P((int)this.level)?1:0);
    }
}
