/*
 * Schedules a one-time WorkManager job that saves and sends an audiobook bookmark once the device
 * has a network connection. The position and duration travel as the job's input data, and the
 * worker reads them back under the same keys.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.garridex.readerlibrary.util.Log

class EnqueueSaveAndSendBookmarkUseCase(
    private val context: Context,
) {

    operator fun invoke(audiobookId: String, currentPosition: Long, totalDuration: Long) {
        try {
            // These keys must match the strings the worker reads.
            val inputData = workDataOf(
                "audiobook_id" to audiobookId,
                "current_position" to currentPosition,
                "total_duration" to totalDuration,
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val saveAndSendBookmarkWorkRequest = OneTimeWorkRequestBuilder<SaveAndSendAudiobookBookmarkWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            val workManager = WorkManager.getInstance(context)
            // One unique name per audiobook. With REPLACE, a newer request for the same book
            // replaces a pending one, so only the latest position is sent.
            workManager.enqueueUniqueWork(
                "SaveAndSendAudiobookBookmarkWorker-$audiobookId",
                ExistingWorkPolicy.REPLACE,
                saveAndSendBookmarkWorkRequest
            )
        } catch (exception: Exception) {
            // The error is logged and swallowed, so onStop in the caller never fails because
            // scheduling failed.
            Log.nonFatal("Failed to enqueue bookmark sync work: ${exception.message}")
        }
    }
}
