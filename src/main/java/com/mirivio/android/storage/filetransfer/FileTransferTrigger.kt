/*
 * Entry points for moving app content to the other storage location and for undoing or finishing
 * that move, each delegating to ContentMover. Apart from startWithGui, every method returns a cold
 * Completable, so nothing happens until the caller subscribes.
 */
package com.mirivio.android.storage.filetransfer

import android.content.Context
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions

class FileTransferTrigger(
    private val appContext: Context,
    private val navigator: Navigator,
    private val contentMover: ContentMover
) {

    /**
     * Subscribes to the toggle itself without keeping the Disposable, logging any error under this
     * class's name, then opens the transfer screen through the navigator.
     */
    fun startWithGui() {
        startBackgroundTransfer()
            .subscribe(
                Functions.EMPTY_ACTION,
                RxHelper.errorAction(this::class.java.simpleName, "Error starting background transfer")
            )

        navigator.startFileTransfer(appContext)
    }

    fun startBackgroundTransfer(): Completable {
        return contentMover.toggleContentStorageLocation()
    }

    /**
     * Attempt to move the files again, forcing the storage location toggle.
     */
    fun retryBackgroundTransfer(): Completable {
        return contentMover.forceToggleContentStorageLocation()
    }

    fun cancelContentMovingOperation() : Completable {
        // Unlike doPostCancelCleanup, this applies RxHelper's asyncToUiCompletable transformer, so
        // callers do not choose the schedulers themselves.
        return contentMover.cancelMovingContent().compose(RxHelper.asyncToUiCompletable())
    }

    fun doPostCancelCleanup(): Completable {
        return contentMover.deleteCopiedContentAfterCancel()
    }

    fun cleanup() : Completable {
        return contentMover.deleteInactiveContentsFolder().compose(RxHelper.asyncToUiCompletable())
    }

    /**
     * Not a Completable: this calls straight into ContentMover and takes effect at once.
     */
    fun finishObservingSourceFiles() {
        contentMover.closeSourceFileObservable()
    }

}
