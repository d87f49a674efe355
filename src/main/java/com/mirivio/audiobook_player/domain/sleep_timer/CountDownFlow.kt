/*
 * Counts down from total, emitting the remaining time each interval until it reaches zero; each
 * collection starts its own monotonic clock.
 */
package com.mirivio.audiobook_player.domain.sleep_timer

import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

class CountDownFlow(
    private val total: Duration,
    private val interval: Duration,
) : AbstractFlow<Duration>() {

    override suspend fun collectSafely(collector: FlowCollector<Duration>) {
        require(interval > Duration.ZERO) { "Interval must be positive" }
        val start = TimeSource.Monotonic.markNow()

        collector.emit(total)
        // A non-positive total emits once and ends.
        if (total <= Duration.ZERO) return
        delay(interval)

        while (true) {
            // The remaining time comes from elapsed time, not summed delays, so late wakeups don't
            // drift: a total of 10s after 3.2s emits 6.8s.
            val remaining = (total - start.elapsedNow()).coerceAtLeast(Duration.ZERO)
            collector.emit(remaining)
            if (remaining <= Duration.ZERO) break
            delay(interval)
        }
    }
}
