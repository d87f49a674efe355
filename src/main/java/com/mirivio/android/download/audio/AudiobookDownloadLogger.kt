/*
 * Keeps diagnostic details for each download, keyed by content id, turns them into one Crashlytics
 * exception when a download is interrupted, and separately times downloads for GA4 analytics. A
 * caller opens an entry with downloadStarted and fills it through logPartSize, logDownloadedPart
 * and the exception loggers. interruptedDownload then reports the entry and discards it. Timing
 * uses a single startTime shared by all content ids, set by setStartTime and used up by
 * calculateDownloadTime.
 */
package com.mirivio.android.download.audio

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest
import java.util.HashMap
import java.util.concurrent.TimeUnit

class AudiobookDownloadLogger(private val gA4Analytics: GA4Analytics, private val userProvider: UserProvider) {

    private val downloadsToLog = HashMap<String, AudioDownloadLogData>()
    private var startTime:Long = 0

    fun downloadStarted(contentId: String) {
        // Replaces any existing entry for the same id. The logging methods below do nothing for an
        // id that was never started here.
        downloadsToLog.put(contentId, AudioDownloadLogData())
    }

    fun interruptedDownload(contentId: String) {
        printDownloadLogs(contentId)
    }

    fun logPartSize(contentId: String, size: Int) {
        downloadsToLog[contentId]?.numberOfParts = size
    }

    /**
     * Each call overwrites the previous values, so only the most recent part reaches the report.
     */
    fun logDownloadedPart(contentId: String, part: String, partUrl: String?, responseCode: Int, CL: Long) {
        downloadsToLog[contentId]?.partNumber = part
        downloadsToLog[contentId]?.partUrl = partUrl
        downloadsToLog[contentId]?.responseCode = responseCode
        downloadsToLog[contentId]?.bodyLength = CL
    }

    fun logManifestException(audiobookManifest: AudiobookManifest?, contentId: String) {
        val data = downloadsToLog[contentId]
        // The last branch runs whenever both the manifest and its parts are non-null.
        if (audiobookManifest == null) data?.exception?.add("Audiobook manifest is null")
        else if (audiobookManifest.mAudiobookParts == null) data?.exception?.add("Audiobook parts are null")
        else data?.exception?.add("Audiobook parts are empty")
    }

    fun logException(string: String?, contentId: String) {
        downloadsToLog[contentId]?.exception?.add(string)
    }

    @SuppressLint("TimberExceptionLogging")
    private fun printDownloadLogs(contentId: String) {
        // The log must be built before the entry is removed, because buildLog reads it from the
        // map.
        FirebaseCrashlytics.getInstance().recordException(Exception(buildLog(contentId)))
        downloadsToLog.remove(contentId)
    }

    private fun buildLog(contentId: String): String {
        val exceptionString = StringBuilder()

        exceptionString.append("user: ${userProvider.getUserIdIfAvailable()}")

        exceptionString.append("contentId : $contentId")
        exceptionString.append('\n')
        exceptionString.append("Number of parts : ${downloadsToLog[contentId]?.numberOfParts}")

        // The part block is added only when both the part number and the URL are non-empty.
        if ((!downloadsToLog[contentId]?.partNumber.isNullOrEmpty()) && (!downloadsToLog[contentId]?.partUrl.isNullOrEmpty())) {
            exceptionString.append('\n')
            exceptionString.append("latest Audiobook part:  ${downloadsToLog[contentId]?.partNumber} - and part url : ${downloadsToLog[contentId]?.partUrl}")
            exceptionString.append('\n')
            exceptionString.append("Response Code :  ${downloadsToLog[contentId]?.responseCode}  - Response Body Length :  ${downloadsToLog[contentId]?.bodyLength}")
        }

        exceptionString.append('\n')
        exceptionString.append("Exception :${downloadsToLog[contentId]?.exception?.joinToString()}")
        Log.d(TAG, "printDownload: $exceptionString")
        return exceptionString.toString()
    }


    /**
     * Only a chapter index of 1 or lower restarts the clock, so later chapters are counted from
     * the first.
     */
    fun setStartTime(chapterIndex:Int) {
        if (chapterIndex <=1)
       startTime = System.currentTimeMillis()
    }

    fun calculateDownloadTime(contentId: String) {
        // A startTime of zero means no timing is running. It is reset after reporting, so a second
        // call without a new start reports nothing.
        if(startTime == 0L) return
        val endTime = System.currentTimeMillis()
        val elapsedTimeInMillis = endTime - startTime
        // Whole seconds are truncated: 2999 ms reports 2.
        val elapsedTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTimeInMillis)
        gA4Analytics.trackAudiobookDownloadTime(elapsedTimeInSeconds, contentId)
        startTime=0

    }



    companion object {
        private val TAG = AudiobookDownloader::class.java.simpleName
    }
}
