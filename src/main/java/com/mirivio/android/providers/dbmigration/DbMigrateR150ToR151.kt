/*
 * Adds an IsDownloaded bit to Contents, 0 for rows already present.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR150ToR151(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    db.execSQL("ALTER TABLE Contents ADD COLUMN IsDownloaded BIT DEFAULT 0")
  }
}
