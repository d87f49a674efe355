/*
 * Moves the schema from R104 to R105 by creating the Dogears table from DbSchema105. It drops any
 * existing table of that name first, so the CREATE cannot collide and the table starts empty.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR104ToR105 extends DbMigrateHelper
{
    public DbMigrateR104ToR105(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createDogearsTable();
    }

    private void createDogearsTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Dogears");
        db.execSQL(DbSchema105.CREATE_DOGEARS_TABLE);
    }
}
