/*
 * Drives the home screen's buttons through the Menus helpers and checks which fragment ends up on
 * top, what the activity's fields hold and what is stored. Most tests start with launch(); the
 * load-list test writes its saves first and then calls Start.launch itself. Each tap() runs 500 ms
 * of frames and returns the new top fragment, so every assertion reads the state after the press
 * animation and the screen change. Activity state is read through fields such as gameMode and
 * isSignedIn. Persisted state is read through PrefsManager's store and the Database singleton.
 */
package app.ludo.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.databases.SaveGameLudo;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.Snakes_Ladder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ludo.PrefsManager;

import app.dialog.Screens;

import static app.ludo.ui2.Menus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's buttons, tapped as the user taps them: each press animation ends, then its action runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    @Test
    public void vsComputerAndWithFriendsOpenTheColourSelectorForThatOpponent() throws Exception {
        MainActivity activity = launch();

        // tap() returns the fragment on top after the animation, so this is the new screen and not
        // home.
        Fragment selector = tap(activity, R.id.computer_mode_parent);
        // Both modes use the same tag, so opponentType is what tells them apart: AI for the
        // computer, NORMAL for friends.
        assertEquals("colorSelectorScreenComputer", selector.getTag());
        assertEquals(Player.PlayerType.AI, ((ColorSelectorFragment) selector).opponentType);

        // The pop needs frames to finish. Without idle the next tap would look up
        // local_mode_parent in the selector's view instead of home's.
        activity.onBackPressed();
        idle(500);
        selector = tap(activity, R.id.local_mode_parent);
        assertEquals("colorSelectorScreenComputer", selector.getTag());
        assertEquals(Player.PlayerType.NORMAL, ((ColorSelectorFragment) selector).opponentType);
    }

    @Test
    public void snakesAndLaddersButtonSwitchesTheGameAndBackSwitchesItBack() throws Exception {
        MainActivity activity = launch();

        tap(activity, R.id.sl_mode);
        // gameMode 1 is snakes and ladders and 0 is Ludo. The toggle's label then names the game
        // it would switch to, and achievements are hidden in this mode.
        assertEquals(1, activity.gameMode);
        assertEquals(activity.getString(R.string.ludo), ((TextView) view(activity, R.id.sl_txt)).getText().toString());
        assertEquals(View.GONE, view(activity, R.id.acheivements_image).getVisibility());

        // In snakes mode the back button returns to Ludo on the same home screen. On Ludo the same
        // button opens the exit screen instead.
        Fragment home = tap(activity, R.id.ivBackButton);
        assertEquals("home", home.getTag());
        assertEquals(0, activity.gameMode);
        assertEquals(activity.getString(R.string.snakes_and_ladders), ((TextView) view(activity, R.id.sl_txt)).getText().toString());

        // The device's back key does the same.
        tap(activity, R.id.sl_mode);
        Screens.backKey(activity);
        idle(500);
        // Fragment equality is identity, so this proves the back key left the original home
        // fragment on top rather than creating a new one.
        assertEquals(home, top(activity));
        assertEquals(0, activity.gameMode);
    }

    @Test
    public void theModeToggleKeepsTheChoiceEvenWhenLockedAndShowsTheSavedGamesOfThatMode() throws Exception {
        MainActivity activity = launch();
        // One snakes-and-ladders save exists and no Ludo save, so the Ludo home keeps the load
        // button hidden.
        Database.getInstance(activity).saveGameSL().saveGame(new Snakes_Ladder("1", "", "mine", "{}", "[]", "null",
                "null", "null", "null", "null", false, 0, 0, 0, 2, 0));
        assertEquals(View.GONE, view(activity, R.id.load_save_game_bg).getVisibility());

        // Even with the mode locked, the toggle below still switches the game.
        activity.isModeLocked = true;
        tap(activity, R.id.sl_mode);
        assertEquals(1, activity.gameMode);
        // The read defaults to 0, so reading 1 proves the choice was written to the store.
        assertEquals(1, PrefsManager.getInstance().store.getInt("selectedGame", 0));
        assertTrue(view(activity, R.id.load_save_game_bg).isShown());

        tap(activity, R.id.sl_mode);
        // This read defaults to 1, so reading 0 proves switching back wrote 0 rather than leaving
        // the key unset.
        assertEquals(0, PrefsManager.getInstance().store.getInt("selectedGame", 1));
        assertEquals(View.GONE, view(activity, R.id.load_save_game_bg).getVisibility());
    }

    @Test
    public void theLoadListRemovesAConfirmedSaveAndClosesWhenNoneIsLeft() throws Exception {
        // The saves are written before the activity starts, so they are already in the database
        // when the home screen is built.
        Screens.freshProcess();
        SaveGameLudo saves = Database.getInstance(RuntimeEnvironment.getApplication()).saveGameLudo();
        for (String time : new String[]{"1000", "2000"}) {
            saves.saveGame(new Ludo(time, "", "game " + time, "{}", "[]", "null", "null", "null", "null", "null",
                    false, 0, 0, 4, 0, 0));
        }
        MainActivity activity = (MainActivity) Start.launch();

        tap(activity, R.id.load_save_game_bg);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // left is the number of saves that should remain: 1 after the first removal, 0 after the
        // second. Each round removes the first row and confirms.
        for (int left = 1; left >= 0; left--) {
            rows.getChildAt(0).findViewById(R.id.removeBtn).performClick();
            idle(300);
            // The newest dialog is now the confirmation, not the list, so yes is looked up there.
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            idle(300);
            assertEquals(left, saves.saveGameCount());
            // The adapter must shrink along with the database, or the next round's row 0 would
            // point at a removed save.
            assertEquals(left, rows.getAdapter().getItemCount());
        }
        // After the last save goes, the list closes itself and the load button hides.
        assertFalse(list.isShowing());
        assertEquals(View.GONE, view(activity, R.id.load_save_game_bg).getVisibility());
    }

    @Test
    public void statsButtonOpensTheProfile() throws Exception {
        MainActivity activity = launch();

        Fragment profile = tap(activity, R.id.stats_image);
        assertTrue(profile instanceof ProfileFragment);
        assertEquals("profile_screen", profile.getTag());
    }

    @Test
    public void backOpensTheExitScreenWhoseNoReturnsHomeAndWhoseExitCloses() throws Exception {
        MainActivity activity = launch();

        // On Ludo, the back button opens ExitDialogFragment, and its no button returns to the
        // fragment tagged "home".
        assertTrue(tap(activity, R.id.ivBackButton) instanceof ExitDialogFragment);
        assertEquals("home", tap(activity, R.id.no_exitScreen).getTag());
        assertFalse(activity.isFinishing());

        // The device's back key opens it too.
        Screens.backKey(activity);
        idle(500);
        assertEquals("exitScreen", top(activity).getTag());
        tap(activity, R.id.exit_exitScreen);
        // isFinishing is true once exit is pressed; the activity is not destroyed within the test.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void achievementsAsksToSignInFirstThenOpensTheAchievements() throws Exception {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        tap(activity, R.id.acheivements_image);
        // While signed out, the first tap starts a sign-in activity for result instead of the
        // achievements.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.RC_SIGN_IN, signIn.requestCode);
        // The result is fed back with RESULT_OK, reusing the request intent as its data, and
        // frames then let the activity handle it.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        idle(500);
        assertTrue(activity.isSignedIn);

        tap(activity, R.id.acheivements_image);
        // Once signed in, the same button asks for the achievements with their own request code.
        assertEquals(MainActivity.RC_ACHIEVEMENTS, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void privateMatchSaysItIsComingSoon() throws Exception {
        MainActivity activity = launch();

        tap(activity, R.id.private_mode);
        // The toast uses a custom view, so its message is read from text_toast.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(activity.getString(R.string.coming_soon), message.getText().toString());
    }

    @Test
    public void liveMatchOpensTheOtherGameOrItsStorePage() throws Exception {
        MainActivity activity = launch();

        tap(activity, R.id.live_match);
        // The view intent goes out through the application. With no other app installed under
        // Robolectric, the expected intent is the store page with the "market" scheme.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
    }
}
