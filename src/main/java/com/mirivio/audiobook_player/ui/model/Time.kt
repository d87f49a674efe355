/*
 * Splits millisecond durations into hours, minutes and seconds, and converts them back to seconds,
 * minutes or milliseconds.
 */
package com.mirivio.audiobook_player.ui.model

import java.util.Locale

/**
 * A duration or position split into whole hours, minutes (0-59) and seconds (0-59).
 */
data class Time(
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
) {
    fun toSeconds(): Long = hours * 3600 + minutes * 60 + seconds

    fun toMinutes(): Long = hours * 60 + minutes

    fun toMillis(): Long = toSeconds() * 1000

    // "h:mm:ss", e.g. "1:05:09".
    fun format(): String = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)

    companion object {
        // Truncates toward zero: 3,725,999 ms gives 3725 s, so Time(1, 2, 5), and toMillis then
        // returns 3,725,000.
        fun ofMillis(millis: Long): Time {
            val totalSeconds = millis / 1000
            return Time(totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
        }

        // Zero time; the screen layouts use it when a position or duration is null.
        fun default(): Time = Time(0L, 0L, 0L)
    }
}
