/*
 * Stores and loads Ludo game snapshots in the ludo table through a Room RoomDatabase. Writes go
 * through an insertion adapter or reusable delete statements, each inside a transaction that
 * commits only when setTransactionSuccessful runs before endTransaction. Reads take a pooled
 * query, run it with DBUtil.query and map each cursor row, column by column, into a Ludo. All
 * methods share the one database handle given to the constructor. Every pooled statement or query
 * is released in a finally block, so it returns to its pool even when the work throws.
 */
package com.jaldarix.ludooffline.databases;

import android.database.Cursor;

import com.jaldarix.ludooffline.model.Ludo;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SaveGameLudo with blocking calls: each method runs on the calling thread and returns
 * only after SQLite has finished the statement or query.
 */
public final class SaveGameLudo_Impl implements SaveGameLudo {
  /**
   * Single database handle that every transaction, compiled statement and query below runs
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Builds INSERT OR REPLACE statements, so saving a Ludo whose key conflicts with an existing row
   * replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Ludo> __insertionAdapterOfLudo;

  /**
   * Compiled once and reused: each call acquires it, binds, executes and releases it; an acquire
   * while another caller still holds it yields a fresh statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  /**
   * Takes no arguments, so it is acquired and executed without any binding.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLudoGames;

  public SaveGameLudo_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLudo = new EntityInsertionAdapter<Ludo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions, timestamp at 1 through gameType at
        // 16, and bind below must use the same numbering or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `ludo` (`timestamp`,`dayInString`,`noOfPlayer`,`gameMode`,`gameName`,`game`,`currentPlayerColor`,`playersData`,`currentMove`,`movingToken`,`killerMove`,`movingKilledToken`,`isDiceAnimating`,`gameOverState`,`localGameMode`,`gameType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ludo value) {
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
        // Positions 3 and 4 take the player count and game mode, matching their place in the
        // column list rather than their place in the Ludo constructor.
        stmt.bindLong(3, value.getNoOfPlayer());
        stmt.bindLong(4, value.getGameMode());
        if (value.getGameName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGameName());
        }
        if (value.getGame() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGame());
        }
        if (value.getCurrentPlayerColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCurrentPlayerColor());
        }
        if (value.getPlayersData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlayersData());
        }
        if (value.getCurrentMove() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrentMove());
        }
        if (value.getMovingToken() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMovingToken());
        }
        if (value.getKillerMove() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKillerMove());
        }
        if (value.getMovingKilledToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMovingKilledToken());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any non-zero value back into true.
        _tmp = value.isDiceAnimating() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.getGameOverState());
        stmt.bindLong(15, value.getLocalGameMode());
        stmt.bindLong(16, value.getGameType());
      }
    };
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parameter is compared with =, so a null timestamp matches no row, because NULL =
        // NULL is not true in SQL.
        final String _query = "DELETE FROM ludo WHERE timestamp= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLudoGames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: executing it removes every row in the ludo table.
        final String _query = "DELETE FROM ludo";
        return _query;
      }
    };
  }

  /**
   * Empty because each Ludo field maps to a plain text, integer or 0/1 column, so no type
   * converter is needed.
   */
  public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long saveGame(final Ludo ludo) {
    // Room's context check runs before the database is touched, so a misuse fails before any
    // transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID of the inserted or replacing row; if this throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfLudo.insertAndReturnId(ludo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGame(final String timestamp) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins, and the statement is released only after
    // endTransaction, so it stays held for the whole execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
    int _argIndex = 1;
    if (timestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timestamp);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the affected row count, which becomes the return value once
      // the commit is marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing lets the next call reuse this compiled statement; if it stayed held, each later
      // acquire would compile a new one.
      __preparedStmtOfDeleteGame.release(_stmt);
    }
  }

  @Override
  public void saveGameList(final List<Ludo> ludo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLudo.insert(ludo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLudoGames() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLudoGames.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded; callers get no signal of how many games were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLudoGames.release(_stmt);
    }
  }

  @Override
  public void deleteLudoGameTS(final List<String> ts) {
    __db.assertNotSuspendingTransaction();
    // Builds one DELETE with a placeholder per timestamp, e.g. a list of 3 gives DELETE FROM ludo
    // WHERE timestamp in (?,?,?) with the values bound at positions 1 to 3; a null list throws at
    // ts.size().
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM ludo WHERE timestamp in (");
    StringUtil.appendPlaceholders(_stringBuilder, ts.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text changes with the list size, so it is compiled on each call instead of being
    // kept as a shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ts) {
      // A null element is bound as NULL, which the IN test never matches, so that element deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advancing per element keeps bind positions in list order, starting at 1 as SQLite numbers
      // its parameters.
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Ludo> getAllLudoGame() {
    // Returns every row, highest timestamp first; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM ludo ORDER BY timestamp DESC";
    // Pooled query with zero bind arguments; it must be released after the cursor is done, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal, blocking until
    // SQLite returns the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; a missing column throws
      // IllegalArgumentException here instead of reading the wrong column later.
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      // Pre-sized to the row count so the list does not grow while rows are added.
      final List<Ludo> _result = new ArrayList<Ludo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Ludo _item;
        final String _tmpTimestamp;
        // Each text column is checked with isNull first, so SQL NULL becomes a null String rather
        // than relying on getString.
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
        final int _tmpNoOfPlayer;
        // Integer columns are read with getInt and no null check; a NULL there is read as 0.
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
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
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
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
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        // Any non-zero value counts as true, matching the 1 or 0 written by bind.
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpGameType;
        _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        // Arguments follow the Ludo constructor, not the table: playersData comes before
        // currentPlayerColor, and noOfPlayer and gameMode move to just before gameType at the end.
        // Swapping two arguments of the same type here still compiles but puts values in the wrong
        // fields.
        _item = new Ludo(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpNoOfPlayer,_tmpGameMode,_tmpGameType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query returned to its pool
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int saveGameCount() {
    // COUNT(*) always yields exactly one row, 0 for an empty table, so the else branch below is
    // only a fallback.
    final String _sql = "SELECT COUNT(*) FROM ludo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Index 0 because the query selects a single unnamed aggregate column.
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

  @Override
  public long getOldestGame() {
    // MIN without GROUP BY returns one row even on an empty table, holding NULL, which getLong
    // reads as 0; a result of 0 therefore also covers the case of no saved games.
    final String _sql = "SELECT MIN(timestamp) FROM ludo ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public Ludo getGameFromTimeStamp(final String timeStamp) {
    final String _sql = "SELECT * FROM ludo WHERE timestamp = ?";
    // One bind argument: the timestamp goes in position 1, and a null timestamp matches no row, so
    // the method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (timeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeStamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final Ludo _result;
      // Only the first row is mapped; when nothing matches, the method returns null, so callers
      // must check for it.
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
        final int _tmpNoOfPlayer;
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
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
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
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
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpGameType;
        _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        _result = new Ludo(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpNoOfPlayer,_tmpGameMode,_tmpGameType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Ludo getGameFromName(final String gameName) {
    // Nothing here makes gameName unique; with several matches and no ORDER BY, SQL does not
    // define which row comes first and is returned.
    final String _sql = "SELECT * FROM ludo WHERE gameName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gameName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gameName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDayInString = CursorUtil.getColumnIndexOrThrow(_cursor, "dayInString");
      final int _cursorIndexOfNoOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfPlayer");
      final int _cursorIndexOfGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gameMode");
      final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfCurrentPlayerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayerColor");
      final int _cursorIndexOfPlayersData = CursorUtil.getColumnIndexOrThrow(_cursor, "playersData");
      final int _cursorIndexOfCurrentMove = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMove");
      final int _cursorIndexOfMovingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingToken");
      final int _cursorIndexOfKillerMove = CursorUtil.getColumnIndexOrThrow(_cursor, "killerMove");
      final int _cursorIndexOfMovingKilledToken = CursorUtil.getColumnIndexOrThrow(_cursor, "movingKilledToken");
      final int _cursorIndexOfIsDiceAnimating = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiceAnimating");
      final int _cursorIndexOfGameOverState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameOverState");
      final int _cursorIndexOfLocalGameMode = CursorUtil.getColumnIndexOrThrow(_cursor, "localGameMode");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
      final Ludo _result;
      // Null is returned when no game has this name, including when gameName itself is null.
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
        final int _tmpNoOfPlayer;
        _tmpNoOfPlayer = _cursor.getInt(_cursorIndexOfNoOfPlayer);
        final int _tmpGameMode;
        _tmpGameMode = _cursor.getInt(_cursorIndexOfGameMode);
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
        final String _tmpPlayersData;
        if (_cursor.isNull(_cursorIndexOfPlayersData)) {
          _tmpPlayersData = null;
        } else {
          _tmpPlayersData = _cursor.getString(_cursorIndexOfPlayersData);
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
        final boolean _tmpIsDiceAnimating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDiceAnimating);
        _tmpIsDiceAnimating = _tmp != 0;
        final int _tmpGameOverState;
        _tmpGameOverState = _cursor.getInt(_cursorIndexOfGameOverState);
        final int _tmpLocalGameMode;
        _tmpLocalGameMode = _cursor.getInt(_cursorIndexOfLocalGameMode);
        final int _tmpGameType;
        _tmpGameType = _cursor.getInt(_cursorIndexOfGameType);
        // Same constructor order as in the other readers: playersData before currentPlayerColor,
        // with noOfPlayer, gameMode and gameType last.
        _result = new Ludo(_tmpTimestamp,_tmpDayInString,_tmpGameName,_tmpGame,_tmpPlayersData,_tmpCurrentPlayerColor,_tmpCurrentMove,_tmpMovingToken,_tmpKillerMove,_tmpMovingKilledToken,_tmpIsDiceAnimating,_tmpGameOverState,_tmpLocalGameMode,_tmpNoOfPlayer,_tmpGameMode,_tmpGameType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
