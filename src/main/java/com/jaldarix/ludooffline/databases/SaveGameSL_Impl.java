/*
 * Stores, reads and deletes saved snakes-and-ladders games in the `sl` table through Room, mapping
 * each row to a Snakes_Ladder and back. Writes go through the insertion adapter or one of two
 * reusable delete statements, each wrapped in a transaction that is committed by
 * setTransactionSuccessful and closed in a finally block. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk the cursor by column name, and always close the cursor and release the
 * query afterwards. Every public method checks the calling context with
 * assertNotSuspendingTransaction before it reaches the database, so all of them block the calling
 * thread.
 */
package com.jaldarix.ludooffline.databases;

import android.database.Cursor;

import com.jaldarix.ludooffline.model.Snakes_Ladder;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SaveGameSL_Impl implements SaveGameSL {
  /**
   * Database that every statement, query and transaction in this class runs against; it is shared
   * by the adapter and both delete statements built in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Turns one Snakes_Ladder or a list of them into rows of the 16-column insert; used by saveGame
   * and saveGameList.
   */
  private final EntityInsertionAdapter<Snakes_Ladder> __insertionAdapterOfSnakes_Ladder;

  /**
   * Reusable compiled statement for deleting by timestamp; deleteGame must acquire it before
   * binding and release it afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  /**
   * Reusable compiled statement that empties the whole table; it has no bind arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSlGames;

  /**
   * Builds the adapter and both shared statements up front, but the SQL for each is produced
   * through createQuery, so nothing is compiled here.
   */
  public SaveGameSL_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the insert below fixes the bind positions 1 to 16 used in bind; adding,
    // removing or reordering a column means changing both together.
    this.__insertionAdapterOfSnakes_Ladder = new EntityInsertionAdapter<Snakes_Ladder>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a primary or unique key overwrites the stored
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `sl` (`timestamp`,`dayInString`,`gameName`,`game`,`currentPlayerColor`,`currentMove`,`movingToken`,`killerMove`,`movingKilledToken`,`playersData`,`isDiceAnimating`,`gameOverState`,`localGameMode`,`noOfPlayer`,`gameMode`,`gameBoardType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds fields in column order: positions 1 to 10 are strings and get bindNull when the
      // getter returns null, position 11 is the boolean flag, and 12 to 16 are ints bound as
      // longs.
      @Override
      public void bind(SupportSQLiteStatement stmt, Snakes_Ladder value) {
        if (value.getTimestamp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTimestamp());
        }
        if (value.getDayInString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDayInString());
        }
        if (value.getGameName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGameName());
        }
        if (value.getGame() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGame());
        }
        if (value.getCurrentPlayerColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCurrentPlayerColor());
        }
        if (value.getCurrentMove() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentMove());
        }
        if (value.getMovingToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMovingToken());
        }
        if (value.getKillerMove() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKillerMove());
        }
        if (value.getMovingKilledToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMovingKilledToken());
        }
        if (value.getPlayersData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlayersData());
        }
        // SQLite has no boolean type, so the flag is stored as an integer, for example true
        // becomes 1 and false becomes 0; the readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isDiceAnimating() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // The int getters are bound straight away with no null check, so these five columns are
        // always written with a number.
        stmt.bindLong(12, value.getGameOverState());
        stmt.bindLong(13, value.getLocalGameMode());
        stmt.bindLong(14, value.getNoOfPlayer());
        stmt.bindLong(15, value.getGameMode());
        stmt.bindLong(16, value.getGameBoardType());
      }
    };
    // A null timestamp bound here makes the condition compare to NULL, which matches no row, so
    // nothing is deleted.
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sl WHERE timestamp= ?";
        return _query;
      }
    };
    // No WHERE clause, so every saved game in the table is removed in one statement.
    this.__preparedStmtOfDeleteAllSlGames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sl";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one game and returns the row id that the insert reports.
   */
  @Override
  public long saveGame(final Snakes_Ladder savedGame) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic; if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSnakes_Ladder.insertAndReturnId(savedGame);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so a transaction is never left open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Saves a whole list inside one transaction, so either every game in the list is written or, if
   * one insert throws, none of them are kept.
   */
  @Override
  public void saveGameList(final List<Snakes_Ladder> gamesList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSnakes_Ladder.insert(gamesList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the game whose timestamp equals id and returns the number of rows removed, for example
   * 0 when no row matches and 1 when one row does.
   */
  @Override
  public int deleteGame(final String id) {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement; the matching release in the finally block
    // must run even if the delete throws, or the statement cannot be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete gives back the affected row count, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGame.release(_stmt);
    }
  }

  /**
   * Empties the table inside a transaction and discards the affected row count.
   */
  @Override
  public void deleteAllSlGames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSlGames.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next call whether or not
      // the delete succeeded.
      __preparedStmtOfDeleteAllSlGames.release(_stmt);
    }
  }

  /**
   * Looks a game up by its gameName and returns the first matching row as a Snakes_Ladder, or null
   * when nothing matches.
   */
  @Override
  public Snakes_Ladder getGameFromGameName(final String id) {
    final String _sql = "SELECT * FROM sl WHERE gameName = ?";
    // Takes a pooled query with one bind slot; release in the finally block hands it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name compares to NULL in SQL and matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copied one, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading any row; a missing column
      // throws right away instead of reading the wrong field.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameBoardType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameBoardType");
      final Snakes_Ladder _result;
      // Only the first row is used, so if several games share a name the rest are ignored; an
      // empty result leads to the null branch.
      if (_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpDayInString;
        if (_cursor.isNull(_cursorIndexOfDayInString)) {
          _tmpDayInString = null;
        } else {
          _tmpDayInString = _cursor.getString(_cursorIndexOfDayInString);
        }
        final String _tmpGameName;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGameName = null;
        } else {
          _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame;
        if (_cursor.isNull(_cursorIndexOfGame)) {
          _tmpGame = null;
        } else {
          _tmpGame = _cursor.getString(_cursorIndexOfGame);
        }
        final String _tmpCurrentPlayerColor;
        if (_cursor.isNull(_cursorIndexOfCurrentPlayerColor)) {
          _tmpCurrentPlayerColor = null;
        } else {
          _tmpCurrentPlayerColor = _cursor.getString(_cursorIndexOfCurrentPlayerColor);
        }
        final String _tmpCurrentMove;
        if (_cursor.isNull(_cursorIndexOfCurrentMove)) {
          _tmpCurrentMove = null;
        } else {
          _tmpCurrentMove = _cursor.getString(_cursorIndexOfCurrentMove);
        }
        final String _tmpMovingToken;
        if (_cursor.isNull(_cursorIndexOfMovingToken)) {
          _tmpMovingToken = null;
        } else {
          _tmpMovingToken = _cursor.getString(_cursorIndexOfMovingToken);
        }
        final String _tmpKillerMove;
        if (_cursor.isNull(_cursorIndexOfKillerMove)) {
          _tmpKillerMove = null;
        } else {
          _tmpKillerMove = _cursor.getString(_cursorIndexOfKillerMove);
        }
        final String _tmpMovingKilledToken;
        if (_cursor.isNull(_cursorIndexOfMovingKilledToken)) {
          _tmpMovingKilledToken = null;
        } else {
          _tmpMovingKilledToken = _cursor.getString(_cursorIndexOfMovingKilledToken);
        }
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
        }
        // Any nonzero stored value reads as true, for example 1 gives true and 0 gives false.
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpNoOfPlayer;
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
        final int _tmpGameBoardType;
        _tmpGameBoardType = _cursor.getInt(_cursorIndexOfGameBoardType);
        // The constructor takes its arguments in a different order from the table columns:
        // playersData is fifth, and gameBoardType comes before noOfPlayer and gameMode, so this
        // call must follow the constructor, not the SELECT.
        _result = new Snakes_Ladder(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpGameBoardType,_tmpNoOfPlayer,_tmpGameMode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every saved game, newest timestamp first, as a list that is empty when the table has
   * no rows.
   */
  @Override
  public List<Snakes_Ladder> getAllSLGame() {
    // DESC places the largest timestamp value at the head of the list.
    final String _sql = "SELECT * FROM sl ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameBoardType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameBoardType");
      // Sized from the row count up front so the list does not need to grow while rows are added.
      final List<Snakes_Ladder> _result = new ArrayList<Snakes_Ladder>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits each row once and does not run
      // at all for an empty cursor.
      while (_cursor.moveToNext()) {
        final Snakes_Ladder _item;
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpDayInString;
        if (_cursor.isNull(_cursorIndexOfDayInString)) {
          _tmpDayInString = null;
        } else {
          _tmpDayInString = _cursor.getString(_cursorIndexOfDayInString);
        }
        final String _tmpGameName;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGameName = null;
        } else {
          _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame;
        if (_cursor.isNull(_cursorIndexOfGame)) {
          _tmpGame = null;
        } else {
          _tmpGame = _cursor.getString(_cursorIndexOfGame);
        }
        final String _tmpCurrentPlayerColor;
        if (_cursor.isNull(_cursorIndexOfCurrentPlayerColor)) {
          _tmpCurrentPlayerColor = null;
        } else {
          _tmpCurrentPlayerColor = _cursor.getString(_cursorIndexOfCurrentPlayerColor);
        }
        final String _tmpCurrentMove;
        if (_cursor.isNull(_cursorIndexOfCurrentMove)) {
          _tmpCurrentMove = null;
        } else {
          _tmpCurrentMove = _cursor.getString(_cursorIndexOfCurrentMove);
        }
        final String _tmpMovingToken;
        if (_cursor.isNull(_cursorIndexOfMovingToken)) {
          _tmpMovingToken = null;
        } else {
          _tmpMovingToken = _cursor.getString(_cursorIndexOfMovingToken);
        }
        final String _tmpKillerMove;
        if (_cursor.isNull(_cursorIndexOfKillerMove)) {
          _tmpKillerMove = null;
        } else {
          _tmpKillerMove = _cursor.getString(_cursorIndexOfKillerMove);
        }
        final String _tmpMovingKilledToken;
        if (_cursor.isNull(_cursorIndexOfMovingKilledToken)) {
          _tmpMovingKilledToken = null;
        } else {
          _tmpMovingKilledToken = _cursor.getString(_cursorIndexOfMovingKilledToken);
        }
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
        }
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpNoOfPlayer;
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
        final int _tmpGameBoardType;
        _tmpGameBoardType = _cursor.getInt(_cursorIndexOfGameBoardType);
        // Same argument order as the single-row readers; playersData is fifth, and gameBoardType
        // sits ahead of noOfPlayer and gameMode.
        _item = new Snakes_Ladder(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpGameBoardType,_tmpNoOfPlayer,_tmpGameMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every game whose timestamp is in the given list, using one statement with one
   * placeholder per list entry.
   */
  @Override
  public void deleteSLGameTS(final List<String> allSavedGamesTS) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM sl WHERE timestamp in (");
    final int _inputSize = allSavedGamesTS.size();
    // Appends one comma-separated placeholder per entry, for example three timestamps give "DELETE
    // FROM sl WHERE timestamp in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL changes with the list size, so this statement is compiled on each call instead of
    // coming from a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions start at 1 and advance once per entry, matching the placeholders in list
    // order.
    int _argIndex = 1;
    for (String _item : allSavedGamesTS) {
      // A null entry is bound as NULL, and since NULL never equals a stored value inside IN, it
      // removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction starts; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one game by its timestamp and returns it as a Snakes_Ladder, or null when no row has
   * that timestamp.
   */
  @Override
  public Snakes_Ladder getGameFromTimeStamp(final String timestamp) {
    final String _sql = "SELECT * FROM sl WHERE timestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null timestamp compares to NULL and matches nothing, so the result is null.
    if (timestamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timestamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameBoardType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameBoardType");
      final Snakes_Ladder _result;
      // Only the first matching row is mapped; no row leads to the null branch below.
      if (_cursor.moveToFirst()) {
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
        }
        final String _tmpDayInString;
        if (_cursor.isNull(_cursorIndexOfDayInString)) {
          _tmpDayInString = null;
        } else {
          _tmpDayInString = _cursor.getString(_cursorIndexOfDayInString);
        }
        final String _tmpGameName;
        if (_cursor.isNull(_cursorIndexOfGameName)) {
          _tmpGameName = null;
        } else {
          _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
        }
        final String _tmpGame;
        if (_cursor.isNull(_cursorIndexOfGame)) {
          _tmpGame = null;
        } else {
          _tmpGame = _cursor.getString(_cursorIndexOfGame);
        }
        final String _tmpCurrentPlayerColor;
        if (_cursor.isNull(_cursorIndexOfCurrentPlayerColor)) {
          _tmpCurrentPlayerColor = null;
        } else {
          _tmpCurrentPlayerColor = _cursor.getString(_cursorIndexOfCurrentPlayerColor);
        }
        final String _tmpCurrentMove;
        if (_cursor.isNull(_cursorIndexOfCurrentMove)) {
          _tmpCurrentMove = null;
        } else {
          _tmpCurrentMove = _cursor.getString(_cursorIndexOfCurrentMove);
        }
        final String _tmpMovingToken;
        if (_cursor.isNull(_cursorIndexOfMovingToken)) {
          _tmpMovingToken = null;
        } else {
          _tmpMovingToken = _cursor.getString(_cursorIndexOfMovingToken);
        }
        final String _tmpKillerMove;
        if (_cursor.isNull(_cursorIndexOfKillerMove)) {
          _tmpKillerMove = null;
        } else {
          _tmpKillerMove = _cursor.getString(_cursorIndexOfKillerMove);
        }
        final String _tmpMovingKilledToken;
        if (_cursor.isNull(_cursorIndexOfMovingKilledToken)) {
          _tmpMovingKilledToken = null;
        } else {
          _tmpMovingKilledToken = _cursor.getString(_cursorIndexOfMovingKilledToken);
        }
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
        }
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpNoOfPlayer;
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
        final int _tmpGameBoardType;
        _tmpGameBoardType = _cursor.getInt(_cursorIndexOfGameBoardType);
        // Argument order follows the constructor: playersData is fifth, and gameBoardType precedes
        // noOfPlayer and gameMode.
        _result = new Snakes_Ladder(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpGameBoardType,_tmpNoOfPlayer,_tmpGameMode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many saved games the table holds.
   */
  @Override
  public int saveGameCount() {
    final String _sql = "SELECT COUNT(*) FROM sl";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, for example 0 when nothing is saved; the
      // else branch covers a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest stored timestamp, read as a long from the single aggregate column.
   */
  @Override
  public long getOldestGame() {
    // MIN yields exactly one row whatever the table holds, so the value is always read from column
    // 0.
    final String _sql = "SELECT MIN(timestamp) FROM sl ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // The timestamp column is bound and read as a string everywhere else, while here it is
        // read as a long.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every mapped field is a string, an int or a boolean stored as an
   * int, so no type converter classes are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
