/*
 * Moves the schema from R105 to R106Japan. It creates an Anchors table, then has the provider
 * rebuild Volumes and EPubItems against DbSchema106Japan, naming each added column with its value
 * text. All work goes through the db and provider fields inherited from DbMigrateHelper.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR105ToR106Japan extends DbMigrateHelper
{
    public DbMigrateR105ToR106Japan(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createAnchorsTable();
        updateVolumeTable();
        updateEPubItemsTable();
    }

    private void createAnchorsTable()
    {
        // Dropping first lets the CREATE succeed on a rerun, and any old anchor rows are lost.
        db.execSQL("DROP TABLE IF EXISTS Anchors");
        db.execSQL(DbSchema106Japan.CREATE_ANCHORS_TABLE);
    }

    private void updateVolumeTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("PageProgression", ""));

        provider.changeTableSchema("Volumes", DbSchema106Japan.CREATE_VOLUMES_TABLE, null, newColumns);
    }

    private void updateEPubItemsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        // EPubItems gains three columns in one rebuild: Level and ShowInTOC take 1, while NavOrder
        // takes -1.
        newColumns.add(new Pair<String, String>("Level", "1"));
        newColumns.add(new Pair<String, String>("ShowInTOC", "1"));
        newColumns.add(new Pair<String, String>("NavOrder", "-1"));

        provider.changeTableSchema("EPubItems", DbSchema106Japan.CREATE_EPUB_ITEMS_TABLE, null, newColumns);
    }
}
