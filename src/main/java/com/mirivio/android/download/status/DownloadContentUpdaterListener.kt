/*
 * Keeps a per-content "is downloaded" record in step with download status events. start subscribes
 * to the status publisher, drops consecutive repeats of the same content and queue status, buffers
 * when the consumer falls behind, and handles each event on the io scheduler.
 * updateIsDownloadedIfChanged then looks up the local content and writes to the dao only when the
 * stored record disagrees with whether the download is complete.
 */
package com.mirivio.android.download.status

import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.content.IsDownloadedModel
import com.mirivio.android.db.IsDownloadedDao
import com.mirivio.android.di.StartableModule
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

class DownloadContentUpdaterListener(
    private val contentProvider: SaxLiveContentProvider,
    private val downloadStatusPublisher: DownloadStatusPublisher,
    private val isDownloadedDao: IsDownloadedDao
) : StartableModule {
    private val tag = DownloadContentUpdaterListener::class.java.simpleName
    /**
     * SerialDisposable.set disposes whatever it held before, so a second call to start replaces
     * the earlier subscription instead of running two side by side.
     */
    private val contentUpdaterDisposable = SerialDisposable()

    override fun start() {
        contentUpdaterDisposable.set(
            downloadStatusPublisher.observe()
                .distinctUntilChanged { old, new -> old.contentId == new.contentId && old.queueStatus == new.queueStatus }
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(
                    { updateIsDownloadedIfChanged(it) },
                    RxHelper.errorAction(tag, "Error handling download content updater listener")
                )
        )
    }

    fun updateIsDownloadedIfChanged(event: DownloadEvent) {
        // Events for content that has no local copy are ignored.
        contentProvider.getLocalContent(event.contentId)?.let { content ->
            if (shouldSaveContent(
                    isSaved = isDownloadedDao.getIsDownloaded(content.id) != null,
                    isComplete = event.queueStatus == DownloadStatus.COMPLETE
                )
            ) {
                // A complete download saves the record; any other status removes the saved one.
                if (event.queueStatus == DownloadStatus.COMPLETE) isDownloadedDao.save(IsDownloadedModel(content.id))
                else isDownloadedDao.delete(IsDownloadedModel(content.id))
            }
        }
    }

    /**
     * True exactly when the two flags differ: saved and not complete (delete), or not saved and
     * complete (save); already saved and complete, or unsaved and incomplete, need no write.
     */
    private fun shouldSaveContent(isSaved: Boolean, isComplete: Boolean) = isSaved != isComplete
}
