/*
 * Asks Google Play whether an app update exists. When one is available and the stored priority
 * setting calls for it, Play's immediate update flow is launched from the stored activity.
 * createAppUpdateManagerFactory must run first, because both lateinit fields are set there and
 * reading them earlier throws. The check is asynchronous: the decision is made in the success
 * listener of the update-info task, which then calls startImmediateUpdateFlow.
 */
package com.mirivio.android.inappupdate

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.mirivio.android.providers.settings.SettingsProvider

class InAppUpdate {

    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var activity: Activity

    fun createAppUpdateManagerFactory(activity: Activity) {
        this.activity = activity
        appUpdateManager = AppUpdateManagerFactory.create(activity)
    }

    fun checkImmediateAppUpdate() {

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Starts an immediate update only when one is available and the stored priority asks for it.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable = (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE)

            // Both flags read the same stored int. For example, if it equals IMMEDIATE's code,
            // isImmediate is true, and the flow starts only when Play also reports an available
            // update.
            val isLowPriority = SettingsProvider.IntPrefs.SETTINGS_IN_APP_UPDATE_PRIORITY.get() ==
                    InAppUpdatePriorityType.LOW_PRIORITY.code

            val isImmediate = SettingsProvider.IntPrefs.SETTINGS_IN_APP_UPDATE_PRIORITY.get() ==
                    InAppUpdatePriorityType.IMMEDIATE.code

            if (isUpdateAvailable && !isLowPriority && isImmediate) {
                startImmediateUpdateFlow(appUpdateInfo)
            }
        }
    }

    private fun startImmediateUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        // Starts an app update flow
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    IN_APP_UPDATE_RC)
        } catch (e: IntentSender.SendIntentException) {
            // A failure to launch the flow is only printed, and the check is not retried.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * This request code is passed with the flow, so the activity's result handling can
         * recognise the update result.
         */
        private const val IN_APP_UPDATE_RC = 121
    }
}
