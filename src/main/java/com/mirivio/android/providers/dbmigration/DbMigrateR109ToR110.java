/*
 * Moves the schema from R109 to R110 by creating a fresh Spine table and filling it from
 * EPubItems. createSpineTable reads four EPubItems columns through the provider. It turns each
 * result row into a Spine insert via getSpineItemContentValues. If EPubItems is empty, Spine stays
 * empty.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

// The Spine table is filled with one row per row of the EPubItems table.
public class DbMigrateR109ToR110 extends DbMigrateHelper
{
    public DbMigrateR109ToR110(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createSpineTable();
    }

    private void createSpineTable() throws InstantiationException
    {
        db.execSQL("DROP TABLE IF EXISTS Spine");
        db.execSQL(DbSchema110.CREATE_SPINE_TABLE);

        final List<Object[]> epubItemColumnValues = provider.getGenericColumns("EPubItems",
                "ParentContentID", "OPFOrder", "OpfID",
                "PageSpread");
        // Each array holds the values in the order the column names were passed. Each value is
        // cast to String, so a null passes through, while a value of another type would throw
        // ClassCastException.
        for (final Object[] epubItemColumns : epubItemColumnValues) {
            final String contentID = (String)epubItemColumns[0];
            final String opfOrder = (String)epubItemColumns[1];
            final String opfID = (String)epubItemColumns[2];
            final String pageSpread = (String)epubItemColumns[3];
            // insertOrThrow throws SQLException on a failed insert, which stops the loop.
            db.insertOrThrow("Spine", null, getSpineItemContentValues(contentID, opfOrder, opfID, pageSpread));
        }
    }

    /**
     * Columns are renamed on the way: ParentContentID becomes ContentID, OPFOrder becomes
     * EPubItemOrder and OpfID becomes EPubItemIdRef. PageSpread keeps its name.
     */
    private ContentValues getSpineItemContentValues(final String contentID, final String opfOrder, final String opfID, final String pageSpread)
    {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("ContentID", contentID);
        contentValues.put("EPubItemOrder", opfOrder);
        contentValues.put("EPubItemIdRef", opfID);
        contentValues.put("PageSpread", pageSpread);

        return contentValues;
    }
}
