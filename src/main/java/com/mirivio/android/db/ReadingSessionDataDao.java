/*
 * Declares Room access to the ReadingSessionData table: save replaces any row with the same key,
 * delete removes a row by its key, and get returns every row.
 */
package com.mirivio.android.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mirivio.android.billing.network.models.ReadingSessionData;

import java.util.List;

@Dao
public interface ReadingSessionDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(ReadingSessionData model);

    @Delete
    void delete(ReadingSessionData model);

    @Query("SELECT * FROM ReadingSessionData")
    List<ReadingSessionData> get();
}
