/*
 * Coordinates every volume download: it keeps each volume's status, progress, notifier and
 * progressive flag in an in-memory DownloadInformationManager, writes statuses through to
 * SaxLiveContentProvider, and feeds two DownloadThread workers, one for regular downloads and one
 * for instant previews. Status changes usually go through setDownloadStatusForVolume and then
 * reportChange, which informs the notification manager, BookDataContentChangedNotifier and the
 * main thread. The workers call back into downloadStarted, downloadProgressChanged,
 * completeDownload, failDownload, downloadRanOutOfSpace and downloadInProgressStopped. Many
 * methods synchronize on the singleton. Until initAllDownloads has loaded stored information,
 * counts and lists come from provider queries instead of memory.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.RxHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Singleton whose private constructor injects the provider and EPub helper before it builds the
 * worker threads.
 */
public class DownloadManager {
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static DownloadManager instance;
    /**
     * Main worker for regular, progressive and hidden downloads; it is started on first use by
     * startThreadIfNew.
     */
    private final DownloadThread downloadThread;
    /**
     * Instant-preview worker, set in the constructor to allow one hidden download.
     */
    private final DownloadThread instantPreviewsDownloadThread;
    private final DownloadNotificationManager notificationManager;
    /**
     * In-memory cache that is consulted before the provider; it holds status, progress, notifier,
     * progressive flag, the waiting-for-connection list and hidden downloads.
     */
    private final DownloadInformationManager infoManager = new DownloadInformationManager();

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    EPubUtil mEPubUtil;

    private DownloadManager() {
        // Injection must come first so mContentProvider and mEPubUtil are set before any method
        // uses them; the threads are created here but not started.
        Application.getAppComponent().inject(this);
        downloadThread = new DownloadThread("DownloadThread");
        instantPreviewsDownloadThread = new DownloadThread("InstantPreviewsDownloadThread");
        instantPreviewsDownloadThread.setNumHiddenDownloadsAllowed(1);
        notificationManager = DownloadNotificationManager.getInstance();
    }

    /**
     * The class lock stops two concurrent first callers from each building an instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Progress is always stored out of 100, so a report of 37 becomes DownloadProgress(37, 100);
     * the new object is returned so callers can broadcast exactly what was cached.
     */
    private synchronized DownloadProgress setLatestProgress(String volumeID, int progress) {
        DownloadProgress downloadProgress = new DownloadProgress(progress, 100);
        infoManager.setDownloadInfoProgress(volumeID, downloadProgress);
        return downloadProgress;
    }

    public DownloadProgress getLatestProgress(String volumeId) {
        return infoManager.getDownloadProgress(volumeId);
    }

    /**
     * Broadcasts only while the volume is ACTIVE and the value differs from the cached one. With
     * no cache, currentProgress is -1, so even a first report of 0 goes through. With 40 cached, a
     * report of 40 is dropped and 41 is stored, broadcast and shown in the notification.
     */
    public void downloadProgressChanged(DownloadNotifier notifier, int progress) {
        String volumeID = notifier.getVolumeID();
        DownloadStatus status = getInstance().getDownloadStatusForVolume(volumeID);
        DownloadProgress latestProgress = getLatestProgress(volumeID);
        int currentProgress = latestProgress == null ? -1 : latestProgress.getProgress();
        if (status == DownloadStatus.ACTIVE && progress != currentProgress) {
            latestProgress = setLatestProgress(volumeID, progress);
            BookDataContentChangedNotifier.
                    notifyBookDownloadProgressChanged(Application.getContext(), volumeID, latestProgress);
            notificationManager.notifyDownloadProgress(notifier, progress);
        }
    }

    /**
     * Only this two-argument overload is synchronized; the three-argument public overload is not.
     */
    public synchronized void queueDownload(String volumeID, boolean isProgressive) {
        queueDownload(volumeID, isProgressive, false);
    }

    public void queueDownload(String volumeID, boolean isProgressive, boolean addToFrontOfQueue) {
        queueDownload(volumeID, isProgressive, addToFrontOfQueue, null);
    }

