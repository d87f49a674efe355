/*
 * Stores analytics event strings and A/B test configuration strings in the two SQLite tables
 * defined by AnalyticsOpenHelper. Events are saved one at a time under an id, read back all at
 * once, and then deleted by a list of ids. Test configurations are written in one transaction,
 * read singly by key or all together, and cleared by dropping and recreating their table. Every
 * instance shares the one helper singleton, so all of them work on the same database.
 */
package com.garridex.readerlibrary.db.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garridex.readerlibrary.analytics.IAnalyticsDbProvider;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsDbProvider implements IAnalyticsDbProvider {
    private static final String LOG_TAG = "Analytics";

    private AnalyticsOpenHelper helper;

    public AnalyticsDbProvider(Context context) {
        // Takes the process-wide helper rather than opening its own, so concurrent providers share
        // one connection.
        this.helper = AnalyticsOpenHelper.getInstance(context);
    }

    @Override
    public List<String> getAnalyticsEvents(){
        List<String> events;
        // The query runs outside the try, so a failure to open or query the database reaches the
        // caller. Only errors while reading rows are logged and turned into an empty list.
        Cursor result = helper.getReadableDatabase().query(
                AnalyticsOpenHelper.EVENTS_TABLE_NAME,
                new String[] {AnalyticsOpenHelper.EVENTS_TABLE_EVENT},
                null, null, null, null, null);
        try {
            // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
            events = new ArrayList<String>(result.getCount());
            while (result.moveToNext()) {
                events.add(result.getString(0));
            }
        } catch(RuntimeException re) {
            Log.e(LOG_TAG, "RuntimeException occurred", re);
            events = new ArrayList<String>();
        }
        finally {
            result.close();
        }

        return events;
    }

    @Override
    public void saveAnalyticsEvent(String id, String event) {
            ContentValues values;
            SQLiteDatabase db = helper.getWritableDatabase();

            values = new ContentValues();
            values.put(AnalyticsOpenHelper.EVENTS_TABLE_ID, id);
            values.put(AnalyticsOpenHelper.EVENTS_TABLE_EVENT, event);

            // The Events table has no unique constraint on Id, so REPLACE never finds a conflict
            // and always inserts. Saving the same id twice leaves two rows.
            db.replaceOrThrow(AnalyticsOpenHelper.EVENTS_TABLE_NAME, null, values);
    }

    @Override
    public void deleteAnalyticsEvents(List<String> ids){
        // Returning early skips opening the database and avoids building "IN ()", which SQLite
        // rejects.
        if (ids == null || ids.isEmpty()) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        // Builds one placeholder per id: three ids give "Id IN (?,?,?)". The ids are bound as
        // arguments rather than spliced into the SQL.
        StringBuilder args = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                args.append(',');
            }
            args.append('?');
        }

        String where = AnalyticsOpenHelper.EVENTS_TABLE_ID + " IN (" + args.toString() + ")";
        String[] selectionArgs = ids.toArray(new String[0]);
        db.delete(AnalyticsOpenHelper.EVENTS_TABLE_NAME, where, selectionArgs);
    }

    @Override
    public String getTestConfiguration(String testKey){


        Cursor result = helper.getReadableDatabase().query(
                AnalyticsOpenHelper.TESTS_TABLE_NAME,
                new String[] {AnalyticsOpenHelper.TESTS_TABLE_TEST},
                AnalyticsOpenHelper.TESTS_TABLE_ID + " = ?",
                new String[] {testKey},
                null, null, null, null);

        try {
            // Returns the Test value of the first matching row, or null when the key has no row.
            // When a key has several rows, any one of them may come first.
            if (result.moveToFirst()) {
                return result.getString(0);
            } else {
                return null;
            }
        } finally {
            result.close();
        }
    }
    @Override
    public void clearTestConfigurations(){

        SQLiteDatabase db = helper.getWritableDatabase();

        // Drop and create run in one transaction. If the CREATE fails, endTransaction without
        // success rolls back the drop and the old table remains.
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE " + AnalyticsOpenHelper.TESTS_TABLE_NAME);
            db.execSQL(AnalyticsOpenHelper.TESTS_TABLE_CREATE);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    @Override
    public void saveTestConfigurations(Map<String,String> tests){


        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows are committed together. If any replaceOrThrow throws, endTransaction rolls back
        // the rows written so far. A null map throws at entrySet, but the transaction is still
        // ended.
        db.beginTransaction();

        try {
            for (Map.Entry<String,String> pair : tests.entrySet()){
                ContentValues values;

                values = new ContentValues();
                values.put(AnalyticsOpenHelper.TESTS_TABLE_ID, pair.getKey());
                values.put(AnalyticsOpenHelper.TESTS_TABLE_TEST, pair.getValue());

                db.replaceOrThrow(AnalyticsOpenHelper.TESTS_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }
    @Override
    public List<String> getTestConfigurations(){

        List<String> tests;
        Cursor result = helper.getReadableDatabase().query(
                AnalyticsOpenHelper.TESTS_TABLE_NAME,
                new String[] {AnalyticsOpenHelper.TESTS_TABLE_TEST},
                null, null, null, null, null, null);
        try {
            tests = new ArrayList<>(result.getCount());
            while (result.moveToNext()) {
                tests.add(result.getString(0));
            }
        } catch(RuntimeException re) {
            Log.e(LOG_TAG, "RuntimeException occurred", re);
            tests = new ArrayList<>();
        }
        finally {
            result.close();
        }
        return tests;
    }
}
