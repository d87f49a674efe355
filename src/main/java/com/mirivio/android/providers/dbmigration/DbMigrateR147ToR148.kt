/*
 * Adds an IsPreOrder bit column to Volumes, defaulting to 0 on existing rows.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR147ToR148(db: SQLiteDatabase) : DbMigrateHelper(db) {

  fun doMigration() {
    db.execSQL("ALTER TABLE Volumes ADD ${DbSchema148.IS_PREORDER} bit DEFAULT 0")
  }
}
