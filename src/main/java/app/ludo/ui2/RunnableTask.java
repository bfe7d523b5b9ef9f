/*
 * Runs one of two deferred actions chosen by kind, with target and argument cast to the types that
 * action needs. Kind 0 continues a GameFragment token move for a player. Any other kind tells a
 * JobService that its job is finished.
 */
package app.ludo.ui2;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.jaldarix.ludooffline.game.Player;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch in run. Any value other than 0 takes the job branch, so target and
     * argument must then be a JobService and JobParameters.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(Object target, Object argument, int kind){
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.kind){
            case 0: {
                GameFragment fragment = (GameFragment) this.target;
                Player player = (Player) this.argument;
                if (fragment.getContext() != null) {
                    // On another round, showCallout runs between two state refreshes. The
                    // second refresh happens either way.
                    if (fragment.movingToken.isAnotherRound()) {
                        fragment.resetTokenRounds(player);
                        fragment.showCallout(player);
                    }
                    fragment.resetTokenRounds(player);
                    // The move continues with movingToken and third argument 0 after the round
                    // reset, and only then is resetDoubleDice called on the game.
                    fragment.animateTokenMove(fragment.movingToken, null, 0);
                    fragment.game.resetDoubleDice();
                }
                break;
            }

            default: {
                JobService service = (JobService) this.target;
                JobParameters params = (JobParameters) this.argument;
                // Passing false tells the system that the job does not need rescheduling.
                service.jobFinished(params, false);
                break;
            }
        }

    }
}
