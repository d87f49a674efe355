/*
 * Adds a CachedValue text column to Asset, NULL on existing rows.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR151ToR152(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    db.execSQL("ALTER TABLE Asset ADD COLUMN CachedValue TEXT")
  }
}