    /**
     * If the main thread does not hold the volume, it records the old status, marks it QUEUED,
     * stores the progressive flag, hands it to a worker and reports the change with the previous
     * status. If it is already queued and front placement is asked for, it is re-added only when
     * the thread really removed it, with no status write or report. Otherwise nothing happens.
     */
    private void queueDownload(String volumeID, boolean isProgressive, boolean addToFrontOfQueue, String startPageIndex) {
        if (!isDownloadInQueue(volumeID)) {
            DownloadStatus previousStatus = getDownloadStatusForVolume(volumeID);
            DownloadStatus status = DownloadStatus.QUEUED;
            setDownloadStatusForVolume(volumeID, status);
            infoManager.setDownloadInfoIsProgressive(volumeID, isProgressive);
            if (isProgressive) {
                addProgressiveVolumeToQueue(volumeID, addToFrontOfQueue, startPageIndex);
            } else {
                addVolumeToQueue(volumeID, addToFrontOfQueue);
            }
            DownloadNotificationManager.getInstance().reactivateDismissedNotifications();
            reportChange(volumeID, status, previousStatus, true);
        } else if (addToFrontOfQueue && removeDownloadFromThread(volumeID)) {
            if (isProgressive) {
                addProgressiveVolumeToQueue(volumeID, addToFrontOfQueue, startPageIndex);
            } else {
                addVolumeToQueue(volumeID, addToFrontOfQueue);
            }
        }
    }

    /**
     * Every key is both re-queued and given QUEUED status, because the key set is passed as the
     * collection whose status is written.
     */
    public synchronized void queueDownloads(Map<String, Boolean> volumeIDs) {
        queueDownloads(volumeIDs, volumeIDs.keySet(), true);
    }

    /**
     * Add a set of volumes to the end of the download queue.
     */
    private synchronized void queueDownloads(Map<String, Boolean> volumesQueued, Collection<String> volumesNotSetAsQueued, boolean updateOnly) {
        // keySet is a live view, so removing from it also removes entries from volumesQueued;
        // through the public overload this changes the caller's map.
        Collection<String> volumeIDs = volumesQueued.keySet();
        // Volumes the main thread already holds are dropped so they are not queued twice.
        removeVolumesInQueue(volumeIDs);

        // In initAllDownloads this is a separate list and needs its own filtering; through the
        // public overload it is the same key set, already filtered above.
        removeVolumesInQueue(volumesNotSetAsQueued);
        DownloadStatus status = DownloadStatus.QUEUED;
        // Only these volumes get a status write; initAllDownloads leaves out volumes whose stored
        // status is already QUEUED.
        setDownloadStatusForVolumes(volumesNotSetAsQueued, status, updateOnly);

        for (String volumeID : volumeIDs) {
            // Auto-unboxing: a null value in the map would throw NullPointerException.
            boolean isProgressive = volumesQueued.get(volumeID);
            infoManager.setDownloadInfoIsProgressive(volumeID, isProgressive);
            if (isProgressive) {
                addProgressiveVolumeToQueue(volumeID, false);
            } else {
                addVolumeToQueue(volumeID, false);
            }
        }
        DownloadNotificationManager.getInstance().reactivateDismissedNotifications();
        // A single bulk report; unlike the single-volume reportChange, it does not call
        // downloadThread.reportChange.
        reportChange(volumeIDs, status);
    }

    /**
     * Filters the given collection in place through its iterator, so the collection must support
     * removal, as a keySet view or ArrayList does.
     */
    private void removeVolumesInQueue(Collection<String> volumes) {
        Iterator<String> iterator = volumes.iterator();
        while (iterator.hasNext()) {
            String volumeID = iterator.next();
            if (isDownloadInQueue(volumeID)) {
                iterator.remove();
            }
        }
    }

    /**
     * Non-progressive volumes first go through EligiblePreviewsConverter. The callback runs
     * asynchronously, and only when it reports success, and after the preview worker has dropped
     * any hidden download of the same volume, is the volume put on the main thread and the thread
     * started. A false result queues nothing; errors are logged under the downloader tag.
     */
    private void addVolumeToQueue(String volumeID, boolean addToFrontOfQueue) {
        new EligiblePreviewsConverter(volumeID)
            .tryToConvertToFullUnderSubscription()
            .subscribe(success -> {
                if (success) {
                    instantPreviewsDownloadThread.removeHiddenDownload(volumeID, () -> {
                        downloadThread.queueDownload(volumeID, addToFrontOfQueue);
                        startThreadIfNew(downloadThread);
                    });
                }
            }, RxHelper.errorAction("Downloader|DownloadManager", "Error while adding content to download queue"));
    }

