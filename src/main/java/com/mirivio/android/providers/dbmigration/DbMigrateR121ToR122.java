/*
 * Moves R121 to R122 in six ordered steps. It back-fills magazine read dates from bookmarks, then
 * bookmark dates from those read dates, adds title, description and image columns to Stacks, and
 * prunes incomplete stacks. It then rewrites flow tile types and the image keys inside each tile's
 * JSON, converts one book type to another, and finally rebuilds the LibraryContent and
 * LibraryStackContent views. The read-then-write steps gather their changes from a cursor, close
 * it, and only then issue updates. Date text is converted both ways through one shared
 * SimpleDateFormat, and a helper adjusts the fractional seconds before parsing.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Migrates the DB from R121 to R122.
 */
public class DbMigrateR121ToR122 extends DbMigrateHelper {

    /**
     * When formatting, the seven S letters zero-pad milliseconds to seven digits, so 123 ms is
     * written as .0000123. When parsing, SimpleDateFormat reads the whole digit run as a
     * millisecond count, which is why parse input first goes through toMillisecondFraction. The
     * pattern uses the default time zone.
     */
    private static final SimpleDateFormat MAGAZINE_BOOKMARK_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.ENGLISH);

    /**
     * Image-key suffixes that replaceImageKey maps to the first replacement string resource; this
     * list is checked before the cover list.
     */
    private static final String[] TAB_IMAGE_TYPES_TO_MIGRATE = {".AndroidTabMedium_Aspect", ".AndroidTabHigh_Aspect", ".AndroidLibShelfListTOCTablet_Aspect"};
    /**
     * Image-key suffixes mapped to the second replacement string resource when no entry in the
     * first list matched.
     */
    private static final String[] COVER_IMAGE_TYPES_TO_MIGRATE = {".AndroidBookLoadTablet_Aspect", ".AndroidCoverHigh_Aspect"};

    /**
     * Passes the database to DbMigrateHelper, which declares the db and provider fields used by
     * the steps.
     */
    public DbMigrateR121ToR122(final SQLiteDatabase db) {
        super(db);
    }

    /**
     * updateContentsTable runs before updateBookmarksTable, so magazines whose DateLastRead it
     * just filled are also picked up by the bookmark step. updateViews runs last, after Stacks and
     * Contents have been changed.
     */
    public void doMigration() throws InstantiationException, SQLException {
        updateContentsTable();
        updateBookmarksTable();
        updateBTBTables();
        updateTiles();
        updateBooksTable();
        updateViews();
    }

    /**
     * The join condition sits in the WHERE clause, so only magazines that have a Bookmarks row and
     * a NULL DateLastRead are returned.
     */
    private void updateContentsTable() throws InstantiationException {
        // For existing magazines, make DateLastRead the same as BookmarkDateCreated.
        String sql = "SELECT BookmarkedContentID, BookmarkDateCreated FROM Contents LEFT JOIN Bookmarks " +
                "WHERE BookmarkedContentID = ContentID " +
                "AND ContentType = 'Magazine' " +
                "AND DateLastRead IS NULL";
        // Collect the updates first and apply them after reading the cursor
        Cursor cursor = db.rawQuery(sql, null);
        List<Pair<String, Long>> newBookmarkDates = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String bookmarkedContentID = cursor.getString(0);
                String bookmarkDateCreated = cursor.getString(1);
                // Rows with a missing content ID or date are skipped. A date that fails to parse
                // is still stored, as 0 rather than NULL.
                if (!TextUtils.isEmpty(bookmarkedContentID) && !TextUtils.isEmpty(bookmarkDateCreated)) {
                    newBookmarkDates.add(Pair.create(bookmarkedContentID, parseMagazineBookmarkDateStringToLong(bookmarkDateCreated)));
                }
            }
        } finally {
            cursor.close();
        }
        for (Pair<String, Long> newBookmarkDate : newBookmarkDates) {
            ContentValues bookmarkDateContentValue = new ContentValues();
            bookmarkDateContentValue.put("DateLastRead", newBookmarkDate.second);
            String whereClause = "ContentID = ?";
            // Each collected pair updates the Contents row with that content ID.
            db.update("Contents", bookmarkDateContentValue, whereClause, new String[]{newBookmarkDate.first});
        }
    }

    /**
     * Returns epoch milliseconds, or 0 after logging when parsing throws.
     */
    private long parseMagazineBookmarkDateStringToLong(String bookmarkDate) {
        long bookmarkDateInLong;
        try {
            Date date = MAGAZINE_BOOKMARK_DATE_FORMAT.parse(toMillisecondFraction(bookmarkDate));
            bookmarkDateInLong = date.getTime();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Exception while parsing date", e);
            bookmarkDateInLong = 0;
        }
        return bookmarkDateInLong;
    }

    /**
     * Rewrites the fractional second so that the pattern's S field reads it as milliseconds.
     */
    private static String toMillisecondFraction(String date) {
        // The dot is searched for only after the 'T'. If there is no 'T', indexOf returns -1,
        // which String.indexOf treats as starting from index 0.
        int dot = date.indexOf('.', date.indexOf('T'));
        // No fractional part, so the text is parsed unchanged.
        if (dot < 0) {
            return date;
        }
        int end = dot + 1;
        // Scans to the end of the digit run that follows the dot.
        while (end < date.length() && Character.isDigit(date.charAt(end))) {
            end++;
        }
        // A dot with no digits after it is left as is.
        if (end == dot + 1) {
            return date;
        }
        // Keeps the first three fraction digits, right-padded with zeros: "1234567" gives "123"
        // and "5" gives "500".
        String millis = (date.substring(dot + 1, end) + "000").substring(0, 3);
        // For example, ".1234567+" becomes ".0000123+", which the seven-letter S field parses as
        // 123 ms instead of 1,234,567 ms.
        return date.substring(0, dot + 1) + "0000" + millis + date.substring(end);
    }

    /**
     * Selects magazines with unsynced bookmarks (SentToServer = 0) whose content already has a
     * DateLastRead.
     */
    private void updateBookmarksTable() {
        // For existing magazines with unsynced bookmarks, make BookmarkDateCreated the same as Contents.DateLastRead
        String updateUnsyncedBookmarksSql = "SELECT ContentID, DateLastRead FROM Contents LEFT JOIN Bookmarks " +
                "WHERE BookmarkedContentID = ContentID " +
                "AND ContentType = 'Magazine' " +
                "AND SentToServer = 0 " +
                "AND DateLastRead IS NOT NULL";
        // Collect the updates first and apply them after reading the cursor
        Cursor cursor = db.rawQuery(updateUnsyncedBookmarksSql, null);
        List<Pair<String, String>> newBookmarkDates = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String contentId = cursor.getString(0);
                // DateLastRead is read as epoch milliseconds, the form updateContentsTable writes.
                long dateLastRead = cursor.getLong(1);
                if (!TextUtils.isEmpty(contentId)) {
                    // The read date is converted to text through the shared pattern before being
                    // stored in the bookmark.
                    newBookmarkDates.add(Pair.create(contentId, getMagazineBookmarkDateStringForRequest(dateLastRead)));
                }
            }
        } finally {
            cursor.close();
        }
        for (Pair<String, String> newBookmarkDate : newBookmarkDates) {
            ContentValues bookmarkDateContentValue = new ContentValues();
            bookmarkDateContentValue.put("BookmarkDateCreated", newBookmarkDate.second);
            String whereClause = "BookmarkedContentID = ?";
            // The WHERE names only the content ID, so every Bookmarks row for that content gets
            // the new date.
            db.update("Bookmarks", bookmarkDateContentValue, whereClause, new String[]{newBookmarkDate.first});
        }
    }

    /**
     * Formats epoch milliseconds with the shared pattern in the default time zone; for example, a
     * value ending in 123 ms gets the fraction .0000123.
     */
    private String getMagazineBookmarkDateStringForRequest(long date) {
        return MAGAZINE_BOOKMARK_DATE_FORMAT.format(new Date(date));
    }

    /**
     * Copies title, description and image from Contents into Stacks, then deletes stacks that lack
     * a type or context, and finally deletes Stack contents that have no library ID.
     */
    private void updateBTBTables() {
        // Add title, description and image id to the Stacks table and copy them over from Contents
        List<Pair<String, String>> stackTableChanges = new ArrayList<>();
        stackTableChanges.add(new Pair<>("Title", ""));
        stackTableChanges.add(new Pair<>("Description", ""));
        stackTableChanges.add(new Pair<>("ImageID", ""));
        // The three columns must exist before the UPDATE below writes to them.
        provider.changeTableSchema("Stacks", DbSchema122.CREATE_STACKS_TABLE, null, stackTableChanges);
        StringBuilder builder = new StringBuilder();
        // Each column is filled by a correlated subquery on ContentID; a stack whose ContentID has
        // no Contents row gets NULL in all three.
        builder.append("UPDATE ").append("Stacks" + " ")
                .append("SET ")
                .append("Title").append(" = (SELECT Title FROM Contents WHERE Contents.ContentID = Stacks.ContentID), ")
                .append("Description").append(" = (SELECT Description FROM Contents WHERE Contents.ContentID = Stacks.ContentID), ")
                .append("ImageID").append(" = (SELECT ImageID FROM Contents WHERE Contents.ContentID = Stacks.ContentID)");
        db.execSQL(builder.toString());

        // delete stacks without a stack type or context
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append("(").append("StackType").append(" = ? OR ").append("StackType").append(" IS NULL) AND ")
                .append("(").append("Context").append(" = ? OR ").append("Context").append(" IS NULL)");
        // A stack is deleted only when both StackType and Context are empty or NULL; one with
        // either set is kept. The two "" values bind the two placeholders.
        db.delete("Stacks", whereBuilder.toString(), new String[] {"", ""});

        // delete the Stack contents that have no library ID
        whereBuilder.setLength(0); // Reset it
        // Deletes Contents rows of type 'Stack' whose LibraryID is empty or NULL.
        whereBuilder.append("ContentType = ? AND (LibraryID = ? OR LibraryID IS NULL)");
        db.delete("Contents", whereBuilder.toString(), new String[] { "Stack", "" });
    }

    private void updateViews() {
        // recreate LibraryContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Unlike the view built in DbMigrateR120ToR121, this one has no Stacks join, so StackType
        // and Context are no longer columns of LibraryContent.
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
                "bmk.*" +
                "FROM Contents AS c " +
                "LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  " +
                "LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  " +
                "LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");

        // recreate LibraryStackContent view
        db.execSQL("DROP VIEW IF EXISTS LibraryStackContent");
        // Lists only 'Stack' contents under the fixed tab name, with their tab order and no joined
        // type tables.
        db.execSQL("CREATE VIEW LibraryStackContent AS " +
                "SELECT tab.TabOrder, " +
                "c.* " +
                "FROM Contents AS c " +
                "LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID " +
                "WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'" +
                " AND ContentType = 'Stack'");
    }

    /**
     * Changes tile data type 6 to 1 first, then rewrites image keys in each tile's JSON.
     */
    private void updateTiles() {
        // change tiles of data type 6 to data type 1
        db.execSQL("UPDATE Flow_Tiles SET data_type = 1 WHERE data_type = 6");

        // migrate the old image keys in the tiles' json
        String sql = "SELECT Id, json FROM Flow_Tiles";
        // Reads every tile, including those whose data_type was just changed.
        Cursor cursor = db.rawQuery(sql, null);
        // Keyed by tile Id, so each tile gets at most one update; the LinkedHashMap applies the
        // updates in read order.
        HashMap<String, String> newJsonValues = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String tileId = cursor.getString(0);
                String tileJson = cursor.getString(1);
                // Empty or NULL JSON is skipped. A JSON parse failure is logged and only that tile
                // is skipped.
                if (!TextUtils.isEmpty(tileJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(tileJson);
                        boolean isUpdated = false;
                        // The replaceImageKey call comes first in each || so it runs for all five
                        // keys; with isUpdated first, short-circuiting would stop after the first
                        // change.
                        isUpdated = replaceImageKey(jsonObject, "image_key") || isUpdated;
                        isUpdated = replaceImageKey(jsonObject, "image_key_1") || isUpdated;
                        isUpdated = replaceImageKey(jsonObject, "image_key_2") || isUpdated;
                        isUpdated = replaceImageKey(jsonObject, "image_key_3") || isUpdated;
                        isUpdated = replaceImageKey(jsonObject, "image_key_4") || isUpdated;
                        if (isUpdated) {
                            // Only tiles with at least one changed key are written back.
                            newJsonValues.put(tileId, jsonObject.toString());
                        }
                    } catch (Exception e) {
                        // Don't crash but don't try to update the value in the database
                        Log.e(getClass().getSimpleName(), "Exception while parsing json string: " + tileJson);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        // Updates are issued after the cursor is closed.
        for (Map.Entry<String, String> newJsonValue : newJsonValues.entrySet()) {
            ContentValues updateTileContentValues = new ContentValues();
            updateTileContentValues.put("json", newJsonValue.getValue());
            String whereClause = "Id = ?";
            db.update("Flow_Tiles", updateTileContentValues, whereClause, new String[]{newJsonValue.getKey()});
        }
    }

    private boolean replaceImageKey(JSONObject jsonObject, String imageKeyName) throws JSONException {
        // optString returns an empty string for a missing key, so absent keys are skipped.
        String imageKeyValue = jsonObject.optString(imageKeyName);
        if (!TextUtils.isEmpty(imageKeyValue)) {
            for (String imageKeyToMigrate : TAB_IMAGE_TYPES_TO_MIGRATE) {
                if (imageKeyValue.endsWith(imageKeyToMigrate)) {
                    // The new suffix is "." plus the string resource with this id, read from the
                    // application context. String.replace swaps every occurrence of the suffix
                    // text in the value. The method returns at the first match, so at most one
                    // suffix is changed per key.
                    String newImageKey = imageKeyValue.replace(imageKeyToMigrate, "." + Application.getContext().getString(2131297771));
                    jsonObject.put(imageKeyName, newImageKey);
                    return true;
                }
            }
            for (String imageKeyToMigrate : COVER_IMAGE_TYPES_TO_MIGRATE) {
                if (imageKeyValue.endsWith(imageKeyToMigrate)) {
                    // Reached only when no suffix in the first list matched; uses the second
                    // replacement string resource.
                    String newImageKey = imageKeyValue.replace(imageKeyToMigrate, "." + Application.getContext().getString(2131297770));
                    jsonObject.put(imageKeyName, newImageKey);
                    return true;
                }
            }
        }
        // Returned when the key is missing, empty, or matches none of the listed suffixes.
        return false;
    }

    private void updateBooksTable() {
        // books with EPubType 4 become EPubType 2 with ImagesOnlyStatus reset
        ContentValues bookUpdateValues = new ContentValues();
        // The new values are given as text; ImagesOnlyStatus is reset together with the type
        // change.
        bookUpdateValues.put("ImagesOnlyStatus", "0");
        bookUpdateValues.put("EPubType", "2");
        String where = "EPubType = ?";
        String[] whereArgs = { Integer.toString(4) };
        // Every Books row with EPubType 4 becomes EPubType 2.
        db.update("Books", bookUpdateValues, where, whereArgs);
    }

}
