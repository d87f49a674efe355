/*
 * Removes everything downloaded for one content item, first making sure its download is not
 * running. execute reads the current download status once. If a download is in progress, it asks
 * the download manager to pause and waits for a resumable status before going on. deleteFiles then
 * clears the downloaded record and download info and removes the EPub, temp, audiobook and
 * manifest files for the id. The work runs asynchronously: execute returns at once, and failures
 * are only logged.
 */
package com.mirivio.android.providers.content;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.IsDownloadedModel;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;

public class DeleteContentFilesTransaction {

    private final Content mContent;
    private final EPubUtil mEPubUtil;
    private final AudiobookDirs mAudiobookDirs;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final NewDownloadManager mDownloadManager;
    private final AudiobookManifestProvider mAudiobookManifestProvider;
    private final IsDownloadedDao mIsDownloadedDao;

    DeleteContentFilesTransaction(final Content content,
                                  final EPubUtil epubUtil,
                                  final AudiobookDirs audiobookDirs,
                                  final DownloadStatusPublisher downloadStatusPublisher,
                                  final NewDownloadManager newDownloadManager,
                                  final AudiobookManifestProvider audiobookManifestProvider,
                                  final IsDownloadedDao isDownloadedDao) {
        mContent = content;
        mEPubUtil = epubUtil;
        mAudiobookDirs = audiobookDirs;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mDownloadManager = newDownloadManager;
        mAudiobookManifestProvider = audiobookManifestProvider;
        mIsDownloadedDao = isDownloadedDao;
    }

    /**
     * Uses only the first status event. If the stream ends without one, firstOrError fails,
     * deleteFiles does not run, and the error goes to the logging action tagged with the class's
     * simple name.
     */
    public void execute() {
        mDownloadStatusPublisher.getAndObserve(mContent)
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .flatMapCompletable(status -> {
                    if (status.isInProgress()) {
                        // Pausing takes effect later, so deletion waits on the status stream
                        // rather than removing files while the download may still be writing them.
                        mDownloadManager.pause(mContent.getId());
                        return awaitPausedStatus();
                    } else {
                        return Completable.complete();
                    }
                })
                .subscribe(this::deleteFiles, RxHelper.errorAction(
                        getClass().getSimpleName(), "Error deleting content files"));
    }

    /**
     * Completes on the first queue status that is resumable, and does not complete as long as the
     * status stays non-resumable.
     */
    private Completable awaitPausedStatus() {
        return mDownloadStatusPublisher.getAndObserve(mContent)
                .map(DownloadEvent::getQueueStatus)
                .filter(DownloadStatus::isResumable)
                .firstOrError()
                .toCompletable();
    }

    /**
     * Clears the downloaded record and download info first, then the EPubs and temp files, then
     * the audiobook folders and manifest. EPub and audiobook cleanup both run whatever the content
     * type.
     */
    private void deleteFiles() {
        final String contentId = mContent.getId();
        mIsDownloadedDao.delete(new IsDownloadedModel(contentId));
        mDownloadStatusPublisher.resetDownloadInfo(contentId);

        mEPubUtil.deleteVolumeEPubs(contentId, true);
        mEPubUtil.deleteDownloadTempFiles(contentId);

        mAudiobookDirs.delete(contentId);
        mAudiobookManifestProvider.clearManifest(contentId);
    }
}
