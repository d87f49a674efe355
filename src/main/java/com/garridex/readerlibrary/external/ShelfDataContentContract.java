/*
 * Defines the URIs, path names and value keys for reading and changing shelves through the shelf
 * provider. Fixed URIs cover the list of all shelves, and per-shelf URIs add a shelf id to the
 * shelf or book-list base. List-valued fields such as volume ids travel as one string joined with
 * the comma delimiter.
 */
package com.garridex.readerlibrary.external;

import android.net.Uri;

/**
 * Use this class to get shelf data from shelf module
 */

public final class ShelfDataContentContract
{
    public static final String PACKAGE_NAME = "com.mirivio.android";
    public static String AUTHORITY = PACKAGE_NAME + ".providers.external.ShelfDataContentProvider";
    public static final String SCHEME = "content://";

    public static final String SHELF_LIST_ALL_PATH = "shelflist_all";
    public static final String SHELF_BOOLIST_PATH = "shelf_booklist";
    public static final String SHELF_PATH = "shelf";

    public static final Uri SHELF_LIST_ALL_URI = Uri.parse(SCHEME + AUTHORITY
            + "/" + SHELF_LIST_ALL_PATH);
    public static final Uri SHELF_URI = Uri.parse(SCHEME + AUTHORITY
            + "/" + SHELF_PATH);
    public static final Uri SHELF_BOOKLIST_URI = Uri.parse(SCHEME + AUTHORITY
            + "/" + SHELF_BOOLIST_PATH);

    public static Uri getShelfDataUri(String id)
    {
        return Uri.parse(SHELF_URI + "/" + id);
    }

    public static Uri getShelfBookListUri(String id)
    {
        return Uri.parse(SHELF_BOOKLIST_URI + "/" + id);
    }

    public static final String SHELF_DATA_NAME = "name";
    public static final String SHELF_DATA_VALUE_VOLUMEIDS = "volumeIds";
    public final static String SHELF_DATA_COLUMN_CREATE_DATE = "createDate";
    public final static String SHELF_DATA_COLUMN_LAST_MODIFIED = "lastModified";
    public final static String SHELF_DATA_VALUE_NEW_NAME = "newName";
    public final static String SHELF_DATA_VALUE_ADDED_BOOKS = "addedBooks";
    public final static String SHELF_DATA_VALUE_REMOVED_BOOKS = "removedBooks";
    /**
     * Separator used to join a set of ids into one string value, such as "a,b,c".
     */
    public final static String SHELF_DATA_DELIMITER = ",";
}
