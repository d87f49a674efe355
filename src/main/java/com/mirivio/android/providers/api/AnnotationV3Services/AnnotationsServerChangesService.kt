/*
 * Runs as a WorkManager job that asks AnnotationsManager to check the server for annotation
 * changes, and reports success or failure to WorkManager.
 */
package com.mirivio.android.providers.api.AnnotationV3Services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mirivio.android.Application
import javax.inject.Inject

class AnnotationsServerChangesService @Inject constructor(
        private val context: Context,
        workerParams: WorkerParameters
) : Worker(context, workerParams) {
    @Inject
    lateinit var annotationsManager: AnnotationsManager

    override fun doWork(): Result {
        // annotationsManager is lateinit, so this injection must happen before it is read; reading
        // it uninjected throws.
        Application.getAppComponent().inject(this)
        return try {
            annotationsManager.checkAnnotationsServerChanges()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
