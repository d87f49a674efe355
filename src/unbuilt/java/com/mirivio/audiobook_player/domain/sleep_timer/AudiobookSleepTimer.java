/*
 * Runs a millisecond timer in a SleepTimerMode and publishes its events as a StateFlow.
 */
package com.mirivio.audiobook_player.domain.sleep_timer;

import kotlinx.coroutines.flow.StateFlow;

public interface AudiobookSleepTimer {
    void startTimer(long durationMillis, SleepTimerMode mode);

    void cancelTimer();

    StateFlow getSleepTimerEventStream();
}
