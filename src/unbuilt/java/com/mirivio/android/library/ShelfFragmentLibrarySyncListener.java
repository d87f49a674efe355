/*
 * Collects library sync events pushed in through call, buffers them, and hands each batch to the
 * shelf fragment on the main thread. Events enter a PublishSubject that is lifted through
 * BufferUntil with the boundary predicate. handleEvent sorts a batch into four id sets: content
 * added or changed, content removed, entitlement ids with a reading state, and deleted entitlement
 * ids. Status and subscription events are acted on directly while iterating. The four sets then go
 * to the fragment in a single handleSync call.
 */
package com.mirivio.android.library;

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
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.RxHelper;

import java.util.Collection;
import java.util.HashSet;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

final class ShelfFragmentLibrarySyncListener implements Action1<LibrarySyncEvent<?>> {

    /**
     * The constructor subscribes to this PublishSubject straight away, so events pushed through
     * call afterwards are not lost.
     */
    private final Subject<LibrarySyncEvent<?>, LibrarySyncEvent<?>> mBufferingQueue = PublishSubject.create();
    private final ShelfFragment mFragment;

    ShelfFragmentLibrarySyncListener(ShelfFragment shelfFragment) {
        mFragment = shelfFragment;

        // observeOn comes after buffering, so handleEvent and every fragment call run on the main
        // thread, whatever thread the sync emits on.
        mBufferingQueue.lift(new BufferUntil<>(getBufferingBoundaryPredicate()))
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(
                               ShelfFragmentLibrarySyncListener.this::handleEvent,
                               RxHelper.errorAction(ShelfFragmentLibrarySyncListener.class.getSimpleName(), "Error handling library sync event"));

    }

    @Override
    public void call(LibrarySyncEvent<?> event) {
        // Only enqueues; no fragment work happens on the caller's thread.
        mBufferingQueue.onNext(event);
    }

    final void handleEvent(Iterable<LibrarySyncEvent<?>> events) {
        // Hash sets collapse duplicates within a batch. For example, two ChangedContentEvents with
        // id "a" yield one entry.
        Collection<String> addedAndChangedContents = new HashSet<>();
        Collection<String> removedContent = new HashSet<>();
        Collection<String> addedEntitlementIds = new HashSet<>();
        Collection<String> removedEntitlementIds = new HashSet<>();

        for (LibrarySyncEvent<?> event : events) {
            if (event instanceof LibrarySyncStatusChangedEvent) {
                // Runs for every status-changed event, not just finished ones, so the spinner is
                // hidden on each.
                onSyncFinished(((LibrarySyncStatusChangedEvent) event).get());
            }
            else if (event instanceof SubscriptionHoldingEvent) {
                // Handled immediately during the loop, not deferred to the handleSync call.
                mFragment.handleSubscriptionStatusChange();
            }
            else if (event instanceof ChangedContentEvent) {
                addedAndChangedContents.add(((ChangedContentEvent) event).get().getId());
            }
            else if (event instanceof ReadableEntitlementHoldingEvent) {
                ReadableEntitlement entitlement = ((ReadableEntitlementHoldingEvent) event).getEntitlement();
                // An id can land in both the added and removed sets if one batch holds it both in
                // and out of the library.
                if (entitlement.isInLibrary()) {
                    addedAndChangedContents.add(entitlement.mRevisionId);
                }
                else {
                    removedContent.add(entitlement.mRevisionId);
                }
            }
            else if (event instanceof ReadingStateHoldingEvent) {
                TypedReadingState readingState = ((ReadingStateHoldingEvent) event).getReadingState();
                // Events with a null reading state are skipped.
                if (readingState != null) {
                    addedEntitlementIds.add(readingState.getReadingState().mEntitlementId);
                }
            }
            else if (event instanceof DeleteEntitlementEvent) {
                removedEntitlementIds.add(((DeleteEntitlementEvent) event).get());
            }
        }

        // Called once per batch even when all four sets are empty, as with a batch holding only a
        // status event.
        mFragment.handleSync(
                addedAndChangedContents, removedContent, addedEntitlementIds, removedEntitlementIds);
    }

    private void onSyncFinished(LibrarySyncStatus syncResult) {
        // The dialog needs all three: an error status, no valid library data, and the activity on
        // screen. The cast is evaluated only when the first two hold, and it requires the
        // fragment's activity to be a non-null KoboActivity.
        if (syncResult == LibrarySyncStatus.SYNC_FINISHED_ERROR &&
                !SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.get() &&
                ((KoboActivity) mFragment.getActivity()).isCurrentlyDisplayed()) {
            mFragment.showLibrarySyncErrorDialog(this);
        }
        // The spinner is hidden whether or not the dialog was shown.
        mFragment.hideSpinner();
    }

    // Flushes the buffer on a finished sync or an end of page, but only once the fragment is no longer loading.
    private Func1<LibrarySyncEvent<?>, Boolean> getBufferingBoundaryPredicate() {
        return event -> {
            boolean isFinishedEvent =
                    (event instanceof LibrarySyncStatusChangedEvent &&
                            ((LibrarySyncStatusChangedEvent) event).isFinished());
            boolean isEndOfPageEvent =
                    (event instanceof EndOfPageEvent);
            // While the fragment is loading, even a finished event does not close the batch.
            // Events keep accumulating until a boundary event arrives after loading ends.
            return !mFragment.isLoading() && (isFinishedEvent || isEndOfPageEvent);
        };
    }
}
