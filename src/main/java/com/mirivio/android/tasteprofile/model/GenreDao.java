/*
 * Room data access for the Genre table: a bulk insert that overwrites conflicting rows, a read of
 * every row, and a delete that clears the whole table.
 */
package com.mirivio.android.tasteprofile.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GenreDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGenres(List<GenreEntity> genres);

    @Query("SELECT * FROM Genre")
    List<GenreEntity> getGenres();

    @Query("DELETE FROM Genre")
    void deleteGenres();
}
