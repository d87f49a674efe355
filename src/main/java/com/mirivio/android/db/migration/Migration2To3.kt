/*
 * Upgrades from version 2 to 3 by rebuilding PlaybackSpeed so that RevisionId is NOT NULL. It uses
 * the same copy, drop and rename steps, because SQLite cannot alter an existing column's
 * constraints.
 */
package com.mirivio.android.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3: Migration(KOBO_8_2_DATABASE_VERSION, KOBO_8_20_DATABASE_VERSION) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE tempTable( "
                + "RevisionId TEXT NOT NULL PRIMARY KEY, "
                + "PlaybackSpeed REAL NOT NULL"
                + ") ")
        // A row with a null RevisionId breaks the NOT NULL constraint here, which aborts the
        // migration.
        database.execSQL("INSERT INTO tempTable SELECT * FROM PlaybackSpeed")
        database.execSQL("DROP TABLE PlaybackSpeed")
        database.execSQL("ALTER TABLE tempTable RENAME TO PlaybackSpeed")
    }

    companion object {
        private const val KOBO_8_2_DATABASE_VERSION = 2
        private const val KOBO_8_20_DATABASE_VERSION = 3
    }
}
