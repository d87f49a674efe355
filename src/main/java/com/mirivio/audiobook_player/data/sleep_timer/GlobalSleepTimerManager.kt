/*
 * Holds one process-wide AudiobookSleepTimer and forwards start and cancel calls to it; before
 * initialize or after cleanup, every call does nothing.
 */
package com.mirivio.audiobook_player.data.sleep_timer

import com.mirivio.audiobook_player.domain.sleep_timer.AudiobookSleepTimer
import com.mirivio.audiobook_player.domain.sleep_timer.GlobalSleepTimerInterface
import com.mirivio.audiobook_player.domain.sleep_timer.SleepTimerMode

object GlobalSleepTimerManager : GlobalSleepTimerInterface {
    /**
     * Volatile, so a timer set or cleared on one thread is seen by calls made on other threads.
     */
    @Volatile
    private var sleepTimer: AudiobookSleepTimer? = null

    override fun initialize(audiobookSleepTimer: AudiobookSleepTimer) {
        sleepTimer = audiobookSleepTimer
    }

   override fun startTimer(duration: Long, mode: SleepTimerMode) {
        sleepTimer?.startTimer(duration, mode)
    }

    override fun cancelTimer() {
        sleepTimer?.cancelTimer()
    }

    override fun cleanup() {
        // Cancels first, so a running timer is stopped while the reference is still held.
        cancelTimer()
        sleepTimer = null
    }
}
