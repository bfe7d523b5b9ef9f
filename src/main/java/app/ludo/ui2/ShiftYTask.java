/*
 * Runnable that sets lightSweepStar1's y to lightSweep1's current y minus sweepOffsetY, so a y of
 * 200 with an offset of 30 gives 170.
 */
package app.ludo.ui2;

public class ShiftYTask implements Runnable {

    public final HomeFragment fragment;

    public ShiftYTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        float startY = this.fragment.lightSweep1.getY();
        float targetY = startY - this.fragment.sweepOffsetY;
        this.fragment.lightSweepStar1.setY(targetY);
    }
}
