/*
 * Orders Player objects by ascending getRoundStanding, so a lower standing comes first and equal
 * standings compare as 0. Any entry that is not a Player throws ClassCastException on the cast.
 */
package app.ludo.ui2;

import com.jaldarix.ludooffline.game.Player;

import java.util.Comparator;

/** Player round standing comparator - sorts players by ascending round standing */
public class RoundStandingComparator implements Comparator {
    
    public RoundStandingComparator(GameFragment2 controller) {
    }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        Player player1 = (Player) obj1;
        Player player2 = (Player) obj2;
        
        if (player1.getRoundStanding() < player2.getRoundStanding()) {
            return -1;
        } else if (player1.getRoundStanding() > player2.getRoundStanding()) {
            return 1;
        } else {
            return 0;
        }
    }
}
