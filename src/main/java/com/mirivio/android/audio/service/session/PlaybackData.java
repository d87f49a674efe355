/*
 * Immutable value holding the player state, speed and current chapter that MediaSessionHandler
 * turns into session playback state. equals and hashCode make snapshots with the same three values
 * compare equal.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;

class PlaybackData {

    private final Chapter mChapter;
    private final PlaybackState mPlaybackState;
    private final float mPlaybackSpeed;

    PlaybackData(PlaybackState state, float speed, Chapter chapter) {
        mChapter = chapter;
        mPlaybackState = state;
        mPlaybackSpeed = speed;
    }

    Chapter getChapter() {
        return mChapter;
    }

    PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    float getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackData that = (PlaybackData) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. The chapter
        // is compared null-safely through Chapter.equals, and the state by reference.
        return Float.compare(that.mPlaybackSpeed, mPlaybackSpeed) == 0
                && (mChapter != null ? mChapter.equals(that.mChapter) : that.mChapter == null)
                && mPlaybackState == that.mPlaybackState;
    }

    @Override
    public int hashCode() {
        int result = mChapter != null ? mChapter.hashCode() : 0;
        result = 31 * result + (mPlaybackState != null ? mPlaybackState.hashCode() : 0);
        // -0.0f != +0.0f is false, so both zeros hash to 0. This stays consistent with equals,
        // because equal objects always have identical speed bits.
        result = 31 * result + (mPlaybackSpeed != +0.0f ? Float.floatToIntBits(mPlaybackSpeed) : 0);
        return result;
    }
}
