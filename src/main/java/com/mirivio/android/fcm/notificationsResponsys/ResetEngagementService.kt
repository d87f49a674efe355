/*
 * WorkManager job that clears the EvdeNorManager engagement context in one synchronous step; any
 * exception becomes a failure result, which WorkManager does not retry.
 */
package com.mirivio.android.fcm.notificationsResponsys

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.evdenor.manager.EvdeNorManager

class ResetEngagementService(private val context: Context, workerParams: WorkerParameters): Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            EvdeNorManager.getInstance(context).resetEngagementContext()
            Result.success()
        } catch (exception: Exception) {
            Result.failure()
        }
    }

}
