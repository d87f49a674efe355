package com.mirivio.android.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * DbAdapter working on a given database, which it neither opens nor closes.
 */
public class DbAdapterForMigration extends DbAdapter {
  /**
   * The helper is never created; open and close are no-ops, so the caller keeps ownership of db.
   */
  public DbAdapterForMigration(Context context, SQLiteDatabase db) {
    super(context, db);
  }

  /**
   * Called from the superclass constructor; it must not touch fields of this class.
   */
  @Override
  protected void createHelper(Context context) {
    //Don't create db helper
  }

  @Override
  protected DbAdapter open() {
    return this;
  }

  @Override
  protected void close() {
  }
}
