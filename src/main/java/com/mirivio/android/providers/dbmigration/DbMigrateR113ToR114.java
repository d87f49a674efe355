/*
 * Moves the schema from R113 to R114 by creating the Reviews table from DbSchema114. Any earlier
 * Reviews table is dropped first, so the CREATE cannot fail on it.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR113ToR114 extends DbMigrateHelper
{
    public DbMigrateR113ToR114(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createReviewsTable();
    }

    private void createReviewsTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Reviews");
        db.execSQL(DbSchema114.CREATE_REVIEWS_TABLE);
    }
}
