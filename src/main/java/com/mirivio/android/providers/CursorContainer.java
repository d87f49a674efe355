/*
 * Wraps a Cursor with typed getters looked up by column name. Each getter turns a missing column
 * into a default (false, 0, null or an empty string) instead of failing. Column indices are cached
 * per name in a map.
 */
package com.mirivio.android.providers;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class CursorContainer {
  /**
   * Must be set before any getter is called. Replacing it keeps the cached indices, so a new
   * cursor needs the same column layout.
   */
  public Cursor cursor;

  private final Map mMap = new HashMap();

  public boolean getBoolean(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    // Read as a short: any nonzero value is true, and a missing column gives false.
    return columnIndex != -1 && cursor.getShort(columnIndex) != 0;
  }

  public int getInt(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getInt(columnIndex) : 0;
  }

  public long getLong(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getLong(columnIndex) : 0l;
  }

  public float getReal(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getFloat(columnIndex) : 0.0f;
  }

  public double getDouble(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getDouble(columnIndex) : 0.0;
  }

  public String getString(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getString(columnIndex) : null;
  }

  public String getNonNullString(final String columnName) {
    final int columnIndex = getColumnIndex(columnName);
    if (columnIndex != -1) {
      final String string = cursor.getString(columnIndex);
      // A SQL NULL value and a missing column both yield an empty string.
      return string != null ? string : "";
    }
    return "";
  }

  public byte[] getBlob(final String columnName) {
    int columnIndex = getColumnIndex(columnName);
    return columnIndex != -1 ? cursor.getBlob(columnIndex) : null;
  }

  private int getColumnIndex(final String columnName) {
    // A missing column's -1 is cached too, so each name is looked up on the cursor only once. For
    // example, getInt("absent") stores -1 and returns 0.
    if (!mMap.containsKey(columnName)) {
      // cache the column index
      mMap.put(columnName, cursor.getColumnIndex(columnName));
    }
    return (Integer) mMap.get(columnName);
  }

}
