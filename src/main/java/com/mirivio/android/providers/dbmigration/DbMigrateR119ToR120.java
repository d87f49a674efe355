/*
 * Moves the R119 schema to R120 by running four steps in a fixed order on the inherited db handle.
 * The first step splits the old Volumes table into a shared Contents table plus type-specific
 * Books and Magazines tables, then rebuilds the three library views on top of them. The other
 * steps recreate Flow_Tiles and extend Friends and Comments through the inherited provider's
 * changeTableSchema. Volumes is read throughout the content step and dropped only at its end, so
 * every copy, flag update and view rebuild runs while the source still exists.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Migrates the DB from R119 to R120.
 */
public class DbMigrateR119ToR120 extends DbMigrateHelper {

    /**
     * Only passes the database to DbMigrateHelper, which declares the db and provider fields used
     * below; no migration work happens until doMigration is called.
     */
    public DbMigrateR119ToR120(final SQLiteDatabase db) {
        super(db);
    }

    /**
     * No transaction is opened here, so an SQLException from one step skips the later steps, and
     * anything already executed stays unless the caller rolls it back.
     */
    public void doMigration() throws InstantiationException, SQLException {
        createContentTables();
        updateFlowTilesTable();
        updateFriendsTable();
        updateCommentsTable();
    }

    /**
     * Creates the Contents, Books and Magazines tables and migrates the Volumes data to them.
     */
    private void createContentTables() {
        // Dropping before creating lets the step run even where the table already exists; any rows
        // already in it are discarded before the copy from Volumes.
        db.execSQL("DROP TABLE IF EXISTS Contents");
        db.execSQL(DbSchema120.CREATE_CONTENTS_TABLE);

        db.execSQL("DROP TABLE IF EXISTS Magazines");
        db.execSQL(DbSchema120.CREATE_MAGAZINES_TABLE);

        db.execSQL("DROP TABLE IF EXISTS Books");
        db.execSQL(DbSchema120.CREATE_BOOKS_TABLE);

        // Volumes without bookmark data are new (not been opened before)
        String updateIsNewFieldSql = "UPDATE Contents SET IsNew = 1" +
                " WHERE ContentID" +
                " IN ( SELECT c.ContentID" +
                " FROM Contents AS c" +
                " LEFT JOIN Bookmarks AS b" +
                " ON c.ContentID = b.BookmarkedContentID" +
                " WHERE NOT c.IsClosed " +
                " AND (b.ChapterNumber <= 0 OR b.ChapterNumber IS NULL) " +
                " AND (b.ChapterProgress <= 0.0 OR b.ChapterProgress IS NULL) " +
                " AND (b.Anchor='kobo.1.1' OR b.Anchor IS NULL" +
                " OR b.Anchor=''))";

        // Both flag updates are only built here and executed after the INSERTs below, because on
        // the freshly created Contents table they would match nothing. IsFinished is set only for
        // contents with a Countable_Metric row named STAT_TYPE_BOOK_COMPLETED whose TotalCount is
        // above zero.
        String updateIsFinishedFieldSql = "UPDATE Contents SET IsFinished = 1" +
                " WHERE ContentID" +
                " IN ( SELECT c.ContentID" +
                " FROM Contents AS c" +
                " LEFT JOIN " +
                "Countable_Metric AS m" +
                " ON c.ContentID = m.ContentID" +
                " WHERE Name = 'STAT_TYPE_BOOK_COMPLETED'" +
                " AND TotalCount > 0" + ")";

        // Migrate data
        db.execSQL("INSERT INTO Contents" +
                " SELECT " +
                "ContentID, " +
                "ContentID as LibraryID, " +
                "Title, " +
                "Description, " +
                "Publisher, " +
                "ImageID, " +
                "SideLoadedUniqueID, " +
                "ContentURL, " +
                "CurrencyCode, " +
                "Language, " +
                "CASE WHEN EPubType = 5 THEN 'Magazine" +
                "' ELSE 'Volume' END AS ContentType, " +
                "'' AS Slug, " +
                "Author, " +
                "InvertedAuthor, " +
                "NULL AS AccessibilityOneStore, " +
                "AverageRating, " +
                "Accessibility, " +
                "ContentOrigin, " +
                "PriceBeforeTax, " +
                "DateLastRead, " +
                "0 AS IsNew, " +  // updated below
                "IsClosed, " +
                "0 AS IsFinished, " + // updated below
                " CASE WHEN Accessibility = 0 THEN 1 ELSE 0 END AS IsFree, " +
                " IsSocialEnabled, " +
                "HasShownFBTLWarning" +
                " FROM Volumes"
        );

        // migrate book specific data
        db.execSQL("INSERT INTO Books" +
                " SELECT " +
                "ContentID, " +
                "Series, " +
                "SeriesNumber, " +
                "Subtitle, " +
                "SampleEpubURL, " +
                "TOCEpubURL, " +
                "FullEpubURL, " +
                "NavigationDocumentPath, " +
                "HasSMILData, " +
                "HasMediaContent, " +
                "HasEpubData, " +
                "FullEPubSize, " +
                "SampleEPubSize, " +
                "TOCEPubSize, " +
                "EPubType, " +
                "PageProgression, " +
                "EPubViewportWidth, " +
                "EPubViewportHeight, " +
                "ImagesOnlyStatus, " +
                "ObfuscationKey" +
                " FROM Volumes" +
                " WHERE EPubType != 5"
        );

        // migrate magazine specific data
        db.execSQL("INSERT INTO Magazines" +
                " SELECT " +
                "ContentID, " +
                "NULL, " + // issue number
                "NULL, " + // pub date
                "NULL, " + // pub name
                "NULL, " + // pub id
                "NULL, " + // freq
                "NULL, " + // url
                "0 AS ZoomScale, " +
                "NULL" + // decrypt key
                " FROM Volumes" +
                " WHERE EPubType = 5"
        );

        // The INSERTs above are positional, so each select list must match the column order of the
        // DbSchema120 create statements. A volume with EPubType 5 becomes a 'Magazine' and all
        // others become 'Volume'. A NULL EPubType therefore yields a 'Volume' row in Contents but
        // no Books or Magazines row, since neither = 5 nor != 5 is true for NULL. IsNew is set on
        // unclosed contents whose bookmark is missing or at the start: for example, a volume with
        // no Bookmarks row has every b column NULL and is marked new.
        db.execSQL(updateIsNewFieldSql);
        // Runs after IsNew so both flags overwrite the 0 placeholders written by the Contents
        // INSERT.
        db.execSQL(updateIsFinishedFieldSql);

        // recreate LibraryContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Joins Contents by ContentID to Magazines, Books, Bookmarks and Tab_Content. Because the
        // WHERE tests tab.Name, a content with no Tab_Content row under that fixed name is
        // excluded even though every join is LEFT. A book row carries NULL magazine columns, and a
        // magazine row carries NULL book columns.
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
                "m.IssueNumber, " +
                " m.PublicationDate, " +
                "m.PublicationName, " +
                " m.PublicationID, " +
                " m.DeliveryFrequency, " +
                " m.DownloadUrl, " +
                "m.DecryptKey, " +
                " m.ZoomScale, " +
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  " +
                "LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");

