/*
 * Runs downloads one at a time on a single worker thread fed from two queues that share one lock:
 * a library queue of EPub or progressive downloaders, which always goes first, and an
 * insertion-ordered hidden queue that can be capped. Producers add work under the lock and notify
 * it, while run() waits on that lock whenever both queues are empty. The worker keeps the running
 * downloader in a weak reference, along with the id of a running library download, so that queue
 * checks, removals and pause reports can see or abort work that has already left the queues.
 */
package com.mirivio.android.download;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;

public class DownloadThread extends Thread {
    private static final String TAG = "Downloader|DownloadThread";

    /**
     * Items are taken from the front, so addFirst lets a caller jump the queue.
     */
    private LinkedList<AbstractDownloader> libraryQueue;
    private LinkedHashMap<String, AbstractDownloader> hiddenQueue;
    /**
     * Set by run() for each download and cleared when it ends; get() can return null, so every use
     * checks it first.
     */
    private WeakReference<AbstractDownloader> currentDownload;
    /**
     * Id of the running library download; a hidden download never sets it.
     */
    private String currentLibraryDownloadContentId;
    /**
     * A value of -1 disables the cap, since the counted size is never negative.
     */
    private int numHiddenDownloadsAllowed = -1;
    private final Object lock;

    public DownloadThread(String name) {
        setName(name);

        libraryQueue = new LinkedList<AbstractDownloader>();
        hiddenQueue = new LinkedHashMap<String, AbstractDownloader>();
        lock = new Object();
    }

    public void queueDownload(String contentId, boolean addToFrontOfQueue) {
        AbstractDownloader download = new EpubDownloader(contentId);
        addAndNotifyQueue(download, addToFrontOfQueue);
    }

    /**
     * Drops any hidden download for the same id first, aborting it if it is running, so the
     * content is fetched only through the library queue.
     */
    private void addAndNotifyQueue(AbstractDownloader download, boolean addToFrontOfQueue) {
        synchronized (lock) {
            removeHiddenDownload(download.getContentId(), null);
            if (addToFrontOfQueue) {
                libraryQueue.addFirst(download);
            } else {
                libraryQueue.add(download);
            }
            lock.notify();
        }
    }

    public void queueProgressiveDownload(String contentId, boolean addToFrontOfQueue, String startPageIndex) {
        ProgressiveDownloader download = new ProgressiveDownloader(contentId, startPageIndex);
        addAndNotifyQueue(download, addToFrontOfQueue);
    }

    public void setNumHiddenDownloadsAllowed(int numHiddenDownloadsAllowed) {
        synchronized (lock) {
            this.numHiddenDownloadsAllowed = numHiddenDownloadsAllowed;
        }
    }

    /**
     * Returns false when the id is already queued or running in either queue. A running hidden
     * download counts toward the cap and is aborted when the count equals the cap exactly;
     * otherwise, at the cap, the oldest queued hidden entry is evicted. Example: with a cap of 2,
     * hidden A running and B queued give a count of 2, so A is aborted and the queue becomes B
     * then the new C.
     */
    public boolean addHiddenDownload(String contentId, boolean onlyAllowOnWifi) {
        synchronized (lock) {
            if (isInQueue(contentId, true)) {
                return false;
            }

            int numHiddenDownloads = hiddenQueue.size();
            if (currentDownload != null && currentDownload.get() != null && currentDownload.get() instanceof HiddenDownloader) {
                numHiddenDownloads++; //The currently running hidden download is not a part of the hiddenQueue.

                if (numHiddenDownloads == numHiddenDownloadsAllowed) {
                    currentDownload.get().abortDownload();
                    currentDownload.clear();
                }
            } else if (numHiddenDownloads == numHiddenDownloadsAllowed && !hiddenQueue.isEmpty()) {
                // LinkedHashMap keeps insertion order, so the first key is the oldest entry.
                String key = hiddenQueue.keySet().iterator().next();
                hiddenQueue.remove(key);
            }

            hiddenQueue.put(contentId, new HiddenDownloader(contentId, onlyAllowOnWifi));
            lock.notify();

            return true;
        }
    }

    /**
     * @param onRemoveAction - Executed within synchronization in this method, to allow callers to do certain actions while the queue lock is held.
     */
    public boolean removeHiddenDownload(String contentId, Runnable onRemoveAction) {
        synchronized (lock) {
            boolean result = false;
            if (hiddenQueue.containsKey(contentId)) {
                hiddenQueue.remove(contentId);
                result = true;
            }

            // A running hidden download with the same id is aborted only when the id was not found
            // in the queue.
            if (!result && currentDownload != null && currentDownload.get() != null && currentDownload.get() instanceof HiddenDownloader && TextUtils.equals(currentDownload.get().getContentId(), contentId)) {
                currentDownload.get().abortDownload();
                currentDownload.clear();
                result = true;
            }

            // Runs whether or not anything was removed.
            if (onRemoveAction != null) {
                onRemoveAction.run();
            }

            return result;
        }
    }

