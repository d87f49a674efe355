/*
 * Checks that storage is usable and has room for an item's content before it is queued, running
 * the check on the io scheduler. On failure it reads the item's current queue status from the
 * download status publisher, has the error handler show the storage dialog on the main thread, and
 * emits false. Otherwise it emits true. Downstream work resumes on io.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.FileUtil;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

public class FileStorageValidation implements QueueValidation {

    private final FileUtil mFileUtil;
    /**
     * Holds a Provider of a Lazy publisher; validate unwraps both layers, so the publisher is only
     * obtained when the check fails.
     */
    private final Provider mDownloadStatusPublisher;
    private final FileSizeUtil mFileSizeUtil;
    private final StorageDirectories mStorageDirectories;

    FileStorageValidation(
            final FileUtil fileUtil,
            final Provider downloadStatusPublisher,
            final FileSizeUtil fileSizeUtil,
            final StorageDirectories storageDirectories) {
        mFileUtil = fileUtil;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mFileSizeUtil = fileSizeUtil;
        mStorageDirectories = storageDirectories;
    }

    @Override
    public Single validate(final LibraryItem item, final QueueErrorHandler errorHandler) {
        // The && short-circuits, so free space is not computed when storage is unavailable.
        return Single
                .fromCallable(() -> mFileUtil.isStorageAvailable() && hasSpaceToDownload(item))
                .subscribeOn(Schedulers.io())
                .flatMap(isAvailable -> {
                    if (!isAvailable) {
                        // firstOrError takes only the status current at this moment; if the
                        // publisher's stream completes without emitting, the Single errors instead
                        // of emitting false.
                        return ((DownloadStatusPublisher) ((Lazy) mDownloadStatusPublisher.get()).get()).getAndObserve(item.getContent())
                                .map(DownloadEvent::getQueueStatus)
                                .firstOrError()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(downloadStatus -> errorHandler.showStorageNotAvailableDialog(downloadStatus, !hasSpaceToDownload(item)))
                                .map(downloadStatus -> Boolean.FALSE);
                    }

                    return Single.just(Boolean.TRUE);
                })
                .observeOn(Schedulers.io());
    }

    /**
     * An audiobook uses its file size, or 0 when that is null. A volume uses the epub size for its
     * accessibility. Any other content type is checked with a size of 0, against the local content
     * root directory.
     */
    private boolean hasSpaceToDownload(final LibraryItem item) {
        long contentFileSize = 0;

        if (item.getContent().getType() == ContentType.Audiobook) {
            Long contentFileSizeLong = ((Audiobook) item.getContent()).getFilesize();
            if (contentFileSizeLong != null) {
                contentFileSize = contentFileSizeLong.longValue();
            }
        }
        else if (item.getContent().getType() == ContentType.Volume) {
            contentFileSize = mFileSizeUtil.getEpubFileSize((Volume) item.getContent(), item.getAccessibility());
        }

        return mFileUtil.hasFreeSpaceToDownload(contentFileSize, mStorageDirectories.getLocalContentRootDir());
    }
}
