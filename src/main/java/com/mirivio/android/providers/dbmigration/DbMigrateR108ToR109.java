/*
 * Moves the schema from R108 to R109 in six steps. The provider rebuilds Volumes, EPubItems,
 * Bookmarks and Highlights with added columns, BookProgress in Bookmarks and Dogears is divided by
 * 100, and one Awards row is deleted. Quoted values such as 'NONE' and 'KBBlue' are SQL string
 * literals, while NULL and numbers are passed bare.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR108ToR109 extends DbMigrateHelper
{
    public DbMigrateR108ToR109(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateVolumeTable();
        updateEPubItemsTable();
        updateBookmarkTable();
        updateDogearsTable();
        updateHighlightsTable();
        updateAwardsTable();
    }

    private void updateVolumeTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("Language", ""));
        newColumns.add(new Pair<String, String>("NavigationDocumentPath", "NULL"));

        provider.changeTableSchema("Volumes", DbSchema109.CREATE_VOLUMES_TABLE, null, newColumns);
    }

    private void updateEPubItemsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("PageSpread", "'NONE'"));

        provider.changeTableSchema("EPubItems", DbSchema109.CREATE_EPUB_ITEMS_TABLE, null, newColumns);
    }

    private void updateBookmarkTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("ChapterAnchor", ""));

        provider.changeTableSchema("Bookmarks", DbSchema109.CREATE_BOOKMARKS_TABLE, null, newColumns);
        // This runs after the rebuild, so it acts on the new Bookmarks table. It rescales by a
        // factor of 100, so a BookProgress of 4500 becomes 45, and running it again would divide a
        // second time.
        db.execSQL("UPDATE Bookmarks SET BookProgress = BookProgress / 100");
    }

    private void updateDogearsTable()
    {
        // Dogears keeps its schema. Only its BookProgress values are rescaled, in the same way as
        // in Bookmarks.
        db.execSQL("UPDATE Dogears SET BookProgress = BookProgress / 100");
    }

    private void updateHighlightsTable()
    {
        final List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("HighlightColor", "'KBBlue'"));

        provider.changeTableSchema("Highlights", DbSchema109.CREATE_HIGHLIGHTS_TABLE, null, newColumns);
    }

    // Removes the award entry with this achievement id.
    private void updateAwardsTable()
    {
        // The id is bound as a parameter. If no row matches, that is not an error, and the
        // returned count is ignored.
        db.delete("Awards", "AchievementID = ?", new String[] {"c335bf4c-45fa-481e-9ce6-3bf30f41aa87"});
    }
}
