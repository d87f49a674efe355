/*
 * Adds IsDeleted and SentToServer flags to Dogears, both defaulting to 0 on existing rows.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR146ToR147(db: SQLiteDatabase) : DbMigrateHelper(db) {

  fun doMigration() {
    db.execSQL("ALTER TABLE Dogears ADD IsDeleted bit DEFAULT 0")
    db.execSQL("ALTER TABLE Dogears ADD SentToServer bit DEFAULT 0")
  }
}
