/*
 * Declares playback over a list of audio part files: preparing the parts, play and pause controls,
 * absolute and relative seeks, speed and volume, a stream of playback states and a progress
 * snapshot.
 */
package com.mirivio.android.audio.player;

import com.mirivio.android.audio.ui.Progress;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Simple interface for some audio player.
 */
public interface AudioPlayer {

    void prepare(List<File> partUrls);

    Observable<PlaybackState> playbackEvents();

    boolean isInitialized();

    void play();

    void pause();

    void seekTo(long timestamp);

    void seekBy(long timestampOffset);

    void setPlaybackSpeed(float speed);

    void setVolume(float percent);

    boolean isPlaying();

    void stop();

    void release();

    Progress getProgress();
}
