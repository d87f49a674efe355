/*
 * Adds nullable text columns for the CFI start, end, chapter title and file name to both
 * Highlights and Dogears, then adds a SpineIndex column to Volumes.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR159ToR160(db: SQLiteDatabase) : DbMigrateHelper(db) {
    fun doMigration() {
        db.run {
            execSQL("ALTER TABLE Highlights ADD COLUMN CfiStartValue TEXT")
            execSQL("ALTER TABLE Highlights ADD COLUMN CfiEndValue TEXT")
            execSQL("ALTER TABLE Highlights ADD COLUMN CfiChapterTitle TEXT")
            execSQL("ALTER TABLE Highlights ADD COLUMN CfiFileName TEXT")
            execSQL("ALTER TABLE Dogears ADD COLUMN CfiStartValue TEXT")
            execSQL("ALTER TABLE Dogears ADD COLUMN CfiEndValue TEXT")
            execSQL("ALTER TABLE Dogears ADD COLUMN CfiChapterTitle TEXT")
            execSQL("ALTER TABLE Dogears ADD COLUMN CfiFileName TEXT")
            // SQLite needs a non-null default to add a NOT NULL column to an existing table, so
            // every current volume gets -1.
            execSQL("ALTER TABLE Volumes ADD COLUMN SpineIndex INTEGER NOT NULL DEFAULT -1")
        }
    }
}
