/*
 * Builds commands that change the deque of waiting download jobs; apply hands the deque to the
 * wrapped Action1. Add commands skip an id that is already waiting or running, and remove commands
 * report each id they take out and abort the running job when its id is named. The running job is
 * read through a Provider when the command runs, not when it is built, so checks see the job that
 * is current at that moment.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.BufferCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;

import javax.inject.Provider;

final class DownloadBufferCommand implements BufferCommand<BlockingDeque<DownloadJob>> {

    private final Action1 mAction;

    private DownloadBufferCommand(final Action1 action) {
        mAction = action;
    }

    @Override
    public void apply(final BlockingDeque<DownloadJob> blockingDeque) {
        mAction.call(blockingDeque);
    }

    /**
     * If "a" is running or already waiting, nothing is added and onFinish is not called; otherwise
     * the job goes to the back and onFinish receives "a".
     */
    static DownloadBufferCommand createAddCommand(final DownloadJob downloadJob,
                                                  final Action1 onFinish,
                                                  final Provider currentJob) {
        return new DownloadBufferCommand((Action1) deque -> {
            final BlockingDeque blockingDeque = (BlockingDeque) deque;
            final boolean isCurrent = isCurrentJob(downloadJob.id(), currentJob);
            final boolean isInQueue = findInQueue(blockingDeque, downloadJob.id()) != null;
            if (!isCurrent && !isInQueue) {
                blockingDeque.addLast(downloadJob);
                onFinish.call(downloadJob.id());
            }
        });
    }

    /**
     * When the id is absent, findInQueue gives null, remove(null) on a BlockingDeque returns
     * false, the job goes first and onFinish fires. When present, the old entry is replaced by
     * this job at the front and no second event is sent.
     */
    static DownloadBufferCommand createAddToFrontCommand(final DownloadJob downloadJob,
                                                         final Action1 onFinish,
                                                         final Provider currentJob) {
        return new DownloadBufferCommand((Action1) deque -> {
            final BlockingDeque blockingDeque = (BlockingDeque) deque;
            if (!isCurrentJob(downloadJob.id(), currentJob)) {
                final boolean wasInQueue = blockingDeque.remove(findInQueue(blockingDeque, downloadJob.id()));
                blockingDeque.addFirst(downloadJob);
                if (!wasInQueue) {
                    onFinish.call(downloadJob.id());
                }
            }
        });
    }


    /**
     * onFinish fires only for ids actually taken out of the deque; the running job is aborted at
     * most once, after the loop, even if its id appears several times.
     */
    static DownloadBufferCommand createRemoveCommand(final Action1 onFinish,
                                                     final Provider currentJob,
                                                     final String ... ids) {
        return new DownloadBufferCommand((Action1) buffer -> {
            final BlockingDeque blockingDeque = (BlockingDeque) buffer;
            final DownloadJob currentDownloadJob = (DownloadJob) currentJob.get();
            boolean abortCurrentJob = false;
            for (final String id : ids) {
                if (blockingDeque.remove(findInQueue(blockingDeque, id))) {
                    onFinish.call(id);
                }
                abortCurrentJob |= isCurrentJob(id, currentJob);
            }
            if (abortCurrentJob) {
                currentDownloadJob.abort();
            }
        });
    }

    static DownloadBufferCommand createRemoveAllCommand(final Action1 onFinish) {
        return new DownloadBufferCommand((Action1) buffer -> {
            final BlockingDeque blockingDeque = (BlockingDeque) buffer;
            // Copying before clear lets onFinish run after the deque is already empty; it receives
            // each job, not its id.
            final List<DownloadJob> remaining = new ArrayList<>(blockingDeque);
            blockingDeque.clear();
            Helper.forEach(remaining, onFinish);
        });
    }

    /**
     * Linear scan that returns the first job whose id equals the given one, or null if none does.
     */
    private static DownloadJob findInQueue(final Iterable<DownloadJob> downloadQueue, final String id) {
        for (final DownloadJob item : downloadQueue) {
            if (item.id().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean isCurrentJob(final String id, final Provider currentJob) {
        final DownloadJob currentDownloadJob = (DownloadJob) currentJob.get();
        // False whenever nothing is running, so a null current job never matches.
        return currentDownloadJob != null && id.equals(currentDownloadJob.id());
    }

}
