/*
 * Runs one ALTER TABLE on the helper's db, and every Dogears row already stored gets null in the
 * new text column.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

/**
 * Behavior needed for migrating the local database from R157 to R158:
 * - Add `DogearText` Field to Dogears Table
 */
class DbMigrateR157ToR158(db: SQLiteDatabase) : DbMigrateHelper(db) {
    fun doMigration() {
        db.run {
            execSQL("ALTER TABLE Dogears ADD COLUMN DogearText TEXT")
        }
    }
}
