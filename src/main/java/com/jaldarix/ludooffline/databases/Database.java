/*
 * Defines the app's Room database as one shared instance per process, backed by the file
 * apna_ludo.db and exposing four DAOs whose implementations Database_Impl creates. getInstance
 * builds it on the first call and registers a migration from version 7 to 8 that adds the two
 * pending tables.
 */
package com.jaldarix.ludooffline.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.AchievementsDao;

public abstract class Database extends RoomDatabase {
    private static final String DB_NAME = "apna_ludo.db";
    private static Database database;

    /**
     * Synchronized so that concurrent first calls build only one instance. The context from the
     * first call is the one kept; later calls ignore their context argument.
     */
    public static synchronized Database getInstance(Context context) {
        if (database == null) {
            RoomDatabase.Builder<Database> builder = Room.databaseBuilder(context, Database.class, DB_NAME);
            builder.allowMainThreadQueries();
            builder.addMigrations(MIGRATION_7_8);
            // Files at version 7 are upgraded by MIGRATION_7_8. Any older version without a
            // migration path has all its tables dropped and recreated, which loses saved games.
            builder.fallbackToDestructiveMigration();
            database = builder.build();
        }
        return database;
    }

    /**
     * These two CREATE statements must match the pending_write and pending_delete TableInfo in
     * Database_Impl.onValidateSchema. Otherwise an upgraded file fails validation when it is
     * opened.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `pending_write` " +
                    "(`ts` TEXT NOT NULL, " +
                    "`gt` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `pending_delete` " +
                    "(`ts` TEXT NOT NULL, " +
                    "`gt` INTEGER NOT NULL, PRIMARY KEY(`ts`))");
        }
    };

    public abstract SaveGameLudo saveGameLudo();

    public abstract SaveGameSL saveGameSL();

    public abstract AchievementsDao achievementsDao();

    public abstract PendingDao pendingDao();
}
