/*
 * Moves the schema from R116 to R117. It rebuilds Volumes with a HasShownFBTLWarning column given
 * 0, then creates a fresh Search_History table from DbSchema117.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR116ToR117 extends DbMigrateHelper
{
    public DbMigrateR116ToR117(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateVolumesTable();
        createSearchHistoryTable();
    }

    private void updateVolumesTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("HasShownFBTLWarning", "0"));

        provider.changeTableSchema("Volumes", DbSchema117.CREATE_VOLUMES_TABLE, null, newColumns);
    }

    private void createSearchHistoryTable()
    {
        // Any existing Search_History is dropped first, so its rows are lost and the CREATE cannot
        // collide with it.
        db.execSQL("DROP TABLE IF EXISTS Search_History");
        db.execSQL(DbSchema117.CREATE_SEARCH_HISTORY_TABLE);
    }
}
