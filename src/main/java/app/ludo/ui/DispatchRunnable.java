/*
 * Carries two untyped references and an integer tag that chooses the task. Tag 0 finishes a token
 * move on the fragment for a player, and any other tag forwards a named event and its arguments to
 * an EventDispatcher. Callers must pair each tag with the matching object types, because run casts
 * without checking.
 */
package app.ludo.ui;

import com.jaldarix.ludooffline.game.Player;

import events.DispatchEvent;
import events.EventDispatcher;

public final class DispatchRunnable implements Runnable {
    /**
     * The tag alone decides how these two references are cast.
     */
    public final Object first;   // SnakesLadderFragment game  OR  EventDispatcher dispatcher
    public final Object second;  // Player player               OR  DispatchEvent event
    public final int tag;        // selects which task this runs

    public DispatchRunnable(Object first, Object second, int n) {
        this.tag = n;
        this.first = first;
        this.second = second;
    }

    private static void finishTokenMove(SnakesLadderFragment game, Player player) {
        if (game.getContext() != null) {
            // When the moving token earned another round, the player's callout is repositioned
            // before the move is replayed.
            if (game.movingToken.isAnotherRound()) {
                game.resetAnotherRoundFlags(player);
                game.positionPlayerCallout(player);
            }
            game.resetAnotherRoundFlags(player);
            // The stored moving token is animated again with the third argument 0, which is also
            // the value used for moves in GameAnimationListener. The double-dice state is cleared
            // after that.
            game.animateTokenMove(game.movingToken, null, 0);

            game.game.resetDoubleDice();
        }
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                finishTokenMove((SnakesLadderFragment) this.first, (Player) this.second);
                break;
            default:
                EventDispatcher dispatcher = (EventDispatcher) this.first;
                dispatcher.dispatch(((DispatchEvent) this.second).name, ((DispatchEvent) this.second).args);
                break;
        }
    }
}
