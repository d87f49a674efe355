/*
 * Adds a HasPreview bit column to Audiobooks with no default, so existing rows hold NULL.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR145ToR146(db: SQLiteDatabase) : DbMigrateHelper(db) {

  fun doMigration() {
    db.execSQL("ALTER TABLE ${DbSchema146.AUDIOBOOKS} ADD ${DbSchema146.HASPREVIEW} bit")
  }
}
