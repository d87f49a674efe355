/*
 * Moves the schema from R103 to R104. It recreates the Recommendations and Private_Books tables
 * from the DbSchema104 statements, and it has the inherited provider rebuild Volumes and
 * Volume_Social_Data. It works through the db and provider fields that DbMigrateHelper sets up
 * from the constructor argument.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR103ToR104 extends DbMigrateHelper
{
    public DbMigrateR103ToR104(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createRecommendationsTable();
        updateVolumeTable();
        createPrivateBooksTable();
        updateVolumeSocialDataTable();
    }

    private void updateVolumeTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        // Each pair names an added column and the SQL value text for it; here CurrencyCode gets
        // NULL.
        newColumns.add(new Pair<String, String>("CurrencyCode", "NULL"));

        provider.changeTableSchema("Volumes", DbSchema104.CREATE_VOLUMES_TABLE, null, newColumns);
    }

    private void createRecommendationsTable()
    {
        // Dropping first lets the CREATE run even if the table already exists, and any rows it
        // held are discarded.
        db.execSQL("DROP TABLE IF EXISTS Recommendations");
        db.execSQL(DbSchema104.CREATE_RECOMMENDATIONS_TABLE);
    }

    private void createPrivateBooksTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Private_Books");
        db.execSQL(DbSchema104.CREATE_PRIVATE_BOOKS_TABLE);
    }

    private void updateVolumeSocialDataTable()
    {
        // Both optional arguments are null, so no added columns are named for this table.
        provider.changeTableSchema("Volume_Social_Data", DbSchema104.CREATE_VOLUME_SOCIAL_DATA_TABLE, null, null);
    }
}
