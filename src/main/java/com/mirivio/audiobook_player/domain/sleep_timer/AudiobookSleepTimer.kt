/*
 * Controls the sleep timer: startTimer takes milliseconds and a mode, and its events stream as a
 * StateFlow.
 */
package com.mirivio.audiobook_player.domain.sleep_timer

import com.mirivio.audiobook_player.output_event.sleep_timer.SleepTimerEvent
import kotlinx.coroutines.flow.StateFlow

interface AudiobookSleepTimer {
    fun startTimer(durationMillis: Long, mode: SleepTimerMode)

    fun cancelTimer()

    val sleepTimerEventStream: StateFlow<SleepTimerEvent>
}
