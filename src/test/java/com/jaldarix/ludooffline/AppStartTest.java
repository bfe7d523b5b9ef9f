/*
 * Starts the app from its launcher through Start.launch and checks that home is in screenHolder
 * with its main controls visible.
 */
package com.jaldarix.ludooffline;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ludo.ui2.HomeFragment;

import static org.junit.Assert.*;

/** The launcher's activity hands over, through the program's own classes, to the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void theAppStartsFromTheLauncherToTheHomeScreen() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof MainActivity);
        Fragment screen = ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screenHolder);
        assertTrue(screen instanceof HomeFragment);
        assertEquals("home", screen.getTag());
        // isShown is true only if the view and all its ancestors are visible.
        for (int id : new int[]{R.id.computer_mode_parent, R.id.local_mode_parent, R.id.sl_mode, R.id.stats_image,
                R.id.acheivements_image, R.id.settings_home, R.id.ivBackButton}) {
            assertTrue(screen.getView().findViewById(id).isShown());
        }
    }
}
