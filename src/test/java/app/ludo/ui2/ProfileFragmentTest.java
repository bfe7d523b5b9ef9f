/*
 * Reaches the profile, edit-profile and country screens from home's stats button and checks what
 * they show and what they save. Each test sets the user and the stats through PrefsManager and the
 * activity first, since the screens read them when they open. Saved values are checked both in
 * PrefsManager.user and on the screen shown after saving. The last test restarts the app to show
 * that the stored mode and name come back.
 */
package app.ludo.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ludo.PrefsManager;
import ui.adapters.CountryAdapter;

import static app.ludo.ui2.Menus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile, edit-profile and country screens, reached from home's stats button as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileFragmentTest {

    /**
     * Reads a TextView on the top screen by id; the cast throws if the id is not a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void profileShowsTheUsersNameAndLudoStats() throws Exception {
        MainActivity activity = launch();
        // The user is set before the profile opens, because the screen reads it when it is built.
        PrefsManager.getInstance().setUser(new User("Asha", "IN"));
        // Two Ludo wins (mode 0) in a row give a total of 2 and a best streak of 2.
        activity.recordWin(0);
        activity.recordWin(0);

        assertTrue(tap(activity, R.id.stats_image) instanceof ProfileFragment);
        assertEquals("Asha", text(activity, R.id.playerName));
        assertEquals("2", text(activity, R.id.totalWinCount));
        assertEquals("2", text(activity, R.id.bestStreakCOunt));
        assertEquals(View.VISIBLE, view(activity, R.id.countryImage).getVisibility());
        // The flag for "IN" resolves to R.drawable.in, checked by the resource the drawable was
        // created from.
        assertEquals(R.drawable.in, shadowOf(((ImageView) view(activity, R.id.countryImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSnakesTabShowsItsCountersButTokensCut() throws Exception {
        MainActivity activity = launch();
        PrefsManager.getInstance().setUser(new User("Asha", "DO"));
        // One played game and one win are counted in mode 1. The token cut goes to mode 0, Ludo.
        activity.onComputerGameStarted(1);
        activity.recordWin(1);
        activity.onTokenCut(0);
        // Switching to snakes before opening the stats makes the profile open on that game's tab.
        tap(activity, R.id.sl_mode);

        assertTrue(tap(activity, R.id.stats_image) instanceof ProfileFragment);
        assertEquals("1", text(activity, R.id.totalPlayedCount));
        assertEquals("1", text(activity, R.id.totalWinCount));
        assertTrue(view(activity, R.id.totalPlayedCount).isShown());
        // The snakes tab hides the tokens-cut counter.
        assertFalse(view(activity, R.id.tokenKilledCount).isShown());
        // "do" is a Java keyword, so the Dominican Republic's flag is "ddo".
        assertEquals(R.drawable.ddo, shadowOf(((ImageView) view(activity, R.id.countryImage)).getDrawable()).getCreatedFromResId());

        tap(activity, R.id.ludo);
        assertTrue(view(activity, R.id.tokenKilledCount).isShown());
        assertEquals("1", text(activity, R.id.tokenKilledCount));
        // The Ludo tab shows the one token cut but 0 played, because the only started game was in
        // mode 1.
        assertEquals("0", text(activity, R.id.totalPlayedCount));
    }

    @Test
    public void editProfileSavesTheNameAndTheChosenAvatar() throws Exception {
        MainActivity activity = launch();
        tap(activity, R.id.stats_image);
        assertTrue(tap(activity, R.id.editProfile) instanceof EditProfileFragment);

        ((EditText) view(activity, R.id.editext)).setText("Ravi");
        ((RecyclerView) view(activity, R.id.avatarRecyclerList)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.profileImage).performClick();
        // Saving returns to ProfileFragment.
        assertTrue(tap(activity, R.id.save_profile) instanceof ProfileFragment);

        assertEquals("Ravi", PrefsManager.getInstance().user.getN());
        // The avatar picked at adapter position 1 is stored as "12".
        assertEquals("12", PrefsManager.getInstance().user.getA());
        // The profile shows the new name as soon as it comes back.
        assertEquals("Ravi", text(activity, R.id.playerName));
    }

    @Test
    public void theCountryListIsFilledAndSavesTheChosenCountry() throws Exception {
        MainActivity activity = launch();
        PrefsManager.getInstance().setUser(new User("Asha", "JP"));
        tap(activity, R.id.stats_image);
        tap(activity, R.id.editProfile);
        // The dropdown shows the stored code's country name in the default locale, as Locale gives
        // it.
        assertEquals(new Locale("", "JP").getDisplayCountry(), text(activity, R.id.countryDropDown));
        assertTrue(tap(activity, R.id.dropdownIconParent) instanceof CountrySelectorFragment);

        RecyclerView list = (RecyclerView) view(activity, R.id.country_recyclerview);
        // The codes, in the order of loadCountryNames' keys, map an adapter position to a country
        // code.
        List<String> codes = new ArrayList<>(CountrySelectorFragment.loadCountryNames().keySet());
        // One row for each ISO country.
        assertEquals(Locale.getISOCountries().length, list.getAdapter().getItemCount());
        // The stored country, JP, is preselected at its index in that order.
        assertEquals(codes.indexOf("JP"), ((CountryAdapter) list.getAdapter()).selectedPosition);
        View row = list.getChildAt(1);
        // The row's adapter position is mapped to a code, so the test does not depend on how the
        // list is sorted.
        String chosen = codes.get(list.getChildAdapterPosition(row));
        row.performClick();
        // Saving the country returns to the edit screen, which then shows it.
        assertTrue(tap(activity, R.id.save_btn) instanceof EditProfileFragment);

        assertEquals(chosen, PrefsManager.getInstance().user.getC());
        assertEquals(new Locale("", chosen).getDisplayCountry(), text(activity, R.id.countryDropDown));
    }

    @Test
    public void whatIsSavedSurvivesARestartOfTheApp() throws Exception {
        MainActivity activity = launch();
        tap(activity, R.id.sl_mode);
        tap(activity, R.id.stats_image);
        tap(activity, R.id.editProfile);
        ((EditText) view(activity, R.id.editext)).setText("Ravi");
        tap(activity, R.id.save_profile);
        // Stopping the activity lets whatever it persists on stop be written before the second
        // launch.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);

        activity = launch();
        // The snakes mode chosen before the restart comes back, along with the saved name.
        assertEquals(1, activity.gameMode);
        tap(activity, R.id.stats_image);
        assertEquals("Ravi", text(activity, R.id.playerName));
    }
}
