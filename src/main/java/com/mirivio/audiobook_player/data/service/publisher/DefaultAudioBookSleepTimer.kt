/*
 * Runs a sleep timer that pauses the audiobook player once a chosen span has passed, measured
 * either by playback position or by a wall-clock countdown. startTimer cancels any previous timer,
 * records the start position, publishes STARTED and launches one collecting job. That job sends
 * every tick through handleTimerUpdate. The event flow goes STARTED, then FINISHED, then IDLE, or
 * to CANCELLED through cancelTimer. finishTimer pauses the player on the main dispatcher.
 */
package com.mirivio.audiobook_player.data.service.publisher

import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.audiobook_progress.AudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.model.SleepTimerState
import com.mirivio.audiobook_player.domain.sleep_timer.AudiobookSleepTimer
import com.mirivio.audiobook_player.domain.sleep_timer.CountDownFlow
import com.mirivio.audiobook_player.domain.sleep_timer.SleepTimerMode
import com.mirivio.audiobook_player.output_event.sleep_timer.SleepTimerEvent
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DefaultAudioBookSleepTimer(
    private val audiobookProgressPublisher: AudiobookProgressPublisher,
    private val player: AudiobookPlayer,
    serviceScope: CoroutineScope,
) : AudiobookSleepTimer {
    /**
     * Timer jobs run on the Default dispatcher inside the service scope, so cancelling that scope
     * also stops them.
     */
    private val _localScope = serviceScope + Dispatchers.Default
    private var timerJob: Job? = null
    private var timerDuration: Long = 0L
    private var startTime: Long = 0L
    private val _localTimerEventFlow = MutableStateFlow(SleepTimerEvent.DEFAULT)
    private var countDownFlow: CountDownFlow? = null
    override val sleepTimerEventStream: StateFlow<SleepTimerEvent> = _localTimerEventFlow
    private var currentMode: SleepTimerMode = SleepTimerMode.PLAYBACK_TIME

    override fun startTimer(
        timerDuration: Long,
        mode: SleepTimerMode
    ) {
        // Cancelling first keeps a single job writing to the event flow.
        cancelTimer()

        this.timerDuration = timerDuration
        currentMode = mode
        // Recorded in both modes, though only the playback-time calculation reads it.
        startTime = audiobookProgressPublisher.progressStream.value.currentPosition
        // Must come before the job is launched, because handleTimerUpdate drops every update
        // unless the state is STARTED.
        _localTimerEventFlow.update { SleepTimerEvent(SleepTimerState.STARTED, timerDuration) }

        timerJob = when (mode) {
            SleepTimerMode.PLAYBACK_TIME -> startPlaybackTimeTimer()
            SleepTimerMode.REAL_TIME -> startRealTimeTimer(timerDuration)
        }
    }

    private fun startPlaybackTimeTimer(): Job {
        return _localScope.launch {
            // After the timer finishes or is no longer STARTED, this job cancels itself.
            audiobookProgressPublisher.progressStream.collect { progress ->
                val remaining = calculateRemainingTime(progress.currentPosition)
                if (!handleTimerUpdate(remaining)) cancel()
            }
        }
    }

    private fun startRealTimeTimer(durationMillis: Long): Job {
        return _localScope.launch {
            try {
                countDownFlow = CountDownFlow(
                    durationMillis.toDuration(DurationUnit.MILLISECONDS),
                    1.toDuration(DurationUnit.SECONDS)
                )

                // Emits the remaining duration once per second, passed on in milliseconds.
                countDownFlow?.collect { remaining ->
                    if (!isActive) return@collect
                    handleTimerUpdate(remaining.inWholeMilliseconds)
                }
            } finally {
                clearCountDownFlow()
            }
        }
    }

    override fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
        clearCountDownFlow()
        // Only a running or just-finished timer becomes CANCELLED, so cancelling an idle timer
        // publishes nothing.
        if (_localTimerEventFlow.value.state == SleepTimerState.STARTED ||
            _localTimerEventFlow.value.state == SleepTimerState.FINISHED
        ) {
            _localTimerEventFlow.update {
                SleepTimerEvent(
                    SleepTimerState.CANCELLED,
                    null
                )
            }
        }
    }

    private fun clearCountDownFlow() {
        countDownFlow = null
    }

    private suspend fun handleTimerUpdate(remainingMillis: Long): Boolean {
        if (_localTimerEventFlow.value.state != SleepTimerState.STARTED) {
            return false
        }
        // For example, a 600000 ms timer with 599200 ms played leaves 800, which finishes the
        // timer.
        if (remainingMillis > 1_000) {
            _localTimerEventFlow.update {
                if (it.state == SleepTimerState.STARTED) SleepTimerEvent(SleepTimerState.STARTED, remainingMillis) else it
            }
            return true
        } else {
            finishTimer()
            return false
        }
    }

    private fun calculateRemainingTime(currentPosition: Long): Long {
        // For example, start 120000, duration 300000 and position 270000 give 150000 elapsed and
        // 150000 remaining; the floor of 0 covers seeks past the end.
        val elapsed = currentPosition - startTime
        return (timerDuration - elapsed).coerceAtLeast(0L)
    }

    private suspend fun finishTimer() {
        _localTimerEventFlow.update { SleepTimerEvent(SleepTimerState.FINISHED, null) }
        // A cancelTimer call during the delay below therefore does not cancel this coroutine, but
        // it still marks the state CANCELLED.
        timerJob = null
        clearCountDownFlow()
        withContext(Dispatchers.Main) {
            player.pause()
        }
        // Keep the FINISHED state visible briefly before returning to IDLE
        delay(1000)
        // Reverts to IDLE only if no cancel or new start changed the state during the delay.
        if (_localTimerEventFlow.value.state == SleepTimerState.FINISHED) {
            _localTimerEventFlow.update { SleepTimerEvent(SleepTimerState.IDLE, null) }
        }
    }

    companion object
}
