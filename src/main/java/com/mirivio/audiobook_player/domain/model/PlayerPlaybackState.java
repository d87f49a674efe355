/*
 * Four playback states, each with a predicate that is true only for its own constant.
 */
package com.mirivio.audiobook_player.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@SuppressWarnings({"Java8ArraysApi", "java:S1948"})
public enum PlayerPlaybackState {


    PLAYING,
    PAUSED,
    STOPPED,
    ENDED;

    // Built once from values() when the enum initialises, and getEntries always returns this same
    // list rather than a fresh array.
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final boolean isPlaying() {
        return this == PLAYING;
    }

    public final boolean isPaused() {
        return this == PAUSED;
    }

    public final boolean isStopped() {
        return this == STOPPED;
    }

    public final boolean isEnded() {
        return this == ENDED;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
