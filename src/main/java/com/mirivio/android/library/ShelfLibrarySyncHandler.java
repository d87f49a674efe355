/*
 * Feeds library sync events into one queue, holds them back while the shelf is loading or a page
 * is still arriving, then hands each released batch to the shelf fragment on the main thread. init
 * subscribes the buffering pipeline and then starts a sync only if needed. doLibrarySync replaces
 * that with a sync that shows an error toast. Both push every event into the shared processor, and
 * stop disposes both subscriptions.
 */
package com.mirivio.android.library;

import androidx.core.util.Pair;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.BufferUntil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Collection;
import java.util.HashSet;

final class ShelfLibrarySyncHandler {

    private final ShelfFragment mFragment;
    /**
     * Setting a new subscription disposes the previous one. Once stop disposes this holder, any
     * later set is disposed at once, so an instance cannot be restarted after stop.
     */
    private final SerialDisposable mSyncDisposable;
    private final SerialDisposable mBufferingQueueDisposable;
    /**
     * Entry point shared by both sync calls and the error dialog. A PublishProcessor delivers only
     * to current subscribers, so events pushed before the pipeline is subscribed are lost.
     */
    private final FlowableProcessor<LibrarySyncEvent> mBufferingQueue = PublishProcessor.create();
    private final LibrarySyncManager mLibrarySyncManager;
    private final SubscriptionProvider mSubscriptionProvider;


    ShelfLibrarySyncHandler(ShelfFragment fragment, LibrarySyncManager librarySyncManager, SubscriptionProvider subscriptionProvider) {
        mFragment = fragment;
        mSubscriptionProvider = subscriptionProvider;
        mSyncDisposable = new SerialDisposable();
        mBufferingQueueDisposable = new SerialDisposable();
        mLibrarySyncManager = librarySyncManager;
    }

    void init() {
        // The pipeline is subscribed first so the earliest sync events already have a subscriber
        // when they arrive.
        mBufferingQueueDisposable.set(startBufferingSyncQueue());

        mSyncDisposable.set(mLibrarySyncManager.doLibrarySyncIfNeeded()
                .subscribe(this::handleSyncEvent, RxHelper.errorAction(ShelfLibrarySyncHandler.class.getSimpleName(), "Error doing library sync")));
    }

    void stop() {
        mSyncDisposable.dispose();
        mBufferingQueueDisposable.dispose();
    }

    void doLibrarySync() {
        mSyncDisposable.set(mLibrarySyncManager.doLibrarySyncWithErrorToast()
                .subscribe(this::handleSyncEvent, RxHelper.errorAction(ShelfFragment.class.getSimpleName(), "Error doing library sync")));
    }

    private void handleSyncEvent(LibrarySyncEvent event) {
        mBufferingQueue.onNext(event);
    }

    private Disposable startBufferingSyncQueue() {
        // Each event is paired with the fragment's latest loading flag, and withLatestFrom drops
        // events that arrive before isLoading has emitted. Pairs collect until the boundary
        // predicate accepts one, are stripped back to events, and are delivered on the main thread
        // because handleEvent calls into the fragment.
        return mBufferingQueue.onBackpressureBuffer()
                .withLatestFrom(mFragment.isLoading(), Pair::create)
                .lift(new BufferUntil<>(getBufferingBoundaryPredicate()))
                .map(list -> Helper.map(list, pair -> pair.first))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEvent, RxHelper.errorAction(ShelfLibrarySyncHandler.class.getSimpleName(), "Error handling library sync event"));
    }

    /**
     * Status and subscription events act at once as they are met, while ids are gathered into sets
     * so duplicates collapse into one handleSync call per batch, even when every set is empty. For
     * example, changed A, changed A, delete B, end of page yields handleSync({A}, {}, {}, {B}).
     */
    private void handleEvent(Iterable<LibrarySyncEvent> bufferedSyncEvents) {
        Collection<String> changedContentIds = new HashSet<>();
        Collection<String> contentNotInLibrary = new HashSet<>();
        Collection<String> readingStateIds = new HashSet<>();
        Collection<String> deletedIds = new HashSet<>();
        for (LibrarySyncEvent event : bufferedSyncEvents) {
            if (event instanceof LibrarySyncStatusChangedEvent) {
                onSyncFinished(((LibrarySyncStatusChangedEvent) event).get());
            } else if (event instanceof SubscriptionHoldingEvent) {
                mFragment.handleSubscriptionStatusChange();
            } else if (event instanceof ChangedContentEvent) {
                changedContentIds.add(((ChangedContentEvent) event).get().getId());
            } else if (event instanceof ReadableEntitlementHoldingEvent) {
                ReadableEntitlement readableEntitlement = ((ReadableEntitlementHoldingEvent) event).getEntitlement();
                // Entitlements still counted as in the library join the changed ids, and the rest
                // go to the separate not-in-library set.
                if (readableEntitlement.isInLibrary(mSubscriptionProvider)) {
                    changedContentIds.add(readableEntitlement.mRevisionId);
                } else {
                    contentNotInLibrary.add(readableEntitlement.mRevisionId);
                }
            } else if (event instanceof ReadingStateHoldingEvent) {
                TypedReadingState readingState = ((ReadingStateHoldingEvent) event).getReadingState();
                // A holding event without a reading state adds nothing.
                if (readingState != null) {
                    readingStateIds.add(readingState.getReadingState().mEntitlementId);
                }
            } else if (event instanceof DeleteEntitlementEvent) {
                deletedIds.add(((DeleteEntitlementEvent) event).get());
            }
        }

        mFragment.handleSync(changedContentIds, contentNotInLibrary, readingStateIds, deletedIds);
    }

    private void onSyncFinished(LibrarySyncStatus syncStatus) {
        // The dialog appears only when the sync failed, no valid library data is stored, and the
        // hosting activity, cast to KoboActivity, is currently displayed.
        if (syncStatus == LibrarySyncStatus.SYNC_FINISHED_ERROR &&
                !SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.get() &&
                ((KoboActivity) mFragment.getActivity()).isCurrentlyDisplayed()) {
            // Events from the dialog re-enter the same queue and pass through the same buffering
            // rules.
            mFragment.showLibrarySyncErrorDialog(event -> handleSyncEvent((LibrarySyncEvent) event));
        }
    }

    // Buffered events are released once the fragment is not loading and a page or the whole sync has ended.
    private Func1<Pair<LibrarySyncEvent, Boolean>, Boolean> getBufferingBoundaryPredicate() {
        return given -> {
            LibrarySyncEvent event = given.first;
            boolean isLoading = given.second;
            boolean shouldStopBuffering = (event instanceof LibrarySyncStatusChangedEvent && ((LibrarySyncStatusChangedEvent) event).isFinished()) ||
                    event instanceof EndOfPageEvent;
            // For example, an EndOfPageEvent paired with isLoading true returns false, so the
            // batch keeps growing until a later boundary event arrives while not loading.
            return !isLoading && shouldStopBuffering;
        };
    }
}
