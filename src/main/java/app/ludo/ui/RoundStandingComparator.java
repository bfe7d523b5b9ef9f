/*
 * Sorts players by round standing in ascending order, lowest value first.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.game.Player;

import java.util.Comparator;

public class RoundStandingComparator implements Comparator {

    public RoundStandingComparator(SnakesLadderFragment game) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Comparing directly instead of subtracting returns -1, 0 or 1 and cannot overflow for
        // large standings.
        if (((Player) obj1).getRoundStanding() < ((Player) obj2).getRoundStanding()) {
            return -1;
        } else {
            return ((Player) obj1).getRoundStanding() > ((Player) obj2).getRoundStanding() ? 1 : 0;
        }
    }
}
