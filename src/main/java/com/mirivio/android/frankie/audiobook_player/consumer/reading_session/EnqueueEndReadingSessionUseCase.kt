/*
 * Builds and schedules the background job that ends an audiobook reading session. It packs the
 * session values under the exact keys the worker reads. The request waits for a connected network
 * and is enqueued as unique work named after the audiobook, so at most one pending end-session job
 * exists per title. Errors while enqueueing are logged and swallowed, so callers never see an
 * exception.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.garridex.readerlibrary.util.Log

class EnqueueEndReadingSessionUseCase(private val context: Context) {
    operator fun invoke(
        audiobookId: String,
        startedUtc: String,
        endedUtc: String,
        startPercentage: Float,
        endPercentage: Float,
        isSubscriptionItem: Boolean,
    ) {
        // Enqueueing the work here will ensure that the end reading session call is made even if user closes the app during the call
        try {
            // These keys must match the ones the worker reads. Note that "ended_percentage"
            // carries endPercentage.
            val workData =
                workDataOf(
                    "audiobook_id" to audiobookId,
                    "started_utc" to startedUtc,
                    "ended_utc" to endedUtc,
                    "start_percentage" to startPercentage,
                    "ended_percentage" to endPercentage,
                    "is_subscription_item" to isSubscriptionItem
                )

            val endReadingSessionWork =
                OneTimeWorkRequestBuilder<EndAudiobookReadingSessionWorker>()
                    .setInputData(workData)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()

            // REPLACE cancels any still-pending job for the same audiobook. If two sessions for
            // one title end while offline, only the later session is sent.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "EndAudiobookReadingSessionWorker-$audiobookId",
                    ExistingWorkPolicy.REPLACE,
                    endReadingSessionWork
                )
        } catch (e: Exception) {
            Log.nonFatal("Failed to enqueue end reading session work: ${e.message}")
        }
    }
}
