/*
 * Runs one download job as a stream of status events. Subscribing to start() stores the emitter
 * and calls the subclass's downloadVolume() on the subscribing thread. The subclass reports
 * started, progress, completion, pause or failure through the protected report methods, which all
 * push events into that shared emitter. Exceptions from downloadVolume() are turned into failed or
 * paused events. The stream ends right after the first paused, failed or complete event.
 */
package com.mirivio.android.download;

import androidx.annotation.NonNull;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.download.status.DownloadError;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.providers.EmptyUrlException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.util.Helper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.IOException;
import java.util.Collection;

public abstract class AbstractDownloader implements DownloadJob {

    @NonNull
    protected final String currentDownloadId;

    private final boolean mIsHiddenDownload;
    /**
     * Assigned on each subscription in start() and read by every report method. It is volatile so
     * a thread calling those methods sees the emitter stored by the subscribing thread.
     */
    private volatile FlowableEmitter<DownloadEvent> mEventEmitter;

    protected AbstractDownloader(@NonNull final String currentDownloadId, final boolean isHiddenDownload) {
        this.currentDownloadId = currentDownloadId;
        mIsHiddenDownload = isHiddenDownload;
    }

    @Override
    public String id() {
        return currentDownloadId;
    }

    @Override
    public Flowable<DownloadEvent> start() {
        // The lambda runs once per subscriber, so re-subscribing replaces the stored emitter and
        // runs the download again. takeUntil passes the first PAUSED, FAILED or COMPLETE event
        // downstream and then completes the stream. The emitter itself is never completed. BUFFER
        // keeps every event when the consumer is slower than the download.
        return Flowable.<DownloadEvent>create(emitter -> {
            mEventEmitter = emitter;
            innerRun();
        }, BackpressureStrategy.BUFFER)
                .takeUntil((DownloadEvent statusEvent) -> Helper.equalsAny(statusEvent.getQueueStatus(),
                        DownloadStatus.PAUSED, DownloadStatus.FAILED, DownloadStatus.COMPLETE));
    }

    /**
     * Out-of-space and missing-URL errors become failed events. Any other exception becomes a
     * paused event with GENERIC_ERROR. Every one of these outcomes ends the stream through the
     * takeUntil in start().
     */
    private void innerRun() {
        try {
            downloadVolume();
        } catch (InsufficientStorageSpaceException e) {
            Log.e("Downloader|AbstractDownloader", String.format("Downloading ran out of space %s", currentDownloadId), e);
            failDownload(DownloadError.OUT_OF_SPACE);
        }  catch (EmptyUrlException e) {
            Log.e("Downloader|AbstractDownloader", String.format("Download urls missing"), e);
            failDownload();
        } catch (Exception e) {
            Log.e("Downloader|AbstractDownloader", String.format("Error downloading volume %s", currentDownloadId), e);
            pauseDownload(DownloadError.GENERIC_ERROR);
        }
    }

    /**
     * Like every report method below, this only works while start() is subscribed, because
     * mEventEmitter is set there and is null before then.
     */
    protected void reportDownloadComplete() {
        mEventEmitter.onNext(DownloadEvent.newComplete(currentDownloadId, mIsHiddenDownload));
    }

    protected void downloadStarted() {
        mEventEmitter.onNext(DownloadEvent.newStarted(currentDownloadId, mIsHiddenDownload, getContentType()));
    }

    protected void reportDownloadProgress(final int bytesDownloaded, final Collection<? extends CharSequence> urls) {
        mEventEmitter.onNext(DownloadEvent.newProgress(currentDownloadId, bytesDownloaded, urls, mIsHiddenDownload, getContentType()));
    }

    protected void failDownload() {
        failDownload(DownloadError.GENERIC_ERROR);
    }

    protected void failDownload(final DownloadError error) {
        mEventEmitter.onNext(DownloadEvent.newFailed(currentDownloadId, mIsHiddenDownload, error));
    }

    protected void pauseDownload() {
        mEventEmitter.onNext(DownloadEvent.newPaused(currentDownloadId));
    }

    protected void pauseDownload(@NonNull final DownloadError error) {
        mEventEmitter.onNext(DownloadEvent.newPaused(currentDownloadId, error));
    }

    /**
     * Subclasses do the actual transfer here and report through the protected methods. A thrown
     * IOException ends in innerRun's generic branch, which pauses the download.
     */
    protected abstract void downloadVolume() throws IOException;

    /** The type of content this downloader fetches, carried by its started and progress events. */
    protected ContentType getContentType() {
        // Subclasses override this to tag their started and progress events with a different type.
        // The default is Volume.
        return ContentType.Volume;
    }

    @Override
    public boolean shouldPauseWhenOffline() {
        return true;
    }

}
