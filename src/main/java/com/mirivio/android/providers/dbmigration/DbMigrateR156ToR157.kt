/*
 * Adds an IsAiSummaryEnabled column to Volumes, and existing rows read it as null because no
 * default is given.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR156ToR157(db: SQLiteDatabase) : DbMigrateHelper(db) {
    fun doMigration() {
        db.execSQL("ALTER TABLE Volumes " +
                "ADD COLUMN IsAiSummaryEnabled BOOLEAN")
    }
}
