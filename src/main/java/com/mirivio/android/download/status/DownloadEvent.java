/*
 * Holds one immutable snapshot of a content item's download state: its status, progress percent,
 * finished part ids, hidden flag, error and content type. Each static factory fixes the status and
 * fills the rest with defaults, such as progress -1 for no known progress and NONE as the error.
 * Equality and hashing ignore the hidden flag and the content type, so two events that differ only
 * in those are equal.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.DownloadFailedException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class DownloadEvent {

    /**
     * Ids of fully downloaded parts; equals compares them as a set, so their order and any
     * duplicates do not matter.
     */
    private final Collection mCompletedFiles;

    private final String mContentId;

    /** The type of the content downloading; Volume unless the downloader gives another. */
    private final ContentType mContentType;

    private final DownloadError mDownloadError;
    private final boolean mIsHidden;
    /**
     * Percent done, or -1 when the event carries no progress; see isProgressValid.
     */
    private final int mProgress;

    private final DownloadStatus mQueueStatus;

    /**
     * Queued events carry no progress and no parts; the shorter constructors supply error NONE and
     * content type Volume.
     */
    public static DownloadEvent newQueued(String contentId, boolean isHidden) {
        return new DownloadEvent(contentId, DownloadStatus.QUEUED, -1, Collections.emptySet(), isHidden);
    }

    public static DownloadEvent newStarted(String contentId, boolean isHidden, ContentType contentType) {
        return new DownloadEvent(contentId, DownloadStatus.ACTIVE, -1, Collections.emptySet(), isHidden, DownloadError.NONE, contentType);
    }

    /**
     * Copies completedFiles into a new HashSet, so later changes to the caller's collection do not
     * alter this event and duplicates are dropped.
     */
    public static DownloadEvent newProgress(String contentId, int progress, Collection completedFiles, boolean isHidden, ContentType contentType) {
        return new DownloadEvent(contentId, DownloadStatus.ACTIVE, progress, new HashSet(completedFiles), isHidden, DownloadError.NONE, contentType);
    }

    public static DownloadEvent newPaused(String contentId) {
        return newPaused(contentId, DownloadError.NONE);
    }

    /**
     * Paused events are never hidden and carry progress -1, so
     * DownloadStatusPublisher.combineStatuses keeps the earlier progress and parts when it merges
     * one in.
     */
    public static DownloadEvent newPaused(String contentId, DownloadError downloadError) {
        return new DownloadEvent(contentId, DownloadStatus.PAUSED, -1, Collections.emptySet(), false, downloadError);
    }

    /**
     * Fixes progress at 100 and leaves the part set empty.
     */
    public static DownloadEvent newComplete(String contentId, boolean isHidden) {
        return new DownloadEvent(contentId, DownloadStatus.COMPLETE, 100, Collections.emptySet(), isHidden);
    }

    public static DownloadEvent newFailed(String contentId, boolean isHidden, DownloadError downloadError) {
        return new DownloadEvent(contentId, DownloadStatus.FAILED, -1, Collections.emptySet(), isHidden, downloadError);
    }

    /**
     * Each shorter constructor fills in the next default, first DownloadError.NONE and then
     * ContentType.Volume, before the full form assigns the fields.
     */
    DownloadEvent(String contentId, DownloadStatus downloadStatus, int progress, Collection completedFiles, boolean isHidden) {
        this(contentId, downloadStatus, progress, completedFiles, isHidden, DownloadError.NONE);
    }

    DownloadEvent(String contentId, DownloadStatus downloadStatus, int progress, Collection completedFiles, boolean isHidden, DownloadError downloadError) {
        this(contentId, downloadStatus, progress, completedFiles, isHidden, downloadError, ContentType.Volume);
    }

    DownloadEvent(String contentId, DownloadStatus downloadStatus, int progress, Collection completedFiles, boolean isHidden, DownloadError downloadError, ContentType contentType) {
        this.mContentId = contentId;
        this.mContentType = contentType;
        this.mProgress = progress;
        this.mQueueStatus = downloadStatus;
        this.mCompletedFiles = completedFiles;
        this.mIsHidden = isHidden;
        this.mDownloadError = downloadError;
    }

    public String getContentId() {
        return this.mContentId;
    }

    public DownloadStatus getQueueStatus() {
        return this.mQueueStatus;
    }

    public int getProgressPercent() {
        return this.mProgress;
    }

    /**
     * Read-only view over the stored collection; callers cannot modify the event through it.
     */
    public Collection getFullPartIds() {
        return Collections.unmodifiableCollection(this.mCompletedFiles);
    }

    public boolean isComplete() {
        return this.mQueueStatus.isComplete();
    }

    public boolean isActive() {
        return this.mQueueStatus.isActive();
    }

    public boolean isInProgress() {
        return this.mQueueStatus.isInProgress();
    }

    public boolean isPaused() {
        return this.mQueueStatus.isPaused();
    }

    public boolean isFailed() {
        return this.mQueueStatus.isFailed();
    }

    public boolean isQueued() {
        return this.mQueueStatus.isQueued();
    }

    public boolean isHidden() {
        return this.mIsHidden;
    }

    public DownloadError getDownloadError() {
        return this.mDownloadError;
    }

    public ContentType getContentType() {
        return this.mContentType;
    }

    /** The download error as a throwable to report, its message naming the content and the error. */
    public Throwable getDownloadErrorThrowable() {
        return new DownloadFailedException("Download of " + this.mContentId + " failed: " + this.mDownloadError);
    }

    /**
     * Any value of 0 or more counts as valid, so the progress 0 sent by resetDownloadInfo replaces
     * earlier progress, while -1 does not.
     */
    public boolean isProgressValid() {
        return this.mProgress > -1;
    }

    @Override // java.lang.Object
    public String toString() {
        return "DownloadEvent{mContentId='" + this.mContentId + "', mQueueStatus=" + this.mQueueStatus + ", mProgress=" + this.mProgress + ", mCompletedFiles=" + this.mCompletedFiles + ", mDownloadError=" + this.mDownloadError + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadEvent downloadEvent = (DownloadEvent) obj;
        // Compares progress, id, status and error, and compares the part collections by mutual
        // containsAll, so [a, b] equals [b, a]; the hidden flag and content type are not compared.
        return this.mProgress == downloadEvent.mProgress && this.mContentId.equals(downloadEvent.mContentId) && this.mQueueStatus == downloadEvent.mQueueStatus && this.mCompletedFiles.containsAll(downloadEvent.mCompletedFiles) && downloadEvent.mCompletedFiles.containsAll(this.mCompletedFiles) && this.mDownloadError == downloadEvent.mDownloadError;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the parts through a HashSet, so collections that equals treats as the same hash
        // alike whatever their order or collection type.
        return (((((((this.mContentId.hashCode() * 31) + this.mQueueStatus.hashCode()) * 31) + this.mProgress) * 31) + new HashSet(this.mCompletedFiles).hashCode()) * 31) + this.mDownloadError.hashCode();
    }
}
