/*
 * Sorts board fields in ascending order of the second element of each field's
 * GameFragment2.positionMap entry, looked up by field id.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.BoardField;

import java.util.Comparator;

public class BoardFieldOrderComparator implements Comparator {

    public BoardFieldOrderComparator(GameFragment2 fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        BoardField field = (BoardField)first;
        BoardField other = (BoardField)second;
        // Fields whose second elements are 3 and 7 give -1, and equal values give 0.
        return GameFragment2.positionMap.get(field.getId())[1] < GameFragment2.positionMap.get(other.getId())[1]?-1:(GameFragment2.positionMap.get(field.getId())[1] > GameFragment2.positionMap.get(other.getId())[1]?1:0);
    }

}
