/*
 * Implements PlaybackSpeedDao against a RoomDatabase. save writes through an insertion adapter
 * inside a transaction. getAndObserve wraps its query in a Flowable that reruns when the
 * PlaybackSpeed table changes. get runs the same query once on the calling thread.
 */
package com.mirivio.android.audio.ui.speed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaybackSpeedDao_Impl implements PlaybackSpeedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaybackSpeed;

  public PlaybackSpeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the revision id to the first placeholder and the speed, widened to double, to the
    // second; INSERT OR REPLACE means saving a revision that already has a row overwrites its
    // speed.
    this.__insertionAdapterOfPlaybackSpeed = new EntityInsertionAdapter<PlaybackSpeed>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PlaybackSpeed` (`RevisionId`,`PlaybackSpeed`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackSpeed value) {
        if (value.getRevisionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRevisionId());
        }
        stmt.bindDouble(2, value.getPlaybackSpeed());
      }
    };
  }

  @Override
  public void save(PlaybackSpeed playbackSpeed) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached,
    // so an insert that throws is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaybackSpeed.insert(playbackSpeed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<Float> getAndObserve(String revisionId) {
    final String _sql = "SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (revisionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, revisionId);
    }
    // The callable reruns on each change to the table and returns null when no row matches or the
    // stored column is null.
    return RxRoom.createFlowable(__db, false, new String[]{"PlaybackSpeed"}, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun reuses the statement, so it goes back to the pool only when the callable
      // object is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public float get(String revisionId) {
    final String _sql = "SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (revisionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, revisionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        // With no matching row the result is 0, not an error, so a missing row reads the same as a
        // stored speed of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAndObserve, this statement serves a single query and is released right after it.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
