/*
 * Defines the analytics database schema: an Events table and a Tests table, each with a TEXT Id
 * column and one TEXT payload column. It hands out a single shared helper for AnalyticsDbProvider
 * to use. The table-creation statements also serve clearTestConfigurations, which recreates the
 * Tests table.
 */
package com.garridex.readerlibrary.db.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String ANALYTICS_DATABASE_NAME = "kobo.analytics.db";

    static final String EVENTS_TABLE_NAME = "Events";
    static final String EVENTS_TABLE_ID = "Id";
    static final String EVENTS_TABLE_EVENT = "Event";
    static final String EVENTS_TABLE_CREATE =
            "CREATE TABLE " + EVENTS_TABLE_NAME + " (" +
            EVENTS_TABLE_ID + " TEXT," +
            EVENTS_TABLE_EVENT + " TEXT" +
            ");";


    static final String TESTS_TABLE_NAME = "Tests";
    static final String TESTS_TABLE_ID = "Id";
    static final String TESTS_TABLE_TEST = "Test";
    static final String TESTS_TABLE_CREATE =
            "CREATE TABLE " + TESTS_TABLE_NAME + " (" +
                    TESTS_TABLE_ID + " TEXT," +
                    TESTS_TABLE_TEST + " TEXT" +
                    ");";


    private static AnalyticsOpenHelper INSTANCE;

    /**
     * Synchronized lazy creation yields one helper per process. Later callers' contexts are
     * ignored.
     */
    static synchronized AnalyticsOpenHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsOpenHelper(context);
        }
        return INSTANCE;
    }

    private AnalyticsOpenHelper(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity.
        super(context.getApplicationContext(), ANALYTICS_DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EVENTS_TABLE_CREATE);
        db.execSQL(TESTS_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
