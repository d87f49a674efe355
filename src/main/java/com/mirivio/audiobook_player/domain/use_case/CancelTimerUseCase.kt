/*
 * Forwards a cancel request to the global sleep timer and does nothing else.
 */
package com.mirivio.audiobook_player.domain.use_case

import com.mirivio.audiobook_player.domain.sleep_timer.GlobalSleepTimerInterface

class CancelTimerUseCase(
    private val globalSleepTimer: GlobalSleepTimerInterface
) {
    operator fun invoke() = globalSleepTimer.cancelTimer()
}
