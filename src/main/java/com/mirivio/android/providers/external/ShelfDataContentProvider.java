/*
 * Exposes the user's custom shelves held by TagsProvider: codes 1, 2 and 3 stand for the shelf
 * list, one shelf's book list and a single shelf. Queries read directly. insert, update and delete
 * start a TagsProvider operation that reports through a ShelfCallback, then block on a fresh
 * SynchronizeObj until a result is stored. The stored value becomes the return value: 1 on success
 * and 0 on failure, unless setSyncObjData stored something first. mTagsProvider is injected in
 * doOnCreate and must be set before any call.
 */
package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Pair;

import com.garridex.readerlibrary.external.ShelfDataContentContract;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagCallback;
import com.mirivio.android.providers.tags.TagOperation;
import com.mirivio.android.providers.tags.TagResult;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.SynchronizeObj;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;

public class ShelfDataContentProvider extends AbstractContentProvider {

    /**
     * The order here matches populateRow; the book list cursor carries only content ids.
     */
    private static final String[] SHELF_DATA_COLUMNS = {"_id", "name", "createDate", "lastModified"};
    private static final String[] SHELF_DATA_BOOKLIST_COLUMNS = {"_id"};

    @Inject
    TagsProvider mTagsProvider;

    private static final UriMatcher uriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(ShelfDataContentContract.AUTHORITY, "shelflist_all", 1);
        matcher.addURI(ShelfDataContentContract.AUTHORITY, "shelf_booklist/*", 2);
        matcher.addURI(ShelfDataContentContract.AUTHORITY, "shelf/*", 3);

