/*
 * Implements Database for Room: it builds the SQLite open helper that creates, validates and opens
 * schema version 8 with the tables ludo, sl, achievements, pending_write and pending_delete, and
 * it creates each DAO implementation lazily, once. Opening goes through RoomOpenHelper, which
 * calls createAllTables on a new file, runs migrations or dropAllTables on upgrade, then validates
 * the schema and calls onOpen. The five table names recur in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema, so a schema
 * change must update each of them and the migration in Database. The DAO fields are shared across
 * threads and guarded by this instance's monitor.
 */
package com.jaldarix.ludooffline.databases;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AchievementsDao;
import dao.AchievementsDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class Database_Impl extends Database {
    /**
     * Each DAO field starts null and is filled once by its accessor. volatile lets the unlocked
     * first read in the accessor see a fully constructed instance.
     */
    private volatile AchievementsDao _achievementsDao;

    private volatile PendingDao _pendingDao;

    private volatile SaveGameLudo _saveGameLudo;

    private volatile SaveGameSL _saveGameSL;

    /**
     * Double-checked locking: the fast path returns the cached DAO without locking. Otherwise the
     * null check is repeated under the lock, so two racing threads still create only one
     * AchievementsDao_Impl.
     */
    @Override
    public AchievementsDao achievementsDao() {
        if (_achievementsDao != null) {
            return _achievementsDao;
        } else {
            synchronized(this) {
                if(_achievementsDao == null) {
                    _achievementsDao = new AchievementsDao_Impl(this);
                }
                return _achievementsDao;
            }
        }
    }

    /**
     * Empties every table but keeps the schema and room_master_table. The five DELETEs share one
     * transaction, so either all of them apply or, if one throws, none do. The finally block still
     * ends the transaction and runs the checkpoint before the exception propagates.
     */
    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed on the
        // builder, which Database.getInstance does.
        super.assertNotMainThread();
        // The same writable handle is used for the deletes, the checkpoint and VACUUM.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // No table has foreign keys (onValidateSchema expects none), so the order of these
            // deletes does not matter.
            _db.execSQL("DELETE FROM `ludo`");
            _db.execSQL("DELETE FROM `sl`");
            _db.execSQL("DELETE FROM `achievements`");
            _db.execSQL("DELETE FROM `pending_write`");
            _db.execSQL("DELETE FROM `pending_delete`");
            // Without this mark, endTransaction rolls all five deletes back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends. The checkpoint flushes the write-ahead log so
            // VACUUM sees the emptied tables. SQLite refuses VACUUM inside an open transaction, so
            // it only runs when inTransaction() is false.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists the tables Room watches, so that observers of queries are notified after writes to
     * them. The two maps are empty because there are no FTS shadow tables and no views. A table
     * left out of the name list would never trigger invalidation.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ludo","sl","achievements","pending_write","pending_delete");
    }

    /**
     * Builds the SupportSQLiteOpenHelper for this database. The first hash passed after the
     * delegate is the one createAllTables stores in room_master_table. On open, RoomOpenHelper
     * reads the stored hash and refuses to open the file if it matches neither of the two hashes
     * given here.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 8 is the target schema version. Opening a version 7 file runs
        // Database.MIGRATION_7_8; an older file with no migration path goes through dropAllTables
        // and then createAllTables, because the builder enables destructive fallback.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            // Runs only on a brand-new file. Each CREATE must match its TableInfo column for
            // column: TEXT NOT NULL means notNull true, a column without NOT NULL is nullable, and
            // PRIMARY KEY(`timestamp`) gives primary-key position 1.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ludo` (`timestamp` TEXT NOT NULL, `dayInString` TEXT, `noOfPlayer` INTEGER NOT NULL, `gameMode` INTEGER NOT NULL, `gameName` TEXT, `game` TEXT, `currentPlayerColor` TEXT, `playersData` TEXT, `currentMove` TEXT, `movingToken` TEXT, `killerMove` TEXT, `movingKilledToken` TEXT, `isDiceAnimating` INTEGER NOT NULL, `gameOverState` INTEGER NOT NULL, `localGameMode` INTEGER NOT NULL, `gameType` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sl` (`timestamp` TEXT NOT NULL, `dayInString` TEXT, `gameName` TEXT, `game` TEXT, `currentPlayerColor` TEXT, `currentMove` TEXT, `movingToken` TEXT, `killerMove` TEXT, `movingKilledToken` TEXT, `playersData` TEXT, `isDiceAnimating` INTEGER NOT NULL, `gameOverState` INTEGER NOT NULL, `localGameMode` INTEGER NOT NULL, `noOfPlayer` INTEGER NOT NULL, `gameMode` INTEGER NOT NULL, `gameBoardType` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `achievements` (`id` TEXT NOT NULL, `name` TEXT, `isUnlocked` INTEGER NOT NULL, `isIncremental` INTEGER NOT NULL, `noOfStepsRequired` INTEGER NOT NULL, `noOfSteps` INTEGER NOT NULL, `isStreakRequired` INTEGER NOT NULL, `isStreakDone` INTEGER NOT NULL, `action` INTEGER NOT NULL, `actionProperties` INTEGER NOT NULL, `isAchievementLogged` INTEGER NOT NULL, `noOfDays` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // These two statements must stay identical to Database.MIGRATION_7_8, because new
                // files and files upgraded from version 7 are validated against the same
                // TableInfo.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_write` (`ts` TEXT NOT NULL, `gt` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_delete` (`ts` TEXT NOT NULL, `gt` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
                // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites it
                // rather than adding a second row. Its identity_hash is what RoomOpenHelper
                // compares on every later open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dde84e86b95ac7e558f0b538123780c')");
            }

            // Used by destructive fallback: it drops the five data tables so that createAllTables
            // can rebuild them, discarding their rows. room_master_table is not dropped here.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ludo`");
                _db.execSQL("DROP TABLE IF EXISTS `sl`");
                _db.execSQL("DROP TABLE IF EXISTS `achievements`");
                _db.execSQL("DROP TABLE IF EXISTS `pending_write`");
                _db.execSQL("DROP TABLE IF EXISTS `pending_delete`");
                // Registered callbacks are only checked for null here; none of their methods is
                // called.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            // Runs after createAllTables on a new file. As in dropAllTables, the callbacks are
            // only checked for null.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            // mDatabase must be set before internalInitInvalidationTracker sets up change tracking
            // on this handle. Only after that are the registered callbacks' onOpen methods called,
            // in registration order.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes any FTS sync triggers before migrations alter the tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table in turn and compares it with what
            // TableInfo.read finds in the file. The first table that differs stops the check and
            // returns false with both descriptions, and RoomOpenHelper then fails the open. Column
            // arguments are name, SQL type, notNull, primary-key position (0 means not part of the
            // key) and default value. For example, timestamp is (TEXT, true, 1, null), matching
            // TEXT NOT NULL plus PRIMARY KEY(`timestamp`).
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // All 16 ludo columns go into this map. The TEXT columns other than timestamp are
                // nullable, and every INTEGER column is NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsLudo = new HashMap<String, TableInfo.Column>(16);
                _columnsLudo.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("dayInString", new TableInfo.Column("dayInString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("noOfPlayer", new TableInfo.Column("noOfPlayer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("gameMode", new TableInfo.Column("gameMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("game", new TableInfo.Column("game", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("currentPlayerColor", new TableInfo.Column("currentPlayerColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("playersData", new TableInfo.Column("playersData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("currentMove", new TableInfo.Column("currentMove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("movingToken", new TableInfo.Column("movingToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("killerMove", new TableInfo.Column("killerMove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("movingKilledToken", new TableInfo.Column("movingKilledToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("isDiceAnimating", new TableInfo.Column("isDiceAnimating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("gameOverState", new TableInfo.Column("gameOverState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("localGameMode", new TableInfo.Column("localGameMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLudo.put("gameType", new TableInfo.Column("gameType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an index added to the table in any
                // other way makes validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysLudo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLudo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLudo = new TableInfo("ludo", _columnsLudo, _foreignKeysLudo, _indicesLudo);
                final TableInfo _existingLudo = TableInfo.read(_db, "ludo");
                if (!_infoLudo.equals(_existingLudo)) {
                    // The message names the table and its entity class and prints the expected and
                    // found schemas for diagnosis.
                    return new RoomOpenHelper.ValidationResult(false, "ludo(com.jaldarix.ludooffline.model.Ludo).\n"
                            + " Expected:\n" + _infoLudo + "\n"
                            + " Found:\n" + _existingLudo);
                }
                // sl has the same 16 column names as ludo, except that gameBoardType replaces
                // gameType, and its columns are declared in a different order. Order does not
                // matter, because columns are compared by name through the map.
                final HashMap<String, TableInfo.Column> _columnsSl = new HashMap<String, TableInfo.Column>(16);
                _columnsSl.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("dayInString", new TableInfo.Column("dayInString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("game", new TableInfo.Column("game", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("currentPlayerColor", new TableInfo.Column("currentPlayerColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("currentMove", new TableInfo.Column("currentMove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("movingToken", new TableInfo.Column("movingToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("killerMove", new TableInfo.Column("killerMove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("movingKilledToken", new TableInfo.Column("movingKilledToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("playersData", new TableInfo.Column("playersData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("isDiceAnimating", new TableInfo.Column("isDiceAnimating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("gameOverState", new TableInfo.Column("gameOverState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("localGameMode", new TableInfo.Column("localGameMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("noOfPlayer", new TableInfo.Column("noOfPlayer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("gameMode", new TableInfo.Column("gameMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSl.put("gameBoardType", new TableInfo.Column("gameBoardType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSl = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSl = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSl = new TableInfo("sl", _columnsSl, _foreignKeysSl, _indicesSl);
                final TableInfo _existingSl = TableInfo.read(_db, "sl");
                if (!_infoSl.equals(_existingSl)) {
                    return new RoomOpenHelper.ValidationResult(false, "sl(com.jaldarix.ludooffline.model.Snakes_Ladder).\n"
                            + " Expected:\n" + _infoSl + "\n"
                            + " Found:\n" + _existingSl);
                }
                // achievements is keyed by its TEXT id. Only name may be null; all 10 INTEGER
                // columns are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsAchievements = new HashMap<String, TableInfo.Column>(12);
                _columnsAchievements.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("isUnlocked", new TableInfo.Column("isUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("isIncremental", new TableInfo.Column("isIncremental", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("noOfStepsRequired", new TableInfo.Column("noOfStepsRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("noOfSteps", new TableInfo.Column("noOfSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("isStreakRequired", new TableInfo.Column("isStreakRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("isStreakDone", new TableInfo.Column("isStreakDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("actionProperties", new TableInfo.Column("actionProperties", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("isAchievementLogged", new TableInfo.Column("isAchievementLogged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAchievements.put("noOfDays", new TableInfo.Column("noOfDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAchievements = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAchievements = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAchievements = new TableInfo("achievements", _columnsAchievements, _foreignKeysAchievements, _indicesAchievements);
                final TableInfo _existingAchievements = TableInfo.read(_db, "achievements");
                if (!_infoAchievements.equals(_existingAchievements)) {
                    return new RoomOpenHelper.ValidationResult(false, "achievements(com.jaldarix.ludooffline.acheivements.Achievement).\n"
                            + " Expected:\n" + _infoAchievements + "\n"
                            + " Found:\n" + _existingAchievements);
                }
                // The two pending tables share one layout: a TEXT key ts and an INTEGER gt, both
                // NOT NULL, matching the DDL in createAllTables and in Database.MIGRATION_7_8.
                final HashMap<String, TableInfo.Column> _columnsPendingWrite = new HashMap<String, TableInfo.Column>(2);
                _columnsPendingWrite.put("ts", new TableInfo.Column("ts", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPendingWrite.put("gt", new TableInfo.Column("gt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPendingWrite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPendingWrite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPendingWrite = new TableInfo("pending_write", _columnsPendingWrite, _foreignKeysPendingWrite, _indicesPendingWrite);
                final TableInfo _existingPendingWrite = TableInfo.read(_db, "pending_write");
                if (!_infoPendingWrite.equals(_existingPendingWrite)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_write(com.jaldarix.ludooffline.model.PendingWriteList).\n"
                            + " Expected:\n" + _infoPendingWrite + "\n"
                            + " Found:\n" + _existingPendingWrite);
                }
                final HashMap<String, TableInfo.Column> _columnsPendingDelete = new HashMap<String, TableInfo.Column>(2);
                _columnsPendingDelete.put("ts", new TableInfo.Column("ts", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPendingDelete.put("gt", new TableInfo.Column("gt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPendingDelete = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPendingDelete = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPendingDelete = new TableInfo("pending_delete", _columnsPendingDelete, _foreignKeysPendingDelete, _indicesPendingDelete);
                final TableInfo _existingPendingDelete = TableInfo.read(_db, "pending_delete");
                if (!_infoPendingDelete.equals(_existingPendingDelete)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_delete(com.jaldarix.ludooffline.model.PendingDeleteList).\n"
                            + " Expected:\n" + _infoPendingDelete + "\n"
                            + " Found:\n" + _existingPendingDelete);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4dde84e86b95ac7e558f0b538123780c", "27733ecf9d4228556afa6b1f2554ffd3");
        final Context context = configuration.context;
        final String name = configuration.name;
        // A context is required to build the SQLite configuration. The name is passed through
        // unchanged; Database.getInstance always supplies apna_ludo.db.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // noBackupDirectory(false) keeps the file in the regular databases directory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).noBackupDirectory(false).build();
        // The factory held by the configuration opens the real file and drives the callback built
        // above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * No auto-migrations are declared, so upgrades rely only on Database.MIGRATION_7_8 and
     * destructive fallback.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Tells Room which type converters each DAO requires, so it can check that they were supplied.
     * AchievementsDao requires none; the other three DAOs report their own lists.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SaveGameLudo.class, SaveGameLudo_Impl.getRequiredConverters());
        _typeConvertersMap.put(SaveGameSL.class, SaveGameSL_Impl.getRequiredConverters());
        _typeConvertersMap.put(AchievementsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PendingDao.class, PendingDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Uses the same double-checked lazy creation as achievementsDao, under the same monitor.
     */
    @Override
    public PendingDao pendingDao() {
        if (_pendingDao != null) {
            return _pendingDao;
        } else {
            synchronized(this) {
                if(_pendingDao == null) {
                    _pendingDao = new PendingDao_Impl(this);
                }
                return _pendingDao;
            }
        }
    }

    /**
     * Uses the same double-checked lazy creation, so only one SaveGameLudo_Impl is ever built per
     * database instance.
     */
    @Override
    public SaveGameLudo saveGameLudo() {
        if (_saveGameLudo != null) {
            return _saveGameLudo;
        } else {
            synchronized(this) {
                if(_saveGameLudo == null) {
                    _saveGameLudo = new SaveGameLudo_Impl(this);
                }
                return _saveGameLudo;
            }
        }
    }

    /**
     * Uses the same double-checked lazy creation, so only one SaveGameSL_Impl is ever built per
     * database instance.
     */
    @Override
    public SaveGameSL saveGameSL() {
        if (_saveGameSL != null) {
            return _saveGameSL;
        } else {
            synchronized(this) {
                if(_saveGameSL == null) {
                    _saveGameSL = new SaveGameSL_Impl(this);
                }
                return _saveGameSL;
            }
        }
    }
}
