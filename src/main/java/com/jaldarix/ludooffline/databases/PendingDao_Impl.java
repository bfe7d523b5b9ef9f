/*
 * Keeps two sync queues of save timestamps, pending_write and pending_delete, each row tagged with
 * gt for its game. Inserts run in a transaction through INSERT OR REPLACE adapters. Reads go
 * through queryStrings and deletes through execute, and both decide what to bind from the SQL text
 * itself. getAllPendingLudoWrites and getAllPendingSLWrites cast __db to Database to reach its
 * save DAOs, so the RoomDatabase passed in must be that Database.
 */
package com.jaldarix.ludooffline.databases;

import android.database.Cursor;

import com.jaldarix.ludooffline.model.Ludo;
import com.jaldarix.ludooffline.model.PendingDeleteList;
import com.jaldarix.ludooffline.model.PendingWriteList;
import com.jaldarix.ludooffline.model.Snakes_Ladder;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the cloud-sync queues pending_write and pending_delete. A row's gt names
 * the table its ts belongs to: 0 for a ludo save, 1 for a snakes and ladders save. Values are
 * always bound as parameters.
 */
public final class PendingDao_Impl implements PendingDao {
  private static final int GT_LUDO = 0;

  private static final int GT_SL = 1;

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingWriteList> __insertionAdapterOfPendingWriteList;

  private final EntityInsertionAdapter<PendingDeleteList> __insertionAdapterOfPendingDeleteList;

