/*
 * Runs download jobs one at a time: public calls post commands to a serialized processor,
 * CustomBuffer applies them to the shared deque, and the chain built in startProcessor takes jobs
 * from it on the io scheduler. Queued and paused events, plus whatever each job emits, go out on
 * mJobReports. mCurrentJob is touched by caller threads and the pipeline, so it is read and
 * written only under the instance lock. A PublishProcessor drops items while it has no subscriber,
 * so commands posted before startProcessor are lost.
 */
package com.mirivio.android.download.queue;

import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.util.rx.CustomBuffer;
import com.mirivio.android.util.rx.GateOperator;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadQueue {
    private static final String TAG = "DownloadQueue";

    /**
     * Serialized so callers on different threads can post commands concurrently.
     */
    private final FlowableProcessor mJobQueueProcessor = PublishProcessor.create().toSerialized();
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Written from caller threads and from the io pipeline, hence serialized.
     */
    private final FlowableProcessor mJobReports = PublishProcessor.create().toSerialized();
    /**
     * Also read directly by size and getJob from caller threads, outside the command flow.
     */
    private final BlockingDeque mJobQueue = new LinkedBlockingDeque<>();

    private DownloadJob mCurrentJob;

    DownloadQueue() {
    }

    public void enqueue(final DownloadJob downloadJob) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddCommand(downloadJob,
                id -> mJobReports.onNext(DownloadEvent.newQueued((String) id, false)),
                this::getCurrentJob));
    }

    public void enqueueHidden(final DownloadJob downloadJob) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddCommand(downloadJob,
                id -> mJobReports.onNext(DownloadEvent.newQueued((String) id, true)),
                this::getCurrentJob));
    }

    public void enqueueAtFront(final DownloadJob downloadJob) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createAddToFrontCommand(downloadJob,
                id -> mJobReports.onNext(DownloadEvent.newQueued((String) id, false)),
                this::getCurrentJob));
    }

    public void removeOrAbort(final String ... ids) {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createRemoveCommand(
                id -> mJobReports.onNext(DownloadEvent.newPaused((String) id)),
                this::getCurrentJob,
                ids));
    }

    public void removeAll() {
        mJobQueueProcessor.onNext(DownloadBufferCommand.createRemoveAllCommand(
                item -> mJobReports.onNext(DownloadEvent.newPaused(((DownloadJob) item).id()))));
        // Runs right away on the caller's thread rather than as a command; null means abort
        // whatever job is running.
        abortCurrentItem(null);    // Also abort the job that is currently running
    }

    void startProcessor() {
        // The gate is opened before subscribing and reopened each time a job's stream terminates.
        final GateOperator gateOperator = new GateOperator();
        gateOperator.open();
        // concatMap subscribes to one job stream at a time, so jobs never run in parallel; errors
        // reaching the subscriber are only logged.
        mDisposable.add(mJobQueueProcessor.compose(new CustomBuffer(mJobQueue))
                .lift(gateOperator)
                .observeOn(Schedulers.io())
                .concatMap(job -> processJob((DownloadJob) job).doOnTerminate(gateOperator::open))
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error processing download queue.")));
    }

    Flowable observeJobs() {
        return mJobReports;
    }

    private synchronized void setCurrentJob(final DownloadJob downloadJob) {
        mCurrentJob = downloadJob;
    }

    private synchronized DownloadJob getCurrentJob() {
        return mCurrentJob;
    }

    /**
     * A null request aborts any running job; otherwise only a job whose id matches.
     */
    private synchronized void abortCurrentItem(final String requested) {
        if (mCurrentJob != null && (requested == null || requested.equals(mCurrentJob.id()))) {
            mCurrentJob.abort();
        }
    }

    /**
     * The current job is set before start so size, getJob and commands see it. It is cleared on
     * completion or error, and onErrorResumeNext turns a failed job into plain completion so the
     * outer chain keeps going.
     */
    private Flowable processJob(final DownloadJob downloadJob) {
        setCurrentJob(downloadJob);
        return downloadJob.start()
                .subscribeOn(Schedulers.io())
                .doOnError(RxHelper.errorAction(TAG, "Error processing download " + downloadJob.id()))
                .doOnTerminate(() -> setCurrentJob(null))
                .onErrorResumeNext(Flowable.empty())
                .doOnNext(mJobReports::onNext);
    }

    /** The jobs waiting here, with the one running. */
    public int size() {
        // For example, two waiting jobs plus one running gives 3.
        return mJobQueue.size() + (getCurrentJob() != null ? 1 : 0);
    }

    public DownloadJob getJob(final String id) {
        // Check the running job first, then the waiting ones
        final DownloadJob currentJob = getCurrentJob();
        if (currentJob != null && currentJob.id().equals(id)) {
            return currentJob;
        }
        // The deque iterator tolerates concurrent changes from the pipeline, so the loop never
        // throws for that reason.
        for (final DownloadJob downloadJob : (BlockingDeque<DownloadJob>) mJobQueue) {
            if (downloadJob.id().equals(id)) {
                return downloadJob;
            }
        }
        return null;
    }
}
