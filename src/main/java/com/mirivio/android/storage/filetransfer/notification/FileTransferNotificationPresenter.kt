/*
 * Turns file transfer status events into system notifications. A subscription to the publisher
 * maps each raw status to FileTransferStatusData on the io scheduler and hands it to the view. The
 * one Disposable field is the only state, and closing disposes it before clearing the
 * notification.
 */
package com.mirivio.android.storage.filetransfer.notification

import com.mirivio.android.di.StartableModule
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes to file transfer events from [FileTransferStatusPublisher] and manages notifications
 *
 */
class FileTransferNotificationPresenter(
    private val statusPublisher: FileTransferStatusPublisher,
    private val view: FileTransferNotificationView
) : StartableModule {

    /**
     * Null until the first subscribe. It keeps its last value after disposal, which lets
     * subscribeToFileTransferEvents tell a live subscription from a spent one.
     */
    private var fileTransferEventsSubscription: Disposable? = null

    /**
     * Does nothing, so no notifications appear until subscribeToFileTransferEvents is called
     * explicitly.
     */
    override fun start() {
    }

    fun subscribeToFileTransferEvents() {
        // no-op if already subscribed
        fileTransferEventsSubscription?.let { subscription ->
            if (!subscription.isDisposed) {
                return
            }
        }

        // Reached when there has been no subscription yet or the old one is disposed, so at most
        // one live subscription exists. An error is only logged and ends the stream, and a later
        // call subscribes again.
        fileTransferEventsSubscription = statusPublisher.fileTransferEvents()
            .observeOn(Schedulers.io())
            .map { status -> FileTransferStatusData(status) }
            .subscribe(
                { status -> showNotification(status) },
                { hasError -> rxError("Error handling FileTransferEvents for transfer notifications").accept(hasError) }
            )
    }

    fun closeFileTransferNotification() {
        // Unsubscribing first keeps an in-flight event from reposting the notification after it is
        // cleared.
        unSubscribeToFileTransferEvents()
        view.clearNotifications()
    }

    private fun showNotification(data: FileTransferStatusData) {
        // The first true flag wins in this order, so a status with several flags set shows only
        // one state. If no flag is true, nothing is posted and the previous notification stays.
        when {
            data.isPreparing -> view.showPreparing(data)
            data.isActive -> view.showActive(data)
            data.isComplete -> view.showComplete(data)
            data.isFailed -> view.showFailed(data)
            data.isCanceling -> view.showCanceling(data)
            data.isCanceled -> view.showCanceled(data)
        }
    }

    private fun unSubscribeToFileTransferEvents() {
        RxHelper.unsubscribe(fileTransferEventsSubscription)
    }
}
