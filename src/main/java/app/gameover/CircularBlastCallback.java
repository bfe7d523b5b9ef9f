package app.gameover;

import b2.g_2;
import b2.o;

public class CircularBlastCallback implements o {
    public final GameOverDialog dialog;

    public CircularBlastCallback(GameOverDialog dialog) { this.dialog = dialog; }

    @Override
    public void a(Object o) {
        g_2 composition = (g_2) o;
        // Skips when the dialog has no context, the composition is null, or the view was never
        // bound.
        if(CircularBlastCallback.this.dialog.getContext() != null && composition != null && CircularBlastCallback.this.dialog.circularBlastAnimation != null) {
            CircularBlastCallback.this.dialog.circularBlastAnimation.setComposition(composition);
            // Repeat count 0 plays the blast once; the star particles use -1 instead.
            CircularBlastCallback.this.dialog.circularBlastAnimation.setRepeatCount(0);
            CircularBlastCallback.this.dialog.circularBlastAnimation.h();
        }

    }
}
