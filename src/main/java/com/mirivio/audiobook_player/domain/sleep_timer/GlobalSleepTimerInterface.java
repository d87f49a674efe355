/*
 * Timer front end that receives an AudiobookSleepTimer through initialize and is released with
 * cleanup.
 */
package com.mirivio.audiobook_player.domain.sleep_timer;

public interface GlobalSleepTimerInterface {
    void startTimer(long durationMillis, SleepTimerMode mode);

    void cancelTimer();

    void initialize(AudiobookSleepTimer sleepTimer);

    void cleanup();
}
