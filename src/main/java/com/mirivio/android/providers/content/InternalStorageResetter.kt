/*
 * Moves content storage back to internal storage on the io scheduler. Epub item tables are cleared
 * only when the stored location type is REMOVABLE. After that, removable-storage prefs are reset,
 * content folders are initialised again, and the sideloaded-content check runs.
 */
package com.mirivio.android.providers.content

import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.util.EPubUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class InternalStorageResetter(
        private val contentProvider: SaxLiveContentProvider,
        private val storagePrefs: StoragePrefs,
        private val ePubUtil: EPubUtil,
        private val storageDirectories: StorageDirectories) {

        fun resetToInternalStorage(): Completable {
                // Nothing runs until the returned Completable is subscribed.
                return Completable.fromAction {
                        doResetToInternalStorage()
                }.subscribeOn(Schedulers.io())
        }

        private fun doResetToInternalStorage() {
                // The location type is checked before resetRemovableStoragePrefs runs on the
                // following line.
                if (storagePrefs.storageLocationType === ContentStorageLocationType.REMOVABLE) {
                        contentProvider.clearEpubItemTables()
                }
                storagePrefs.resetRemovableStoragePrefs()
                storageDirectories.initContentFolders()
                ePubUtil.checkForAndRemoveMissingSideloadedContents()
        }
}
