/*
 * Runs a library sync from the home screen, and makes it a full sync when the last recorded home
 * full-sync attempt is missing or more than a day old. The check reads
 * SETTINGS_LAST_HOME_FULL_LIBRARY_SYNC and rewrites it before the sync starts. The sync's event
 * stream is then watched until its first successful finish, which stamps
 * SETTINGS_LAST_LIBRARY_SYNC_TIME.
 */
package com.mirivio.android.library.sync

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent
import com.mirivio.android.providers.settings.SettingsProvider.LongPrefs
import com.mirivio.android.providers.settings.SettingsProvider.StringPrefs
import com.mirivio.android.util.rx.RxHelper

/**
 * This use case is responsible to perform Library Full sync daily at HomeScreen.
 *
 * Full sync is executed once every 24 hours (86400000 ms). The attempt time is recorded
 * before syncing, so a failed full sync is only executed again after the next 24 hours.
 */
class DoHomeLibraryFullSyncUseCase(private val librarySyncManager: LibrarySyncManager) {

    private val tag = "DoHomeLibrarySyncUseCase"

    operator fun invoke() {
        if (shouldHomeDoFullLibrarySync()) {
            // Clearing the continuation token happens only on the full-sync path; other calls
            // leave the stored token as it is.
            StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset()
            updateHomeLastFullLibrarySyncAttempt()
        }
        // Only the first LibrarySyncStatusChangedEvent that reports success updates the last sync
        // time; take(1) then ends the subscription, and errors are logged under tag.
        librarySyncManager.doLibrarySyncIfPossible(true, 0, true)
                .filter { hasSyncFinishedSuccessfully(it) }
                .take(1)
                .subscribe( { event -> updateLastLibrarySyncTime(event) },
                        RxHelper.errorAction(tag, "Error trying to do home full sync"))
    }

    private fun shouldHomeDoFullLibrarySync() : Boolean {
        val lastHomeFullSync = LongPrefs.SETTINGS_LAST_HOME_FULL_LIBRARY_SYNC.get()
        // A stored 0 counts as never attempted. Otherwise the gap must exceed the limit strictly:
        // last 1000 and now 86401001 gives 86400001, so true; exactly 86400000 gives false.
        return (lastHomeFullSync == 0L
                || getTimePassedSyncLastHomeFullSync(lastHomeFullSync!!) > 86400000)
    }

    private fun getTimePassedSyncLastHomeFullSync(lastHomeFullSync: Long) : Long {
        return DateUtil.getStandardDate() - lastHomeFullSync
    }

    private fun hasSyncFinishedSuccessfully(it : LibrarySyncEvent<*>) : Boolean {
        return it is LibrarySyncStatusChangedEvent && it.isFinishedSuccessfully
    }

    private fun updateHomeLastFullLibrarySyncAttempt() {
        LongPrefs.SETTINGS_LAST_HOME_FULL_LIBRARY_SYNC
                .put(DateUtil.getStandardDate())
    }

    private fun updateLastLibrarySyncTime(it : LibrarySyncEvent<*>) {
        LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME
                .put(DateUtil.getStandardDate())
    }

}
