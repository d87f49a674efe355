/*
 * Adds ChapterTitle and DisplayName text columns to Dogears, NULL on existing rows.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrationR143ToR144(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    db.execSQL("ALTER TABLE Dogears ADD ChapterTitle TEXT")
    db.execSQL("ALTER TABLE Dogears ADD DisplayName TEXT")
  }
}
