/*
 * Declares Room access to per-revision playback speeds: a replacing insert, an observable read and
 * a blocking read of the PlaybackSpeed column by RevisionId.
 */
package com.mirivio.android.audio.ui.speed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

@Dao
public interface PlaybackSpeedDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(PlaybackSpeed playbackSpeed);

    @Query("SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=:revisionId")
    Flowable<Float> getAndObserve(String revisionId);

    @Query("SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=:revisionId")
    float get(String revisionId);
}
