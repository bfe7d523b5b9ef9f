/*
 * Exercises the SaveGameLudo Room DAO and the pending-write DAO with two rows that hold the same
 * started two-player game. It covers insertion, count, listing, the oldest timestamp, lookup by
 * name and by timestamp, the Gson round trip of the stored game and deletion. The database is
 * cleared at the start and the end, so rows from other tests cannot change the counts.
 */
package com.jaldarix.ludooffline.databases;

import android.app.Application;

import com.google.gson.Gson;
import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.game.Game;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingWriteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.*;

/** Saved Ludo games in Room, as the save dialog writes them and the load dialog and game screen read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveGameLudoTest {

    /**
     * Only the timestamp, name and serialized game differ between rows; the game mode is copied
     * from the game, and the current-player colour is always stored as RED JSON.
     */
    static Ludo row(String timestamp, String name, Game game) {
        return new Ludo(timestamp, "16-12-2026 07:00:00 PM", name, new Gson().toJson(game, Game.class), "[]",
                new Gson().toJson(Player.PlayerColor.RED), "null", "null", "null", "null", false, 0, game.getLocalGameMode(), 2, 0, 0);
    }

    @Test
    public void aSavedGameIsListedFoundByNameAndTimeAndRestored() {
        // Set before the database or the Game is built.
        LudoApp.appContext = RuntimeEnvironment.getApplication();
        Database db = Database.getInstance(RuntimeEnvironment.getApplication());
        db.clearAllTables();
        SaveGameLudo saves = db.saveGameLudo();
        // The third argument is the local game mode, read back as 2 after the JSON round trip.
        Game game = new Game(false, 0, 2);
        game.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.NORMAL, Player.PlayerColor.RED, "red", ""));
        game.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.AI, Player.PlayerColor.YELLOW, "robo", ""));
        // After startGame(1, ...) the game's current player is YELLOW, while the row's separate
        // colour field holds RED; the assertions show the two are stored and read independently.
        game.startGame(1, false);

        // saveGame returns a positive value for each insert.
        assertTrue(saves.saveGame(row("200", "second", game)) > 0);
        assertTrue(saves.saveGame(row("100", "first", game)) > 0);
        db.pendingDao().insertPendingSave(new PendingWriteList("200", 0));

        assertEquals(2, saves.saveGameCount());
        assertEquals(2, saves.getAllLudoGame().size());
        // "100" was inserted after "200" yet is reported as oldest, so the result depends on the
        // timestamp value, not the insertion order, and it comes back as a long.
        assertEquals(100L, saves.getOldestGame());
        assertEquals("200", saves.getGameFromName("second").timestamp);
        // An unknown name yields null, not an exception.
        assertNull(saves.getGameFromName("third"));
        assertEquals(Arrays.asList("200"), db.pendingDao().getAllPendingLudoWritesTS());

        Ludo loaded = saves.getGameFromTimeStamp("200");
        Game back = new Gson().fromJson(loaded.getGame(), Game.class);
        assertEquals(Player.PlayerColor.YELLOW, back.getCurrentPlayer().getPlayerColor());
        assertEquals(2, back.getLocalGameMode());
        assertEquals(Player.PlayerColor.RED, new Gson().fromJson(loaded.getCurrentPlayerColor(), Player.PlayerColor.class));

        // deleteGame returns the number of rows removed: 1 for an existing timestamp.
        assertEquals(1, saves.deleteGame("200"));
        assertNull(saves.getGameFromTimeStamp("200"));
        assertEquals(1, saves.saveGameCount());
        db.clearAllTables();
    }
}
