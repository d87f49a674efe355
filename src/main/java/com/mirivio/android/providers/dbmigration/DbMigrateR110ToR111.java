/*
 * Moves the schema from R110 to R111. The provider rebuilds EPubItems with a Size column and
 * Recommendations with an AverageRating column, and both new columns are given 0 as their value
 * text.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR110ToR111 extends DbMigrateHelper
{
    public DbMigrateR110ToR111(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateEPubItemsTable();
        updateRecommendationsTable();
    }

    private void updateEPubItemsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("Size", "0"));

        // The first argument names the table and the second is its full R111 CREATE statement. The
        // last argument lists the added columns, and the third is null in every call shown here.
        provider.changeTableSchema("EPubItems", DbSchema111.CREATE_EPUB_ITEMS_TABLE, null, newColumns);
    }

    private void updateRecommendationsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("AverageRating", "0"));

        provider.changeTableSchema("Recommendations", DbSchema111.CREATE_RECOMMENDATIONS_TABLE, null, newColumns);
    }
}