  public PendingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // ts is bound as text or NULL and gt as an integer; OR REPLACE makes a row that conflicts on a
    // constraint replace the old one instead of aborting the insert.
    this.__insertionAdapterOfPendingWriteList = new EntityInsertionAdapter<PendingWriteList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pending_write` (`ts`,`gt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingWriteList value) {
        if (value.ts == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ts);
        }
        stmt.bindLong(2, value.gt);
      }
    };
    // The same binding as the write queue, aimed at pending_delete.
    this.__insertionAdapterOfPendingDeleteList = new EntityInsertionAdapter<PendingDeleteList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pending_delete` (`ts`,`gt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingDeleteList value) {
        if (value.ts == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.ts);
        }
        stmt.bindLong(2, value.gt);
      }
    };
  }

  /**
   * No type converters are needed because every column is a string or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPendingSave(final PendingWriteList pendingWriteList) {
    // Room throws here if the call is made from inside a suspending transaction, which these
    // blocking calls cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingWriteList.insert(pendingWriteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPendingSave(final List<PendingWriteList> pendingWriteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so either every row is committed or, if
      // any insert throws, none is.
      __insertionAdapterOfPendingWriteList.insert(pendingWriteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPendingDelete(final PendingDeleteList pendingDeleteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingDeleteList.insert(pendingDeleteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getTimeStampFromLudo() {
    // -1 is never bound, because this SQL has no placeholder.
    return queryStrings("SELECT timestamp FROM ludo", -1);
  }

  @Override
  public List<String> getTimeStampFromSL() {
    return queryStrings("SELECT timestamp FROM sl", -1);
  }

  @Override
  public void deleteLudoDeleteData() {
    execute("DELETE FROM pending_delete WHERE gt = ?", null, GT_LUDO);
  }

  @Override
  public void deleteSLDeleteData() {
    execute("DELETE FROM pending_delete WHERE gt = ?", null, GT_SL);
  }

  @Override
  public void deleteLudoWriteData() {
    execute("DELETE FROM pending_write WHERE gt = ?", null, GT_LUDO);
  }

  @Override
  public void deleteSLWriteData() {
    execute("DELETE FROM pending_write WHERE gt = ?", null, GT_SL);
  }

  /**
   * The saved games whose timestamps wait in pending_write. A queued timestamp with no saved game
   * is skipped.
   */
  @Override
  public List<Ludo> getAllPendingLudoWrites() {
    // The DAO is fetched once and then reused for each queued timestamp.
    final SaveGameLudo saveGameLudo = ((Database) __db).saveGameLudo();
    final List<Ludo> _result = new ArrayList<Ludo>();
    // Each timestamp costs one lookup query, so a queue of n entries runs n + 1 queries in all.
    for (String ts : getAllPendingLudoWritesTS()) {
      final Ludo ludo = saveGameLudo.getGameFromTimeStamp(ts);
      if (ludo != null) {
        _result.add(ludo);
      }
    }
    return _result;
  }

  @Override
  public List<Snakes_Ladder> getAllPendingSLWrites() {
    final SaveGameSL saveGameSL = ((Database) __db).saveGameSL();
    final List<Snakes_Ladder> _result = new ArrayList<Snakes_Ladder>();
    for (String ts : getAllPendingSLWritesTS()) {
      final Snakes_Ladder snakesLadder = saveGameSL.getGameFromTimeStamp(ts);
      if (snakesLadder != null) {
        _result.add(snakesLadder);
      }
    }
    return _result;
  }

  /**
   * How many rows of pending_write hold this timestamp: 1 when a save of it still waits to be
   * written, else 0.
   */
  @Override
  public int getDeleteTSFromWriteList(final String timestamp) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM pending_write WHERE ts = ?", 1);
    if (timestamp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, timestamp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllPendingLudoWritesTS() {
    return queryStrings("SELECT ts FROM pending_write WHERE gt = ?", GT_LUDO);
  }

  @Override
  public List<String> getAllPendingSLWritesTS() {
    return queryStrings("SELECT ts FROM pending_write WHERE gt = ?", GT_SL);
  }

  @Override
  public List<String> getAllPendingLudoDeletes() {
    return queryStrings("SELECT ts FROM pending_delete WHERE gt = ?", GT_LUDO);
  }

  @Override
  public List<String> getAllPendingSLDeletes() {
    return queryStrings("SELECT ts FROM pending_delete WHERE gt = ?", GT_SL);
  }

  @Override
  public void deletePendingSave(final String timestamp) {
    // Removes the queued write for one timestamp, in both games.
    execute("DELETE FROM pending_write WHERE ts = ?", timestamp, -1);
  }

  @Override
  public void clearPendingSave() {
    // Empties the write queue for both games at once.
    execute("DELETE FROM pending_write", null, -1);
  }

  @Override
  public void deletePendingDelete(final String timestamp) {
    execute("DELETE FROM pending_delete WHERE ts = ?", timestamp, -1);
  }

  @Override
  public void clearPendingDelete() {
    execute("DELETE FROM pending_delete", null, -1);
  }

  /**
   * Runs a one-column query; the gt code is bound when the SQL has a parameter.
   */
  private List<String> queryStrings(final String _sql, final int gt) {
    // The argument count comes from whether the SQL has a '?': "SELECT ts FROM pending_write WHERE
    // gt = ?" gives 1 and binds gt, while "SELECT timestamp FROM ludo" gives 0 and leaves gt
    // unused.
    final int _argCount = _sql.indexOf('?') < 0 ? 0 : 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (_argCount == 1) {
      _statement.bindLong(1, gt);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The getCount value only pre-sizes the list; rows are still read one by one.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL cell stays null in the list instead of becoming a string.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally hands the statement back even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a delete in its own transaction, binding the timestamp to "ts = ?" or the gt code
   * to "gt = ?". A null timestamp binds NULL and so deletes nothing.
   */
  private void execute(final String _sql, final String timestamp, final int gt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // The binding is chosen by the SQL's ending: "WHERE ts = ?" binds the timestamp, "WHERE gt =
    // ?" binds the code, and a bare "DELETE FROM pending_delete" binds nothing and clears the
    // table.
    if (_sql.endsWith("ts = ?")) {
      if (timestamp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, timestamp);
      }
    } else if (_sql.endsWith("gt = ?")) {
      _stmt.bindLong(1, gt);
    }
    // The statement is compiled before the transaction begins, and the delete runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is closed after the transaction ends, whether the delete succeeded or threw.
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
