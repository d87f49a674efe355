/*
 * A WorkManager worker that injects itself from the app component and then runs the reduced-price
 * presenter. Success or any exception is mapped to a work result.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mirivio.android.Application
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FnacPriceReductionWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    @Inject lateinit var fnacReducedPriceJobPresenter: FnacReducedPriceJobPresenter

    override fun doWork(): Result {

        // This must run before the lateinit field is read. It sits outside the try, so an
        // exception here is not turned into Result.failure().
        Application.getAppComponent().inject(this)

        return try {
            fnacReducedPriceJobPresenter.start()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        private val JOB_TIME_MILLI : Long = TimeUnit.DAYS.toMillis(14)
    }
}
