/*
 * Maps Achievement objects to rows of the achievements table and back. The insert and update
 * adapters share bindAchievement for columns 1 to 12, and the update binds the id again as
 * parameter 13 for its WHERE clause. insertAll and updateAll each wrap a whole list in one
 * transaction. getAll rebuilds objects by looking up each column by name, and getCount returns the
 * row count.
 */
package dao;

import android.database.Cursor;

import model.Achievement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the achievements table, written in the form of the other DAOs. Booleans are
 * stored as 1 and 0.
 */
public final class AchievementsDao_Impl implements AchievementsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Achievement> __insertionAdapterOfAchievement;

  private final EntityDeletionOrUpdateAdapter<Achievement> __updateAdapterOfAchievement;

  public AchievementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAchievement = new EntityInsertionAdapter<Achievement>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with a clashing key, such as the same id, be replaced, so
        // inserting the full list again overwrites saved progress.
        return "INSERT OR REPLACE INTO `achievements` (`id`,`name`,`isUnlocked`,`isIncremental`,`noOfStepsRequired`,`noOfSteps`,`isStreakRequired`,`isStreakDone`,`action`,`actionProperties`,`isAchievementLogged`,`noOfDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Achievement value) {
        bindAchievement(stmt, value);
      }
    };
    this.__updateAdapterOfAchievement = new EntityDeletionOrUpdateAdapter<Achievement>(__db) {
      @Override
      public String createQuery() {
        // An UPDATE whose WHERE matches no row changes nothing and raises no error; OR ABORT only
        // applies when a constraint is broken.
        return "UPDATE OR ABORT `achievements` SET `id` = ?,`name` = ?,`isUnlocked` = ?,`isIncremental` = ?,`noOfStepsRequired` = ?,`noOfSteps` = ?,`isStreakRequired` = ?,`isStreakDone` = ?,`action` = ?,`actionProperties` = ?,`isAchievementLogged` = ?,`noOfDays` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Achievement value) {
        bindAchievement(stmt, value);
        // Parameter 13 feeds WHERE `id` = ?; a null id binds NULL, which equals no row, so nothing
        // is updated.
        if (value.id == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.id);
        }
      }
    };
  }

  /**
   * Binds the twelve columns at index 1..12 in table order.
   */
  private static void bindAchievement(SupportSQLiteStatement stmt, Achievement value) {
    if (value.id == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.id);
    }
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    // Booleans are stored as 1 and 0 and read back as true for any non-zero value; completed goes
    // to isUnlocked and incremental to isIncremental.
    stmt.bindLong(3, value.completed ? 1 : 0);
    stmt.bindLong(4, value.incremental ? 1 : 0);
    // target goes to noOfStepsRequired and progress to noOfSteps.
    stmt.bindLong(5, value.target);
    stmt.bindLong(6, value.progress);
    stmt.bindLong(7, value.consecutive ? 1 : 0);
    stmt.bindLong(8, value.consecutiveReached ? 1 : 0);
    // eventType goes to action, eventSubtype to actionProperties, synced to isAchievementLogged
    // and dayLimit to noOfDays, following the column list in the INSERT.
    stmt.bindLong(9, value.eventType);
    stmt.bindLong(10, value.eventSubtype);
    stmt.bindLong(11, value.synced ? 1 : 0);
    stmt.bindLong(12, value.dayLimit);
  }

  @Override
  public void insertAll(final List<Achievement> achievements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the transaction is never marked successful, so endTransaction rolls back
      // the rows inserted before it.
      __insertionAdapterOfAchievement.insert(achievements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<Achievement> achievements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per achievement, all inside this one transaction.
      __updateAdapterOfAchievement.handleMultiple(achievements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Achievement> getAll() {
    final String _sql = "SELECT * FROM achievements";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter; a
      // missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnlocked");
      final int _cursorIndexOfIsIncremental = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncremental");
      final int _cursorIndexOfNoOfStepsRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfStepsRequired");
      final int _cursorIndexOfNoOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfSteps");
      final int _cursorIndexOfIsStreakRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreakRequired");
      final int _cursorIndexOfIsStreakDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isStreakDone");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfActionProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "actionProperties");
      final int _cursorIndexOfIsAchievementLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAchievementLogged");
      final int _cursorIndexOfNoOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfDays");
      final List<Achievement> _result = new ArrayList<Achievement>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The text columns are checked for NULL; the int columns are read with getInt directly.
        final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        // Constructor order: name, id, then the flags and counts, with noOfDays before action.
        _result.add(new Achievement(_tmpName, _tmpId,
            _cursor.getInt(_cursorIndexOfIsUnlocked) != 0,
            _cursor.getInt(_cursorIndexOfIsIncremental) != 0,
            _cursor.getInt(_cursorIndexOfNoOfStepsRequired),
            _cursor.getInt(_cursorIndexOfNoOfSteps),
            _cursor.getInt(_cursorIndexOfIsStreakRequired) != 0,
            _cursor.getInt(_cursorIndexOfIsStreakDone) != 0,
            _cursor.getInt(_cursorIndexOfNoOfDays),
            _cursor.getInt(_cursorIndexOfAction),
            _cursor.getInt(_cursorIndexOfActionProperties),
            _cursor.getInt(_cursorIndexOfIsAchievementLogged) != 0));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if building an Achievement throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM achievements";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty table still gives one row holding 0; the else branch is only a guard against an
      // empty cursor.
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
}
