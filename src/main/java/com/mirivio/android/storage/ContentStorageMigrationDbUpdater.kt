/*
 * Rewrites stored epub locations from one root to another by appending the epubs subpath to both
 * and handing them to the lazily fetched content provider, returning its result.
 */
package com.mirivio.android.storage

import com.mirivio.android.providers.content.SaxLiveContentProvider
import dagger.Lazy

class ContentStorageMigrationDbUpdater(private val contentProvider: Lazy<*>) {

    fun updateEpubPathsInDb(origin: String, destination: String): Boolean {
        val oldEpubPath = origin + StorageUtils.EPUBS_PATH
        val newEpubPath = destination + StorageUtils.EPUBS_PATH
        return (contentProvider.get() as SaxLiveContentProvider).updateEpubItemLocations(oldEpubPath, newEpubPath)
    }

}
