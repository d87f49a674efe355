/*
 * Keeps rate-and-review eligibility in a private SharedPreferences file. It stores whether content
 * was finished, how often content was opened, total consumption time in milliseconds, and when the
 * dialog was last shown. The record methods accumulate these values, and shouldShowDialog combines
 * them. onDialogDisplayed stamps the time and resets every counter, so eligibility must be earned
 * again.
 */
package com.mirivio.android.screens.rateAndReview

import android.content.Context
import android.content.SharedPreferences

import com.garridex.readerlibrary.util.Log

import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Records content usage and decides when to show [AppRateAndReviewDialog].
 */
class AppRateAndReviewDialogManager(private val context: Context) {

    private companion object {
        const val APP_RATE_AND_REVIEW_PREFERENCES = "APP_RATE_AND_REVIEW_PREFERENCES"
        const val CONTENT_FINISHED_KEY = "CONTENT_FINISHED_KEY"
        const val CONTENT_OPENED_COUNT_KEY = "CONTENT_OPENED_COUNT_KEY"
        const val CONTENT_CONSUMPTION_AMOUNT_KEY = "CONTENT_CONSUMPTION_AMOUNT_KEY"
        const val LAST_TIME_DIALOG_DISPLAYED_TIMESTAMP_KEY = "LAST_TIME_DIALOG_DISPLAYED_TIMESTAMP_KEY"
        /**
         * ONE_MONTH_MILLIS is 30 days, that is 30 × 86,400,000 ms.
         */
        const val ONE_HOUR_MILLIS = 3_600_000L
        const val ONE_MONTH_MILLIS = 2_592_000_000L
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(
        APP_RATE_AND_REVIEW_PREFERENCES,
        Context.MODE_PRIVATE
    )

    /**
     * Determines if the user has met the criteria to be shown the app rate and review dialog.
     */
    fun shouldShowDialog(): Boolean {
        val contentFinished = prefs.getBoolean(CONTENT_FINISHED_KEY, false)
        val minimumNumberOfTimesOpened = prefs.getInt(CONTENT_OPENED_COUNT_KEY, 0) >= 3
        val minimumTimeSpentOnContent =
            prefs.getLong(CONTENT_CONSUMPTION_AMOUNT_KEY, 0L) >= ONE_HOUR_MILLIS
        val lastDisplayed = prefs.getLong(LAST_TIME_DIALOG_DISPLAYED_TIMESTAMP_KEY, 0L)
        // Despite its name, this value is elapsed milliseconds, and it is compared against the
        // 30-day constant.
        val numberOfDaysSinceLastDisplayed = System.currentTimeMillis() - lastDisplayed

        // Example: not finished, 3 opens and 3,600,000 ms stored gives true, while 2 opens with 10
        // hours gives false. A zero timestamp means the dialog was never shown, and it passes the
        // interval check.
        val hasFinishedContentOrHasHitEngagementThresholds = contentFinished ||
            (minimumNumberOfTimesOpened && minimumTimeSpentOnContent)
        val minimumNumberOfDaysPassed =
            lastDisplayed == 0L || numberOfDaysSinceLastDisplayed >= ONE_MONTH_MILLIS
        return hasFinishedContentOrHasHitEngagementThresholds && minimumNumberOfDaysPassed
    }

    fun onDialogDisplayed() {
        prefs.edit().apply {
            putLong(LAST_TIME_DIALOG_DISPLAYED_TIMESTAMP_KEY, System.currentTimeMillis())
            putBoolean(CONTENT_FINISHED_KEY, false)
            putInt(CONTENT_OPENED_COUNT_KEY, 0)
            putLong(CONTENT_CONSUMPTION_AMOUNT_KEY, 0L)
            apply()
        }
    }

    fun recordContentFinished() {
        prefs.edit().apply {
            putBoolean(CONTENT_FINISHED_KEY, true)
            apply()
        }
    }

    fun recordContentOpened() {
        prefs.edit().apply {
            // Read-modify-write that adds one to the stored count, reading a missing key as 0.
            putInt(CONTENT_OPENED_COUNT_KEY, prefs.getInt(CONTENT_OPENED_COUNT_KEY, 0) + 1)
            apply()
        }
    }

    fun recordContentConsumptionTime(startedUtc: String, endedUtc: String) {
        try {
            // Parsing runs inside this block before putLong, so a malformed timestamp throws
            // before apply and nothing is added. The exception is then logged as non-fatal.
            prefs.edit().apply {
                putLong(
                    CONTENT_CONSUMPTION_AMOUNT_KEY,
                    prefs.getLong(
                        CONTENT_CONSUMPTION_AMOUNT_KEY,
                        0
                    ) + getTimeDifferenceMillis(startedUtc, endedUtc)
                )
                apply()
            }
        } catch (e: Exception) {
            Log.nonFatal("AppRateAndReviewDialogManager: ${e.message}")
        }
    }

    private fun getTimeDifferenceMillis(
        startedUtc: String,
        endedUtc: String
    ): Long {
        // Both strings must be ISO local date-times without an offset, such as
        // yyyy-MM-ddTHH:mm:ss. The difference is taken as given, with no zone conversion.
        val dateFormat = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        val startDate = LocalDateTime.parse(startedUtc, dateFormat)
        val endDate = LocalDateTime.parse(endedUtc, dateFormat)
        return Duration.between(startDate, endDate).toMillis()
    }

}
