/*
 * Restarts the spin animation on the owner's star3 and then star4. Both fields are read when run,
 * and either one is skipped while it is null.
 */
package app.ludo.ui2;

import android.widget.ImageView;

public class ImageResetRunnable implements Runnable { public final HomeFragment owner;

    public ImageResetRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ImageView imageView = owner.star3;
        if (imageView != null) {
            owner.startSpinAnimation(imageView);
        }
        ImageView imageView2 = owner.star4;
        if (imageView2 != null) {
            owner.startSpinAnimation(imageView2);
        }
    }
}
