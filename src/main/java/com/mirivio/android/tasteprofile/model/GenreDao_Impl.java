/*
 * Implements GenreDao on a Room database, running each operation through DBUtil.performBlocking on
 * the calling thread. Inserts go through a prepared-statement adapter that binds name and
 * categoryId. Reads map each Genre row to a GenreEntity, and deletes issue one unconditional
 * DELETE. The two writes are not read-only and run in a transaction, while the read is read-only
 * and runs without one.
 */
package com.mirivio.android.tasteprofile.model;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GenreDao_Impl implements GenreDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<GenreEntity> __insertAdapterOfGenreEntity;

  public GenreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the INSERT OR REPLACE text and its binding logic; it is created once per
    // DAO and reused by every insertGenres call.
    this.__insertAdapterOfGenreEntity = new EntityInsertAdapter<GenreEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Genre` (`name`,`categoryId`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GenreEntity entity) {
        // A null field gets an explicit bindNull so that positions 1 and 2 always line up with the
        // column order in the query.
        if (entity.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getName());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCategoryId());
        }
      }
    };
  }

  @Override
  public void insertGenres(final List<GenreEntity> genres) {
    // A null list fails before any database work; an empty list inserts nothing.
    if (genres == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGenreEntity.insert(_connection, genres);
      return null;
    });
  }

  @Override
  public List<GenreEntity> getGenres() {
    final String _sql = "SELECT * FROM Genre";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up by name once, so the loop reads by index whatever column
        // order SELECT * returns; a missing column throws.
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoryId");
        final List<GenreEntity> _result = new ArrayList<GenreEntity>();
        while (_stmt.step()) {
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpCategoryId;
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId);
          }
          _result.add(new GenreEntity(_tmpName, _tmpCategoryId));
        }
        // When the table has no rows, this returns an empty list, not null.
        return _result;
      } finally {
        // Closing in finally releases the statement even if a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteGenres() {
    final String _sql = "DELETE FROM Genre";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
