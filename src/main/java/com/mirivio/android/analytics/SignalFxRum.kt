/*
 * Sends book and library-sync events to Splunk RUM. Each public method passes a fixed event name,
 * plus an optional content id and error, to one private helper. That helper starts a workflow,
 * attaches a single "Logs" event and ends it right away. The class keeps no state, so the methods
 * can be called in any order.
 */
package com.mirivio.android.analytics

import com.splunk.rum.SplunkRum
import io.opentelemetry.api.common.Attributes

/**
 * used for logging book events through SignalFx
 */
class SignalFxRum {

    fun logLibrarySync() {
        logCustomEvent("BookSync")
    }

    fun logLibrarySyncError() {
        logCustomEvent("BookSyncFail")
    }

    fun logDownloadBook(contentId: String) {
        logCustomEvent("BookDownload", contentId)
    }

    fun logDownloadBookFail(contentId: String, error: String) {
        logCustomEvent("BookDownloadFail", contentId, error)
    }

    fun logOpenBook(contentId: String) {
        logCustomEvent("BookOpen",  contentId)
    }

    fun logOpenBookError(contentId: String?, error: String) {
        logCustomEvent("BookOpenFail", contentId, error)
    }

    /**
     * Only non-null values become attributes. A sync event therefore carries an empty attribute
     * set, and a null contentId on open failure sends just the error.
     */
    private fun logCustomEvent(name: String, contentId: String? = null, error: String? = null) {
        val attributesBuilder = Attributes.builder()
        if (contentId != null || error != null) {
            if (contentId != null) { attributesBuilder.put("contentId", contentId) }
            if (error != null) { attributesBuilder.put("error", error) }
        }
        SplunkRum.getInstance()
            .startWorkflow(name)
            .addEvent("Logs", attributesBuilder.build())
            .end()
    }

    companion object {}
}
