/*
 * Implements the pending-purchase DAO on a RoomDatabase with plain SQL over the PendingPurchases
 * columns KoboOrderId, OfferId, SkuID and ExpireTime. Writes go through adapters or a shared
 * statement built once in the constructor, and each write runs in its own transaction that commits
 * only if setTransactionSuccessful is reached before endTransaction. Reads borrow a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, and map rows to PendingPurchase by looking up
 * column indexes by name. Each DAO method first asserts it is not inside a suspending transaction,
 * and each read closes its cursor and releases its query in a finally block.
 */
package com.mirivio.android.billing.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirivio.android.billing.network.models.PendingPurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingPurchasesDao_Impl implements PendingPurchasesDao {
  // Database that supplies the connection and transactions for every operation below.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE statement used by save.
  private final EntityInsertionAdapter __insertionAdapterOfPendingPurchase;

  // Builds and binds the KoboOrderId-keyed DELETE used by delete(PendingPurchase).
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPendingPurchase;

  // Shared statement for deletePurchase, acquired and released on each call so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeletePurchase;

  public PendingPurchasesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingPurchase = new EntityInsertionAdapter<PendingPurchase>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 4 in bind below; changing one without the
        // other puts values in the wrong columns.
        return "INSERT OR REPLACE INTO `PendingPurchases` (`KoboOrderId`,`OfferId`,`SkuID`,`ExpireTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingPurchase value) {
        // Null strings go through bindNull because bindString does not accept null.
        if (value.getKoboOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKoboOrderId());
        }
        if (value.getOfferId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOfferId());
        }
        if (value.getSkuId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkuId());
        }
        // ExpireTime is bound directly as a long with no null branch, unlike the three string
        // columns.
        stmt.bindLong(4, value.getExpireTime());
      }
    };
    this.__deletionAdapterOfPendingPurchase = new EntityDeletionOrUpdateAdapter<PendingPurchase>(__db) {
      @Override
      public String createQuery() {
        // Only KoboOrderId identifies the row, so the other fields of the passed entity do not
        // affect what is deleted.
        return "DELETE FROM `PendingPurchases` WHERE `KoboOrderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingPurchase value) {
        if (value.getKoboOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKoboOrderId());
        }
      }
    };
    this.__preparedStmtOfDeletePurchase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PendingPurchases WHERE KoboOrderId= ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final PendingPurchase pendingPurchase) {
    // Room's guard against calling this blocking method inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPendingPurchase.insert(pendingPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PendingPurchase pendingPurchase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's KoboOrderId and runs the delete; no matching row simply deletes
      // nothing.
      __deletionAdapterOfPendingPurchase.handle(pendingPurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePurchase(final String koboOrderId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement is
    // returned even when the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePurchase.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since KoboOrderId= NULL is never true in SQL, the delete then
    // removes no rows.
    if (koboOrderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, koboOrderId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePurchase.release(_stmt);
    }
  }

  @Override
  public List<PendingPurchase> get() {
    final String _sql = "SELECT * FROM PendingPurchases";
    // No parameters to bind; the pooled query object must be released, which the finally block
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws instead of returning -1.
      final int _cursorIndexOfKoboOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "KoboOrderId");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferId");
      final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "SkuID");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpireTime");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<PendingPurchase> _result = new ArrayList<PendingPurchase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PendingPurchase _item;
        final String _tmpKoboOrderId;
        if (_cursor.isNull(_cursorIndexOfKoboOrderId)) {
          _tmpKoboOrderId = null;
        } else {
          _tmpKoboOrderId = _cursor.getString(_cursorIndexOfKoboOrderId);
        }
        final String _tmpOfferId;
        if (_cursor.isNull(_cursorIndexOfOfferId)) {
          _tmpOfferId = null;
        } else {
          _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        }
        final String _tmpSkuId;
        if (_cursor.isNull(_cursorIndexOfSkuId)) {
          _tmpSkuId = null;
        } else {
          _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        }
        // The constructor takes only the three strings, so ExpireTime is applied afterwards
        // through its setter.
        _item = new PendingPurchase(_tmpKoboOrderId,_tmpOfferId,_tmpSkuId);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.setExpireTime(_tmpExpireTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the pooled query released
      // on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PendingPurchase getPendingPurchaseFromSkuId(String skuId) {
    final String _sql = "SELECT * FROM PendingPurchases WHERE SkuID= ?";
    // One bind slot, for the SkuID parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null skuId binds NULL, which matches no row, so the method then returns null.
    if (skuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skuId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKoboOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "KoboOrderId");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfferId");
      final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "SkuID");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpireTime");
      final PendingPurchase _result;
      // Only the first row is read; further rows with the same SkuID are ignored, and an empty
      // result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpKoboOrderId;
        if (_cursor.isNull(_cursorIndexOfKoboOrderId)) {
          _tmpKoboOrderId = null;
        } else {
          _tmpKoboOrderId = _cursor.getString(_cursorIndexOfKoboOrderId);
        }
        final String _tmpOfferId;
        if (_cursor.isNull(_cursorIndexOfOfferId)) {
          _tmpOfferId = null;
        } else {
          _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        }
        final String _tmpSkuId;
        if (_cursor.isNull(_cursorIndexOfSkuId)) {
          _tmpSkuId = null;
        } else {
          _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        }
        _result = new PendingPurchase(_tmpKoboOrderId,_tmpOfferId,_tmpSkuId);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
