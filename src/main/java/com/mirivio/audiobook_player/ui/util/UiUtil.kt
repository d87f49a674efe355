/*
 * Turns playback positions and durations into display text: a clock-style minutes and seconds
 * string, a remaining chapter time, and localized hour or minute phrases built from plural
 * resources. The public progress formatter picks the hours path or the minutes-only path by
 * whether the time has any hours. Each path then checks the resource flag for separate hours and
 * minutes before choosing the short or long format.
 */
package com.mirivio.audiobook_player.ui.util

import android.content.Context

import com.mirivio.audiobook_player.ui.model.Time
import com.mirivio.ui.theme.AudioPlayerTimePluralResources

import java.util.Locale

fun formatMillisecondsToMinutesAndSeconds(millis: Long): String {
    // Sub-second remainders are dropped and minutes are not capped at 60, so 125,000 ms gives
    // 02:05 and 3,700,000 ms gives 61:40.
    val totalSeconds: Long = millis / 1000
    val minutes: Long = totalSeconds / 60
    val seconds: Long = totalSeconds % 60
    return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
}

/**
 * Returns null for a negative position or a non-positive duration; otherwise the minutes field is
 * raised to at least 1, so a remaining time with zero minutes still carries one.
 */
fun getChapterTimeRemaining(positionMs: Long, durationMs: Long): Time? = if (positionMs >= 0L && durationMs > 0L) {
    Time.ofMillis(durationMs - positionMs).let { time -> time.copy(minutes = maxOf(1L, time.minutes)) }
} else {
    null
}

/**
 * Format a playback time into a human-readable string.
 *
 * Times with at least one hour are shown with hours and minutes,
 * shorter times with minutes only.
 */
fun getBookProgressTimeFormattedString(
    context: Context,
    time: Time,
    resources: AudioPlayerTimePluralResources,
    shortFormat: Boolean = false,
): String {
    val formattedString = when {
        time.hours > 0 -> getHoursAndMinutesTime(
            context = context,
            resources = resources,
            time = time,
            shortFormat = shortFormat,
        )

        else -> getMinutesTime(
            context = context,
            resources = resources,
            time = time,
            shortFormat = shortFormat,
        )
    }

    return formattedString
}

/**
 * Display hours and minutes separately when the resources require it.
 * Otherwise display fractional hours rounded down to the nearest 15 min interval.
 */
private fun getHoursAndMinutesTime(
    context: Context,
    resources: AudioPlayerTimePluralResources,
    time: Time,
    shortFormat: Boolean,
): String {
    // Plural selection below always uses the whole hour count, even when the text shows a fraction
    // such as 1.5.
    val roundedDown = roundMinutesDownToNearestInterval(time.hours.toInt(), time.minutes.toInt())
    return when {
        // This flag takes priority over shortFormat and passes raw hours and minutes instead of
        // the rounded fraction.
        resources.requiresSeparateHourMinute -> {
            context.resources.getQuantityString(
                resources.hoursAndMinsLongFormat,
                time.hours.toInt(),
                time.hours,
                time.minutes,
            )
        }

        shortFormat -> {
            context.resources.getQuantityString(
                resources.hoursAndMinsShortFormat,
                time.hours.toInt(),
                roundedDown.formatTime(),
            )
        }

        else -> {
            context.resources.getQuantityString(
                resources.hoursAndMinsLongFormat,
                time.hours.toInt(),
                roundedDown.formatTime(),
            )
        }
    }
}

private fun getMinutesTime(
    context: Context,
    resources: AudioPlayerTimePluralResources,
    time: Time,
    shortFormat: Boolean,
): String {
    return when {
        // As with hours, the separate-unit flag forces the long format regardless of shortFormat.
        resources.requiresSeparateHourMinute -> {
            context.resources.getQuantityString(
                resources.minsLongFormat,
                time.minutes.toInt(),
                time.minutes,
            )
        }

        shortFormat -> {
            context.resources.getQuantityString(resources.minsShortFormat, time.minutes.toInt(), time.minutes)
        }

        else -> {
            context.resources.getQuantityString(resources.minsLongFormat, time.minutes.toInt(), time.minutes)
        }
    }
}

private fun roundMinutesDownToNearestInterval(
    hours: Int,
    minutes: Int,
): Double {
    // Integer division truncates: 1 h 40 min is 100 minutes, 100 / 15 = 6, times 15 is 90, giving
    // 1.5 hours.
    return ((hours * 60 + minutes) / 15 * 15).toDouble() / 60
}

private fun Double.formatTime(): String {
    // Whole values drop the decimal, so 2.0 prints as 2 while 1.25 keeps its fraction.
    return if (this % 1.0 == 0.0) {
        this.toInt().toString()
    } else {
        this.toString()
    }
}
