package com.mirivio.android.audio.service;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output plays in real time, as a device's does: Robolectric's own track reports every frame written
 * as played, so a 9 s audiobook played through in about a second, and ended (pausing itself) between two steps of a
 * test. The head stops while the track is paused and starts again from 0 after a flush.
 */
@Implements(AudioTrack.class)
public class ShadowRealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private long playedNanos;
    private long playingSince = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        if (playingSince < 0) {
            playingSince = System.nanoTime();
        }
    }

    @Implementation
    protected void native_pause() {
        if (playingSince >= 0) {
            playedNanos += System.nanoTime() - playingSince;
            playingSince = -1;
        }
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedNanos = 0;
        if (playingSince >= 0) {
            playingSince = System.nanoTime();
        }
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long nanos = playedNanos + (playingSince < 0 ? 0 : System.nanoTime() - playingSince);
        return (int) Math.min(super.getPlaybackHeadPosition(), nanos * track.getSampleRate() / 1_000_000_000L);
    }
}
