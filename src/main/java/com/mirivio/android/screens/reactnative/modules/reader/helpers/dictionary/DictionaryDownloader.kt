/*
 * Starts dictionary downloads and forwards their progress to JavaScript as
 * "KoboDictionaryDownloadProgress" events, each carrying dictionaryId, downloadStatus and
 * downloadProgress. download registers this object as the progress listener, so the callbacks
 * below fire for that download. Events go out only after setRNEventHandler has been called and are
 * silently dropped before that. deleteDownload runs on the injected ioDispatcher.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary

import com.facebook.react.bridge.Arguments
import com.mirivio.android.dictionary.DictionaryDownloadManager
import com.mirivio.android.dictionary.util.DictionaryHelper
import com.mirivio.android.packagedownload.PackageDownloadManager
import com.mirivio.android.screens.reactnative.RNEventHandler
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DictionaryDownloader(
    private val ioDispatcher: CoroutineContext,
    private val dictionaryHelper: DictionaryHelper,
    private val dictionaryDownloadManager: DictionaryDownloadManager,
) : PackageDownloadManager.ProgressListener {
    /**
     * Stays null until setRNEventHandler is called, and each callback skips sending while it is
     * null.
     */
    private var rnEventHandler: RNEventHandler? = null

    fun download(dictionaryId: String) {
        // Passes this object as the listener, which is what routes onTaskDone, setupProgress and
        // updateProgress here.
        dictionaryDownloadManager.downloadPackageWithListener(dictionaryId, null, this)
    }

    /**
     * Suspends while the helper deletes on ioDispatcher, then returns the helper's Boolean result.
     */
    suspend fun deleteDownload(dictionaryId: String): Boolean =
        withContext(ioDispatcher) {
            dictionaryHelper.deleteDictionary(dictionaryId)
        }

    // region ProgressListener
    override fun onTaskDone(
        dictionaryId: String,
        isError: Boolean,
    ) {
        val status = if (isError) "ERROR" else "COMPLETED"
        // An error reports 0 rather than the last progress value, and success reports 100.
        val progress = if (isError) 0 else 100 // Error has 0% progress

        val progressMap =
            Arguments.createMap().apply {
                putString("dictionaryId", dictionaryId)
                putString("downloadStatus", status)
                putInt("downloadProgress", progress)
                // Only error events carry errorMessage.
                if (isError) {
                    putString("errorMessage", "Failed to download dictionary")
                }
            }
        rnEventHandler?.sendEvent("KoboDictionaryDownloadProgress", progressMap)
    }

    /**
     * setupProgress and updateProgress send identical DOWNLOADING payloads, so the receiver cannot
     * tell them apart.
     */
    override fun setupProgress(
        dictionaryId: String,
        total: Int,
        current: Int,
    ) {
        val progressMap =
            Arguments.createMap().apply {
                putString("dictionaryId", dictionaryId)
                putString("downloadStatus", "DOWNLOADING")
                putInt("downloadProgress", calculateDownloadProgress(total, current))
            }
        rnEventHandler?.sendEvent("KoboDictionaryDownloadProgress", progressMap)
    }

    override fun updateProgress(
        dictionaryId: String,
        total: Int,
        current: Int,
    ) {
        val progressMap =
            Arguments.createMap().apply {
                putString("dictionaryId", dictionaryId)
                putString("downloadStatus", "DOWNLOADING")
                putInt("downloadProgress", calculateDownloadProgress(total, current))
            }
        rnEventHandler?.sendEvent("KoboDictionaryDownloadProgress", progressMap)
    }
    // endregion

    fun setRNEventHandler(rnEventHandler: RNEventHandler) {
        this.rnEventHandler = rnEventHandler
    }

    /**
     * The result is truncated toward zero: total 200 and current 50 give 25, and total 3 with
     * current 2 gives 66. With total 0 the float division yields Infinity or NaN, which toInt
     * turns into Int.MAX_VALUE or 0.
     */
    private fun calculateDownloadProgress(
        total: Int,
        current: Int,
    ) = (current.toFloat() / total * 100).toInt()
}
