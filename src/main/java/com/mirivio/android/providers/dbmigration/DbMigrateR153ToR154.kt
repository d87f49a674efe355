package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR153ToR154(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    // Both path columns have no default, so existing dogears read null.
    db.execSQL("ALTER TABLE Dogears ADD COLUMN StartElementPath TEXT")
    db.execSQL("ALTER TABLE Dogears ADD COLUMN EndElementPath TEXT")
  }
}
