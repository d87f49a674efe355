/*
 * Copies the revision ids of downloaded content from the content provider into the store behind
 * IsDownloadedDao, saving one IsDownloadedModel per id, on a coroutine in the supplied context.
 */
package com.mirivio.android.providers.dbmigration.dataMigration

import com.mirivio.android.content.IsDownloadedModel
import com.mirivio.android.db.IsDownloadedDao
import com.mirivio.android.providers.content.SaxLiveContentProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MigrateROOMIsDownloaded (
    private val dbContentProvider: SaxLiveContentProvider,
    private val isDownloadedDao: IsDownloadedDao,
    private val dispatcherIO: CoroutineContext
) {
    private val scope = CoroutineScope(dispatcherIO)

    operator fun invoke(
    ) {
        scope.launch {
            // The id list is read inside the coroutine, so the read also runs in the supplied
            // context. An empty list saves nothing.
            dbContentProvider.revisionIdsOfDownloadedContent.forEach {
                isDownloadedDao.save(IsDownloadedModel(it))
            }
        }
    }
}
