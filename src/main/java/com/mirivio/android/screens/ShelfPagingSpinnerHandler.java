package com.mirivio.android.screens;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;

/**
 * Handler for deciding whether the paging fragment should display its pull to refresh spinner, based on the sync
 * state of the library and the loading state of the currently selected shelf.
 */
class ShelfPagingSpinnerHandler {

    private final LibrarySyncManager mLibrarySyncManager;
    private final Flowable mIsCurrentShelfLoading;
    private final Flowable mIsPullToRefreshEnabled;
    private final PullToRefreshView mPullToRefreshView;
    private final SerialDisposable mDisposable;

    /**
     * @param librarySyncManager      Used to query the sync status of the libray
     * @param isCurrentShelfLoading   Indicates if the currently displayed shelf is loading.
     *                                If the shelf is still loading then we report that as the spinner visibility
     * @param isPullToRefreshEnabled  Indicates if we can or cannot trigger the PTR to refresh.
     * @param pullToRefreshView       View where we notify of changes to the spinners visibility.
     */
    ShelfPagingSpinnerHandler(LibrarySyncManager librarySyncManager, Flowable isCurrentShelfLoading, Flowable isPullToRefreshEnabled, PullToRefreshView pullToRefreshView) {
        mLibrarySyncManager = librarySyncManager;
        mIsCurrentShelfLoading = isCurrentShelfLoading;
        mIsPullToRefreshEnabled = isPullToRefreshEnabled;
        mPullToRefreshView = pullToRefreshView;

        mDisposable = new SerialDisposable();
    }

    /**
     * combineLatest emits nothing until all three sources have emitted at least once. The sync
     * source starts with false, but the shelf-loading and pull-to-refresh sources must each emit
     * before the spinner ever updates.
     */
    void start() {
        mDisposable.set(Flowable.combineLatest(
                isLibrarySyncStarting(),
                mIsCurrentShelfLoading,
                mIsPullToRefreshEnabled,
                this::determineSpinnerVisibility
                )
                .compose(RxHelper.asyncToUiFlowable())
                .subscribe(
                        isShown -> mPullToRefreshView.refreshSpinner((Boolean) isShown),
                        RxHelper.errorAction(ShelfPagingSpinnerHandler.class.getSimpleName(), " Error trying to determine to show spinner")
                )
        );
    }

    void stop() {
        // A disposed SerialDisposable also disposes anything set on it later, so after stop() a
        // call to start() has no effect.
        mDisposable.dispose();
    }

    private Flowable isLibrarySyncStarting() {
        return mLibrarySyncManager.subscribeToEvents()
                .filter(e -> e instanceof LibrarySyncStatusChangedEvent)
                .cast(LibrarySyncStatusChangedEvent.class)
                .map(e -> e.get() == LibrarySyncStatus.SYNC_STARTED)
                .startWith(false);
    }

    /**
     * Example: pull to refresh enabled, not syncing, shelf loading gives true. With pull to
     * refresh disabled the result is false whatever the other two values are.
     */
    private boolean determineSpinnerVisibility(boolean isSyncStarting, boolean isShelfLoading, boolean isPTREnabled) {
        return isPTREnabled && (isSyncStarting || isShelfLoading);
    }
}
