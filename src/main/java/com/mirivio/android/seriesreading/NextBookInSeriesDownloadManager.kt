/*
 * Gates download commands on a one-shot read of the current queue status for a library item, and
 * also exposes the live download-event stream for a piece of content. Queueing and pausing both
 * call isDownloadInProgress first and act only when the answer fits: queue when not in progress,
 * pause when in progress.
 */
package com.mirivio.android.seriesreading

import android.app.Activity

import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.content.Content
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Flowable
import io.reactivex.Single

class NextBookInSeriesDownloadManager(private val newDownloadManager: NewDownloadManager,
                                      private val downloadStatusPublisher: DownloadStatusPublisher) {

    fun queueLibraryItemForDownload(libraryItem: LibraryItem?, activity: Activity) {
        // If the status check fails, including when the publisher completes without emitting any
        // event, onErrorComplete turns that into an empty result, so nothing is queued.
        isDownloadInProgress(libraryItem)
                .filter { it == false }
                .onErrorComplete()
                .subscribe(
                        { newDownloadManager.queue(libraryItem, activity) },
                        { rxError("Error queuing content ${libraryItem?.id} for download.") }
                )
    }

    fun pauseDownloadForLibraryItem(libraryItem: LibraryItem?) {
        isDownloadInProgress(libraryItem)
                .filter { it == true }
                .onErrorComplete()
                .subscribe(
                        { newDownloadManager.pause(libraryItem?.id) },
                        { rxError("Error pausing download for content ${libraryItem?.id}") }
                )
    }

    fun downloadEventsSubscription(content: Content?): Flowable<DownloadEvent> {
        return downloadStatusPublisher.getAndObserve(content)
                .onBackpressureLatest()
                .compose(RxHelper.asyncToUiFlowable<DownloadEvent>())
    }

    fun isDownloadInProgress(libraryItem: LibraryItem?): Single<Boolean> {
        return downloadStatusPublisher.getAndObserve(libraryItem?.content)
                .map(DownloadEvent::getQueueStatus)
                .firstOrError()
                .map(DownloadStatus::isInProgress)
    }
}
