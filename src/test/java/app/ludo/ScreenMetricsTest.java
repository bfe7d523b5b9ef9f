/*
 * Checks ScreenMetrics.getTokenBitmap on a plain Application. The test covers how the bitmap
 * depends on tokenWidth and tokenHeight, whether repeated calls return the same object for one
 * colour, and whether a new size gives a redrawn bitmap.
 */
package app.ludo;

import android.app.Application;
import android.graphics.Bitmap;

import com.jaldarix.ludooffline.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenMetricsTest {

    @Test
    public void tokenImagesFollowTheBoardsTokenSizeAndWaitForIt() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenMetrics metrics = new ScreenMetrics();
        // Before any token size is set, getTokenBitmap returns null instead of drawing.
        assertNull(metrics.getTokenBitmap(app, Player.PlayerColor.RED, false));

        metrics.tokenWidth = 20;
        metrics.tokenHeight = 24;
        Bitmap red = metrics.getTokenBitmap(app, Player.PlayerColor.RED, false);
        // The bitmap's height is the 24 set in tokenHeight.
        assertEquals(24, red.getHeight());
        // A second call for the same colour and size returns the same Bitmap object. Another
        // colour gets its own.
        assertSame(red, metrics.getTokenBitmap(app, Player.PlayerColor.RED, false));
        assertNotSame(red, metrics.getTokenBitmap(app, Player.PlayerColor.BLUE, false));

        // A board of another size (the 5/6-player one) redraws the tokens at its size.
        metrics.tokenWidth = 30;
        metrics.tokenHeight = 30;
        // After the size changes to 30 by 30, the red token comes back at width 30 rather than as
        // the old 20 by 24 image.
        assertEquals(30, metrics.getTokenBitmap(app, Player.PlayerColor.RED, false).getWidth());
    }
}
