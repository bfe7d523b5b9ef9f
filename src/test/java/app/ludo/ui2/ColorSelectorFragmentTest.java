/*
 * Checks the colour-selector screen reached from home's local mode, through the launch, tap and
 * view helpers in Menus. The player-count buttons switch which colour rows are shown. The back
 * button returns to home with the fragment back stack empty.
 */
package app.ludo.ui2;

import android.view.View;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.ludo.ui2.Menus.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ColorSelectorFragmentTest {

    @Test
    public void playerCountButtonsShowTheFiveAndSixPlayerRowsAndBackReturnsHome() throws Exception {
        MainActivity activity = launch();
        tap(activity, R.id.local_mode_parent);
        // At first the purple row is gone.
        assertEquals(View.GONE, view(activity, R.id.purple_parent).getVisibility());

        tap(activity, R.id.count4);
        // count4 shows the container with id color_selector_5player_parent and hides the one with
        // id color_selector_4player_parent.
        assertTrue(view(activity, R.id.color_selector_5player_parent).isShown());
        assertEquals(View.GONE, view(activity, R.id.color_selector_4player_parent).getVisibility());

        tap(activity, R.id.count5);
        // After count5, the orange and purple rows are both shown and that container is gone
        // again.
        assertTrue(view(activity, R.id.orange_parent).isShown());
        assertTrue(view(activity, R.id.purple_parent).isShown());
        assertEquals(View.GONE, view(activity, R.id.color_selector_5player_parent).getVisibility());

        // The value that tap returns after back has the tag "home".
        assertEquals("home", tap(activity, R.id.btn_back).getTag());
        // No entries are left on the back stack after returning home.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
