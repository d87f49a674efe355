/*
 * Brings the SQLite schema from the older release up to the newer layout. It passes the Bookmarks,
 * Tab_Content and Volumes tables to the helper's changeTableSchema, each with a target CREATE
 * statement and with either renamed-column pairs or added columns with their values. It then fills
 * the new Volumes columns row by row. doMigration has to run the schema steps first, because the
 * data passes write InvertedAuthor and DateLastRead, which exist only in the new Volumes layout.
 * Both data passes stop with SQLException when a Volumes update does not change exactly one row.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.StringUtil;
import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class DbMigrateHotfix1_0R79To2_0R84 extends DbMigrateHelper {

    public DbMigrateHotfix1_0R79To2_0R84(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Static fields are initialized in textual order, so this must stay above CONTENT_FIELDS and
     * CREATE_TAB_CONTENT_TABLE. If it moved below them, they would concatenate the text "null"
     * into their column lists.
     */
    private static String PERSISTANCE_FIELDS = DbTableFactory.addIntegerColumns("LastAccessed", "PersistPriority", "LastSynchronized", "Pinned");

    /**
     * Column list for the Volumes table, with ContentID as its primary key. It includes
     * InvertedAuthor and DateLastRead, the two columns that updateVolumesTable declares as added.
     */
    private static final String CONTENT_FIELDS =
            "ContentID text primary key, " +
                    DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization") +
                    PERSISTANCE_FIELDS +
                    DbTableFactory.addTextColumns(
                            "DateCreated",
                            "LastModified",
                            "ImageID",
                            "Status",
                            "Title",
                            "Publisher",
                            "Author",
                            "InvertedAuthor",
                            "CreatorName"
                    ) +
                    DbTableFactory.addRealColumns(
                            "PriceBeforeTax"
                    ) +
                    DbTableFactory.addLongColumns(
                            "DateLastRead"
                    );

    /**
     * Target Volumes schema: the shared content columns followed by the Volumes-only columns.
     */
    private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement(
            "Volumes",
            CONTENT_FIELDS +
                    "NumShortcovers integer, " +
                    "Description text, " +
                    "SampleEpubURL text, " +
                    "TOCEpubURL text, " +
                    "FullEpubURL text, " +
                    "DecryptKeys text, " +
                    "FullEPubSize integer," +
                    "SampleEPubSize integer," +
                    "TOCEPubSize integer, " +
                    "HasEpubData bit");

    /**
     * Tab_Content is keyed on the pair TabContentID and Name. TabContentID and TabContentType are
     * the new names that updateTabContentTable gives to the old ContentID and CONTENT_TYPE
     * columns.
     */
    private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
            "Tab_Content",
            PERSISTANCE_FIELDS +
                    DbTableFactory.addIntegerColumns(
                            "TabOrder"
                    ) +
                    DbTableFactory.addTextColumns(
                            "TabContentID",
                            "TabContentType",
                            "Name"
                    ) +
                    DbTableFactory.addPrimaryKeys(
                            "TabContentID",
                            "Name"
                    )
    );

    /**
     * BookProgress is the new name of bookmarkChapterProgress, and BookmarkedContentID as primary
     * key allows one bookmark row per content ID.
     */
    private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
            "Bookmarks",
            DbTableFactory.addTextColumns(
                    "BookmarkedContentID",
                    "BookmarkDateCreated",
                    "Anchor",
                    "EpubContentSource"
            ) +
                    DbTableFactory.addRealColumns(
                            "BookProgress"
                    ) + DbTableFactory.addBooleanColumns(
                    "SentToServer"
            ) +
                    DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
            DbTableFactory.addTextColumns("ContentID") +
                    DbTableFactory.addIntegerColumns("DownloadStatus") +
                    DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Tables are changed first and filled second. Running the insert passes earlier would write to
     * columns that do not exist yet.
     */
    public void doMigration() throws InstantiationException, SQLException {
        updateBookmarksTable();
        updateTabContentTable();
        updateVolumesTable();

        insertInvertedAuthorValuesToVolumesTable();
        insertDateLastReadValuesFromVolumesToBookmarksTable();
    }

    /**
     * For each bookmark, this parses BookmarkDateCreated with the device calendar into a long,
     * rewrites the bookmark's date string in the request format, and stores the long as
     * DateLastRead on the Volumes row with the same content ID. One calendar is created and reused
     * for every row.
     */
    private void insertDateLastReadValuesFromVolumesToBookmarksTable() throws InstantiationException {
        String contentID;
        String bookmarkDateCreated;
        long dateLastRead;
        List<Object[]> columnContents = provider.getGenericColumns("Bookmarks", "BookmarkedContentID", "BookmarkDateCreated");

        GregorianCalendar calendar = DateUtil.getDeviceCalendar();
        for(int i = 0; i < columnContents.size(); i++){
            contentID = (String)columnContents.get(i)[0];
            bookmarkDateCreated = (String)columnContents.get(i)[1];

            dateLastRead = DateUtil.parseDateStringToLong(bookmarkDateCreated, calendar);
            bookmarkDateCreated = DateUtil.getDateStringForRequest(dateLastRead);

            int numRows = db.update(
                    "Bookmarks",
                    getBookmarkDateCreatedContentValues(bookmarkDateCreated),
                    "BookmarkedContentID = ?",
                    new String[] {contentID});

            // This reuses numRows, so the row count from the Bookmarks update is discarded and
            // only the Volumes update is checked.
            numRows = db.update(
                    "Volumes",
                    getDateLastReadContentValues(dateLastRead),
                    "ContentID = ?",
                    new String[] {contentID});

            // Each bookmarked content ID must match exactly one Volumes row. A bookmark without a
            // volume ends the migration with this exception.
            if (numRows != 1) {
                throw new SQLException("update() changed " + numRows + " numRows");
            }
        }
    }

    /**
     * Fills InvertedAuthor for every Volumes row from its Author, using StringUtil.invertName.
     */
    private void insertInvertedAuthorValuesToVolumesTable() throws InstantiationException {
        String contentID;
        String author;
        String invertedAuthor;
        List<Object[]> columnContents = provider.getGenericColumns("Volumes", "ContentID", "Author");

        for(int i = 0; i < columnContents.size(); i++){
            contentID = (String)columnContents.get(i)[0];
            author = (String)columnContents.get(i)[1];

            invertedAuthor = StringUtil.invertName(author);

            int numRows = db.update(
                    "Volumes",
                    getInvertedAuthorContentValues(invertedAuthor),
                    "ContentID = ?",
                    new String[] {contentID});

            // ContentID is the primary key, so the count can only be 0 or 1. A count of 0 means
            // the row read above was not found for the update.
            if (numRows != 1) {
                throw new SQLException("update() changed " + numRows + " numRows");
            }
        }
    }

    private void updateVolumesTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();

        // Each pair is a new column name and the value given to the helper for it: NULL for
        // InvertedAuthor and -1 for DateLastRead. Volumes rows without a bookmark are not touched
        // by the later DateLastRead pass.
        addedColumns.add(new Pair<String, String>("InvertedAuthor", "NULL"));
        addedColumns.add(new Pair<String, String>("DateLastRead", "-1"));

        // null is passed for the renamed-column list because Volumes only gains columns.
        provider.changeTableSchema(
                "Volumes",
                CREATE_VOLUMES_TABLE,
                null,
                addedColumns
        );
    }

    private void updateTabContentTable() {
        List<Pair<String, String>> renamedColumns = new ArrayList<Pair<String, String>>();

        //Rename CONTENT_TYPE to TabContentType and ContentID to TabContentID
        renamedColumns.add(new Pair<String, String>("CONTENT_TYPE", "TabContentType"));
        // Pairs are (old name, new name), matching the keys of CREATE_TAB_CONTENT_TABLE.
        renamedColumns.add(new Pair<String, String>("ContentID", "TabContentID"));

        provider.changeTableSchema(
                "Tab_Content",
                CREATE_TAB_CONTENT_TABLE,
                renamedColumns,
                null
        );
    }

    private void updateBookmarksTable() {
        List<Pair<String, String>> renamedColumns = new ArrayList<Pair<String, String>>();

        // Carries the old progress values into the BookProgress column of the new Bookmarks
        // layout.
        renamedColumns.add(new Pair<String, String>("bookmarkChapterProgress", "BookProgress"));

        provider.changeTableSchema(
                "Bookmarks",
                CREATE_BOOKMARKS_TABLE,
                renamedColumns,
                null
        );
    }

    /**
     * Each of these helpers builds a one-column ContentValues for db.update, so an update changes
     * only that column on the matched row.
     */
    private ContentValues getInvertedAuthorContentValues(String invertedAuthor){
        ContentValues contentValues = new ContentValues();
        contentValues.put("InvertedAuthor", invertedAuthor);
        return contentValues;
    }

    private ContentValues getDateLastReadContentValues(long dateLastRead){
        ContentValues contentValues = new ContentValues();
        contentValues.put("DateLastRead", dateLastRead);
        return contentValues;
    }

    private ContentValues getBookmarkDateCreatedContentValues(String bookmarkDateCreated){
        ContentValues contentValues = new ContentValues();
        contentValues.put("BookmarkDateCreated", bookmarkDateCreated);
        return contentValues;
    }
}
