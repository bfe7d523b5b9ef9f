/*
 * Checks that a saved Ludo game is kept when its remove confirmation is declined or closed. One
 * save is stored in the database and the main activity is launched. The test then opens the
 * load-saved-game dialog and lays out its list so that row 0 has a view holder. It taps that row's
 * remove button twice. The first two-button dialog is dismissed with "no" and the second with the
 * close control.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.databases.SaveGameLudo;
import com.jaldarix.ludooffline.model.Ludo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TwoButtonDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** The saved games list's first remove button, which asks in a two-button dialog. */
    private static TwoButtonDialog askToRemove(RecyclerView list) {
        // findViewHolderForAdapterPosition returns a holder only for a row that has been bound, so
        // the caller must measure and lay out the list first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeBtn).performClick();
        idle(300);
        return (TwoButtonDialog) dialog();
    }

    @Test
    public void noAndCloseLeaveTheSavedGame() throws Exception {
        SaveGameLudo saves = Database.getInstance(RuntimeEnvironment.getApplication()).saveGameLudo();
        saves.saveGame(new Ludo("1000", "", "mine", "{}", "[]", "null", "null", "null", "null", "null",
                false, 0, 0, 4, 0, 0));
        MainActivity activity = Screens.launch();
        activity.findViewById(R.id.load_save_game_bg).performClick();
        idle(300);
        RecyclerView list = ((LoadSaveDialog) dialog()).recyclerView;
        // The RecyclerView gets real bounds of 720 by 1200 here, so it binds row 0 before
        // askToRemove looks for it.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);

        TwoButtonDialog confirm = askToRemove(list);
        assertEquals(activity.getString(R.string.remove_games), confirm.titleText);
        confirm.findViewById(R.id.no).performClick();
        idle(300);
        assertFalse(confirm.isShowing());
        // A second dialog is opened from the same row, so each way of dismissing is tested on its
        // own.
        confirm = askToRemove(list);
        confirm.findViewById(R.id.close_exitDialog).performClick();
        idle(300);
        assertFalse(confirm.isShowing());
        // Both the stored count and the adapter's count stay at one, so neither dismissal removed
        // the save from storage or from the list.
        assertEquals(1, saves.saveGameCount());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
