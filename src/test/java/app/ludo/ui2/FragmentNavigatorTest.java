/*
 * Drives FragmentNavigator.navigateTo on a launched MainActivity and reads the result from its
 * fragment manager. The code picks the screen, the flag decides whether a back-stack entry is
 * added, the tag names both the fragment and that entry, and the data string becomes the "data"
 * argument.
 */
package app.ludo.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.ludo.ui2.Menus.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentNavigatorTest {

    @Test
    public void unknownCodesOpenHomeTheDataIsTheArgumentAndTheTagNamesTheBackStackEntry() throws Exception {
        MainActivity activity = launch();
        FragmentManager manager = activity.getSupportFragmentManager();

        // Code 22 with a null data string leaves the fragment with no arguments bundle at all.
        FragmentNavigator.getInstance().navigateTo(activity, 22, true, "profile_screen", null);
        idle(500);
        assertNull(top(activity).getArguments());
        FragmentNavigator.getInstance().navigateTo(activity, 99, true, "elsewhere", "{\"opponentType\":1}");
        idle(500);
        Fragment screen = top(activity);
        assertTrue(screen instanceof HomeFragment);
        assertEquals("elsewhere", screen.getTag());
        assertEquals("{\"opponentType\":1}", screen.getArguments().getString("data"));
        // Entries are kept in call order: index 0 is the first navigation, index 1 the
        // unknown-code one.
        assertEquals("profile_screen", manager.getBackStackEntryAt(0).getName());
        assertEquals("elsewhere", manager.getBackStackEntryAt(1).getName());

        // With the flag false the dialog screen is shown but the count stays at 2, so no entry is
        // added.
        FragmentNavigator.getInstance().navigateTo(activity, 26, false, "exitScreen", null);
        idle(500);
        assertTrue(top(activity) instanceof ExitDialogFragment);
        assertEquals(2, manager.getBackStackEntryCount());

        // Until transactions are enabled (MainActivity does it on create) nothing is shown.
        new FragmentNavigator().navigateTo(activity, 7, true, "colorSelectorScreenComputer", "{\"opponentType\":0}");
        idle(500);
        assertTrue(top(activity) instanceof ExitDialogFragment);
    }
}
