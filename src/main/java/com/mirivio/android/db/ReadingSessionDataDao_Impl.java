/*
 * Implements ReadingSessionDataDao with prepared SQL over the eight-column ReadingSessionData
 * table. save and delete each run one reused entity adapter inside their own transaction. get maps
 * every row back into a ReadingSessionData through its eight-argument constructor. Writes and
 * reads use the same column-to-field pairing, so a saved object reads back with each value in the
 * field it came from.
 */
package com.mirivio.android.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivio.android.billing.network.models.ReadingSessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReadingSessionDataDao_Impl implements ReadingSessionDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadingSessionData> __insertionAdapterOfReadingSessionData;

  private final EntityDeletionOrUpdateAdapter<ReadingSessionData> __deletionAdapterOfReadingSessionData;

  public ReadingSessionDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any existing row that has the same key in the first column and
    // writes the new one, so save also serves as an update.
    this.__insertionAdapterOfReadingSessionData = new EntityInsertionAdapter<ReadingSessionData>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ReadingSessionData` (`KoboOrderId`,`OfferId`,`ExpireTime`,`EntitlementId`,`StartPercentage`,`EndPercentage`,`StartedUtc`,`EndedUtc`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Placeholders are bound by position and must follow the column list above: the
      // reading-session id goes to the first column, the device id to OfferId and the product id
      // to ExpireTime, followed by the entitlement, the two percentages and the two timestamps.
      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingSessionData value) {
        if (value.getReadingSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReadingSessionId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getEntitlementId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntitlementId());
        }
        // The percentages are primitives and cannot be null; each float widens exactly to a
        // double, so 0.1f is stored as 0.10000000149011612, and getFloat in get narrows that back
        // to 0.1f.
        stmt.bindDouble(5, value.getStartPercentage());
        stmt.bindDouble(6, value.getEndPercentage());
        // Timestamps are stored as plain strings without parsing, and a null becomes SQL NULL.
        if (value.getStartedUtc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartedUtc());
        }
        if (value.getEndedUtc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndedUtc());
        }
      }
    };
    // Deletion matches only the first column, the key, by binding the model's reading-session id;
    // every other field of the model is ignored.
    this.__deletionAdapterOfReadingSessionData = new EntityDeletionOrUpdateAdapter<ReadingSessionData>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ReadingSessionData` WHERE `KoboOrderId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReadingSessionData value) {
        if (value.getReadingSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReadingSessionId());
        }
      }
    };
  }

  @Override
  public void save(final ReadingSessionData model) {
    // Room's check that this blocking write is not being made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadingSessionData.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ReadingSessionData model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfReadingSessionData.handle(model);
      // Without this call endTransaction would roll the delete back; an exception from handle
      // skips it and so undoes the change.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List get() {
    final String _sql = "SELECT * FROM ReadingSessionData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong index.
      final int _cursorIndexOfReadingSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "KoboOrderId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpireTime");
      final int _cursorIndexOfEntitlementId = CursorUtil.getColumnIndexOrThrow(_cursor, "EntitlementId");
      final int _cursorIndexOfStartPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "StartPercentage");
      final int _cursorIndexOfEndPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "EndPercentage");
      final int _cursorIndexOfStartedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "StartedUtc");
      final int _cursorIndexOfEndedUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "EndedUtc");
      // Pre-sized to the row count; an empty table returns an empty list.
      final List<ReadingSessionData> _result = new ArrayList<ReadingSessionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReadingSessionData _item;
        final String _tmpReadingSessionId;
        // Each string column is checked with isNull first, so SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfReadingSessionId)) {
          _tmpReadingSessionId = null;
        } else {
          _tmpReadingSessionId = _cursor.getString(_cursorIndexOfReadingSessionId);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        final String _tmpEntitlementId;
        if (_cursor.isNull(_cursorIndexOfEntitlementId)) {
          _tmpEntitlementId = null;
        } else {
          _tmpEntitlementId = _cursor.getString(_cursorIndexOfEntitlementId);
        }
        final float _tmpStartPercentage;
        _tmpStartPercentage = _cursor.getFloat(_cursorIndexOfStartPercentage);
        final float _tmpEndPercentage;
        _tmpEndPercentage = _cursor.getFloat(_cursorIndexOfEndPercentage);
        final String _tmpStartedUtc;
        if (_cursor.isNull(_cursorIndexOfStartedUtc)) {
          _tmpStartedUtc = null;
        } else {
          _tmpStartedUtc = _cursor.getString(_cursorIndexOfStartedUtc);
        }
        final String _tmpEndedUtc;
        if (_cursor.isNull(_cursorIndexOfEndedUtc)) {
          _tmpEndedUtc = null;
        } else {
          _tmpEndedUtc = _cursor.getString(_cursorIndexOfEndedUtc);
        }
        // The argument order mirrors the binding order in the insertion adapter, so each value
        // lands back in the field it was written from.
        _item = new ReadingSessionData(_tmpReadingSessionId,_tmpDeviceId,_tmpProductId,_tmpEntitlementId,_tmpStartPercentage,_tmpEndPercentage,_tmpStartedUtc,_tmpEndedUtc);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally happens even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps to a String or a float, which Room handles without type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
