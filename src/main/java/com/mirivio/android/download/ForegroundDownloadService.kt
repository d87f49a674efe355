/*
 * Runs queued downloads inside a data-sync foreground service. Each start request reads its intent
 * extras and hands one library item, or a list of items, to the download manager on an IO
 * coroutine, then subscribes to the download status stream. Every status event updates a
 * DownloadEventCount that is shared for the service's lifetime. When no ID remains active or
 * queued, the service removes its notification and stops. onDestroy resets that count, disposes
 * the subscription and cancels the notification.
 */
package com.mirivio.android.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.download.manager.SimpleDownloadManager
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.providers.content.SaxLiveContentProvider
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForegroundDownloadService @Inject constructor() : Service() {
    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var simpleDownloadManager: SimpleDownloadManager

    @Inject
    lateinit var contentProvider: SaxLiveContentProvider

    @Inject
    lateinit var downloadStatusEmitter: DownloadStatusPublisher

    /**
     * Per-ID state built up from status events; it outlives single start requests and is cleared
     * only in onDestroy.
     */
    private val downloadEventCounts = DownloadEventCount()

    private var downloadStatusDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Injection must come before createNotificationChannel, which uses the injected
        // notificationManager.
        Application.getAppComponent().inject(this)
        createNotificationChannel()
        // The channel is created first because the notification names "download_channel"; id 10 is
        // the same one cancelled in onDestroy.
        startForeground(
            10,
            startDownloadNotification(this),
            FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CoroutineScope(Dispatchers.IO).launch {
            startForeground(
                10,
                startDownloadNotification(this@ForegroundDownloadService),
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
            // A null intent or a missing extra falls back to the plain QUEUE type.
            val queueType = intent?.getIntExtra("queue_type", QueueType.QUEUE.value)
                ?: QueueType.QUEUE.value
            val libraryItemId = intent?.getStringExtra("library_item_id") ?: ""
            val queueAllItems = intent?.getStringArrayListExtra("queue_all_item_ids") ?: emptyList()
            // A single item ID wins; the ID list is used only with QUEUE_ALL, and a request with
            // neither queues nothing.
            if (libraryItemId.isNotEmpty()) {
                startDownloadSingleLibraryItem(queueType, libraryItemId)
            } else if (queueAllItems.isNotEmpty() && queueType == QueueType.QUEUE_ALL.value) {
                startDownloadingQueueAllItems(queueAllItems)
            }
        }
        // Events are buffered rather than dropped under backpressure, and they are counted on the
        // IO scheduler.
        downloadStatusDisposable?.dispose()
        downloadStatusDisposable =
            downloadStatusEmitter.observe().onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { event ->
                        // Stop the service once nothing is active or queued anymore
                        if (downloadEventCounts.getActiveAndQueueIdsCount(event).activeIds <= 0) {
                            // For example, one item that is queued and then active keeps the count
                            // at 1; its complete event drops it to 0 and ends the service.
                            stopForeground(STOP_FOREGROUND_REMOVE)
                            stopSelf()
                        }
                    },
                    { error ->
                        Log.e("ForegroundDownloadService", "Error processing download event", error)
                    }
                )
        // The system will not recreate the service after killing it unless a new start intent
        // arrives.
        return START_NOT_STICKY
    }

    /**
     * Called when the system's time limit for this foreground service type runs out; the service
     * must stop promptly.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        downloadEventCounts.resetCounts()
        downloadStatusDisposable?.dispose()
        notificationManager.cancel(10)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun startDownloadSingleLibraryItem(queueType: Int, libraryItemId: String) {
        val libraryItem: LibraryItem? = contentProvider.getLibraryItem(libraryItemId, true)
        // An unknown ID, or a queue type not listed below, queues nothing.
        libraryItem?.let {
            when {
                queueType == QueueType.QUEUE.value -> {
                    simpleDownloadManager.queue(libraryItem.id, libraryItem.content.type)
                }

                queueType == QueueType.QUEUE_HIDDEN.value -> {
                    // Hidden queuing passes only the ID, without the content type.
                    simpleDownloadManager.queueHidden(libraryItem.id)
                }

                queueType == QueueType.QUEUE_AT_FRONT.value -> {
                    simpleDownloadManager.queueAtFront(libraryItem.id, libraryItem.content.type)
                }

                queueType == QueueType.QUEUE_INSTANT.value -> {
                    simpleDownloadManager.queueInstant(libraryItem.id, libraryItem.content.type)
                }
            }
        }
    }

    private fun startDownloadingQueueAllItems(libraryItemIds: List<String>) {
        libraryItemIds.forEach { libraryItemId ->
            val item: LibraryItem? = contentProvider.getLibraryItem(libraryItemId)
            // An unknown ID is skipped; the IDs after it are still queued.
            if (item == null) return@forEach
            simpleDownloadManager.queue(item.id, item.content.type)
        }
    }

    private fun startDownloadNotification(context: Context): Notification {
        return NotificationCompat.Builder(context, "download_channel")
            .setContentTitle("Download starting")
            .setSmallIcon(R.mipmap.icon)
            .build()
    }

    private fun createNotificationChannel() {
        val name = "Download Progress"
        val descriptionText = "Shows download progress for audiobooks."
        // Low importance posts the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel("download_channel", name, importance).apply {
            description = descriptionText
        }
        notificationManager.createNotificationChannel(channel)
    }

    companion object
}
