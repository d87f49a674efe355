/*
 * Builds the media-session playback state for the audio player. Each state carries the same fixed
 * set of transport actions, the given state code and speed, and a position computed from the
 * shared AudioPlayer. That position is read when create is called, so each state is a snapshot of
 * the player's progress at that moment.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.PlaybackStateCompat;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ChapterProgress;

public class PlaybackStateCompatCreator {

    private final AudioPlayer mPlayer;

    PlaybackStateCompatCreator(AudioPlayer player) {
        mPlayer = player;
    }

    /**
     * The position passed to setState comes from ChapterProgress, built from the player's current
     * progress and the given chapter. The action mask is the same on every call, whatever state is
     * passed.
     */
    PlaybackStateCompat create(int state, Chapter chapter, float speed) {
        return new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PAUSE |
                                PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_REWIND |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_FAST_FORWARD |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(
                        state,
                        new ChapterProgress(mPlayer.getProgress(), chapter).getProgress(),
                        speed)
                .build();
    }
}
