/*
 * Schedules the fresh-installation WorkManager job and ties its lifetime to login and logout
 * events. The constructor subscribes to the app event stream at once. A login clears one
 * notification. A logout clears that notification, cancels the jobs whose ids are saved in string
 * preferences, and cancels any work tagged FreshInstallation. The enqueued request's UUID is saved
 * as a string so it can be cancelled by id later.
 */
package com.mirivio.android.scheduledActions

import android.app.NotificationManager
import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker
import com.mirivio.android.util.AppEvent
import com.mirivio.android.util.AppEventsEmitter
import com.mirivio.android.util.rxError
import java.util.UUID
import java.util.concurrent.TimeUnit

class EnabledScheduleJobsController constructor(
    context: Context,
    private val deviceFactory: DeviceFactory,
    private val appEventsEmitter: AppEventsEmitter,
    private val notificationManager: NotificationManager
) : ScheduleJobs {

    private val workManager = WorkManager.getInstance(context)

    init {
        subscribeToLogOutEvents()
        subscribeToLoginEvents()
    }

    override fun isNotificationEnabled(): Boolean {
        return true
    }

    override fun scheduleFirstTimeInstallationJob() {
        val jobTimeMilli = FreshInstallationWorker.JOB_TIME_MILLI
        val request = OneTimeWorkRequest
                .Builder(FreshInstallationWorker::class.java)
                .addTag("FreshInstallation")
                .setInitialDelay(jobTimeMilli, TimeUnit.MILLISECONDS)
                .build()
        workManager.enqueue(request)

        // Saved as the UUID's string form so removeAndResetJob can parse it back with
        // UUID.fromString.
        SettingsProvider.StringPrefs.SETTINGS_FRESH_INSTALLATION.put(request.id.toString())
    }

    private fun subscribeToLogOutEvents() {
        appEventsEmitter.listenToEvents()
                .filter { it == AppEvent.LOGOUT }
                .subscribe(
                        { cancelAllJobActions() },
                        rxError(this, "Failed to subscribe to logout actions")
                )
    }

    private fun subscribeToLoginEvents() {
        appEventsEmitter.listenToEvents()
                .filter { it == AppEvent.LOGIN }
                .subscribe(
                        { cancelNotification() },
                        rxError(this, "Failed to subscribe to login actions")
                )
    }

    /**
     * Cancelling by tag as well as by saved id also stops a FreshInstallation request whose id was
     * never saved or has already been cleared.
     */
    private fun cancelAllJobActions() {
        cancelNotification()
        removePreviousSavedJob()
        workManager.cancelAllWorkByTag("FreshInstallation")
    }

    private fun cancelNotification() {
        notificationManager.cancel(5)
    }

    private fun removePreviousSavedJob() {
        removeAndResetJob(SettingsProvider.StringPrefs.SETTINGS_FRESH_INSTALLATION)
        // The second preference is cleared the same way, although this class never writes it.
        removeAndResetJob(SettingsProvider.StringPrefs.SETTINGS_FNAC_PRICE_REDUCTION)
    }

    private fun removeAndResetJob(prefs: SettingsProvider.StringPrefs) {
        val jobID = prefs.get()

        // A null or empty value means no job is saved, so nothing is cancelled. A non-empty value
        // is expected to be a UUID string like the one scheduleFirstTimeInstallationJob writes.
        if (jobID.isNullOrEmpty()) return

        workManager.cancelWorkById(UUID.fromString(jobID))
        // Resetting to null turns a repeated logout into a no-op for this preference.
        prefs.put(null)
    }
}
