/*
 * Builds the browse tree for the media browser. The root holds a single browsable "downloaded"
 * entry. Asking for that entry's children returns the downloaded media items. Any other id gets an
 * empty list.
 */
package com.mirivio.android.automotive.provider

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.mirivio.android.R

class ChildrenMediaItemProvider(
    private val context: Context,
    private val downloadedMediaItemProvider: DownloadedMediaItemProvider,
) {

    fun getRoot() = listOf(
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(DOWNLOADED_ROOT_ITEM_ID)
                .setTitle(context.getString(R.string.media_item_downloaded))
                .build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
        )
    )

    suspend fun get(mediaId: String) = when (mediaId) {
        DOWNLOADED_ROOT_ITEM_ID -> downloadedMediaItemProvider.get()
        else -> emptyList()
    }

    companion object {
        const val DOWNLOADED_ROOT_ITEM_ID = "downloaded_root_item_id"
    }
}
