/*
 * Coordinates one library sync. startSync starts connectivity watching, the page queue, the
 * updater and a fetcher that resumes from the saved continuation token. Fetched pages flow through
 * the queue that onNewItem exposes, and the error counter decides whether a fetch or save failure
 * retries or ends the sync with an error status. stopSync tears every part down and marks the
 * bridge finished.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

import javax.inject.Inject;

public class LibrarySyncBridge {

    @Inject LibrarySyncPageFetcher mFetcher;
    @Inject LibrarySyncUpdater mUpdater;
    @Inject LibrarySyncPageProcessor mProcessor;
    @Inject LibrarySyncTokenMaintainer mTokenMaintainer;
    @Inject LibrarySyncNotifier mNotifier;
    @Inject LibrarySyncErrorsCounter mErrorsCounter;
    @Inject LibrarySyncPostTasksHandler mPostTasksHandler;
    @Inject LibrarySyncConnectivityHandler mConnectivityHandler;
    private FlowableProcessor<LibrarySyncPage> mItemsQueue;
    private volatile boolean isFinished;

    void startSync() {
        // Must run first, because every field used below stays null until the injector fills it.
        LibrarySyncTask.injector().inject(this);

        mConnectivityHandler.start();
        createNewItemsQueueAndConnect();
        mUpdater.start();
        mFetcher.startFetchingPages(mTokenMaintainer.getSavedContinuationToken());
    }

    void stopSync(LibrarySyncStatus status) {
        // Set before any teardown step, and volatile so that other threads calling isFinished()
        // see it; no guard exists, so a second stopSync call runs every step again.
        isFinished = true;
        mFetcher.stopFetching();
        mProcessor.release();
        mNotifier.stop();
        mPostTasksHandler.doPostExecuteTasks(status);
        mUpdater.stop(status);
        mConnectivityHandler.stop();
    }

    Flowable<LibrarySyncPage> onNewItem() {
        return mItemsQueue;
    }

    void onNewPageFetched(LibrarySyncPage page) {
        // Throws NullPointerException if called before startSync creates the queue; once the queue
        // is completed, further pages are ignored.
        mItemsQueue.onNext(page);
    }

    void onFetchFailed() {
        // A fetch failure leaves the queue open, so only the fetcher restarts, from the last saved
        // token, and pages fetched after that token are fetched again.
        if (mErrorsCounter.addErrorAndReturnShouldContinueSync()) {
            mFetcher.restartFetchingFrom(mTokenMaintainer.getSavedContinuationToken());
        } else {
            stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
        }
    }

    void onFetchCompleted() {
        mItemsQueue.onComplete();
    }

     void onPageSaved(LibrarySyncPage page) {
        // we save the continuation token only after the contents are saved
        mTokenMaintainer.saveContinuationToken(page.getContinuationToken());
    }

    void onSaveFailed() {
        // when saving the contents has failed, we need to restart the fetcher and processor
        // processor needs new items queue to be recreated since previous one gets completed
        if (mErrorsCounter.addErrorAndReturnShouldContinueSync()) {
            createNewItemsQueueAndConnect();
            mFetcher.restartFetchingFrom(mTokenMaintainer.getSavedContinuationToken());
        } else {
            stopSync(LibrarySyncStatus.SYNC_FINISHED_ERROR);
        }
    }

    boolean isFinished() {
        return isFinished;
    }

    void onSaveCompleted() {
        stopSync(LibrarySyncStatus.SYNC_FINISHED_SUCCESS);
    }


    private void createNewItemsQueueAndConnect() {
        // A PublishProcessor delivers only items sent after subscription and accepts nothing after
        // completion, so each restart gets a new one. toSerialized keeps concurrent onNext and
        // onComplete calls from interleaving.
        mItemsQueue = PublishProcessor.<LibrarySyncPage>create().toSerialized();
        mProcessor.connect();
    }

    List getAccumulatedContentIdsAdded() {
        return mProcessor.getAccumulatedContentIdsAdded();
    }

    List getAccumulatedContentIdsRemoved() {
        return mProcessor.getAccumulatedContentIdsRemoved();
    }

    Flowable getEventsQueue() {
        return mUpdater.getEventQueue();
    }
}
