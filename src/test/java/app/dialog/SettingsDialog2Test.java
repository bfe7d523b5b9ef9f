/*
 * Tests the in-game settings menu. Its sound and haptic rows flip the preferences in PrefsManager,
 * and its close button clears the game's isDialogShowing flag. Its language row closes the menu
 * and opens LanguageSelectorDialog while the flag stays set, so the game does not resume under the
 * new dialog.
 */
package app.dialog;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ludo.PrefsManager;
import app.ludo.ui2.GameFragment;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static app.dialog.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsDialog2Test {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    @Test
    public void theInGameMenuTogglesAndHandsLanguageOverWithoutResumingTheGame() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.store.values.put("powerup_prob", 0);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        idle(2000);
        GameFragment game = (GameFragment) top(activity);
        // These starting values let the checks below prove that each row flips its setting.
        boolean sound = prefs.isSoundOn(activity);
        boolean haptic = prefs.isHapticFeedbackEnabled();

        game.getView().findViewById(R.id.settings).performClick();
        idle(300);
        SettingsDialog2 menu = (SettingsDialog2) dialog();
        // The game marks a dialog as open while the menu shows.
        assertTrue(game.isDialogShowing);
        menu.soundRow.performClick();
        menu.hapticRow.performClick();
        assertEquals(!sound, prefs.isSoundOn(activity));
        assertEquals(!haptic, prefs.isHapticFeedbackEnabled());
        menu.findViewById(R.id.close_settings).performClick();
        idle(300);
        assertFalse(menu.isShowing());
        assertFalse(game.isDialogShowing);

        game.getView().findViewById(R.id.settings).performClick();
        idle(300);
        menu = (SettingsDialog2) dialog();
        // The language row closes the menu and passes the open-dialog flag on to the language
        // list.
        menu.localeSelectorRow.performClick();
        idle(300);
        assertFalse(menu.isShowing());
        assertTrue(dialog() instanceof LanguageSelectorDialog);
        assertTrue(game.isDialogShowing);
    }
}
