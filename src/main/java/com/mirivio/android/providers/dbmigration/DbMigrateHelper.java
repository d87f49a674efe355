/*
 * Serves as a base for database migrations: subclasses get the SQLiteDatabase and a
 * DbMigrateProvider over it, and use recreateTable and commit to rebuild tables inside nested
 * transactions. A static path moves data from a database file in the app's external storage
 * directory into the internal database. getExternalDatabase opens that file if storage is mounted
 * and the file exists. copyAllFromExternalDatabaseIntoInternal then migrates the file's tables and
 * copies every table row by row. Finally the file is closed and deleted whatever the outcome.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.util.Func1;

import java.io.File;
import java.util.List;

public abstract class DbMigrateHelper {
    protected SQLiteDatabase db;
    protected DbMigrateProvider provider;

    DbMigrateHelper(final SQLiteDatabase database) {
        db = database;
        provider = getDbProvider(database);
    }

    public static void copyAllFromExternalDatabaseIntoInternal(SQLiteDatabase db) {
        SQLiteDatabase externalDb = getExternalDatabase();
        // Null covers three cases: storage is not mounted, there is no file, or opening failed. In
        // each of them nothing is copied.
        if (externalDb != null) {
            try {
                int version = externalDb.getVersion();
                Log.d("DbTableFactory", "Upgrading external database from version " + version + " to " + 154);
                try {
                    // The external file is first migrated from its stored version, so the table
                    // list and column types read next reflect the migrated schema.
                    externalDb.beginTransaction();
                    DbTableFactory.migrateTables(externalDb, version);
                    externalDb.setTransactionSuccessful();
                } finally {
                    externalDb.endTransaction();
                }

                DbMigrateProvider oldDbProvider = getDbProvider(externalDb);
                List<String> tableNamesToCopy = oldDbProvider.getTableNames();

                // All tables are copied in one transaction on the internal database. An exception
                // in any table therefore ends it unsuccessful, rolling back every insert before
                // the catch logs the error.
                try {
                    db.beginTransaction();
                    for (String tableNameToCopy : tableNamesToCopy) {
                        copyTableBetweenDatabases(externalDb, db, tableNameToCopy);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Log.e("DbTableFactory", e.getMessage(), e);
            } finally {
                // This runs after a failed migration or copy too, so the external file is deleted
                // in every case and a later call finds nothing to copy.
                externalDb.close();
                boolean deleted = new File(externalDb.getPath()).delete();
                Log.d("DbTableFactory", "external DB deleted: " + deleted);
            }
        }
    }

    private static DbMigrateProvider getDbProvider(final SQLiteDatabase db) {
        return new DbMigrateProvider(Application.getContext(), db);
    }

    private static SQLiteDatabase getExternalDatabase() {
        SQLiteDatabase externalDatabase = null;
        File dbFile = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dbFile = new File(Application.getAppComponent().storageDirectories().getRootDir() + "data/database/" + Application.DATABASE_NAME);
                if (dbFile.exists()) {
                    externalDatabase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE, Application.getAppComponent().onDbCorruptionPublisher());
                }
            }
        } catch (Exception ex) {
            Log.e("DbTableFactory", ex.getMessage(), ex);
            // A file that exists but cannot be opened is deleted here as well.
            if (dbFile != null)
                dbFile.delete();
        }

        return externalDatabase;
    }

    private static void copyTableBetweenDatabases(final SQLiteDatabase sourceDatabase, final SQLiteDatabase targetDatabase, final String tableName) {
        long start = System.currentTimeMillis();
        Cursor cursor = sourceDatabase.query(tableName, null, null, null, null, null, null);
        // Empty tables, and tables without known column types, are skipped. SQLiteDatabase.insert
        // returns -1 on a constraint failure instead of throwing, so a rejected row does not stop
        // the copy.
        if (cursor.getCount() > 0) {
            DbMigrateProvider oldDbProvider = getDbProvider(sourceDatabase);
            List<DbTableFactory.ColumnType> columnTypes = oldDbProvider.getColumnTypes(tableName);
            List<String> columnNames = oldDbProvider.getColumnNames(tableName);
            if (columnTypes != null && !columnTypes.isEmpty()) {
                while (cursor.moveToNext()) {
                    ContentValues contentValues = getContentValuesForTableFromCursor(cursor, columnNames, columnTypes);
                    targetDatabase.insert(tableName, null, contentValues);
                }
            }
        }
        cursor.close();
        long time = System.currentTimeMillis() - start;
        Log.e("copyTableBetweenDatabases", "table: " + tableName + " rows: " + cursor.getCount() + " time: " + time);
    }

    private static ContentValues getContentValuesForTableFromCursor(final Cursor oldCursor,
                                                                    final List<String> columns,
                                                                    final List<DbTableFactory.ColumnType> columnTypes) {
        ContentValues data = new ContentValues();
        for (int i = 0; i < columns.size(); i++) {
            String colName = columns.get(i);
            // Columns are looked up by name in the cursor but typed by position in columnTypes, so
            // the two lists from DbMigrateProvider must be in the same order.
            int ci = oldCursor.getColumnIndex(colName);
            // A name with no type at its position becomes UNKNOWN and is left out of the row. For
            // example, with five names and four types, the fifth column is not copied.
            DbTableFactory.ColumnType type = i < columnTypes.size() ? columnTypes.get(i) : DbTableFactory.ColumnType.UNKNOWN;
            switch (type) {
                case TEXT:
                    data.put(colName, oldCursor.getString(ci));
                    break;
                case INTEGER:
                    data.put(colName, oldCursor.getInt(ci));
                    break;
                case REAL:
                    data.put(colName, oldCursor.getDouble(ci));
                    break;
                case BIT:
                    data.put(colName, oldCursor.getShort(ci));
                    break;
                case LONG:
                    data.put(colName, oldCursor.getLong(ci));
                    break;
                default:
                    break;
            }
        }
        return data;
    }

    /**
     * Rebuilds a table in one commit call: it copies the table to table + "Backup", drops the
     * original, re-creates it with createFunc and copies the rows back. createFunc receives the
     * name to create and must return the full CREATE statement. allColumns is used in both INSERT
     * ... SELECT steps, so its columns must exist in the old table and fit the new one in order.
     */
    void recreateTable(final String table, final String allColumns, final Func1<String, String> createFunc) {
        commit(() -> {
            final String backupTable = table + "Backup";
            db.execSQL((String) createFunc.call(backupTable));
            db.execSQL("INSERT INTO " + backupTable + " SELECT " + allColumns + " FROM " + table);
            // The backup is filled before the drop, so the rows survive the rebuild.
            db.execSQL("DROP TABLE IF EXISTS " + table);
            db.execSQL((String) createFunc.call(table));
            db.execSQL("INSERT INTO " + table + " SELECT " + allColumns + " FROM " + backupTable);
            db.execSQL("DROP TABLE IF EXISTS " + backupTable);
        });
    }

    /**
     * Wraps everything the callable runs in one SQL transaction so the steps commit together.
     * Migrations run inside the upgrade's transaction, so this one is nested and is ended even
     * when a step throws; the outer transaction then decides. A ROLLBACK here would also undo
     * the onCreate that DbAdapter.doUpgrade runs after a failed migration.
     */
    void commit(final Runnable callable) {
        db.execSQL("BEGIN TRANSACTION");
        try {
            callable.run();
        } finally {
            db.execSQL("COMMIT");
        }
    }
}
