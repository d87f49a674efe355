/*
 * Builds a text report of an app-loading failure and sends it to Crashlytics and Logcat as one
 * non-fatal exception. getError appends a throwable's message. getAppLoadingError appends the
 * result details and then calls printLog, which adds the first-use setting and the offline flag
 * fixed at construction.
 */
package com.mirivio.android.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.providers.settings.SettingsProvider

class AppLoadingOfflineIssueLogger(private val isOffline:Boolean){

    private val log = StringBuilder()

     fun getError(throwable: Throwable) {
         log.append(throwable.message)
    }

      fun getAppLoadingError(result: AppLoadingResult){
          val appLoadingResult = result.resultEnum
        // When resultEnum is null, nothing is appended and nothing is reported.
        if(appLoadingResult != null) {
            log.append("\n IsApploaded value  ${appLoadingResult.isAppLoaded}")
            if(appLoadingResult.errorMessage != null)
                log.append("\n error message ${appLoadingResult.errorMessage}")

            if(result.dialogMessage != null) {
                log.append("\n dialog message ${result.dialogMessage}")
            }
            printLog()
        }
    }

    fun printLog(){
        log.append('\n').append("First time log-in value ").append(SettingsProvider.BooleanPrefs.SETTINGS_FIRST_TIME_USE.get())
        if(
            isOffline
        ) log.append('\n').append("app is offline") else log.append('\n').append("app is online")

        // The builder is never cleared, so a later printLog sends the earlier text again, followed
        // by the new lines.
        FirebaseCrashlytics.getInstance().recordException(Exception(log.toString()))
        Log.e(TAG, log.toString())
    }

    companion object {
        private val TAG = AppLoadingOfflineIssueLogger::class.simpleName
    }

}
