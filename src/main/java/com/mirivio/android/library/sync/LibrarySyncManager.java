/*
 * Decides whether a library sync may run, starts it, and broadcasts its progress through one
 * shared event stream. The sync entry points funnel into the three-argument
 * doLibrarySyncIfPossible. It checks sign-in, connectivity and the time since the last sync, then
 * either returns the shared queue prefixed with a cancel or error status, or hands off to
 * doLibrarySync. doLibrarySync replaces any running LibrarySyncTask and pipes its events into that
 * same queue, so every caller and subscribeToEvents observer sees events from whichever sync is
 * running.
 */
package com.mirivio.android.library.sync;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class LibrarySyncManager {
    private final SubscriptionProvider mSubscriptionProvider;
    private final SettingsHelper mSettingsHelper;
    private final LiveContentRepository mContentRepository;
    /**
     * Task of the most recently started sync; null before the first sync and after
     * cancelCurrentSyncTask.
     */
    private LibrarySyncTask syncTask;
    /**
     * Shared queue returned by every sync method. A PublishProcessor delivers only events emitted
     * after a subscriber joins, and toSerialized lets onNext be called from several threads.
     */
    private final FlowableProcessor<LibrarySyncEvent> mEventsQueue = PublishProcessor.<LibrarySyncEvent>create().toSerialized();

    LibrarySyncManager(SubscriptionProvider subscriptionProvider, SettingsHelper settingsHelper,
                       LiveContentRepository contentRepository, SignalFxRum signalFxRum) {
        mSubscriptionProvider = subscriptionProvider;
        mSettingsHelper = settingsHelper;
        mContentRepository = contentRepository;
        mSignalFxRum = signalFxRum;
    }

    public synchronized boolean isSyncInProgress() {
        return syncTask != null && syncTask.isSyncInProgress();
    }

    public synchronized Flowable<LibrarySyncEvent> doLibrarySyncIfNeeded() {
        return doLibrarySyncIfPossible(false);
    }

    public Flowable<LibrarySyncEvent> doLibrarySyncIfPossible(boolean doForceSyncAndToast) {
        return doLibrarySyncIfPossible(doForceSyncAndToast, 0, true);
    }

    public Flowable<LibrarySyncEvent> doLibrarySyncIfPossible(boolean doForceSyncAndToast, long nonForcedSyncIntervalLimit, boolean isFullSync) {
        // Status used when signed out or offline: a forced sync reports an error, which
        // doLibrarySyncWithErrorToast turns into a toast, while a non-forced sync reports a quiet
        // cancel.
        LibrarySyncStatus syncFinishedErrorStatus = doForceSyncAndToast ? LibrarySyncStatus.SYNC_FINISHED_ERROR : LibrarySyncStatus.SYNC_FINISHED_CANCELED;
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            Log.d("Library Sync", "not signed in so don't sync");
            return mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(syncFinishedErrorStatus));
        }
        if (!mContentRepository.isConnected()) {
            Log.d("Library Sync", "not connected so don't sync");
            return mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(syncFinishedErrorStatus));
        }
        if (mSettingsHelper.hasCompletedSuccessfulLibrarySync()) {
            // Skipping needs all three conditions: not forced, too soon, and the subscription
            // provider not asking for a sync. Until one sync has succeeded, the time check is
            // never reached.
            if (!doForceSyncAndToast && isNotTimeToSync(nonForcedSyncIntervalLimit) && !mSubscriptionProvider.isLibrarySyncNeeded()) {
                Log.d("Library Sync", "too soon to sync again");
                return mEventsQueue.startWith(new LibrarySyncStatusChangedEvent(LibrarySyncStatus.SYNC_FINISHED_CANCELED));
            }
        }

        Log.d("Library Sync", "starting library sync");
        mSignalFxRum.logLibrarySync();
        return doLibrarySync(isFullSync, doForceSyncAndToast);
    }

    private final SignalFxRum mSignalFxRum;

    public Flowable<LibrarySyncEvent> doLibrarySyncWithErrorToast() {
        final Flowable<LibrarySyncEvent> syncEventsQueue = doLibrarySyncIfPossible();
        // Watches only the first event of the queue and shows the failure toast on the main thread
        // if that event is a finished-error status; the caller gets the same queue back untouched.
        syncEventsQueue.firstElement()
                .map(event -> (event instanceof LibrarySyncStatusChangedEvent &&
                       ((LibrarySyncStatusChangedEvent) event).get() == LibrarySyncStatus.SYNC_FINISHED_ERROR))
                .filter(aBoolean -> aBoolean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncFinishedError -> UIHelper.INSTANCE.showMessageToast(R.string.library_sync_failed_title),
                    RxHelper.errorAction("Library Sync", "Error displaying toast message"));
        return syncEventsQueue;
    }

    /**
     * Forced sync: passing true skips the time check and makes the offline and signed-out cases
     * report an error.
     */
    public synchronized Flowable<LibrarySyncEvent> doLibrarySyncIfPossible() {
        return doLibrarySyncIfPossible(true);
    }

    public Single doLibrarySyncAndTrackContentsAdded(String contentId) {
        return new SyncContentsTracker(contentId).doLibrarySyncAndTrackContentsAdded();
    }

    public synchronized void cancelCurrentSyncTask() {
        if (syncTask != null) {
            syncTask.cancelSync();
            syncTask = null;
        }
    }

    /**
     * Current time from DateUtil.getStandardDate minus the stored last-sync time; this method does
     * not update that preference.
     */
    public long getTimeSincePrevSync() {
        long timeToCheckAgainst = SettingsProvider.LongPrefs.SETTINGS_LAST_LIBRARY_SYNC_TIME.get();
        return DateUtil.getStandardDate() - timeToCheckAgainst;
    }

    public Flowable<LibrarySyncEvent> subscribeToEvents() {
        return mEventsQueue;
    }

    public Flowable doFullSync(SyncAction syncAction) {
        // The continuation-token preference is reset before the supplied action runs; the action's
        // stream is returned as is and does not go through the shared queue.
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
        return syncAction.sync();
    }

    private synchronized Flowable<LibrarySyncEvent> doLibrarySync(boolean isFullSync, boolean doForceSyncAndToast) {
        // A running task is cancelled before the field is overwritten, so it is not left running
        // without a reference.
        if (syncTask != null && syncTask.isSyncInProgress()) {
            cancelCurrentSyncTask();
        }
        syncTask = new LibrarySyncTask(isFullSync, doForceSyncAndToast);
        // Task events are forwarded, and task errors become an error status event, so the shared
        // queue itself never receives onError.
        syncTask.startSync().doOnError(throwable -> error())
                .subscribe(mEventsQueue::onNext, RxHelper.errorAction("Library Sync", "Error doing library sync"));
        return mEventsQueue;
    }

    /**
     * Called for any task failure, forced or not, so a failed started sync surfaces as
     * finished-error rather than as a cancel.
     */
    private void error() {
        mSignalFxRum.logLibrarySyncError();
        mEventsQueue.onNext(new LibrarySyncStatusChangedEvent(LibrarySyncStatus.SYNC_FINISHED_ERROR));
    }

    /**
     * A positive interval overrides the stored timeout preference. Example: interval 600 with 400
     * elapsed gives 400 < 600, true, so a non-forced sync is skipped. Interval 0 compares the
     * elapsed time against the preference instead.
     */
    private boolean isNotTimeToSync(long interval) {
        if (interval > 0) {
            return getTimeSincePrevSync() < interval;
        } else {
            return getTimeSincePrevSync() < SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get();
        }
    }
}
