/*
 * Turns downloads that the download status publisher reports as complete into media library change
 * notifications, passing each content id to notifyChange two seconds later. startChildJob first
 * tears down any earlier subscription, then launches a coroutine whose only work is to create the
 * Rx subscription. The Job and the Disposable are both kept so that stopChildJob can release them
 * together.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LegacyMediaLibraryChangeNotifier(
    private val downloadStatusPublisher: DownloadStatusPublisher
): MediaLibraryChangeNotifier() {

    private var job: Job? = null
    private var downloadSubscription: Disposable? = null

    override fun startChildJob(scope: CoroutineScope): Job {
        stopChildJob()

        val childJob = scope.launch {
            // The coroutine ends right after subscribing, while the subscription keeps running on
            // Rx schedulers; cancelling the Job alone would not stop it, which is why stopChildJob
            // also disposes it.
            downloadSubscription = downloadStatusPublisher.observe()
                .subscribeOn(Schedulers.io())
                .filter { it.isComplete }
                .delay(2, TimeUnit.SECONDS)
                .subscribe(
                    ::onDownloadCompleted,
                    ::onError
                )
        }

        job = childJob
        return childJob
    }

    override fun stopChildJob() {
        job?.cancel()
        job = null

        downloadSubscription?.dispose()
        downloadSubscription = null
    }

    private fun onDownloadCompleted(event: DownloadEvent) {
        val audiobookContentId = event.contentId
        notifyChange(audiobookContentId)
    }

    private fun onError(e: Throwable) {
        // Errors are ignored.
    }
}
