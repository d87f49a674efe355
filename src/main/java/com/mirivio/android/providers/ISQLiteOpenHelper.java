package com.mirivio.android.providers;

import android.database.sqlite.SQLiteDatabase;

/**
 * The part of an SQLiteOpenHelper that DbAdapter uses: opening, closing and creating the database.
 */
public interface ISQLiteOpenHelper {
    SQLiteDatabase getWritableDatabase();

    void close();

    void onCreate(SQLiteDatabase db);
}
