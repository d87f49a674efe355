/*
 * Moves the schema from R111 to R112. Volumes is rebuilt first with five added columns, then
 * EPubItems with one, each through provider.changeTableSchema and the DbSchema112 statements.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR111ToR112 extends DbMigrateHelper
{
    public DbMigrateR111ToR112(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        // Volumes is updated before EPubItems even though the methods are declared in the other
        // order. Only doMigration sets the sequence.
        updateVolumesTable();
        updateEPubItemsTable();
    }

    private void updateEPubItemsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("IsObfuscated", "0"));

        provider.changeTableSchema("EPubItems", DbSchema112.CREATE_EPUB_ITEMS_TABLE, null, newColumns);
    }

    private void updateVolumesTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        // IsSocialEnabled is the only added column given a nonzero value, 1; the other four get
        // empty value text.
        newColumns.add(new Pair<String, String>("IsSocialEnabled", "1"));
        newColumns.add(new Pair<String, String>("Series", ""));
        newColumns.add(new Pair<String, String>("SeriesNumber", ""));
        newColumns.add(new Pair<String, String>("Subtitle", ""));
        newColumns.add(new Pair<String, String>("ObfuscationKey", ""));

        provider.changeTableSchema("Volumes", DbSchema112.CREATE_VOLUMES_TABLE, null, newColumns);
    }
}