    /**
     * Holding the lock across both the check and the runnable means no download for the id can be
     * queued between them.
     */
    public void runIfNotInQueue(String contentId, Runnable runnable) {
        synchronized (lock) {
            if (!isInQueue(contentId, true) && runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * The running library download counts as queued; the hidden queue and a running hidden
     * download are checked only on request.
     */
    public boolean isInQueue(String contentId, boolean checkHiddenDownloads) {
        synchronized (lock) {
            if (currentLibraryDownloadContentId != null && currentLibraryDownloadContentId.equals(contentId)) {
                return true;
            }

            ListIterator<AbstractDownloader> iter = libraryQueue.listIterator();
            while (iter.hasNext()) {
                AbstractDownloader download = iter.next();
                if (download.getContentId().equals(contentId)) {
                    return true;
                }
            }

            if (checkHiddenDownloads) {
                return hiddenQueue.containsKey(contentId) || (currentDownload != null && currentDownload.get() != null && currentDownload.get() instanceof HiddenDownloader && TextUtils.equals(currentDownload.get().getContentId(), contentId));
            }
        }
        return false;
    }

    /**
     * Removes only the first match in the library queue; a download that is already running is not
     * stopped.
     */
    public boolean removeDownload(String contentId) {
        synchronized (lock) {
            ListIterator<AbstractDownloader> iter = libraryQueue.listIterator();
            while (iter.hasNext()) {
                AbstractDownloader download = iter.next();
                if (download.getContentId().equals(contentId)) {
                    iter.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empties both queues without aborting the running download.
     */
    public void clearQueue() {
        synchronized (lock) {
            libraryQueue.clear();
            hiddenQueue.clear();
        }
    }

    /**
     * Acts only on a PAUSED report for the running library download, and calls abortDownload after
     * the lock is released, so the abort never runs while the queue lock is held.
     */
    public void reportChange(String volumeID, DownloadStatus newStatus, DownloadStatus previousStatus) {
        Log.d(TAG, "DownloadThread.reportChange: " + volumeID + ", status: " + newStatus.toString());
        AbstractDownloader downloader = null;
        synchronized (lock) {
            if (volumeID.equals(currentLibraryDownloadContentId)) {
                if (newStatus == DownloadStatus.PAUSED && currentDownload != null) {
                    downloader = currentDownload.get();
                }
            }
        }
        if (downloader != null) {
            Log.d(TAG, "Stopping download for: " + volumeID);
            downloader.abortDownload();
        }
    }

    @Override
    public void run() {
        AbstractDownloader download;
        Object downloadLock;
        while (true) {
            try {
                synchronized (lock) {
                    currentLibraryDownloadContentId = null; //Reset this because the library lock can be interrupted and re-locked in the while(libraryQeue.isEmpty() && hiddenQueue.isEmpty()) loop.
                    // Loops rather than waiting once, so an interrupt or a wake-up while both
                    // queues are still empty goes back to waiting.
                    while (libraryQueue.isEmpty() && hiddenQueue.isEmpty()) {
                        try {
                            Log.d(TAG, "waiting in libraryQueue");
                            lock.wait();
                        } catch (InterruptedException e) {
                            // keep cycling
                        }
                    }
                    if (!libraryQueue.isEmpty()) {
                        Log.d(TAG, "getting first item from libraryQueue");
                        download = libraryQueue.removeFirst();
                        currentLibraryDownloadContentId = download.getContentId();
                    } else {
                        // Takes the oldest hidden entry, by insertion order.
                        download = hiddenQueue.values().iterator().next();
                        hiddenQueue.remove(download.getContentId());
                    }
                    currentDownload = new WeakReference<AbstractDownloader>(download);
                }

                // When the downloader has a lock object, run() is called and, if isStarted() then
                // holds, the worker waits on that object until it is notified or the thread is
                // interrupted, so the next item is not taken before then.
                downloadLock = download.getLockObject();
                if (downloadLock != null) {
                    synchronized (downloadLock) {
                        Log.d(TAG, "entered synchronized block for: " + download.getContentId());
                        Log.d(TAG, "running download task: " + download.getContentId());
                        download.run();
                        Log.d(TAG, "done running download task: " + download.getContentId());

                        boolean isStarted = download.isStarted();
                        if (isStarted) {
                            try {
                                Log.d(TAG, "locked by download task: " + download.getContentId());
                                downloadLock.wait();
                                Log.d(TAG, "lock is no longer waiting for volume: " + download.getContentId());
                            } catch (InterruptedException e) {
                                // continue permits interrupted downloads
                                Log.d(TAG, "lock was released for volume: " + download.getContentId());
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "running download task: " + download.getContentId());
                    download.run();
                    Log.d(TAG, "done running download task: " + download.getContentId());
                }
            } catch (Exception e) {
                // Logs and swallows any exception so the worker keeps serving the queues.
                Log.e(TAG, "problem during download", e);
            } finally {
                // Clears the reference so queue checks stop treating the finished download as
                // running.
                currentDownload.clear();
            }
        }
    }
}
