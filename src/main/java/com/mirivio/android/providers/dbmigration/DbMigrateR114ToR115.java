/*
 * Moves the schema from R114 to R115 by creating the Analytic_Events table from DbSchema115. Any
 * existing copy is dropped first, so the table always starts empty.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR114ToR115 extends DbMigrateHelper
{
    public DbMigrateR114ToR115(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createAnalyticEventsTable();
    }

    private void createAnalyticEventsTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Analytic_Events");
        db.execSQL(DbSchema115.CREATE_ANALYTIC_EVENTS_TABLE);
    }
}
