package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase

class DbMigrateR153ToR154(db: SQLiteDatabase) : DbMigrateHelper(db) {
  fun doMigration() {
    // Both path columns have no default, so existing dogears read null.
    db.execSQL("ALTER TABLE Dogears ADD COLUMN StartElementPath TEXT")
    db.execSQL("ALTER TABLE Dogears ADD COLUMN EndElementPath TEXT")
    // The tables DbSchema154 holds beyond the older schemas, as it defines them; a table an older step made is kept.
    val tables = DbSchema154().getTableCreationMap()
    for (table in listOf("Private_Books", "Flow_Tiles", "Stacks", "Keywords", "Taste_Profile_Feedback", "RSS_Feed_Entries")) {
      db.execSQL(tables[table]!!.replaceFirst("CREATE TABLE ", "CREATE TABLE IF NOT EXISTS "))
    }
    db.execSQL("ALTER TABLE Books ADD COLUMN LastBtbFetchDate long")
    // The views select books.*, so they are made again as DbSchema154 makes them.
    for ((view, createSql) in DbSchema154().getViewCreationMap()) {
      db.execSQL("DROP VIEW IF EXISTS $view")
      db.execSQL(createSql)
    }
  }
}