        return matcher;
    }

    @Override
    protected void doOnCreate() {
        super.doOnCreate();
        Application.getAppComponent().inject(this);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        switch (uriMatcher.match(uri)) {
            case 1:
                // Any exception while building the shelf list is logged and swallowed, and the
                // break then leads to a null cursor.
                try {
                    return getShelfData();
                } catch (Exception e) {
                    Log.e("ShelfDataContentProvider", "error getting shelf data",e);
                }
                break;
            case 2:
                // For shelf_booklist/abc the shelf id is abc, and each id from
                // getCustomShelfContentIds becomes one row.
                String id = uri.getLastPathSegment();
                Collection<String> volumeIDs = mTagsProvider.getCustomShelfContentIds(id);
                MatrixCursor cursor = new MatrixCursor(SHELF_DATA_BOOKLIST_COLUMNS);
                for (String volumeID : volumeIDs) {
                    cursor.addRow(new Object[]{volumeID});
                }
                return cursor;
        }

        // Code 3 and unmatched Uris have no query and return null.
        return null;
    }

    private Cursor getShelfData() {
        Collection<Shelf> shelves = mTagsProvider.getUserTags();
        MatrixCursor cursor = new MatrixCursor(SHELF_DATA_COLUMNS);
        for (Shelf s : shelves) {
            cursor.addRow(populateRow(s));

        }
        return cursor;
    }

    private Object[] populateRow(final Shelf shelf) {
        return new Object[]{ shelf.getId(), shelf.getName(), DateUtil.toTabletJsonDateFormat(shelf.getTagInfo().mDateCreated), DateUtil.toTabletJsonDateFormat(shelf.getTagInfo().mDateLastModified)};
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            // Only the shelf list has a MIME type; other Uris give null.
            case 1:
                return "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.shelflist_all";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // volumeIds is one comma-separated string: "a,b,a" becomes the set {a, b}, and a missing
        // key leaves the set empty.
        HashSet<String> volumeIDs = new HashSet<String>();
        if (values.containsKey("volumeIds")) {
            String volumeIDsString = values.getAsString("volumeIds");
            String[] temp = volumeIDsString.split(",");
            volumeIDs = new HashSet<String>(Arrays.asList(temp));
        }
        SynchronizeObj synObj = new SynchronizeObj();
        ShelfCallback shelfCallback = new ShelfCallback(synObj);
        mTagsProvider.newShelf(values.getAsString("name"), volumeIDs, shelfCallback);

        // wait for results
        waitSyncObject(synObj, "Problem creating new shelf");
        // After the wait, the stored data decides the result. Null gives a null Uri; otherwise its
        // string form goes to getShelfDataUri, for example "1" after a plain success.
        return synObj.getData() == null ? null : ShelfDataContentContract.getShelfDataUri(synObj.getData().toString());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int returnValue = 0;

        switch (uriMatcher.match(uri)) {
            case 1:
                // deletes every shelf id given in selectionArgs
                for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                    // Each id's count is added, so two ids that each delete one shelf give 2; null
                    // selectionArgs give 0.
                    returnValue += deleteShelf(selectionArgs[i]);
                }
                break;
            case 3:
                String id = uri.getLastPathSegment();
                returnValue = deleteShelf(id);
                break;
        }

        return returnValue;
    }

    /**
     * The id goes straight to removeShelf. The result is 0 when nothing was stored, otherwise the
     * stored value cast to Integer, which the callback sets to 1 or 0.
     */
    private int deleteShelf(String volumeId) {
        SynchronizeObj synObj = new SynchronizeObj();
        ShelfCallback shelfCallback = new ShelfCallback(synObj);
        mTagsProvider.removeShelf(volumeId, shelfCallback);

        // wait for results
        waitSyncObject(synObj, "Problem deleting shelf");
        return synObj.getData() == null ? 0 : (Integer) synObj.getData();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SynchronizeObj synObj = new SynchronizeObj();
        ShelfCallback shelfCallback = new ShelfCallback(synObj);

        HashSet<String> addedBooks = new HashSet<String>();
        HashSet<String> removedBooks = new HashSet<String>();
        // Both kinds of change take the shelf id from the last path segment, such as abc for
        // shelf/abc.
        String id = uri.getLastPathSegment();

        // A newName value wins: when it is present, addedBooks and removedBooks are ignored in
        // this call.
        if (values.containsKey("newName")) {
            String newName = values.getAsString("newName");
            mTagsProvider.setShelfName(id, newName, shelfCallback);
        } else {
            // Each list is a comma-separated string turned into a set; a missing key passes an
            // empty set to setShelfContent.
            if (values.containsKey("addedBooks")) {
                String addedBooksString = values.getAsString("addedBooks");
                String[] temp = addedBooksString.split(",");
                addedBooks = new HashSet<String>(Arrays.asList(temp));
            }
            if (values.containsKey("removedBooks")) {
                String removedBooksString = values.getAsString("removedBooks");
                String[] temp = removedBooksString.split(",");
                removedBooks = new HashSet<String>(Arrays.asList(temp));
            }
            mTagsProvider.setShelfContent(id, addedBooks, removedBooks, shelfCallback);
        }

        // wait for results
        waitSyncObject(synObj, "Problem updating shelf");
        return synObj.getData() == null ? 0 : (Integer) synObj.getData();

    }

    /**
     * Waits until the callback has set a result, logging errorMessage on failure.
     */
    private void waitSyncObject(SynchronizeObj synObj, String errorMessage) {
        try {
            // Waiting is skipped when the callback has already stored a result, as happens when it
            // ran on this thread inside the TagsProvider call.
            if (synObj.getData() == null) {
                synObj.doWait();
            }
        } catch (Exception e) {
            // A failed wait is only logged; the caller then reads whatever data is stored,
            // possibly null, and maps it to its default.
            Log.e("ShelfDataContentProvider", errorMessage, e);
        }
    }

    /**
     * Links a TagsProvider operation to the waiting caller. success stores 1 and failure stores 0,
     * each only when no value is stored yet, and both then notify the SynchronizeObj. A value put
     * in earlier through setSyncObjData therefore stays the result. The Pair arguments are not
     * read.
     */
    public final class ShelfCallback implements TagCallback<Pair> {

        private SynchronizeObj mSynObj;

        public ShelfCallback(SynchronizeObj synObj) {
            this.mSynObj = synObj;
        }

        public void failure(Pair t) {
            if (mSynObj.getData() == null) {
                mSynObj.setData(0);
            }
            mSynObj.doNotify();
        }

        public void success(Pair t) {
            if (mSynObj.getData() == null) {
                mSynObj.setData(1);
            }
            mSynObj.doNotify();
        }

        public void setSyncObjData(Object obj) {
            if (this.mSynObj != null) {
                this.mSynObj.setData(obj);
            }
        }
    }
}
