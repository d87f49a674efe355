/*
 * Immutable description of a sleep request: stop at the end of a chapter, stop after a timer, or
 * plain sleep. It is built only through the three static factories, because the constructor is
 * private.
 */
package com.mirivio.android.audio.ui.overlay;

import androidx.annotation.NonNull;

public final class SleepEvent {

    private final EventType mType;

    /**
     * A value of -1 in either field means it does not apply to the event's type. For example, a
     * timer event keeps chapter index -1, and a plain sleep event has -1 in both.
     */
    private final int mChapterIndex;
    private final long mSleepTimer;

    @NonNull
    static SleepEvent createChapterEvent(int chapterIndex) {
        return new SleepEvent(chapterIndex, -1, EventType.SLEEP_ON_CHAPTER);
    }

    @NonNull
    static SleepEvent createTimerEvent(long sleepTimer) {
        return new SleepEvent(-1, sleepTimer, EventType.SLEEP_ON_TIMER);
    }

    static SleepEvent createSleepEvent() {
        return new SleepEvent(-1, -1, EventType.SLEEP);
    }

    private SleepEvent(int chapterIndex, long sleepTimer, EventType type) {
        mType = type;
        mChapterIndex = chapterIndex;
        mSleepTimer = sleepTimer;
    }

    @NonNull
    public EventType getType() {
        return mType;
    }

    int getChapterIndex() {
        return mChapterIndex;
    }

    long getSleepTimer() {
        return mSleepTimer;
    }

    public enum EventType {
        SLEEP_ON_CHAPTER, SLEEP_ON_TIMER, SLEEP
    }
}
