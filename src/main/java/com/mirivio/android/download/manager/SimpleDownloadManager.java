/*
 * Routes download requests to two DownloadQueue instances, a main queue and an instant queue,
 * building every job through a DownloadJobFactory. Each queue call only posts a command to that
 * queue, so a job may not yet be in its deque when the call returns. pause acts on both queues,
 * clearAll only on the main one, and getJob looks in the main queue before the instant one.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.queue.DownloadJob;
import com.mirivio.android.download.queue.DownloadQueue;

public class SimpleDownloadManager {

    private final DownloadQueue mMainQueue;
    private final DownloadQueue mInstantQueue;
    private final DownloadJobFactory mJobFactory;

    SimpleDownloadManager(final DownloadQueue mainQueue,
                          final DownloadQueue instantQueue,
                          final DownloadJobFactory jobFactory) {
        mMainQueue = mainQueue;
        mInstantQueue = instantQueue;
        mJobFactory = jobFactory;
    }

    public void queue(final String id, final ContentType contentType) {
        final DownloadJob downloadJob = mJobFactory.createJobFor(id, contentType);
        mMainQueue.enqueue(downloadJob);
    }

    public void queueAtFront(final String id, final ContentType contentType) {
        final DownloadJob downloadJob = mJobFactory.createJobFor(id, contentType);
        mMainQueue.enqueueAtFront(downloadJob);
    }

    public void queueInstant(final String id, final ContentType contentType) {
        final DownloadJob downloadJob = mJobFactory.createInstantJobFor(id, contentType);

        // Make sure only one item at a time goes into the instant queue
        mInstantQueue.removeAll();
        // removeAll also aborts whatever job the instant queue is running, and its clear command
        // is posted before this add, so the new job goes into an emptied deque.
        mInstantQueue.enqueueHidden(downloadJob);
    }

    public void queueHidden(final String id) {
        final DownloadJob job = mJobFactory.createHiddenJobFor(id);
        mMainQueue.enqueueHidden(job);
    }

    void queueMagazine(final String downloadId, final String articleId) {
        final DownloadJob downloadJob = mJobFactory.createMagazineJobFor(downloadId, articleId);
        // Magazine jobs jump to the front; if a job with the same id is already waiting it is
        // replaced there rather than added twice.
        mMainQueue.enqueueAtFront(downloadJob);
    }

    void pause(final String... ids) {
        // Waiting ids are dropped and reported as paused, and a matching running job is aborted,
        // in whichever queue holds it.
        mMainQueue.removeOrAbort(ids);
        mInstantQueue.removeOrAbort(ids);
    }

    void clearAll() {
        // Only the main queue is cleared and its running job aborted; the instant queue is left
        // alone.
        mMainQueue.removeAll();
    }

    /** Downloads waiting or running in the main queue. */
    int getQueueSize() {
        return mMainQueue.size();
    }

    public DownloadJob getJob(final String id) {
        // A null here falls through to the instant queue, so null comes back only when neither
        // queue knows the id.
        final DownloadJob downloadJob = mMainQueue.getJob(id);
        if (downloadJob != null) {
            return downloadJob;
        }
        return mInstantQueue.getJob(id);
    }
}
