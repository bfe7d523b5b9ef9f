/*
 * Checks the game screen's exit prompt. The back button in a running game opens ExitDialog with
 * its native-ad area visible. Answering no closes the prompt and leaves the same GameFragment on
 * top.
 */
package app.dialog;

import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExitDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    @Test
    public void theExitDialogShowsTheNativeAdAndNoKeepsTheGame() throws Exception {
        // With no power-up offer, starting a game goes straight to the game screen.
        PrefsManager.getInstance().store.values.put("powerup_prob", 0);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        idle(2000);
        GameFragment game = (GameFragment) top(activity);
        game.getView().findViewById(R.id.back_btn).performClick();
        idle(300);
        ExitDialog exit = (ExitDialog) dialog();
        assertEquals(View.VISIBLE, exit.nativeAdParent.getVisibility());
        exit.findViewById(R.id.no).performClick();
        idle(300);
        assertFalse(exit.isShowing());
        // The game screen was neither replaced nor removed.
        assertEquals(game, top(activity));
    }
}
