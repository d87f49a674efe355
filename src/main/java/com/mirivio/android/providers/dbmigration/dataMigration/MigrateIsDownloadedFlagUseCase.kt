/*
 * Runs updateAudiobookIsDownloadedFlag on a coroutine in the supplied context, and returns at
 * once.
 */
package com.mirivio.android.providers.dbmigration.dataMigration

import com.mirivio.android.providers.content.SaxLiveContentProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MigrateIsDownloadedFlagUseCase (
    private val dbContentProvider: SaxLiveContentProvider,
    private val dispatcherIO: CoroutineContext
) {
    private val scope = CoroutineScope(dispatcherIO)

    operator fun invoke () {
        // Each call launches a new, untracked coroutine. The caller cannot wait for it or cancel
        // it, and repeated calls may run at the same time.
        scope.launch {
            dbContentProvider.updateAudiobookIsDownloadedFlag()
        }
    }
}
