/*
 * Stands in for an AudioPlayer that does nothing: every command is ignored, and status queries
 * report not initialized and not playing. Progress is a fresh Progress(0L, 0L) on each call, and
 * playbackEvents() returns an Observable that completes at once without emitting any
 * PlaybackState.
 */
package com.mirivio.android.audio.player;

import com.mirivio.android.audio.ui.Progress;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class NoOpPlayer implements AudioPlayer {

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public Progress getProgress() {
        return new Progress(0L, 0L);
    }

    @Override
    public void prepare(List<File> filePaths) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(long positionInMillis) {
    }

    @Override
    public void seekBy(long milliSeconds) {
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        return Observable.empty();
    }

    @Override
    public void release() {
    }

    @Override
    public void setPlaybackSpeed(float speed) {}

    @Override
    public void setVolume(float volume) {}

}
