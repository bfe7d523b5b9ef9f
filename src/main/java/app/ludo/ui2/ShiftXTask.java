/*
 * Runnable that sets lightSweepStar2's x to lightSweep3's current x plus sweepOffsetX, so an x of
 * 100 with an offset of 40 gives 140.
 */
package app.ludo.ui2;

public class ShiftXTask implements Runnable {

    public final HomeFragment fragment;

    public ShiftXTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        float startX = this.fragment.lightSweep3.getX();
        float targetX = startX + this.fragment.sweepOffsetX;

        this.fragment.lightSweepStar2.setX(targetX);
    }
}
