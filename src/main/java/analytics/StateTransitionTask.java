/*
 * Resets its machine, sets it to state 4, then posts a follow-up. If the machine has a target, the
 * follow-up posts a new StateTransitionTask to the target's machine, so the reset passes down a
 * chain of targets one machine at a time.
 */
package analytics;

public final class StateTransitionTask extends SafeRunnable{
    public final Machine.Ref parent;

    public StateTransitionTask(final Machine.Ref parent) {
        this.parent = parent;
    }

    @Override public final void doWork() {
        this.parent.machine.reset();
        this.parent.machine.state = 4;
        this.parent.machine.post(new SafeRunnable() {
            @Override public final void doWork() {
                final Target target = StateTransitionTask.this.parent.machine.target;
                if (target != null) {
                    // The cast requires the target to be a Machine.Ref.
                    final Machine.Ref tgt = (Machine.Ref)target;
                    tgt.machine.post(new StateTransitionTask(tgt));
                }
            }
        });
    }
}
