package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TwoButtonDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** Saved games on home: the first row's remove button, which asks in a two-button dialog. */
    private static TwoButtonDialog askToRemove(MainActivity activity) {
        activity.findViewById(R.id.load_save_game_bg).performClick();
        idle(300);
        RecyclerView list = ((LoadSaveDialog) dialog()).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeBtn).performClick();
        idle(300);
        return (TwoButtonDialog) dialog();
    }

    @Test
    public void removingASavedGameAsksFirst() throws Exception {
        MainActivity activity = ExitDialogTest.savedGame("mine");
        TwoButtonDialog confirm = askToRemove(activity);
        assertEquals(activity.getString(R.string.remove_games), confirm.titleText);
        confirm.findViewById(R.id.no).performClick();
        idle(300);
        assertFalse(confirm.isShowing());
        assertNotNull(Database.getInstance(activity).saveGameLudo().getGameFromName("mine"));

        dialog().dismiss();
        confirm = askToRemove(activity);
        confirm.findViewById(R.id.yes).performClick();
        idle(300);
        assertFalse(confirm.isShowing());
        assertNull(Database.getInstance(activity).saveGameLudo().getGameFromName("mine"));
    }
}
