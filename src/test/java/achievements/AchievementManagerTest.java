/*
 * Robolectric tests that drive AchievementManager through onGameEvent and check each achievement's
 * progress, completed and synced fields. setUp installs NewProcess, pauses the Choreographer at 16
 * ms frames, starts MainActivity and replaces the static achievement list with a freshly built
 * one. idle advances the main looper by one second so that posted work runs. signIn answers the
 * sign-in request with RESULT_OK, passing the request's own intent back as the result data.
 */
package achievements;

import android.app.Activity;
import android.os.Looper;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.cardinal.NewProcess;
import model.Achievement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import app.ludo.AppUtils;
import app.ludo.PrefsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Game events move achievements on and reach Play Games once the player is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AchievementManagerTest {
    MainActivity main;
    AchievementManager manager;

    @Before
    public void setUp() {
        NewProcess.install();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        manager = AchievementManager.getInstance(main);
        // The list is static and shared across tests, so it is rebuilt here to stop progress
        // leaking from one test into the next.
        AchievementManager.achievements = manager.buildAchievements();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    void signIn() {
        main.startGoogleSignIn(true);
        // Takes the activity launch that startGoogleSignIn requested, so that it can be answered
        // below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        idle();
    }

    static Achievement find(String id) {
        for (Object a : AchievementManager.achievements) {
            if (((Achievement) a).id.equals(id)) {
                return (Achievement) a;
            }
        }
        // Fails the test with the id as its message when no achievement has that id.
        throw new AssertionError(id);
    }

    @Test
    public void winsAgainstTheComputerUnlockAtTheTargetAndReachPlayGames() {
        signIn();
        for (int i = 0; i < 5; i++) {
            // Five events of type 3 with value 1; the assertions show that each one counts as a
            // win against the computer.
            manager.onGameEvent(3, 1);
        }
        Achievement five = find("achievement_5_wins_computer");
        assertTrue(five.completed);
        assertTrue(five.synced);
        // The ten-win achievement counts the same events: it stands at 5 of 10 and stays locked.
        assertEquals(5, find("achievement_10_wins_computer").progress);
        assertFalse(find("achievement_10_wins_computer").completed);
    }

    @Test
    public void anUnlockWhileSignedOutIsSentAfterSignIn() {
        manager.onGameEvent(2, 0);
        Achievement perfect = find("achievement_perfect_shot");
        assertTrue(perfect.completed);
        // Unlocked while signed out, so it stays marked as not sent until sign-in.
        assertFalse(perfect.synced);
        signIn();
        assertTrue(perfect.synced);
    }

    @Test
    public void aLossBreaksTheUnfinishedStreaks() {
        manager.onGameEvent(3, 0);
        manager.onGameEvent(3, 0);
        // Two events of type 3 and then one of type 4, which the test name calls a loss; the
        // streak count goes back to 0.
        manager.onGameEvent(4, 0);
        assertEquals(0, find("achievement_streak_of_5").progress);
    }

    @Test
    public void aMissedDayRestartsTheDailyRunFromToday() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        // The date is written straight into the prefs store in dd/MM/yyyy form; three days ago
        // leaves a gap of missed days.
        PrefsManager.getInstance().store.values.put("firstFreshGameDate", new SimpleDateFormat("dd/MM/yyyy").format(threeDaysAgo.getTime()));
        find("achievement_7_days_in_a_row").progress = 4;
        // With the run already at 4 but a gap since the stored date, this event restarts the count
        // at 1 and moves the stored date to today.
        manager.onGameEvent(1, 7);
        assertEquals(1, find("achievement_7_days_in_a_row").progress);
        // Tomorrow's game then counts as the second day in a row.
        assertEquals(AppUtils.todayDate(), PrefsManager.getInstance().getFirstFreshGameDate());
    }
}
