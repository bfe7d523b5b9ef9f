/*
 * Sets HomeFragment's homeCallout to GONE, so it is hidden and also gives up its layout space.
 */
package app.ludo.ui2;

import android.view.View;

public class HideOverlayRunnable implements Runnable {
    public final HomeFragment owner;

    public HideOverlayRunnable(HomeFragment owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        this.owner.homeCallout.setVisibility(View.GONE);
    }
}
