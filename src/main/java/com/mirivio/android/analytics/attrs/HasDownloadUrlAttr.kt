/*
 * Reports under "HasDownloadURL" whether a library item's content has something to fetch,
 * formatted by AnalyticsHelper. Volumes check whether an EPUB exists. Audiobooks need a non-empty
 * manifest URL. Any other content type gives false.
 */
package com.mirivio.android.analytics.attrs

import android.text.TextUtils
import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem

class HasDownloadUrlAttr(
    private val libraryItem: LibraryItem,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("HasDownloadURL", analyticsHelper.booleanToHumanString(hasDownloadUrl(libraryItem)))
    }

    private fun hasDownloadUrl(item: LibraryItem): Boolean {
        val content = item.content
        return when (content) {
            is Volume -> doesVolumeHaveDownloadUrl(item)
            is Audiobook -> doesAudiobookHaveManifestUrl(content)
            else -> false // unknown type
        }
    }

    private fun doesAudiobookHaveManifestUrl(audiobook: Audiobook): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so both give false.
        return !TextUtils.isEmpty(audiobook.manifestUrl)
    }

    /**
     * This expects item.content to be a Volume, which hasDownloadUrl ensures. The cast throws for
     * any other type.
     */
    private fun doesVolumeHaveDownloadUrl(item: LibraryItem): Boolean {
        val volume = item.content as Volume
        return when {
            // Full or equivalent access checks the full EPUB; any other access checks only the
            // sample EPUB.
            item.accessibility.isFullOrEquivalent -> return volume.ePubInfo.fullEPub.exists()
            else -> return volume.ePubInfo.sampleEPub.exists()
        }
    }
}
