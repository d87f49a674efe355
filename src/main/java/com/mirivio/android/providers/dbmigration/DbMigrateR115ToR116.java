/*
 * Moves the schema from R115 to R116. The provider rebuilds EPubItems with MediaType and
 * ImageItemKey, and Volumes with ImagesOnlyStatus, then a fresh Friends table is created. Every
 * step uses a DbSchema116 statement.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR115ToR116 extends DbMigrateHelper
{
    public DbMigrateR115ToR116(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateEpubItemsTable();
        updateVolumesTable();
        createFriendsTable();
    }

    private void updateEpubItemsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("MediaType", ""));
        newColumns.add(new Pair<String, String>("ImageItemKey", ""));

        provider.changeTableSchema("EPubItems", DbSchema116.CREATE_EPUB_ITEMS_TABLE, null, newColumns);
    }

    private void updateVolumesTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        // ImagesOnlyStatus takes 0 here. R117ToR118 later sets it to 0 on every volume again.
        newColumns.add(new Pair<String, String>("ImagesOnlyStatus", "0"));

        provider.changeTableSchema("Volumes", DbSchema116.CREATE_VOLUMES_TABLE, null, newColumns);
    }

    private void createFriendsTable()
    {
        // Dropping first lets the CREATE run even if Friends already exists, and any old rows are
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS Friends");
        db.execSQL(DbSchema116.CREATE_FRIENDS_TABLE);
    }
}
