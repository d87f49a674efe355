/*
 * Moves the database to the 132 schema by creating the ReadingList table from DbSchema132; any
 * existing ReadingList table is dropped first, so its rows are lost.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 *
 * Changes to the 132 release schema:
 * - Adding ReadingList table
 *
 */

public class DbMigrateR131ToR132 extends DbMigrateHelper {

	public DbMigrateR131ToR132(SQLiteDatabase db) {
		super(db);
	}

	public void doMigration() throws InstantiationException, SQLException {
		createReadingListTable();
	}
	
	private void createReadingListTable() {
		db.execSQL("DROP TABLE IF EXISTS ReadingList");
		db.execSQL(DbSchema132.CREATE_READING_LIST_TABLE);
  }
}
