/*
 * Adds LanguageCode, ScriptCode and CountryCode text columns to Volumes, Books and Audiobooks.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR149ToR150(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    addLocaleFields("Volumes")
    addLocaleFields("Books")
    addLocaleFields("Audiobooks")

  }

  /**
   * SQLite adds one column per ALTER TABLE, so three statements run; a table that already has one
   * of these columns makes that statement throw.
   */
  private fun addLocaleFields(tableName: String) {
    db.execSQL("ALTER TABLE $tableName ADD COLUMN LanguageCode TEXT")
    db.execSQL("ALTER TABLE $tableName ADD COLUMN ScriptCode TEXT")
    db.execSQL("ALTER TABLE $tableName ADD COLUMN CountryCode TEXT")
  }
}
