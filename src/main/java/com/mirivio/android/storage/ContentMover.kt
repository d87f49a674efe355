/*
 * Moves downloaded epub and audiobook content between the two storage locations and reports
 * progress through FileTransferStatusHandler. A toggle call returns a Completable whose single
 * action lists what the source has and the destination lacks. It copies each item through a
 * synchronous Observable, then switches the stored location and re-creates the content folders.
 * That Observable's disposable is kept in sourceFilesDisposable: cancelMovingContent disposes it
 * to stop the loop, and isContentMovingInProgress reads it. The flag
 * storagePrefs.isFileTransferInProgress stays set while a move runs, so a leftover flag plus an
 * existing destination root marks an interrupted move.
 */
package com.mirivio.android.storage

import com.mirivio.android.KoboException
import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.storage.filetransfer.status.FileTransferError
import com.mirivio.android.storage.filetransfer.status.FileTransferException
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler
import com.mirivio.android.util.loge
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import org.apache.commons.io.FileUtils
import java.io.File

class ContentMover(
    private val storageDirectories : StorageDirectories,
    private val storagePrefs : StoragePrefs,
    private val rootDirectoryFinder : RootDirectoryFinder,
    private val storageUtils: StorageUtils,
    private val newDownloadManager: NewDownloadManager,
    private val transferStatusHandler: FileTransferStatusHandler) {

    private var sourceFilesDisposable: Disposable? = null

    /**
     * clearAll runs as soon as this is called, not on subscription; when a move is already
     * flagged, a no-op Completable is returned instead of starting a second one.
     */
    fun toggleContentStorageLocation(): Completable =
        if (!storagePrefs.isFileTransferInProgress) {
            newDownloadManager.clearAll()
            composeContentMovingOperation()
        } else {
            Completable.complete()
        }

    /**
     * Ignores the in-progress flag and leaves the download manager untouched.
     */
    fun forceToggleContentStorageLocation(): Completable = composeContentMovingOperation()

    /**
     * Is false before and after a move, because doFinally in moveContents resets the disposable to
     * null.
     */
    val isContentMovingInProgress: Boolean
        get() = sourceFilesDisposable?.isDisposed() == false

    val humanReadableBytesToMove: String
        get() = bytesToMoveNumber.let {
            if (it < 0) {
                loge(this, "Fast folder size approximation failed because destination is larger than source")
                FileUtils.byteCountToDisplaySize(0)
            } else {
                FileUtils.byteCountToDisplaySize(it)
            }
        }


    /**
     * Estimates the remaining work as source size minus destination size, treating the destination
     * as a partial earlier copy: a 500 MB source and 200 MB already at the destination give 300
     * MB. A failed size lookup counts as 0, so the result can be negative.
     */
    val bytesToMoveNumber: Long
        get() {
            val contentMountPoint = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
            val destinationRootMountPoint = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite())
            return getFolderOrFileSize(File(contentMountPoint)) - getFolderOrFileSize(File(destinationRootMountPoint))
        }

    /**
     * Targets the root of the location not in use; deletion runs only on subscribe, and a failure
     * is logged, not emitted.
     */
    fun deleteInactiveContentsFolder(): Completable {
        val contentRootDir = File(rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite()))
        return Completable.fromAction { deleteDir(contentRootDir) }
    }

    /**
     * The flag is only cleared when a move Completable ends, so finding it still set while the
     * destination root exists means a move stopped part way.
     */
    fun wasPreviousTransferInterrupted(): Boolean {
        val destinationRootLocationType = storagePrefs.storageLocationType.opposite()
        return storagePrefs.isFileTransferInProgress && File(rootDirectoryFinder.getContentRootMountPoint(destinationRootLocationType)).exists()
    }

    /**
     * Disposing stops iteration before the next item; the item being copied still finishes, and
     * copyContent then posts the interrupted event.
     */
    fun cancelMovingContent(): Completable = Completable.fromAction {
            RxHelper.unsubscribe(sourceFilesDisposable)
            transferStatusHandler.postFileTransferCancelingEvent() }
            .compose(RxHelper.asyncToUiCompletable())


    fun closeSourceFileObservable() = RxHelper.unsubscribe(sourceFilesDisposable)

    /**
     * The flag is cleared and the canceled event posted whether the deletion completes or fails.
     */
    fun deleteCopiedContentAfterCancel() =
        deleteInactiveContentsFolder()
                .doFinally {
                    storagePrefs.isFileTransferInProgress = false
                    transferStatusHandler.postFileTransferCanceledEvent()
                }

    /**
     * moveContents subscribes synchronously inside this action, so the flag is cleared only after
     * every copy and the post-copy step have run.
     */
    private fun composeContentMovingOperation(): Completable =
        Completable.fromAction { this.moveContentsWithProgress(storagePrefs.storageLocationType.opposite()) }
                .doFinally { storagePrefs.isFileTransferInProgress = false }
                .compose(RxHelper.asyncToUiCompletable())


    private fun deleteDir(dir: File?): Boolean =
        try {
            FileUtils.deleteDirectory(dir)
            true
        } catch (e: Exception) {
            loge(this, "Error deleting $dir: $e")
            false
        }

    /**
     * Both content subfolders are listed and merged before the stats are set, so the item count
     * covers epubs and audiobooks together.
     */
    private fun moveContentsWithProgress(destinationRootLocationType: ContentStorageLocationType) {
        storagePrefs.isFileTransferInProgress = true
        transferStatusHandler.postFileTransferPreparingEvent()
        val sourceRootMountPoint = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        val destinationRootMountPoint = rootDirectoryFinder.getContentRootMountPoint(destinationRootLocationType)
        val compoundListOfContentsToMove = getListOfContentsToMove(sourceRootMountPoint, destinationRootMountPoint, StorageUtils.EPUBS_PATH).union(getListOfContentsToMove(sourceRootMountPoint, destinationRootMountPoint, StorageUtils.AUDIOBOOKS_PATH))
        transferStatusHandler.initFileTransferStats(compoundListOfContentsToMove.size, bytesToMoveNumber)
        try {
            moveContents(sourceRootMountPoint, destinationRootMountPoint, compoundListOfContentsToMove, destinationRootLocationType)
        } catch (e: KoboException) {
            loge(this, "Error moving contents: $e")
            parseAndPostFailure(e)
        }
    }

    private fun moveContents(sourceRoot: String, destinationRoot: String, contents: Collection<String>, destinationRootType: ContentStorageLocationType) {
        storageUtils.createPath(destinationRoot)
        // Items are copied one at a time on the calling thread; a copy error ends the stream and
        // skips the rest. doFinally runs after doOnComplete, so performPostCopyOperation still
        // sees the disposable.
        Observable.fromIterable<String>(contents)
                .doOnSubscribe{ sourceFilesDisposable = it }
                .map { copyContent(sourceRoot, destinationRoot, it) }
                .doOnComplete{ performPostCopyOperation(destinationRootType) }
                .doOnError{ parseAndPostFailure(it) }
                .doFinally { sourceFilesDisposable = null }
                .subscribe(Functions.emptyConsumer(), rxError(this, "Error moving content"))
    }

    /**
     * A disposed stream means the move was canceled, so the location is then left unswitched.
     */
    private fun performPostCopyOperation(destinationRootType: ContentStorageLocationType) {
        // an empty source list subscribes with EmptyDisposable, which always reports disposed
        if (sourceFilesDisposable !is EmptyDisposable && sourceFilesDisposable?.isDisposed() == true) {
            return
        }
        transferStatusHandler.postFileTransferFinishingEvent()
        // The stored location changes only here, after every copy succeeded; a failure here is
        // reported like a copy failure.
        try {
            updateMetadata(destinationRootType)
            transferStatusHandler.postFileTransferCompleteEvent()
        } catch (e: Exception) {
            parseAndPostFailure(e)
        }
    }

    /**
     * The cancellation check comes after the copy, so an item in progress when cancel arrives is
     * still counted.
     */
    private fun copyContent(sourceRoot: String, destinationRoot: String, name: String) {
        transferStatusHandler.postFileTransferActiveEvent()
        copyDirectory(sourceRoot + name, destinationRoot + name)
        checkAndPostCancellation()
        transferStatusHandler.incrementCurrentFileCount()
    }

    private fun checkAndPostCancellation() {
        if (sourceFilesDisposable?.isDisposed() == true) {
            transferStatusHandler.postFileTransferInterruptedEvent()
        }
    }

    /**
     * Only a FileTransferException is classified, and space is checked before the message, so 100
     * MB free against 150 MB left gives ERROR_SPACE_FULL even for a read-only message. Anything
     * else, or an exception while checking space, ends as ERROR_INTERNAL.
     */
    private fun parseAndPostFailure(e: Throwable) {
        loge(this, "Exception: $e")
        var errorType = FileTransferError.ERROR_INTERNAL
        try {
            if (e is FileTransferException) {
                if (!hasEnoughSpaceInDestination()) {
                    errorType = FileTransferError.ERROR_SPACE_FULL
                    transferStatusHandler.postFileTransferFailEvent(errorType)
                    return
                } else if (e.message?.endsWith("exists but is read-only") == true) {
                    errorType = FileTransferError.ERROR_READ_ONLY
                    transferStatusHandler.postFileTransferFailEvent(errorType)
                    return
                }
            }

        } catch (er: Exception) {
            loge(this, "Error in accessing destination storage or parsing error: $er")
        }
        transferStatusHandler.postFileTransferFailEvent(errorType)
    }

    /**
     * A failed deletion is only logged; initContentFolders still runs.
     */
    private fun updateMetadata(destinationRootType: ContentStorageLocationType) {
        storagePrefs.storageLocationType = destinationRootType
        if (!deleteDir(File(storageDirectories.localContentRootDir))) {
            loge(this, "Error deleting inactive content folder " + storageDirectories.localContentRootDir + " ")
        }
        storageDirectories.initContentFolders(true)
    }

    /**
     * For example, source entries {a, b, b-temp} and destination {a} give [subPath + b]; only
     * top-level names are compared.
     */
    private fun getListOfContentsToMove(sourceRoot: String, destinationRoot: String, subPath: String): Collection<String> =
        // temp files and entries already present at the destination are skipped
        getContentsSet(sourceRoot + subPath)
                .filter { !it.endsWith("-temp") }
                .minus(getContentsSet(destinationRoot + subPath))
                .map {  subPath + it }

    private fun getContentsSet(path: String) = File(path).listFiles()?.map { it.name }?.toSet() ?: setOf()

    /**
     * The copy goes to a name ending in -temp and is renamed afterwards, so the final name appears
     * only after its copy finishes, and an existing final entry is skipped. Errors are rethrown as
     * FileTransferException with the original message, which parseAndPostFailure checks for the
     * read-only text.
     */
    private fun copyDirectory(source: String, destination: String) {
        try {
            val srcFile = File(source)
            val destFile = File("${destination}-temp")
            if(File(destination).exists()){
                return
            }
            if (srcFile.isDirectory) {
                FileUtils.copyDirectory(srcFile, destFile)
            } else {
                FileUtils.copyFile(srcFile, destFile)
            }
            destFile.renameTo(File(destFile.toString().removeSuffix("-temp")))
            transferStatusHandler.updateEstimatedTime(getFolderOrFileSize(srcFile))
        } catch (e: Exception) {
            loge(this, "Error copying $source to $destination: $e")
            throw FileTransferException(e.message, e)
        }

    }

    private fun getFolderOrFileSize(path: File): Long =
        try {
            FileUtils.sizeOf(path)
        } catch (e: Exception) {
            loge(this, "Directory size check failed: $e")
            0
        }

    private fun hasEnoughSpaceInDestination(): Boolean {
        val destinationRootMountPoint = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType.opposite())
        return storageUtils.getFreeSpaceInt(destinationRootMountPoint) >= transferStatusHandler.getFileTransferBytesLeftToMove()
    }

    companion object
}
