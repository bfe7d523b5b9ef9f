/*
 * Sorts players by ascending round standing, lowest first, and treats ties as equal; the fragment
 * passed to the constructor is ignored.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Player;

import java.util.Comparator;

public class RoundStandingComparator2 implements Comparator {

    public RoundStandingComparator2(GameFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {

        Player player1 = (Player) o1;

        Player player2 = (Player) o2;

        if (player1.getRoundStanding() < player2.getRoundStanding())
            return -1;

        else if (player1.getRoundStanding() > player2.getRoundStanding()) {

            return 1;
        }

        return 0;
    }
}
