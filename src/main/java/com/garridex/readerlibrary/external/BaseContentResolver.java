package com.garridex.readerlibrary.external;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

/**
 * Base of the readers over the reader-library content providers: holds the context's resolver.
 */
public class BaseContentResolver {
    protected final ContentResolver mContentResolver;

    public BaseContentResolver(Context context) {
        mContentResolver = context.getContentResolver();
    }

    // get*: the column must be in the cursor. opt*: a missing column or a null value gives the
    // default (null, 0 or false unless one is passed). Booleans are stored as 0/1.
    protected static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    protected static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    protected static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    private static boolean has(Cursor cursor, int index) {
        return index >= 0 && !cursor.isNull(index);
    }

    protected static String optString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return has(cursor, index) ? cursor.getString(index) : null;
    }

    protected static int optInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return has(cursor, index) ? cursor.getInt(index) : 0;
    }

    protected static long optLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return has(cursor, index) ? cursor.getLong(index) : 0;
    }

    protected static double optDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return has(cursor, index) ? cursor.getDouble(index) : 0;
    }

    protected static boolean optBoolean(Cursor cursor, String column) {
        return optBoolean(cursor, column, false);
    }

    protected static boolean optBoolean(Cursor cursor, String column, boolean defaultValue) {
        int index = cursor.getColumnIndex(column);
        return has(cursor, index) ? cursor.getInt(index) != 0 : defaultValue;
    }
}
