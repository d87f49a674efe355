/*
 * Formats a remaining time in seconds as localized text by splitting it into whole hours and
 * leftover minutes. It picks one of four phrasings depending on which parts are nonzero. Results
 * with only hours or only minutes use plural labels from resources, while mixed results use the
 * abbreviations. Anything under a minute gets a fixed text.
 */
package com.mirivio.android.storage.filetransfer.progress

import android.content.Context

import com.mirivio.android.R

import java.util.concurrent.TimeUnit

/**
 * Converts seconds to an approximate remaining-time String built from hours and minutes.
 */
class SecondsToApproximateTime constructor(private val context: Context) {
    fun convert(seconds: Long): String {
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds).let {
            when {
                // Keeps only the minutes past whole hours: 3900 s gives 65 minutes, so the result
                // is 5 and hours is 1.
                it >= TimeUnit.HOURS.toMinutes(1) -> it % TimeUnit.HOURS.toMinutes(1)
                else -> it
            }
        }
        val hoursLabel = context.resources.getQuantityString(R.plurals.time_hours, hours.toInt())
        val minutesLabel = context.resources.getQuantityString(R.plurals.time_minutes, minutes.toInt())
        val hoursAbbreviation = context.getString(R.string.hour_abbreviation)
        val minutesAbbreviation = context.getString(R.string.minute_abbreviation)
        return when {
            // Example: 3900 s gives "1 h-abbr 5 min-abbr", 3600 s gives "1" plus the hours plural,
            // and 59 s or less, including zero or negative input, falls to the
            // less-than-one-minute text.
            hours > 0 && minutes > 0 -> addAboutString("$hours $hoursAbbreviation $minutes $minutesAbbreviation")
            hours > 0 && minutes < 1 -> addAboutString("$hours $hoursLabel")
            hours < 1 && minutes > 0 -> addAboutString("$minutes $minutesLabel")
            else -> context.getString(R.string.file_transfer_progress_remaining_text_less_than_one_minute)
        }
    }

    private fun addAboutString(approximateTime: String) = context.getString(R.string.file_transfer_progress_remaining_text_about, approximateTime)
}
