/*
 * Pairs a sleep timer state with an optional progress value, idle with no progress by default.
 */
package com.mirivio.audiobook_player.output_event.sleep_timer

import com.mirivio.audiobook_player.domain.model.SleepTimerState

data class SleepTimerEvent(
    val state: SleepTimerState,
    val progress: Long?,
) {
    companion object {
        val DEFAULT = SleepTimerEvent(SleepTimerState.IDLE, null)
    }
}

/**
 * Only STARTED counts as active.
 */
val SleepTimerEvent.isActive: Boolean
    get() = state == SleepTimerState.STARTED
