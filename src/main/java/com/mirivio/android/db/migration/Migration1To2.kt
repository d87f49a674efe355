/*
 * Upgrades the Room database from version 1 to 2 by rebuilding PlaybackSpeed with RevisionId as
 * primary key. It copies the rows into a new table, drops the old one and renames the copy, since
 * SQLite cannot change a column's constraints in place.
 */
package com.mirivio.android.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(KOBO_8_1_DATABASE_VERSION, KOBO_8_2_DATABASE_VERSION) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE tempTable( "
            + "RevisionId TEXT PRIMARY KEY,"
            + "PlaybackSpeed REAL NOT NULL"
            + ") ")
        // SELECT * only fits if the old table has exactly these two columns in this order.
        database.execSQL("INSERT INTO tempTable SELECT * FROM PlaybackSpeed")
        database.execSQL("DROP TABLE PlaybackSpeed")
        database.execSQL("ALTER TABLE tempTable RENAME TO PlaybackSpeed")
    }

    companion object {
        private const val KOBO_8_1_DATABASE_VERSION = 1
        private const val KOBO_8_2_DATABASE_VERSION = 2
    }
}
