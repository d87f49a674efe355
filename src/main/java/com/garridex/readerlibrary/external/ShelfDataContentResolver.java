/*
 * Sends shelf requests to the shelf provider through the content resolver: listing shelves,
 * reading a shelf's book ids, creating, renaming and deleting shelves, and adding or removing
 * books. Each call builds its URI from ShelfDataContentContract. Reads turn cursor rows into
 * ShelfData objects or id sets and close the cursor in finally. The move and remove helpers build
 * on updateShelfContent and addShelf and send id sets as comma-joined strings. Except for
 * addShelf, failures are logged and reported as null or 0 rather than thrown.
 */
package com.garridex.readerlibrary.external;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.ShelfData;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Offers query functionality for shelf module
 */

public class ShelfDataContentResolver extends BaseContentResolver
{
    private static final String LOG_TAG = "ShelfDataContentResolver";

    public ShelfDataContentResolver(Context context)
    {
        super(context);
    }

    /**
     * Get a list of all shelves
     */
    public ArrayList<ShelfData> getShelfData()
    {
        // Returns null both when the provider gives no cursor and when the query or row reading
        // throws. An empty list means the provider answered with no rows.
        Uri uri = ShelfDataContentContract.SHELF_LIST_ALL_URI;
        Cursor cursor = null;

        try {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }

            return populateShelfData(cursor);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get shelf data list for uri: " + uri.toString(), e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Get a list of book ids by shelf id
     *
     * @param shelfID - the id of the shelf with which we get books from
     * @return Set of book ids
     */
    public HashSet<String> getShelfBookList(String shelfID)
    {
        // A null return covers a missing cursor and any exception, while an empty set means no
        // rows. The _ID column of each row is taken as a book id.
        Uri uri = ShelfDataContentContract.getShelfBookListUri(shelfID);
        Cursor cursor = null;

        try {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }

            return populateShelfBookListData(cursor);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get shelf book list for uri: " + uri.toString(), e);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Add a shelf
     */
    public Uri addShelf(String name, HashSet<String> volumeIDs)
    {
        Uri uri = ShelfDataContentContract.SHELF_LIST_ALL_URI;

        ContentValues value = new ContentValues();
        value.put(ShelfDataContentContract.SHELF_DATA_NAME, name);
        // volumeIDs must not be null, because isEmpty is called on it. An empty set sends no
        // volumeIds entry. Unlike the other write calls, a failed insert is not caught here.
        if (!volumeIDs.isEmpty()) {
            // Example: {"a","b"} becomes "a,b" or "b,a", because HashSet order is not fixed.
            String volumeIdList = TextUtils.join(ShelfDataContentContract.SHELF_DATA_DELIMITER, volumeIDs);
            value.put(ShelfDataContentContract.SHELF_DATA_VALUE_VOLUMEIDS, volumeIdList);
        }

        return mContentResolver.insert(uri, value);
    }

    private ArrayList<ShelfData> populateShelfData(Cursor cursor)
    {
        ArrayList<ShelfData> list = new ArrayList<ShelfData>();

        while (cursor.moveToNext()) {
            ShelfData shelfData = new ShelfData();

            // Each row becomes one ShelfData. The id is read from the _id column and both dates
            // are read as longs.
            shelfData.setId(getString(cursor, BaseColumns._ID));
            shelfData.setName(getString(cursor, ShelfDataContentContract.SHELF_DATA_NAME));
            shelfData.setCreateDate(getLong(cursor, ShelfDataContentContract.SHELF_DATA_COLUMN_CREATE_DATE));
            shelfData.setLastModified(getLong(cursor, ShelfDataContentContract.SHELF_DATA_COLUMN_LAST_MODIFIED));

            list.add(shelfData);
        }

        return list;
    }

    private HashSet<String> populateShelfBookListData(Cursor cursor)
    {
        HashSet<String> list = new HashSet<String>();

        while (cursor.moveToNext()) {
            // Ids repeated across rows collapse into one entry, because the result is a set.
            String value = getString(cursor, BaseColumns._ID);
            list.add(value);
        }

        return list;
    }

    /**
     * Remove a single shelf
     */
    public int removeShelf(String shelfID)
    {
        Uri uri = ShelfDataContentContract.getShelfDataUri(shelfID);

        int deleted = 0;
        try {
            // Returns the provider's count of deleted rows, or 0 when the delete throws.
            deleted = mContentResolver.delete(uri, null, null);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to remove shelf for uri: " + uri.toString(), e);
        }

        return deleted;
    }

    /**
     * Remove multiple shelves
     */
    public int removeShelves(String[] shelfIds)
    {
        Uri uri = ShelfDataContentContract.SHELF_LIST_ALL_URI;

        int deletedRow = 0;
        try {
            // The ids go in as selection arguments with a null selection against the all-shelves
            // URI, so the provider decides how they match rows.
            deletedRow = mContentResolver.delete(uri, null, shelfIds);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to remove shelves for uri: " + uri.toString(), e);
        }

        return deletedRow;
    }

    /**
     * Update shelf name
     */
    public int updateShelfName(String shelfID, String newName)
    {
        Uri uri = ShelfDataContentContract.getShelfDataUri(shelfID);

        ContentValues values = new ContentValues();
        values.put(ShelfDataContentContract.SHELF_DATA_VALUE_NEW_NAME, newName);

        int update = 0;
        try {
            update = mContentResolver.update(uri, values, null, null);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to updating shelf name for uri: " + uri.toString(), e);
        }

        return update;
    }

    /**
     * Add or remove book contents for a shelf
     */
    public int updateShelfContent(String shelfID, HashSet<String> booksToAdd, HashSet<String> booksToRemove)
    {
        Uri uri = ShelfDataContentContract.getShelfDataUri(shelfID);

        ContentValues values = new ContentValues();
        // Null or empty sets are skipped, so the values may hold either key, both or neither.
        // Example: add {"b1"} and remove {"b2"} sends addedBooks="b1" and removedBooks="b2".
        if (booksToAdd != null && !booksToAdd.isEmpty()) {
            String booksToAddList = TextUtils.join(ShelfDataContentContract.SHELF_DATA_DELIMITER, booksToAdd);
            values.put(ShelfDataContentContract.SHELF_DATA_VALUE_ADDED_BOOKS, booksToAddList);
        }

        if (booksToRemove != null && !booksToRemove.isEmpty()) {
            String booksToRemoveList = TextUtils.join(ShelfDataContentContract.SHELF_DATA_DELIMITER, booksToRemove);
            values.put(ShelfDataContentContract.SHELF_DATA_VALUE_REMOVED_BOOKS, booksToRemoveList);
        }

        int update = 0;
        try {
            update = mContentResolver.update(uri, values, null, null);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Unable to updating shelf content for uri: " + uri.toString(), e);
        }

        return update;
    }

    /**
     * Move a content object to a different shelf
     */
    public int moveContentToShelf(String originalShelfId, String destinationShelfId, String contentId)
    {
        // A non-empty source equal to the destination returns 0 with no calls made. An empty or
        // null source skips the removal, so the call only adds the id to the destination.
        if (!TextUtils.isEmpty(originalShelfId) && originalShelfId.equals(destinationShelfId)) {
            return 0;
        }

        if (!TextUtils.isEmpty(originalShelfId)) {
            // The removal runs as its own update before the add, and its result is ignored. The
            // add still runs after a failed removal, and the returned count comes from the add
            // alone.
            removeContentFromShelf(originalShelfId, contentId);
        }

        HashSet<String> booksToAdd = new HashSet<>();
        booksToAdd.add(contentId);

        return updateShelfContent(destinationShelfId, booksToAdd, new HashSet<String>());
    }

    /**
     * Move an object to a new shelf
     */
    public Uri moveContentToNewShelf(String originalShelfId, String newShelfTitle, String contentId)
    {
        // As in moveContentToShelf, the removal's result is dropped. The Uri returned is the
        // insert result for a new shelf holding only contentId.
        if (!TextUtils.isEmpty(originalShelfId)) {
            removeContentFromShelf(originalShelfId, contentId);
        }

        HashSet<String> booksToAdd = new HashSet<>();
        booksToAdd.add(contentId);

        return addShelf(newShelfTitle, booksToAdd);
    }

    /**
     * Remove a content object from a shelf
     */
    public int removeContentFromShelf(String shelfId, String contentId)
    {
        HashSet<String> booksToRemove = new HashSet<>();
        booksToRemove.add(contentId);
        // Passes an empty add set, so only the removedBooks key is sent.
        return updateShelfContent(shelfId, new HashSet<String>(), booksToRemove);
    }
}
