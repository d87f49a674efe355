/*
 * Declares the Room queries for the IsDownloaded table, whose rows hold only a revision id. save
 * ignores a row whose key already exists, delete removes a row by its key, and the lookups return
 * either every row or the one matching a revision id.
 */
package com.mirivio.android.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mirivio.android.content.IsDownloadedModel;

import java.util.List;

@Dao
public interface IsDownloadedDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void save(IsDownloadedModel model);

    @Delete
    void delete(IsDownloadedModel model);

    @Query("SELECT * FROM IsDownloaded")
    List getAllModels();

    @Query("SELECT * FROM IsDownloaded WHERE RevisionId = :revisionId")
    IsDownloadedModel getIsDownloaded(String revisionId);
}
