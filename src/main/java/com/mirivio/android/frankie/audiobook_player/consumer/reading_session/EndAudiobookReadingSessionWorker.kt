/*
 * Runs in the background to close out an audiobook listening session. It reads the audiobook ID,
 * UTC start and end strings, and start and end fractions from its WorkManager input. It records
 * the consumption time for rate-and-review and, for subscription items only, reports the session
 * through the reading-session sender. Both dependencies are field-injected at the start of doWork,
 * so nothing may use them before that point. Any exception, including missing input, is logged and
 * ends in failure with no retry.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager
import java.util.UUID
import javax.inject.Inject

class EndAudiobookReadingSessionWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    @Inject
    lateinit var readingSessionDataSender: ReadingSessionDataSender

    @Inject
    lateinit var appRateAndReviewDialogManager: AppRateAndReviewDialogManager

    override suspend fun doWork(): Result =
        try {
            // Injection sits inside the try, so if it throws, the worker logs the error and
            // returns failure instead of crashing.
            Application.getAppComponent().inject(this)

            val audiobookId =
                inputData.getString("audiobook_id")
                    ?: throw IllegalStateException("No audiobook ID")
            val startedUtc =
                inputData.getString("started_utc")
                    ?: throw IllegalStateException("No start time")
            val endedUtc =
                inputData.getString("ended_utc")
                    ?: throw IllegalStateException("No end time")
            // -1 is the sentinel for an absent key, so an input whose real value is -1f is also
            // rejected below.
            val startPercentage = inputData.getFloat("start_percentage", -1f)
            val endedPercentage = inputData.getFloat("ended_percentage", -1f)
            val isSubscriptionItem = inputData.getBoolean("is_subscription_item", false)

            if (startPercentage == -1f || endedPercentage == -1f) {
                throw IllegalStateException("Invalid percentages")
            }

            appRateAndReviewDialogManager.recordContentConsumptionTime(
                startedUtc = startedUtc,
                endedUtc = endedUtc
            )

            if (isSubscriptionItem) {
                // Each report gets a fresh random session ID and a sample ratio of zero, and the
                // audiobook ID is sent as the revision ID.
                readingSessionDataSender.sessionEnded(
                    readingSessionId = UUID.randomUUID().toString(),
                    startPercentage = startPercentage,
                    endPercentage = endedPercentage,
                    startedUtc = startedUtc,
                    endedUtc = endedUtc,
                    productId = audiobookId
                )
            }

            Result.success()
        } catch (e: Exception) {
            Log.nonFatal("Error ending audiobook reading session: ${e.message}")
            // Returning failure rather than retry means WorkManager does not run this request
            // again.
            Result.failure()
        }

    companion object
}
