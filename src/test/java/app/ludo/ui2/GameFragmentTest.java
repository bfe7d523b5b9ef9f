/*
 * Plays the four-player game through the real app under Robolectric. launch starts a fresh app and
 * records it in the shared static activity, and startGame walks from home through the colour
 * selector and mode dialog to the game screen. play advances the paused main looper in short
 * stretches and taps the dice on human turns. Because the game ticks on a real timer thread, play
 * sleeps briefly before each stretch and stopTicker cancels the ticker after every test.
 */
package app.ludo.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.ludo.PrefsManager;
import app.dialog.Screens;
import ui.adapters.GameHistoryAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 4-player game from the home screen, played as a user plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameFragmentTest {

    static Activity activity;

    /** Starts the app as freshly installed: the settings store outlives each test's app in this process. */
    static Activity launch() throws Exception {
        Screens.freshProcess();
        // Assigning the field as well as returning it lets stopTicker find this test's game even
        // though the tests keep their own local.
        return activity = Start.launch();
    }

    /** The game's ticker is a timer thread: it is stopped with the test. */
    @After
    public void stopTicker() {
        // Only a GameFragment on screen has a ticker to cancel; on any other screen nothing is
        // done.
        if (activity != null && screen(activity) instanceof GameFragment) ((GameFragment) screen(activity)).cancelTicker();
        // Cleared so a later test that fails before launching never touches this activity.
        activity = null;
    }

    static void idle(long ms) {
        // The main looper is paused under Robolectric; idleFor moves its clock on by ms and runs
        // every task and delayed message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Fragment screen(Activity activity) {
        // The fragment in the screen holder is the screen the user currently sees.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screenHolder);
    }

    /** Taps a button whose press animation repeats: Robolectric stalls such animations, so its frames are run here. */
    static void press(View view) {
        view.performClick();
        Animation animation = view.getAnimation();
        long time = SystemClock.uptimeMillis();
        // Each pass steps the animation 16 ms, about one frame at 60 fps, and the loop stops once
        // getTransformation reports the animation over.
        while (animation != null && animation.getTransformation(time += 16, new Transformation())) { }
        // A further second of looper time lets work posted by the click and by the finished
        // animation run.
        idle(1000);
    }

    /** Home -> play vs computer (or a colour selector already open) -> play -> classic. No ad is offered before the game. */
    static GameFragment startGame(Activity activity, HomeFragment home) {
        // Written straight into the in-memory settings store, so they take effect before the mode
        // dialog opens.
        PrefsManager.getInstance().store.values.put("powerup_prob", 0);
        PrefsManager.getInstance().store.values.put("asset_prob", 0);
        // A null home means the caller has already opened a colour selector and set it up, so it
        // is not opened again.
        if (home != null) press(home.computerModeParent);
        screen(activity).getView().findViewById(R.id.play_colorSelector).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        // Three seconds cover the screen change and the game screen's start-up; the cast below
        // fails the test if another screen is shown.
        idle(3000);
        return (GameFragment) screen(activity);
    }

    /** Lets time pass; on each human turn taps the seat's dice, and where several tokens can move taps the first on the board. */
    static void play(GameFragment fragment, int steps) throws InterruptedException {
        Game game = fragment.game;
        // The loop ends after steps stretches or as soon as the game stops running, whichever
        // comes first.
        for (int i = 0; i < steps && game.isRunning(); i++) {
            // The game's ticker runs on a real timer thread.
            Thread.sleep(5);
            idle(100);
            Player player = game.getCurrentPlayer();
            // Computer turns are left to the game itself, which plays them on its timer.
            if (player.getPlayerType() != Player.PlayerType.NORMAL) continue;
            if (game.canRollDice() && !fragment.isDiceAnimating) {
                // Every one of the four views that is shown gets a click, so the seat whose turn
                // it is takes the roll.
                for (View dice : new View[]{fragment.bottomLeftDiceDialog, fragment.boardFrame, fragment.greenHighlight, fragment.bottomRightDiceDialog}) {
                    if (dice.isShown()) dice.performClick();
                }
            } else if (fragment.isPowerUpActive && fragment.movingToken == null) {
                for (Token token : player.getTokens()) {
                    if (token.canMove()) {
                        int[] cell = GameFragment.boardCoordinates.get(token.getCurrentPositionIndex());
                        // The touch aims at the centre of a token drawn from the cell's corner: a
                        // cell at 100,200 with tokenSize 40 is touched at 120,220.
                        float x = cell[0] + fragment.tokenSize / 2f, y = cell[1] + fragment.tokenSize / 2f;
                        // A down and an up at the same point reach the board view as one tap; the
                        // first two arguments are the down and event times.
                        fragment.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                        fragment.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                        // Only the first movable token found is tapped per stretch.
                        break;
                    }
                }
            }
        }
    }

    static int[] positions(Game game) {
        // Sixteen slots fit four players of four tokens, filled player by player; with fewer
        // players the rest stay 0, and more tokens would overflow the array.
        int[] positions = new int[16];
        int i = 0;
        for (Player player : game.getPlayers()) {
            for (Token token : player.getTokens()) positions[i++] = token.getCurrentPositionIndex();
        }
        return positions;
    }

    @Test
    public void vsComputerIsPlayedToTheGameOverDialogAndCounted() throws Exception {
        Activity activity = launch();
        // Read before the game so the game's own increments can be checked exactly afterwards.
        int played = ((MainActivity) activity).getModeStats(0, true).getP();
        int wins = ((MainActivity) activity).getModeStats(0, true).getW();
        press(((HomeFragment) screen(activity)).computerModeParent);
        // Blue is chosen in the selector already open, which is why startGame is then given no
        // home.
        screen(activity).getView().findViewById(R.id.blueSelectorView_p1).performClick();
        GameFragment fragment = startGame(activity, null);
        assertEquals(Player.PlayerColor.BLUE, fragment.humanColor);
        for (Player player : fragment.game.getPlayers()) {
            assertEquals(player.getPlayerColor() == Player.PlayerColor.BLUE, player.getPlayerType() == Player.PlayerType.NORMAL);
        }
        // Up to 12000 stretches of 100 ms of looper time; play returns early once the game ends.
        play(fragment, 12000);
        assertFalse(fragment.game.isRunning());
        idle(3000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameOverDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        boolean won = fragment.game.getPlayer(Player.PlayerColor.BLUE).getPlayerState() == Player.PlayerState.COMPLETED;
        // A win is counted only when blue finished, shown by its COMPLETED state, while games
        // played always rise by one.
        assertEquals(wins + (won ? 1 : 0), ((MainActivity) activity).getModeStats(0, true).getW());
        assertEquals(played + 1, ((MainActivity) activity).getModeStats(0, true).getP());
    }

    @Test
    public void fourFriendsTakeTurnsOnOneDevice() throws Exception {
        Activity activity = launch();
        HomeFragment home = (HomeFragment) screen(activity);
        press(home.localModeParent);
        // The count3 button yields four players, as the next assertion shows.
        screen(activity).getView().findViewById(R.id.count3).performClick();
        GameFragment fragment = startGame(activity, null);
        assertEquals(4, fragment.game.getPlayers().size());
        for (Player player : fragment.game.getPlayers()) {
            assertEquals(Player.PlayerType.NORMAL, player.getPlayerType());
        }
        play(fragment, 300);
        for (Player player : fragment.game.getPlayers()) {
            assertTrue(player.getTotalDiceRolls() > 0);
        }
        // Each turn waiting for its roll shows the last roll's face on its own seat's dice, and each seat's label its own player's progress.
        int checked = 0, face = 0;
        // Up to 3000 stretches are tried until eight waiting turns have been checked; the
        // assertion after the loop fails if fewer turned up.
        for (int i = 0; i < 3000 && checked < 8; i++) {
            idle(100);
            // Whenever a roll value exists, face keeps the drawable for it, so it holds the last
            // roll once the next player waits.
            if (fragment.game.getRolledValue() > 0) face = fragment.getDiceDrawable();
            if (face != 0 && fragment.game.canRollDice() && !fragment.isDiceAnimating) {
                View dice = seat(fragment, fragment.game.getCurrentPlayer(), fragment.diceView, fragment.blueDiceView, fragment.bottomLeftDice, fragment.bottomRightDice);
                assertTrue(dice.isShown());
                // The shadow reports the resource a drawable was created from, letting the dice
                // background be matched to the expected face.
                assertEquals(face, shadowOf(dice.getBackground()).getCreatedFromResId());
                for (Player player : fragment.game.getPlayers()) {
                    TextView name = seat(fragment, player, fragment.greenNameView, fragment.blueNameText, fragment.bottomLeftPlayerName, fragment.bottomRightPlayerName);
                    // Each label must end with its own player's progress, for example "(25%)" for
                    // 25.
                    assertTrue(name.getText().toString().endsWith("(" + fragment.getProgressPercent(player) + "%)"));
                }
                checked++;
            }
            // One stretch of play moves the game on between checks.
            play(fragment, 1);
        }
        assertEquals(8, checked);
        // The device's back key opens the exit dialog, as the on-screen Back does, over the game.
        Screens.backKey(activity);
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(fragment, screen(activity));
    }

    @Test
    public void aPlayerAddedMidGameTakesTurnsAndARemovedOneLeaves() throws Exception {
        Activity activity = launch();
        press(((HomeFragment) screen(activity)).localModeParent);
        GameFragment fragment = startGame(activity, null);
        List<Player> before = new ArrayList<>(fragment.game.getPlayers());
        // The add/remove button opens the overlay in which the seat views show their add or remove
        // tags.
        fragment.addRemovePlayerButton.performClick();
        View[] seats = {fragment.bottomLeftAddRemoveParent, fragment.bottomRightAddRemoveParent, fragment.playerButtonFive, fragment.addRemoveOverlay};
        tapSeat(seats, "add");
        // Two players before, one added, so three.
        assertEquals(3, fragment.game.getPlayers().size());
        Player added = null;
        for (Player player : fragment.game.getPlayers()) {
            // The added player is the one not in the list copied before the overlay opened.
            if (!before.contains(player)) added = player;
        }
        tapSeat(seats, "remove");
        fragment.rollButton.performClick();
        assertEquals(2, fragment.game.getPlayers().size());
        play(fragment, 300);
        // Rolls here can only come from the play after the removal, so the added player must still
        // be seated.
        assertTrue(added.getTotalDiceRolls() > 0);
    }

    /** The player's view among the top-left, top-right, bottom-left and bottom-right seats' ones, by the board's seat colours. */
    static <V extends View> V seat(GameFragment fragment, Player player, V topLeft, V topRight, V bottomLeft, V bottomRight) {
        Player.PlayerColor color = player.getPlayerColor();
        // Colours are tried in order; a player matching none of colorThree, colorFour or
        // bottomLeftColor gets the bottom-right view.
        return color == fragment.colorThree ? topLeft : color == fragment.colorFour ? topRight : color == fragment.bottomLeftColor ? bottomLeft : bottomRight;
    }

    /** Taps the first seat offering the action, and yes in the dialog it opens. */
    static void tapSeat(View[] seats, String action) {
        for (View seat : seats) {
            if (action.equals(seat.getTag()) && seat.isShown()) {
                seat.performClick();
                idle(500);
                // The dialog's confirming button carries the id no.
                ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
                idle(1000);
                return;
            }
        }
        // Failing here shows that no shown seat offered the action, instead of a later assertion
        // failing.
        fail("no seat to " + action);
    }

    @Test
    public void powerUpDiceRollsOnlyTheChosenFaces() throws Exception {
        Activity activity = launch();
        // Written and committed to the shared preferences before the game starts, so the player
        // holds 100 chips.
        PrefsManager.getInstance().prefs.edit().putInt("UserChips", 100).commit();
        GameFragment fragment = startGame(activity, (HomeFragment) screen(activity));
        // Waits, with no bound, until the game has started, a human has the turn and the dice may
        // be rolled.
        while (!fragment.game.isStarted() || fragment.game.getCurrentPlayer().getPlayerType() != Player.PlayerType.NORMAL || !fragment.game.canRollDice()) {
            Thread.sleep(5);
            idle(100);
        }
        press(fragment.powerUpDiceImage);
        // Tapping the power-up dice opens the info panel, where lowDiceParent then picks the low
        // faces.
        assertTrue(fragment.isInfoPanelOpen);
        fragment.lowDiceParent.performClick();
        fragment.bottomLeftDiceDialog.performClick();
        // With low faces chosen, the roll from the seat's dice must be 3 or less, after which the
        // panel has closed.
        assertTrue(fragment.game.getRolledValue() <= 3);
        assertFalse(fragment.isInfoPanelOpen);
    }

    @Test
    public void exitWithSaveThenLoadGameResumesIt() throws Exception {
        Activity activity = launch();
        // Saves already present are counted first, so only this test's save is checked.
        int saves = Database.getInstance(activity).saveGameLudo().saveGameCount();
        GameFragment fragment = startGame(activity, (HomeFragment) screen(activity));
        play(fragment, 300);
        fragment.backButton.performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(500);
        // Read before the second yes, which saves the game and leaves it, so these are the
        // positions that get stored.
        int[] saved = positions(fragment.game);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(2000);
        assertEquals(saves + 1, Database.getInstance(activity).saveGameLudo().saveGameCount());

        HomeFragment home = (HomeFragment) screen(activity);
        home.loadSaveGameBg.performClick();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is the first RecyclerView found inside the dialog's window.
        RecyclerView list = (RecyclerView) find(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            GameHistoryAdapter.GameViewHolder row = (GameHistoryAdapter.GameViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Rows are matched by the timestamp text equal to the game's backgroundTime, so only
            // this test's save is opened.
            if (row.timestamp.getText().toString().equals(String.valueOf(fragment.backgroundTime))) row.playButton.performClick();
        }
        idle(100);
        GameFragment resumed = (GameFragment) screen(activity);
        assertNotSame(fragment, resumed);
        assertTrue(Arrays.equals(saved, positions(resumed.game)));
        idle(3000);
        // After the resumed game has run three seconds the save count is back where it began, so
        // loading removed the save.
        assertEquals(saves, Database.getInstance(activity).saveGameLudo().saveGameCount());
        play(resumed, 300);
        // Further play must move at least one token, proving the resumed game runs.
        assertFalse(Arrays.equals(saved, positions(resumed.game)));
    }

    static View find(View view) {
        // Depth-first search: the first RecyclerView met is returned, and null when the tree has
        // none.
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
