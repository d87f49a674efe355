/*
 * Adds an INTEGER hideFromRecent column to Reading_States; existing rows read NULL.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrationR142ToR143(db: SQLiteDatabase) : DbMigrateHelper(db) {

  fun doMigration() {
    db.execSQL("ALTER TABLE Reading_States ADD COLUMN hideFromRecent INTEGER")
  }
}
