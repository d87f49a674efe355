/*
 * Moves R120 to R121, mostly by adding columns through the inherited provider's changeTableSchema,
 * each new column given as a name paired with a value string. It also recreates the Stacks and
 * Keywords tables and rebuilds two library views. doMigration runs updateBooksTable before
 * createBTBTables because the rebuilt views select b.LastBtbFetchDate, which that step adds, and
 * s.StackType and s.Context from the Stacks table created just before the views.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Migrates the DB from R120 to R121.
 */
public class DbMigrateR120ToR121 extends DbMigrateHelper {

    /**
     * Passes the database to DbMigrateHelper, which declares the db and provider fields the steps
     * use.
     */
    public DbMigrateR120ToR121(final SQLiteDatabase db) {
        super(db);
    }

    /**
     * The order matters: Books must have LastBtbFetchDate before createBTBTables builds views that
     * select it. An SQLException from any step stops the remaining steps.
     */
    public void doMigration() throws InstantiationException, SQLException {
        updateBooksTable();
        createBTBTables();
        updateCountableMetricsTable();
        updateReadingDaysTable();
        updateCustomShelvesTables();
    }

    /**
     * Recreates the Stacks and Keywords tables and the LibraryContent and LibraryBookContent views.
     */
    private void createBTBTables() {

        // Drop and recreate the Stacks table.
        db.execSQL("DROP TABLE IF EXISTS Stacks");
        // Stacks is dropped and recreated, so it starts empty; LibraryContent below LEFT JOINs it
        // by ContentID.
        db.execSQL(DbSchema121.CREATE_STACKS_TABLE);

        // Drop and recreate the Keywords table.
        db.execSQL("DROP TABLE IF EXISTS Keywords");
        // Keywords is likewise rebuilt empty from the DbSchema121 statement.
        db.execSQL(DbSchema121.CREATE_KEYWORDS_TABLE);

        // recreate LibraryContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Extends the LibraryContent columns with LastBtbFetchDate plus StackType and Context from
        // Stacks. Because Stacks is LEFT JOINed on ContentID, a content with several Stacks rows
        // appears once per row, and one with none gets NULL for both stack columns.
        db.execSQL("CREATE VIEW LibraryContent AS " +
                "SELECT tab.TabOrder, " +
                "c.*," +
                "b.Series, " +
                "b.SeriesNumber, " +
                "b.Subtitle, " +
                "b.SampleEpubURL, " +
                "b.TOCEpubURL, " +
                "b.FullEpubURL, " +
                "b.NavigationDocumentPath, " +
                "b.HasSMILData, " +
                "b.HasMediaContent, " +
                "b.HasEpubData, " +
                "b.FullEPubSize, " +
                "b.SampleEPubSize, " +
                "b.TOCEPubSize, " +
                "b.EPubType, " +
                "b.PageProgression, " +
                "b.EPubViewportWidth, " +
                "b.EPubViewportHeight, " +
                "b.ImagesOnlyStatus, " +
                "b.ObfuscationKey, " +
                "b.LastBtbFetchDate, " +
                "m.IssueNumber, " +
                " m.PublicationDate, " +
                "m.PublicationName, " +
                " m.PublicationID, " +
                " m.DeliveryFrequency, " +
                " m.DownloadUrl, " +
                "m.DecryptKey, " +
                " m.ZoomScale, " +
                "s.StackType, " +
                "s.Context, " +
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  " +
                "LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  " +
                "LEFT JOIN Stacks      AS s   ON c.ContentID=s.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");


        // recreate LibraryBookContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        // Adds only LastBtbFetchDate to the book view; LibraryMagazineContent is not touched in
        // this migration.
        db.execSQL("CREATE VIEW LibraryBookContent AS " +
                "SELECT tab.TabOrder, " +
                "c.*," +
                "b.Series, " +
                "b.SeriesNumber, " +
                "b.Subtitle, " +
                "b.SampleEpubURL, " +
                "b.TOCEpubURL, " +
                "b.FullEpubURL, " +
                "b.NavigationDocumentPath, " +
                "b.HasSMILData, " +
                "b.HasMediaContent, " +
                "b.HasEpubData, " +
                "b.FullEPubSize, " +
                "b.SampleEPubSize, " +
                "b.TOCEPubSize, " +
                "b.EPubType, " +
                "b.PageProgression, " +
                "b.EPubViewportWidth, " +
                "b.EPubViewportHeight, " +
                "b.ImagesOnlyStatus, " +
                "b.ObfuscationKey, " +
                "b.LastBtbFetchDate, " +
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'" +
                " AND ContentType = 'Volume'"
        );
    }

    /**
     * Adds a ContentType column to Countable_Metric, defaulting to 'Volume', and clears the content type of rows
     * without a content ID.
     */
    private void updateCountableMetricsTable() {

        // The column must exist before the UPDATE below can set it, so the schema change comes
        // first.
        List<Pair<String, String>> addedColumns = new ArrayList<>(1);
        addedColumns.add(new Pair<>("ContentType", "'Volume'"));
        provider.changeTableSchema("Countable_Metric", DbSchema121.CREATE_COUNTABLE_METRIC_TABLE, null, addedColumns);

        final String updateFmt = "UPDATE %s SET %s = ? WHERE %s = '' OR %s IS NULL";
        // The format fills the table and column names, giving "UPDATE Countable_Metric SET
        // ContentType = ? WHERE ContentID = '' OR ContentID IS NULL"; Locale.US keeps the
        // formatting independent of the device locale.
        final String updateSql = String.format(Locale.US, updateFmt, "Countable_Metric",
                "ContentType", "ContentID", "ContentID");
        // The single bound argument fills the SET placeholder; the WHERE literals are already in
        // the SQL text.
        String[] selectionArgs = {""};

        // Only rows without a content ID are changed; every other row keeps the ContentType value
        // supplied when the column was added.
        db.execSQL(updateSql, selectionArgs);
    }

    /**
     * Adds a ContentType column to Reading_Days, defaulting to 'Volume'.
     */
    private void updateReadingDaysTable() {

        // Same pattern as Countable_Metric, but with no follow-up UPDATE, so every existing
        // Reading_Days row keeps the added column's value.
        List<Pair<String, String>> addedColumns = new ArrayList<>(1);
        addedColumns.add(new Pair("ContentType", "'Volume'"));
        provider.changeTableSchema("Reading_Days", DbSchema121.CREATE_READING_DAYS_TABLE, null, addedColumns);
    }

    /**
     * Adds a State column to the Custom_Shelves and Custom_Shelves_Content tables.
     *
     * For existing rows, set the state to SYNCED.
     */
    private void updateCustomShelvesTables() {

        // One list serves both tables, so Custom_Shelves and Custom_Shelves_Content get the same
        // State column and value.
        List<Pair<String, String>> addedColumns = new ArrayList<>(1);
        addedColumns.add(new Pair("State", "'SYNCED'"));
        provider.changeTableSchema("Custom_Shelves", DbSchema121.CREATE_CUSTOM_SHELVES_TABLE, null, addedColumns);
        provider.changeTableSchema("Custom_Shelves_Content", DbSchema121.CREATE_CUSTOM_SHELVES_CONTENT_TABLE, null,
                addedColumns);
    }

    /**
     * Adds a LastBtbFetchDate column to the Books table, set to 0 initially.
     */
    private void updateBooksTable() {

        // Must run before createBTBTables, whose views select b.LastBtbFetchDate.
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        addedColumns.add(new Pair("LastBtbFetchDate", "0"));
        provider.changeTableSchema("Books", DbSchema121.CREATE_BOOKS_TABLE, null, addedColumns);
    }

}
