/*
 * Rebuilds the Reviews table and fills Taste_Profile_Feedback.FeedbackType from the Rating column.
 * It adds IsDeleted to Recommendations and ShouldSendToServer to Bookmarks. It also rewrites image
 * keys inside each Flow_Tiles json blob. For tiles and bookmarks, candidate rows are read into
 * memory first and written back only after the cursor is closed.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DbMigrateR126ToR127 extends DbMigrateHelper {
    public DbMigrateR126ToR127(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException {
        updateReviewTable();
        updateTasteProfileFeedbackTable();
        updateRecommendationTable();
        updateTiles();
        updateBookmarksTable();
    }

    private void updateReviewTable() {
        // Passing null for added columns rebuilds Reviews to the DbSchema127 layout with no new
        // defaults.
        provider.changeTableSchema("Reviews", DbSchema127.CREATE_REVIEWS_TABLE, null, null);
    }

    // update "Taste_Profile_Feedback" table
    private void updateTasteProfileFeedbackTable() {
        // populate "FeedbackType" column from the "Rating" column
        for (int i = 1; i <= 5; i++) {
            ContentValues values = new ContentValues();
            switch (i) {
                case 1:
                    values.put("FeedbackType", "RATE_1_STAR");
                    break;
                case 2:
                    values.put("FeedbackType", "RATE_2_STAR");
                    break;
                case 3:
                    values.put("FeedbackType", "RATE_3_STAR");
                    break;
                case 4:
                    values.put("FeedbackType", "RATE_4_STAR");
                    break;
                case 5:
                    values.put("FeedbackType", "RATE_5_STAR");
                    break;
            }
            String whereStr = "Rating = ?";
            String[] whereArgs = new String[]{Integer.toString(i)};
            db.update("Taste_Profile_Feedback", values, whereStr, whereArgs);
        }
    }

    // update Recommendation table
    private void updateRecommendationTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        // IsDeleted starts as "0" for every existing recommendation.
        addedColumns.add(new Pair<>("IsDeleted", "0"));
        provider.changeTableSchema("Recommendations", DbSchema127.CREATE_RECOMMENDATIONS_TABLE, null, addedColumns);
    }

    // update tiles with modified thumbnail keys
    private void updateTiles() {

        // update image key values, replacing wrong screen size type with correct one
        String sql = "SELECT Id, json FROM Flow_Tiles";
        Cursor cursor = db.rawQuery(sql, null);
        Map<String, String> newJsonValues = new LinkedHashMap<>(); // use LinkedHashMap for consistent iteration ordering
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String json = cursor.getString(1);
            // Tiles with empty json are skipped; parse errors are logged and that tile is left as
            // it was.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonJsonObject = new JSONObject(json);
                    boolean didUpdateAnyJson = replaceTabImageKey(jsonJsonObject, "image_key");
                    // The call sits on the left of ||, so every key is rewritten even after an
                    // earlier one has already changed.
                    didUpdateAnyJson = replaceTabImageKey(jsonJsonObject, "image_key_1") || didUpdateAnyJson;
                    didUpdateAnyJson = replaceTabImageKey(jsonJsonObject, "image_key_2") || didUpdateAnyJson;
                    didUpdateAnyJson = replaceTabImageKey(jsonJsonObject, "image_key_3") || didUpdateAnyJson;
                    didUpdateAnyJson = replaceTabImageKey(jsonJsonObject, "image_key_4") || didUpdateAnyJson;
                    if (didUpdateAnyJson) {
                        // Only tiles with at least one rewritten key are saved, and each is
                        // updated by bound Id.
                        newJsonValues.put(id, jsonJsonObject.toString());
                    }
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Exception while parsing json string: " + json);
                }
            }
        }
        cursor.close();
        for (Map.Entry<String, String> newJsonValue : newJsonValues.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("json", newJsonValue.getValue());
            String whereStr = "Id = ?";
            db.update("Flow_Tiles", values, whereStr, new String[]{newJsonValue.getKey()});
        }
    }

    /**
     * Returns true only when it changed the object. optString yields "" for a missing key, so
     * endsWith fails and nothing happens. Example: "x.AndroidLibShelfListTOCTablet_Aspect" with
     * resource value "Y" becomes "x.Y". String.replace swaps every occurrence of that text, not
     * only the trailing one. If the resource already names the same suffix, the key stays and
     * false is returned.
     */
    private boolean replaceTabImageKey(JSONObject jsonJsonObject, String imageKeyName) throws JSONException {
        String imageKey = jsonJsonObject.optString(imageKeyName);
        if (imageKey != null && imageKey.endsWith(".AndroidLibShelfListTOCTablet_Aspect")) {
            String correctSizingType = "." + Application.getContext().getString(R.string.const_tab_image_sizing_type_android); // Ensure string begins with a "."
            if (!correctSizingType.equals(".AndroidLibShelfListTOCTablet_Aspect")) {
                String updatedKey = imageKey.replace(".AndroidLibShelfListTOCTablet_Aspect", correctSizingType);
                jsonJsonObject.put(imageKeyName, updatedKey);
                return true;
            }
        }
        return false;
    }

    private void updateBookmarksTable() {
        // find library content that isn't of origin 1, has an EPub type other than 0 and isn't a stack
        // mark bookmarks from those content items should be sent to server
        String sql = "SELECT BookmarkedContentID FROM LibraryContent" +
                " WHERE ContentOrigin != 1" +
                " AND EPubType != 0" +
                " AND ContentType != 'Stack'";
        Cursor cursor = db.rawQuery(sql, null);
        HashSet<String> bookmarkedContentIDsToUpdate = new HashSet<>();
        while (cursor.moveToNext()) {
            String bookmarkedContentID = cursor.getString(0);
            // Content with no bookmark gives a NULL BookmarkedContentID from the LEFT JOIN and is
            // skipped; the HashSet removes repeats.
            if (!TextUtils.isEmpty(bookmarkedContentID)) {
                // Escaped because the ids are joined into the IN list text, not bound.
                bookmarkedContentIDsToUpdate.add(DatabaseUtils.sqlEscapeString(bookmarkedContentID));
            }
        }

        cursor.close();

        List<Pair<String, String>> addedColumns = new ArrayList<>();
        addedColumns.add(new Pair<>("ShouldSendToServer", "0"));
        // The new column defaults to "0"; only the collected bookmarks are then raised to "1".
        provider.changeTableSchema("Bookmarks", DbSchema127.CREATE_BOOKMARKS_TABLE, null, addedColumns);

        if (!bookmarkedContentIDsToUpdate.isEmpty()) {
            // Constraining by BookmarkedContentID essentially constraining by corresponding ContentID which is unique per item
            String bookmarkedContentIDString = "(" + TextUtils.join(",", bookmarkedContentIDsToUpdate) + ")";
            ContentValues values = new ContentValues();
            values.put("ShouldSendToServer", "1");
            db.update("Bookmarks", values, "BookmarkedContentID IN " + bookmarkedContentIDString, null);
        }
    }
}
