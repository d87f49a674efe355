/*
 * Moves the schema from R106 to R107. It creates fresh Ratings and Related_Reading tables from
 * DbSchema107, then has the provider rebuild Recommendations with two added columns.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR106ToR107 extends DbMigrateHelper
{
    public DbMigrateR106ToR107(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createBookRatingsTable();
        createRelatedReadingTable();
        updateRecommendationsTable();
    }

    private void createBookRatingsTable()
    {
        // Dropping Ratings first lets the CREATE run even if the table exists, and any old rows
        // are discarded.
        db.execSQL("DROP TABLE IF EXISTS Ratings");
        db.execSQL(DbSchema107.CREATE_RATINGS_TABLE);
    }

    private void createRelatedReadingTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Related_Reading");
        db.execSQL(DbSchema107.CREATE_RELATED_READING_TABLE);
    }

    private void updateRecommendationsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        // The values are SQL text: PriceBeforeTax takes 0 and CurrencyCode takes NULL.
        newColumns.add(new Pair<String, String>("PriceBeforeTax", "0"));
        newColumns.add(new Pair<String, String>("CurrencyCode", "NULL"));

        provider.changeTableSchema("Recommendations", DbSchema107.CREATE_RECOMMENDATIONS_TABLE, null, newColumns);
    }
}
