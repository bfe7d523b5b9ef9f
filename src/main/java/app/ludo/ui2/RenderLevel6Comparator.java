/*
 * Sorts board fields from highest to lowest getRenderLevel_6P, with the stored float level
 * truncated to int for every call.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.BoardField;

import java.util.Comparator;

public class RenderLevel6Comparator implements Comparator{
    public final float level;

    public RenderLevel6Comparator(GameFragment2 fragment, float level){
        this.level = level;
    }

    @Override
    public int compare(Object first, Object second){
        BoardField field = (BoardField)first;
        BoardField other = (BoardField)second;
        // A field at 1 against one at 5 gives 1, placing it after; equal values give 0.
        return field.getRenderLevel_6P((int)this.level) > other.getRenderLevel_6P((int)this.level)?-1:(field.getRenderLevel_6P((int)this.level)<other.getRenderLevel_6P((int)this.level)?1:0);
    }
}
