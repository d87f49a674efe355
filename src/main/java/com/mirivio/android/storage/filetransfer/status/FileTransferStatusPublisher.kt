package com.mirivio.android.storage.filetransfer.status

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Class used by FileTransferStatusHandler to post the FileTransferEvent.
 */
class FileTransferStatusPublisher {
    /**
     * BehaviorSubject replays the latest event to each new subscriber. A late observer gets the
     * current status at once, and gets nothing before the first post.
     */
    private val fileTransferEventBehaviorSubject: BehaviorSubject<FileTransferEvent> = BehaviorSubject.create()

    fun postFileTransferEvent(transferEvent: FileTransferEvent) {
        fileTransferEventBehaviorSubject.onNext(transferEvent)
    }

    /**
     * Returns an [Observable] for observing the [FileTransferEvent] published by this class.
     */
    fun fileTransferEvents(): Observable<FileTransferEvent> =
        fileTransferEventBehaviorSubject
}
