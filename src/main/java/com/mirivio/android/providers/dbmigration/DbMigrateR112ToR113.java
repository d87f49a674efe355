/*
 * Moves the schema from R112 to R113 by adding the RSS_Feed_Entries table from DbSchema113. Any
 * existing table of that name is dropped first, along with its rows.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR112ToR113 extends DbMigrateHelper
{
    public DbMigrateR112ToR113(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createRSSFeedEntriesTable();
    }

    private void createRSSFeedEntriesTable()
    {
        db.execSQL("DROP TABLE IF EXISTS RSS_Feed_Entries");
        db.execSQL(DbSchema113.CREATE_RSS_FEED_ENTRIES_TABLE);
    }
}
