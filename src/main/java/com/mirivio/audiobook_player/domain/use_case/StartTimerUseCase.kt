/*
 * Starts the global sleep timer with the given time, choosing how it counts from the selected
 * duration option.
 */
package com.mirivio.audiobook_player.domain.use_case

import com.mirivio.audiobook_player.domain.sleep_timer.GlobalSleepTimerInterface
import com.mirivio.audiobook_player.domain.sleep_timer.SleepTimerMode
import com.mirivio.audiobook_player.ui.model.SleepTimerDuration

class StartTimerUseCase(
    private val globalSleepTimer: GlobalSleepTimerInterface
) {
    operator fun invoke(time: Long, sleepTimerDuration: SleepTimerDuration) {
        // End of chapter is tracked in playback time, and every other option counts real time.
        val mode = when (sleepTimerDuration) {
            SleepTimerDuration.END_OF_CHAPTER -> SleepTimerMode.PLAYBACK_TIME
            else -> SleepTimerMode.REAL_TIME
        }
        globalSleepTimer.startTimer(
            time,
            mode
        )
    }
}
