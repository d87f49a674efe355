/*
 * Schedules ResetEngagementService to run once after a 24-hour delay through WorkManager, under a
 * unique work name.
 */
package com.mirivio.android.fcm.actions

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.mirivio.android.fcm.notificationsResponsys.ResetEngagementService

import java.util.concurrent.TimeUnit

class ResponsysScheduleEngagement(private val context: Context) {

    private val ENGAGEMENT_RESET_TAG = "ResetEngagement"

    fun scheduleResetEngagementID() {

        val scheduleReset = OneTimeWorkRequest.Builder(ResetEngagementService::class.java)
                .setInitialDelay(24, TimeUnit.HOURS)
                .addTag(ENGAGEMENT_RESET_TAG)
                .build()

        // REPLACE under a unique name cancels any pending request and restarts the delay, so a
        // call at hour 0 and another at hour 10 give one run, at hour 34.
        WorkManager.getInstance(context).enqueueUniqueWork(ENGAGEMENT_RESET_TAG,
                ExistingWorkPolicy.REPLACE,
                scheduleReset)
    }



}
