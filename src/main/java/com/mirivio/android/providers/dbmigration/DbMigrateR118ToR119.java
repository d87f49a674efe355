/*
 * Moves the schema from R118 to R119. RSS_Feed_Entries gains a category column through the
 * provider, and Volumes data is rewritten. The Flow_Tiles, Custom_Shelves and
 * Custom_Shelves_Content tables are created fresh from DbSchema119.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR118ToR119 extends DbMigrateHelper
{
    public DbMigrateR118ToR119(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateRSSFeedTable();
        updateVolumesTable();
        createFlowTilesTable();
        createCustomShelvesTables();
    }

    private void updateRSSFeedTable()
    {
        // The capacity of 1 matches the single added column.
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>(1);
        newColumns.add(new Pair<String, String>("category", ""));

        provider.changeTableSchema("RSS_Feed_Entries", DbSchema119.CREATE_RSS_FEED_ENTRIES_TABLE, null, newColumns);
    }

    private void updateVolumesTable()
    {
        // Volumes of EPubType 4 become type 2, and type 2 volumes get their images-only flag cleared.
        db.execSQL("UPDATE Volumes SET EPubType = 2 WHERE EPubType = 4");
        // This must run after the type change so that former type 4 volumes, now type 2, are
        // cleared too. In the other order they would keep their old flag.
        db.execSQL("UPDATE Volumes SET ImagesOnlyStatus = 0 WHERE EPubType = 2");
    }

    private void createFlowTilesTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Flow_Tiles");
        db.execSQL(DbSchema119.CREATE_FLOW_TILES_TABLE);
    }

    private void createCustomShelvesTables()
    {
        // Each shelf table is dropped and then created on its own, so existing shelves and their
        // content are discarded.
        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves");
        db.execSQL(DbSchema119.CREATE_CUSTOM_SHELVES_TABLE);

        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves_Content");
        db.execSQL(DbSchema119.CREATE_CUSTOM_SHELVES_CONTENT_TABLE);
    }
}
