/*
 * Adds a nullable CfiValue text column to Bookmarks, and rows already stored keep it null.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR158ToR159(db: SQLiteDatabase) : DbMigrateHelper(db) {
    fun doMigration() {
        db.execSQL("ALTER TABLE Bookmarks ADD COLUMN CfiValue TEXT")
    }
}