    /**
     * A Thread can be started only once, so the NEW check avoids IllegalThreadStateException on
     * later queues; a thread that has terminated is not restarted.
     */
    private void startThreadIfNew(DownloadThread thread) {
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    private void addProgressiveVolumeToQueue(String volumeID, boolean addToFrontOfQueue) {
        addProgressiveVolumeToQueue(volumeID, addToFrontOfQueue, null);
    }

    /**
     * Progressive volumes skip preview conversion and go straight to the main thread, optionally
     * starting at startPageIndex.
     */
    private void addProgressiveVolumeToQueue(String volumeID, boolean addToFrontOfQueue, String startPageIndex) {
        downloadThread.queueProgressiveDownload(volumeID, addToFrontOfQueue, startPageIndex);
        startThreadIfNew(downloadThread);
    }

    /**
     * Consults only the main thread; the instant-preview thread is not checked.
     */
    public boolean isDownloadInQueue(String volumeID) {
        boolean inQueue = downloadThread.isInQueue(volumeID, false);
        if (inQueue) {
            Log.d("Downloader|DownloadManager", "download is already in queue");
        }
        return inQueue;
    }

    /**
     * Re-queues only volumes whose status is still WAITING_FOR_CONNECTION; the LinkedHashMap keeps
     * the waiting list's order for queueDownloads.
     */
    public synchronized void queueDownloadsWaitingForConnection() {
        if (infoManager.isDownloadsWaitingForConnection()) {
            Map<String, Boolean> waitingDownloads = new LinkedHashMap<String, Boolean>();
            List<String> waiting = infoManager.getDownloadsWaitingForConnection();
            for (String volumeID : waiting) {
                if (getDownloadStatusForVolume(volumeID) == DownloadStatus.WAITING_FOR_CONNECTION) {
                    boolean isProgressive = getDownloadInfoIsProgressive(volumeID);
                    waitingDownloads.put(volumeID, isProgressive);
                }
            }
            // Re-queued IDs are taken out of the list that getDownloadsWaitingForConnection
            // returned; any other IDs stay in it.
            waiting.removeAll(waitingDownloads.keySet());
            queueDownloads(waitingDownloads);
        }
    }

    private synchronized boolean getDownloadInfoIsProgressive(String volumeID) {
        return infoManager.getDownloadInfoIsProgressive(volumeID);
    }

    /**
     * The status is changed and reported first; the cached info is then cleared with progress
     * kept, and the volume is recorded as waiting so queueDownloadsWaitingForConnection can pick
     * it up.
     */
    public synchronized void pauseDownloadUntilConnected(String volumeID) {
        changeDownloadStatus(volumeID, DownloadStatus.WAITING_FOR_CONNECTION);
        cleanDownloadQueuesForVolume(volumeID, false);
        infoManager.addWaitForConnection(volumeID);
    }

    /**
     * The provider's active list includes QUEUED and WAITING_FOR_CONNECTION volumes, so queued
     * ones move to waiting too. Progress is kept, and a single bulk report is sent.
     */
    synchronized void pauseAllActiveDownloadsUntilConnected() {
        List<String> volumeIDs = getActiveDownloads();
        DownloadStatus status = DownloadStatus.WAITING_FOR_CONNECTION;
        setDownloadStatusForVolumes(volumeIDs, status, true);
        for (String volumeID : volumeIDs) {
            removeDownloadFromThread(volumeID);
            cleanDownloadQueuesForVolume(volumeID, false);
        }
        infoManager.addWaitForConnection(volumeIDs);
        reportChange(volumeIDs, status);
    }

    /**
     * Puts contentId at the front of the queue, then moves every other ACTIVE download back to
     * QUEUED at the end of the queue. A Magazine content type decides that the requeue is
     * progressive.
     */
    public synchronized void addAheadOfAllActiveDownloads(String contentId, boolean isProgressive, String startPageIndex) {
        Map<String, ContentType> contentIds = getActiveDownloadsAndType();
        if (contentIds.keySet().contains(contentId)) {
            // Pulling the volume off the thread first makes queueDownload take its full path,
            // which sets QUEUED and reports the change.
            removeDownloadFromThread(contentId);
            contentIds.remove(contentId);
        }
        queueDownload(contentId, isProgressive, true, startPageIndex);
        for (String _contentId : contentIds.keySet()) {
            if (getDownloadStatusForVolume(_contentId) == DownloadStatus.ACTIVE) {
                enqueueActiveDownload(_contentId, contentIds.get(_contentId) == ContentType.Magazine);
            }
        }
    }

    /**
     * The notifier is paused so the running transfer stops before the volume is removed. Unlike
     * the pause paths, its progress is cleared; it is then marked QUEUED, appended at the back,
     * and reported with ACTIVE as the previous status.
     */
    private void enqueueActiveDownload(String volumeID, boolean isProgressive) {
        DownloadNotifier notifier = infoManager.getDownloadInfoNotifier(volumeID);
        if (notifier != null) {
            notifier.setPaused(true);
        }
        removeDownloadFromThread(volumeID);
        cleanDownloadQueuesForVolume(volumeID);
        DownloadStatus previousStatus = DownloadStatus.ACTIVE;
        DownloadStatus status = DownloadStatus.QUEUED;
        setDownloadStatusForVolume(volumeID, status);
        if (isProgressive) {
            addProgressiveVolumeToQueue(volumeID, false);
        } else {
            addVolumeToQueue(volumeID, false);
        }
        reportChange(volumeID, status, previousStatus, true);
    }

    public synchronized void pauseDownload(String volumeID, boolean updateNotification) {
        pauseDownload(volumeID, DownloadStatus.PAUSED, updateNotification);
    }

    /**
     * The status is written before reportChange so listeners see the new value; removal from the
     * thread comes after, and cached progress is kept so a resume can show it.
     */
    private synchronized void pauseDownload(String volumeID, DownloadStatus pauseStatus, boolean updateNotification) {
        setDownloadStatusForVolume(volumeID, pauseStatus);
        DownloadNotifier notifier = infoManager.getDownloadInfoNotifier(volumeID);
        if (notifier != null) {
            notifier.setPaused(true);
        }
        reportChange(volumeID, pauseStatus, updateNotification);
        removeDownloadFromThread(volumeID);
        cleanDownloadQueuesForVolume(volumeID, false);
    }

    /**
     * Uses the in-memory active list once information is loaded, and otherwise asks the provider.
     */
    public synchronized void pauseAllActiveDownloads() {
        List<String> activeDownloads;
        if (infoManager.isDownloadInfoAvailable()) {
            activeDownloads = infoManager.getActiveDownloads();
        } else {
            activeDownloads = getActiveDownloads();
        }
        pauseDownloads(activeDownloads, true);
    }

    /**
     * PAUSED_OUT_OF_SPACE sets these volumes apart from user pauses;
     * resetPausedOutOfSpaceDownloads later turns them back into PAUSED in the provider.
     */
    void downloadRanOutOfSpace(String currentDownloadId) {
        pauseDownload(currentDownloadId, DownloadStatus.PAUSED_OUT_OF_SPACE, true);
        DownloadNotificationManager.getInstance().notifyOutOfSpaceError();
    }

    /**
     * updateOnly is passed unchanged to the provider's batch save; progress is kept for each
     * paused volume.
     */
    public synchronized void pauseDownloads(Collection<String> downloadsToPause, boolean updateOnly) {
        DownloadStatus status = DownloadStatus.PAUSED;
        setDownloadStatusForVolumes(downloadsToPause, status, updateOnly);

        for (String volumeID : downloadsToPause) {
            DownloadNotifier notifier = infoManager.getDownloadInfoNotifier(volumeID);
            if (notifier != null) {
                notifier.setPaused(true);
            }
            removeDownloadFromThread(volumeID);
            cleanDownloadQueuesForVolume(volumeID, false);
        }
        reportChange(downloadsToPause, status);
    }

    /**
     * Resuming is just queueing again, so a volume that is still in the thread's queue is left as
     * it is.
     */
    public void resumeDownload(String volumeID, boolean isProgressive) {
        queueDownload(volumeID, isProgressive);
    }

    /**
     * Volumes are queued in the iteration order of the map the provider returns; its Boolean
     * values are the progressive flags.
     */
    public void resumeAllPausedDownloads() {
        queueDownloads(getPausedDownloadsByDateLastRead());
    }

    /**
     * Called by a worker when a transfer begins. The notifier is registered for later pause and
     * progress calls, and the cached progress is stored again, or 0 if there is none, so a
     * download resumed at 60 still reads 60.
     */
    synchronized void downloadStarted(String volumeID, DownloadNotifier downloadNotifier) {
        addDownloadNotifier(volumeID, downloadNotifier);
        DownloadStatus status = DownloadStatus.ACTIVE;
        setDownloadStatusForVolume(volumeID, status);
        DownloadProgress progress = infoManager.getDownloadProgress(volumeID);
        setLatestProgress(volumeID, (progress != null) ? progress.getProgress() : 0);
        reportChange(volumeID, status, true);
    }

    /**
     * The hidden entry is removed so completion is reported through status. Progress is forced to
     * 100 and reported before the cached info, progress included, is cleared.
     */
    public synchronized void completeDownload(String volumeID) {
        if (containsHiddenDownload(volumeID)) {
            removeHiddenDownload(volumeID);
        }
        DownloadStatus status = DownloadStatus.COMPLETE;
        setDownloadStatusForVolume(volumeID, status);
        setLatestProgress(volumeID, 100);
        reportChange(volumeID, status, true);
        cleanDownloadQueuesForVolume(volumeID);
    }

    /**
     * Writes the status only: it sends no report and clears no cached info.
     */
    public synchronized void markAsDownloadComplete(String volumeID) {
        setDownloadStatusForVolume(volumeID, DownloadStatus.COMPLETE);
    }

    /**
     * Reports FAILED, removes the volume from the thread and clears its cached info, progress
     * included.
     */
    public synchronized void failDownload(String volumeID) {
        changeDownloadStatus(volumeID, DownloadStatus.FAILED);
        removeDownloadFromThread(volumeID);
        cleanDownloadQueuesForVolume(volumeID);
    }

    /**
     * Reports NOT_IN_QUEUE and then removes the thread entry, temp files and cached info.
     */
    public synchronized void removeDownload(String volumeID) {
        changeDownloadStatus(volumeID, DownloadStatus.NOT_IN_QUEUE);
        cleanupDownload(volumeID);
    }

    /**
     * Clears only the main thread's queue and the in-memory info; the preview thread and the
     * provider's stored statuses are left untouched.
     */
    public synchronized void clearAllDownloads() {
        downloadThread.clearQueue();
        infoManager.clearAllDownloads();
    }

    private void cleanupDownload(String volumeID) {
        removeDownloadFromThread(volumeID);
        // Temp files are deleted on a StatelessAsyncTask so the file I/O does not run on the
        // calling thread.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mEPubUtil.deleteDownloadTempFiles(volumeID);
            }
        }.submit();
        cleanDownloadQueuesForVolume(volumeID);
    }

    /**
     * Falls back to a provider count that includes ACTIVE, QUEUED and WAITING_FOR_CONNECTION.
     */
    public int getDownloadQueueSize() {
        return infoManager.isDownloadInfoAvailable() ? infoManager.getNumActiveDownloads() : getNumActiveDownloads();
    }

    public int getPausedDownloadsSize() {
        return infoManager.isDownloadInfoAvailable() ? infoManager.getNumPausedDownloads() : getNumPausedDownloads();
    }

    /**
     * Returns 0 until the download information has been loaded.
     */
    int getNumScheduledDownloads() {
        return infoManager.isDownloadInfoAvailable() ? infoManager.getNumScheduledDownloads() : 0;
    }

    private int getNumActiveDownloads() {
        return mContentProvider.getNumContentsWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED, DownloadStatus.WAITING_FOR_CONNECTION);
    }

    private List<String> getActiveDownloads() {
        return mContentProvider.getContentIdsWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED, DownloadStatus.WAITING_FOR_CONNECTION);
    }

    private Map<String, ContentType> getActiveDownloadsAndType() {
        return mContentProvider.getContentsAndTypeWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED, DownloadStatus.WAITING_FOR_CONNECTION);
    }

    private int getNumPausedDownloads() {
        return mContentProvider.getNumContentsWithDownloadStatus(DownloadStatus.PAUSE_STATUSES);
    }

    private Map<String, Boolean> getPausedDownloadsByDateLastRead() {
        return mContentProvider.getLastReadContentsWithDownloadStatus(DownloadStatus.PAUSE_STATUSES);
    }

    /**
     * Loads the stored download information once, then either queues the downloads that still
     * need data or marks them as waiting for a connection when offline.
     */
    public synchronized void initAllDownloads() {
        // The guard makes the work run once; later calls do nothing, even if connectivity has
        // changed.
        if (!infoManager.isDownloadInfoAvailable()) {
            Map<String, DownloadInformation> downloadInformation = mContentProvider.populateDownloadInformation();
            infoManager.setDownloadInformation(downloadInformation);


            if (!LiveContentRepository.getInstance().isConnected()) {
                setWaitingForConnectionStatus(downloadInformation);
            } else {
                List<String> downloadsThatWereNotQueued = new ArrayList<String>();
                Map<String, Boolean> downloadsToQueue = new LinkedHashMap<String, Boolean>();

                for (String volumeID : downloadInformation.keySet()) {
                    DownloadInformation info = downloadInformation.get(volumeID);
                    // A COMPLETE volume whose highest existing EPub level is below 2 is re-queued
                    // when storage is available, and also added to the status-write list so it
                    // becomes QUEUED. Level 1 is re-queued; level 2 is skipped.
                    if (info.status == DownloadStatus.COMPLETE) {
                        if (FileUtil.INSTANCE.isStorageAvailable() && mEPubUtil.getHighestExistingEPubLevel(volumeID) < 2) {
                            downloadsToQueue.put(volumeID, info.isProgressive);
                            downloadsThatWereNotQueued.add(volumeID);
                        }
                    } else if (info.status.isAutoDownloadable()) {
                        downloadsToQueue.put(volumeID, info.isProgressive);
                        // Volumes already stored as QUEUED need no status write, only a place on
                        // the thread.
                        if (info.status != DownloadStatus.QUEUED) {
                            downloadsThatWereNotQueued.add(volumeID);
                        }
                    }
                }

                // Passes updateOnly as true to the provider's batch status save.
                queueDownloads(downloadsToQueue, downloadsThatWereNotQueued, true);
            }
        }
    }

    /**
     * Always PAUSED, so the public initDownload and both reset methods use PAUSED.
     */
    private DownloadStatus getInitDownloadStatus() {
        return DownloadStatus.PAUSED;
    }

    /**
     * The provider resets failed downloads using PAUSED.
     */
    public void resetFailedDownloads() {
        DownloadStatus requestedStatus = getInitDownloadStatus();
        mContentProvider.resetFailedDownloads(requestedStatus);
    }

    public void resetPausedOutOfSpaceDownloads() {
        DownloadStatus requestedStatus = getInitDownloadStatus();
        mContentProvider.resetPausedOutOfSpaceDownloads(requestedStatus);
    }

    /**
     * In-progress volumes become WAITING_FOR_CONNECTION and are reported. Complete volumes below
     * EPub level 2 are only added to the waiting list, and their status stays COMPLETE.
     */
    private synchronized void setWaitingForConnectionStatus(Map<String, DownloadInformation> downloadInformation) {
        for (Map.Entry<String, DownloadInformation> entry : downloadInformation.entrySet()) {
            String volumeID = entry.getKey();
            DownloadInformation info = entry.getValue();
            if (info.status.isInProgress()) {
                changeDownloadStatus(info.volumeID, DownloadStatus.WAITING_FOR_CONNECTION);
                infoManager.addWaitForConnection(info.volumeID);
            }
            if (info.status == DownloadStatus.COMPLETE &&
                    FileUtil.INSTANCE.isStorageAvailable() &&
                    mEPubUtil.getHighestExistingEPubLevel(volumeID) < 2)
            {
                infoManager.addWaitForConnection(info.volumeID);
            }
        }
    }

    /**
     * Each ID is added to the main thread with flag true and recorded in memory, so
     * containsHiddenDownload and isDownloadComplete can see it.
     */
    public void queueHiddenDownloads(final Collection<String> hiddenDownloads) {
        for (String contentId : hiddenDownloads) {
            downloadThread.addHiddenDownload(contentId, true);
            addHiddenDownload(contentId);
        }
        startThreadIfNew(downloadThread);
    }

    /**
     * Runs only when the main thread does not hold the content, and then uses the instant-preview
     * worker with flag false.
     */
    public void queueInstantDownload(final String contentID) {
        downloadThread.runIfNotInQueue(contentID, () -> {
            instantPreviewsDownloadThread.addHiddenDownload(contentID, false);
            addHiddenDownload(contentID);
            startThreadIfNew(instantPreviewsDownloadThread);
        });
    }

    public synchronized void initDownload(String volumeID, boolean isProgressive) {
        DownloadStatus requestedStatus = getInitDownloadStatus();
        initDownload(volumeID, requestedStatus, isProgressive);
    }

    /**
     * A COMPLETE volume below EPub level 2 is re-queued. A pausable volume under a requested
     * PAUSED is paused. An auto-downloadable volume is queued on Wi-Fi and paused otherwise.
     * currentStatus must not be null here.
     */
    private void initDownload(String volumeID, DownloadStatus requestedStatus, boolean isProgressive) {
        DownloadStatus currentStatus = getDownloadStatusForVolume(volumeID);
        if (currentStatus == DownloadStatus.COMPLETE) {
            if (mEPubUtil.getHighestExistingEPubLevel(volumeID) < 2) {
                queueDownload(volumeID, isProgressive);
            }
        } else if (requestedStatus == DownloadStatus.PAUSED && currentStatus.isPausable()) {
            pauseDownload(volumeID, true);
        } else if ((requestedStatus == DownloadStatus.QUEUED && currentStatus.isResumable()) || currentStatus.isAutoDownloadable()) {
            // Only Wi-Fi counts here; any other connection leads to a pause.
            if (ConnectionUtil.INSTANCE.isWifiConnected()) {
                queueDownload(volumeID, isProgressive);
            } else {
                pauseDownload(volumeID, true);
            }
        }
    }

    /**
     * Always updates the notification, with no previous status.
     */
    void changeDownloadStatus(String volumeID, DownloadStatus status) {
        setDownloadStatusForVolume(volumeID, status);
        reportChange(volumeID, status, true);
    }

    private void reportChange(String volumeID, DownloadStatus status, boolean updateNotification) {
        reportChange(volumeID, status, null, updateNotification);
    }

    /**
     * The notification update is optional, but the content notifier and the main thread are always
     * told; a missing progress is sent as 0.
     */
    private void reportChange(String volumeID, DownloadStatus status, DownloadStatus previousStatus, boolean updateNotification) {
        DownloadNotifier notifier = infoManager.getDownloadInfoNotifier(volumeID);
        DownloadProgress progress = infoManager.getDownloadProgress(volumeID);

        if (updateNotification) {
            int progressValue = (progress != null) ? progress.getProgress() : 0;
            DownloadNotificationManager.getInstance().notifyStatusChange(notifier, status, previousStatus, progressValue);
        }
        BookDataContentChangedNotifier.notifyBookDownloadStatusChanged(Application.getContext(), volumeID, status);
        downloadThread.reportChange(volumeID, status, previousStatus);
    }

    /**
     * The bulk path updates no per-volume notifier and does not inform the thread.
     */
    private void reportChange(Collection<String> volumeIDs, DownloadStatus status) {
        DownloadNotificationManager.getInstance().notifyStatusChangeForMultiple(status);
        BookDataContentChangedNotifier.notifyBookListDownloadStatusChanged(Application.getContext(), volumeIDs, status);
    }

    /**
     * Caches the openable flag and broadcasts it to book data listeners.
     */
    void reportOpenable(String contentID, boolean isOpenable) {
        infoManager.setDownloadInfoOpenable(contentID, isOpenable);
        BookDataContentChangedNotifier.notifyBookOpenableChanged(Application.getContext(), contentID, isOpenable);
    }

    /**
     * Read-through cache: it tries an unsynchronized memory read first, and on a miss loads the
     * status from the provider under the lock and caches it.
     */
    public DownloadStatus getDownloadStatusForVolume(String volumeID) {
        DownloadStatus status = infoManager.getDownloadInfoStatus(volumeID);
        if (status == null) {
            synchronized (this) {
                status = mContentProvider.getDownloadStatus(volumeID);
                infoManager.setDownloadInfoStatus(volumeID, status);
            }
        }
        return status;
    }

    /**
     * Memory is updated first and then persisted, both under the lock.
     */
    synchronized void setDownloadStatusForVolume(String volumeID, DownloadStatus status) {
        infoManager.setDownloadInfoStatus(volumeID, status);
        mContentProvider.updateDownloadStatus(volumeID, status);
    }

    /**
     * A hidden download that has been marked downloaded also counts as complete.
     */
    public boolean isDownloadComplete(String volumeID) {
        return getDownloadStatusForVolume(volumeID) == DownloadStatus.COMPLETE || isHiddenDownloadComplete(volumeID);
    }

    /**
     * Returns null when no entry exists for the volume.
     */
    public DownloadInformation getDownloadInformationForVolume(String volumeID) {
        return infoManager.getDownloadInformation().get(volumeID);
    }

    /**
     * Updates memory for each volume, then persists all of them in one provider call.
     */
    private synchronized void setDownloadStatusForVolumes(Collection<String> volumeIDs, DownloadStatus status, boolean updateOnly) {
        for (String volumeID : volumeIDs) {
            infoManager.setDownloadInfoStatus(volumeID, status);
        }
        mContentProvider.saveDownloadStatusForMultiple(volumeIDs, status, updateOnly);
    }

    /**
     * Returns true only when the main thread actually held the volume; queueDownload relies on
     * this before re-adding it at the front.
     */
    private boolean removeDownloadFromThread(String volumeID) {
        return downloadThread.removeDownload(volumeID);
    }

    private void addDownloadNotifier(String volumeID, DownloadNotifier downloadNotifier) {
        infoManager.setDownloadInfoNotifier(volumeID, downloadNotifier);
    }

    private void cleanDownloadQueuesForVolume(String volumeID) {
        cleanDownloadQueuesForVolume(volumeID, true);
    }

    /**
     * Passing false keeps the cached progress, so a paused or waiting download can show where it
     * stopped.
     */
    private void cleanDownloadQueuesForVolume(String volumeID, boolean clearProgress) {
        infoManager.clearDownloadInfo(volumeID, clearProgress);
    }

    /**
     * Called when a worker stops a transfer. Only a paused notifier with a resumable status
     * triggers a broadcast and the paused notification; other stops are ignored here.
     */
    public void downloadInProgressStopped(DownloadNotifier downloadNotifier) {
        if (downloadNotifier.isPaused()) {
            String volumeID = downloadNotifier.getVolumeID();
            DownloadStatus status = DownloadManager.getInstance().getDownloadStatusForVolume(volumeID);
            if (status.isResumable()) {
                BookDataContentChangedNotifier.notifyBookDownloadStatusChanged(Application.getContext(), volumeID, status);
                DownloadNotificationManager.getInstance().notifyDownloadPaused(downloadNotifier);
            }
        }
    }

    private synchronized void addHiddenDownload(String contentID) {
        infoManager.addHiddenDownload(contentID);
    }

    /**
     * Workers record the downloaded state here, and isHiddenDownloadComplete reads it back.
     */
    synchronized void updateHiddenDownload(String contentID, boolean isDownloaded) {
        infoManager.updateHiddenDownload(contentID, isDownloaded);
    }

    public synchronized void removeHiddenDownload(String contentID) {
        infoManager.removeHiddenDownload(contentID);
    }

    public synchronized boolean containsHiddenDownload(String contentID) {
        return infoManager.containsHiddenDownload(contentID);
    }

    private synchronized boolean isHiddenDownloadComplete(String contentID) {
        return infoManager.isHiddenDownloadComplete(contentID);
    }
}
