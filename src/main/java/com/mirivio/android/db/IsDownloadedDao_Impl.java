/*
 * Implements IsDownloadedDao against a RoomDatabase using prepared SQL for the single-column
 * IsDownloaded table. The two entity adapters are built once in the constructor and reused by
 * every save and delete, each of which runs in its own transaction. Both reads acquire a pooled
 * query, bind any argument and walk the cursor into IsDownloadedModel objects. They close the
 * cursor and release the query in finally, so neither leaks when a column lookup throws.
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

import com.mirivio.android.content.IsDownloadedModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IsDownloadedDao_Impl implements IsDownloadedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IsDownloadedModel> __insertionAdapterOfIsDownloadedModel;

  private final EntityDeletionOrUpdateAdapter<IsDownloadedModel> __deletionAdapterOfIsDownloadedModel;

  public IsDownloadedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the revision id to the only placeholder; INSERT OR IGNORE leaves the table unchanged
    // when that key is already present, so saving the same id twice keeps a single row.
    this.__insertionAdapterOfIsDownloadedModel = new EntityInsertionAdapter<IsDownloadedModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `IsDownloaded` (`RevisionId`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IsDownloadedModel value) {
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (value.getRevisionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRevisionId());
        }
      }
    };
    // Deletion matches on RevisionId, the key column, so only the passed model's id decides which
    // row goes.
    this.__deletionAdapterOfIsDownloadedModel = new EntityDeletionOrUpdateAdapter<IsDownloadedModel>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `IsDownloaded` WHERE `RevisionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IsDownloadedModel value) {
        if (value.getRevisionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRevisionId());
        }
      }
    };
  }

  @Override
  public void save(final IsDownloadedModel model) {
    // Room's guard against running this blocking write inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIsDownloadedModel.insert(model);
      // Marking success lets endTransaction commit; if the insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final IsDownloadedModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIsDownloadedModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List getAllModels() {
    final String _sql = "SELECT * FROM IsDownloaded";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as-is rather than a copied one, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column index is resolved by name once, before the loop; a missing column throws
      // instead of reading a bad index.
      final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "RevisionId");
      // Sized to the row count so the list never regrows; an empty table gives an empty list, not
      // null.
      final List<IsDownloadedModel> _result = new ArrayList<IsDownloadedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IsDownloadedModel _item;
        final String _tmpRevisionId;
        if (_cursor.isNull(_cursorIndexOfRevisionId)) {
          _tmpRevisionId = null;
        } else {
          _tmpRevisionId = _cursor.getString(_cursorIndexOfRevisionId);
        }
        _item = new IsDownloadedModel(_tmpRevisionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public IsDownloadedModel getIsDownloaded(final String revisionId) {
    final String _sql = "SELECT * FROM IsDownloaded WHERE RevisionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null revision id is bound as NULL, and since = never matches NULL in SQL, that lookup
    // finds no row and returns null.
    if (revisionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, revisionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "RevisionId");
      final IsDownloadedModel _result;
      // Only the first row is read; with no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpRevisionId;
        if (_cursor.isNull(_cursorIndexOfRevisionId)) {
          _tmpRevisionId = null;
        } else {
          _tmpRevisionId = _cursor.getString(_cursorIndexOfRevisionId);
        }
        _result = new IsDownloadedModel(_tmpRevisionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the only column maps to a String, which Room reads and writes
   * without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
