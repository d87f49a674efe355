/*
 * Holds the app database behind a process-wide singleton. A static open helper creates the tables
 * on first use and migrates them when the schema version rises. open() and close() share a static
 * lock and connection counter, so the helper closes only when the last user closes. clear()
 * deletes the database file.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DbAdapter {
  private static final Lock lock = new ReentrantLock();
  private static DbAdapter instance;
  private static ISQLiteOpenHelper mDbHelper;
  private SQLiteDatabase mDb;
  private static int connectionsOpen;

  public static DbAdapter getInstance(Context context) {
    if (instance == null) {
      instance = new DbAdapter(context);
    }
    return instance;
  }

  public static void resetInstance() {
    instance = null;
  }

  private DbAdapter(Context context) {
    createHelper(context);
  }

  DbAdapter(Context context, SQLiteDatabase database) {
    // createHelper runs inside this(context) before mDb is set. That lets a subclass skip building
    // a helper and still receive the given database.
    this(context);
    mDb = database;
  }

  protected void createHelper(Context context) {
    mDbHelper = new InternalDatabaseHelper(context);
  }

  private static void doUpgrade(final ISQLiteOpenHelper dbHelper, final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    Log.w("DbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion);
    try {
      DbTableFactory.migrateTables(db, oldVersion);
    } catch (Exception e) {
      Log.e("DbAdapter", "Exception caught while migrating from version " + oldVersion + " to " + newVersion, e);
      // If any migration step throws, onCreate runs table creation on the same database as a
      // fallback.
      dbHelper.onCreate(db);
    }
    Log.w("DbAdapter", "Finished upgrading database from version " + oldVersion + " to " + newVersion);
  }

  protected DbAdapter open() {
    lock.lock();
    try {
      // Every open() must be paired with close(). Two opens and one close leave the helper open;
      // only the second close brings the count to 0 and closes it.
      ++connectionsOpen;
      mDb = mDbHelper.getWritableDatabase();
      return this;
    } finally {
      lock.unlock();
    }
  }

  protected void close() {
    lock.lock();
    try {
      --connectionsOpen;
      if (connectionsOpen == 0) {
        mDbHelper.close();
      }
    } finally {
      lock.unlock();
    }
  }

  public void clear() {
    if (mDb != null) {
      lock.lock();
      try {
        String dbPath = getDatabasePath();
        // Deletes the file at the current database path without closing the connection. When no
        // database has been set, clear() does nothing.
        boolean deleted = new File(dbPath).delete();
        Log.d(getClass().getName(), "DB deleted: " + deleted);
      } finally {
        lock.unlock();
      }
    }
  }

  String getDatabasePath() {
    return mDb != null ? mDb.getPath() : null;
  }

  public SQLiteDatabase getDb() {
    return mDb;
  }

  private static class InternalDatabaseHelper extends SQLiteOpenHelper implements ISQLiteOpenHelper {

    InternalDatabaseHelper(final Context context) {
      // Schema version 154. Opening a file stored at a lower version triggers onUpgrade with that
      // old version.
      super(context, Application.DATABASE_NAME, null, 154, Application.getAppComponent().onDbCorruptionPublisher());
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
      SQLiteDatabase writableDb = super.getWritableDatabase();
      // Applied each time a writable database is returned, so foreign-key constraints are on for
      // every connection the adapter gets.
      writableDb.setForeignKeyConstraintsEnabled(true);
      return writableDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      DbTableFactory.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      doUpgrade(this, db, oldVersion, newVersion);
    }
  }

}
