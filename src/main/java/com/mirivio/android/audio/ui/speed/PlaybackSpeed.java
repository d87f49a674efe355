package com.mirivio.android.audio.ui.speed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per audiobook revision. Saving again for the same revision replaces the row.
 */
@Entity
public final class PlaybackSpeed
{
    /**
     * The id of the audiobook revision.
     * The playback speed is specific to an audiobook revision.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "RevisionId")
    private final String mRevisionId;

    /**
     * The playback speed to be used when playing the audiobook.
     */
    @ColumnInfo(name = "PlaybackSpeed")
    private final float mPlaybackSpeed;

    PlaybackSpeed(@NonNull String revisionId, float playbackSpeed)
    {
        this.mRevisionId = revisionId;
        this.mPlaybackSpeed = playbackSpeed;
    }

    @NonNull
    String getRevisionId()
    {
        return mRevisionId;
    }

    float getPlaybackSpeed()
    {
        return mPlaybackSpeed;
    }
}
