/*
 * Takes reader problem reports and diagnostic messages from the React Native side. Reports are
 * turned into ReportProblemData and passed to the screenshot-and-launch helper; messages go to the
 * Crashlytics log.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import android.app.Activity

import com.facebook.react.bridge.ReadableMap
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.screens.reactnative.modules.reader.model.ReportProblemData
import com.mirivio.android.util.ReportProblemHelper

class ReportingHelper(
    private val reportProblemHelper: ReportProblemHelper
    ) {

    fun reportProblem(activity: Activity, libraryItem: LibraryItem, read: ReadableMap) {
        // Each setting is read as a string from the bridge map, but only screenshotFilePath is
        // used below.
        val reportData = ReportProblemData(
            screenshotFilePath = read.getString("screenshotFilePath"),
            orientation = read.getString("orientation"),
            fontFamily = read.getString("fontFamily"),
            fontSize = read.getString("fontSize"),
            margin = read.getString("margin"),
            lineSpacing = read.getString("lineSpacing"),
            justification = read.getString("justification"),
            theme =    read.getString("theme"),
            pageTransitionStyle = read.getString("pageTransitionStyle")
        )
        // Without a screenshot path no report is launched, and the other settings are discarded.
        reportData.screenshotFilePath?.let {
            this.reportProblemHelper.takeScreenshotAndLaunch(
                activity,
                libraryItem,
                it
            )
        }
    }

    /*
     * Logs a reader related message to Crashlytics
     */
    fun logMessage(message: String?) {
        // A null message is ignored; otherwise the text is added to the Crashlytics log, which is
        // sent with later crash reports.
        message?.let {
            Firebase.crashlytics.log(it)
        }
    }
}
