/*
 * A WorkManager worker that injects itself and runs the fresh-installation presenter. It returns
 * success when start() returns normally and failure when start() throws any Exception.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mirivio.android.Application
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FreshInstallationWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    @Inject lateinit var freshInstallationJobPresenter: FreshInstallationJobPresenter

    override fun doWork(): Result {
        Application.getAppComponent().inject(this)
        return try {
            freshInstallationJobPresenter.start()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        /**
         * Sixty minutes converted to milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        val JOB_TIME_MILLI = TimeUnit.MINUTES.toMillis(60)
    }
}
