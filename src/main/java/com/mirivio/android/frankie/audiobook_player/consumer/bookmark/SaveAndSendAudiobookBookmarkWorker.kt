/*
 * Background job that saves a bookmark and sends it to the server, using the audiobook id,
 * position and duration from its input data. It injects its use case from the application
 * component, checks the input, and returns failure for missing or invalid values and for any
 * exception, so WorkManager does not retry.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.audio.ui.bookmark.SignalType
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase

import javax.inject.Inject

/**
 * Worker to save the audiobook bookmark and send it to the server.
 */
class SaveAndSendAudiobookBookmarkWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    companion object

    @Inject
    lateinit var saveAudiobookBookmarkUseCase: SaveAudiobookBookmarkUseCase

    override suspend fun doWork(): Result {
        try {
            // Injection must happen before the lateinit field is used. It sits inside the try, so
            // a failed injection ends as a failure result.
            Application.getAppComponent().inject(this)
            val id = inputData.getString("audiobook_id")
            if (id == null) {
                return Result.failure()
            }
            // A default of -1 marks a missing value, and the check below rejects it.
            val currentPosition = inputData.getLong("current_position", -1)
            val totalDuration = inputData.getLong("total_duration", -1)
            // A zero duration is rejected here too, as the consumer also does before saving.
            if (currentPosition < 0 || totalDuration <= 0) {
                return Result.failure()
            }
            saveAudiobookBookmarkUseCase(
                contentId = id,
                progress = Progress(currentPosition, totalDuration),
                signalType = SignalType.SAVE_AND_SEND
            )
        } catch (exception: Exception) {
            Log.nonFatal("Error saving/sending audiobook bookmark: ${exception.message}")
            return Result.failure()
        }
        return Result.success()
    }
}