        // recreate LibraryBookContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        // Same joins as LibraryContent minus Magazines, limited to ContentType 'Volume', so
        // magazine rows never appear here.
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
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'" +
                " AND ContentType = 'Volume'"
        );

        // recreate LibraryMagazineContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryMagazineContent");
        // Magazine counterpart limited to ContentType 'Magazine'; unlike LibraryContent it does
        // not select ZoomScale.
        db.execSQL("CREATE VIEW LibraryMagazineContent AS " +
                "SELECT tab.TabOrder, " +
                "c.*," +
                "m.IssueNumber, " +
                " m.PublicationDate, " +
                "m.PublicationName, " +
                " m.PublicationID, " +
                " m.DeliveryFrequency, " +
                " m.DownloadUrl, " +
                "m.DecryptKey, " +
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'" +
                " AND ContentType = 'Magazine'"
        );

        // Dropped last because every INSERT above reads Volumes, while the three views reference
        // only the new tables.
        db.execSQL("DROP TABLE IF EXISTS Volumes");
    }

    /**
     * Flow_Tiles is recreated empty; no existing tile rows are copied into the R120 table.
     */
    private void updateFlowTilesTable() {
        db.execSQL("DROP TABLE IF EXISTS Flow_Tiles");
        db.execSQL(DbSchema120.CREATE_FLOW_TILES_TABLE);
    }

    /**
     * Each pair is a new column name and the value string handed to changeTableSchema for it;
     * Friends gains only FriendName.
     */
    private void updateFriendsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>(1);
        addedColumns.add(new Pair<String, String>("FriendName",  ""));
        provider.changeTableSchema("Friends", DbSchema120.CREATE_FRIENDS_TABLE, null, addedColumns);
    }

    /**
     * Adds six columns to Comments: the path and content columns get "" and the offset and scope
     * columns get "0".
     */
    private void updateCommentsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>(6);
        addedColumns.add(new Pair<String, String>("StartElementPath", ""));
        addedColumns.add(new Pair<String, String>("EndElementPath", ""));
        addedColumns.add(new Pair<String, String>("StartCharOffset", "0"));
        addedColumns.add(new Pair<String, String>("EndCharOffset", "0"));
        addedColumns.add(new Pair<String, String>("SpanContent", ""));
        addedColumns.add(new Pair<String, String>("CommentScope",  "0"));
        provider.changeTableSchema("Comments", DbSchema120.CREATE_COMMENTS_TABLE, null, addedColumns);
    }
}
