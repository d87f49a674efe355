/*
 * Turns bridge maps into Highlight objects with toHighlight, passing along whether the content's
 * epub is sideloaded. When the conversion returns null, the call does nothing. Save and update
 * both store the converted highlight directly, while delete depends on the stored record's sync
 * state.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate

import com.facebook.react.bridge.ReadableMap
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.Highlight
import com.mirivio.android.providers.content.ContentDbProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.extension.toHighlight
import com.mirivio.android.util.EPubUtil

class AnnotationDelegate(
    private val contentProvider: SaxLiveContentProvider,
    private val ePubUtil: EPubUtil
) {
    fun saveAnnotation(contentId: String, annotation: ReadableMap) {
        annotation.toHighlight(contentId, ePubUtil.isEpubSideloaded(contentId))?.let {
            contentProvider.saveHighlight(it)
        }
    }

    fun deleteAnnotation(contentId: String, annotation: ReadableMap) {
        annotation.toHighlight(contentId, ePubUtil.isEpubSideloaded(contentId))?.let {
            // The stored highlight is looked up by the converted object's id, so isSentToServer is
            // read from storage rather than from the incoming map.
            val highlight = contentProvider.getHighlight(it.getId())
            // A highlight already sent to the server is kept, marked deleted, and given a fresh
            // lastModified. A highlight that was never sent is removed outright.
            if (highlight.isSentToServer) {
                highlight.isDeleted = true

                highlight.lastModified = DateUtil.getStandardDate()

                contentProvider.saveHighlight(highlight)
            } else {
                contentProvider.deleteHighlight(highlight)
            }
        }
    }

    fun updateAnnotation(contentId: String, annotation: ReadableMap) {
        annotation.toHighlight(contentId, ePubUtil.isEpubSideloaded(contentId))?.let {
            contentProvider.saveHighlight(it)
        }
    }

    fun getAnnotations(contentId: String): List<Highlight> {
        // This list is what AnnotationHelper.getAnnotations pushes to the bridge.
        return contentProvider.getHighlightList(contentId, ContentDbProvider.HighlightFilter.ALL)
    }
}
