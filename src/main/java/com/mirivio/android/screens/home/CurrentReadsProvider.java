/*
 * App-wide singleton that loads the user's current reads and publishes each loaded collection to
 * listeners. Hiding or showing an item updates the content provider and triggers a reload only
 * when a row actually changed. fetchCurrentReads runs the load through RxHelper's asyncToUiSingle
 * transformer and pushes the result into a subject that listenToChanges exposes.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class CurrentReadsProvider {
    /**
     * A PublishSubject only delivers to current subscribers, so a listener that joins late waits
     * for the next fetch.
     */
    private final PublishSubject currentReadsUpdates = PublishSubject.create();
    /**
     * Setting a new disposable disposes the previous one, so starting a fetch drops any earlier
     * fetch's subscription.
     */
    private final SerialDisposable mSerialDisposable = new SerialDisposable();
    private final SerialDisposable mDisposableUpdateDB = new SerialDisposable();

    /**
     * Built when the class loads, and its constructor injects from the app component, which must
     * therefore exist before first use.
     */
    public static final CurrentReadsProvider INSTANCE = new CurrentReadsProvider();

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    DebugPrefs mDebugPrefs;

    private CurrentReadsProvider() {
        Application.getAppComponent().inject(this);
    }

    /**
     * Synchronized so overlapping fetches query one at a time. A limit of zero or less returns an
     * empty list without touching the provider.
     */
    public synchronized Collection getCurrentReads() {
        int maxItemsToShow = mDebugPrefs.getNumCurrentReadsToShow();

        if (maxItemsToShow <= 0) {
            return Collections.emptyList();
        }

        List currentReads = mContentProvider.getCurrentReads(maxItemsToShow);

        return mContentProvider.getLibraryItems(currentReads);
    }

    public void hideFromCurrentReads(String currentViewName, String contentId) {
        int rowsAffected = mContentProvider.hideFromCurrentReads(contentId);

        // Analytics events and the reload happen only when at least one row was changed; zero rows
        // changed does nothing.
        if (rowsAffected > 0) {
            Application.getAppComponent().libraryContentAnalyticsHandler().trackContentRemovedFromRecent(currentViewName);
            Application.getAppComponent().libraryContentAnalyticsHandler().trackContentRemovedFromRecentGA4(currentViewName);
            fetchCurrentReads();
        }
    }

    public void showFromCurrentReads(String currentView, String contentId) {
        int rowsAffected = mContentProvider.showFromCurrentReads(contentId);

        if (rowsAffected > 0) {
            fetchCurrentReads();
        }
    }

    public void fetchCurrentReads() {
        mSerialDisposable.set(
                Single.create(emitter -> emitter.onSuccess(getCurrentReads()))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(currentReadsUpdates::onNext,
                        RxHelper.errorAction("CurrentReadsProvider", "couldn't load")
                )
        );
    }

    public Observable<Collection<?>> listenToChanges() {
        return currentReadsUpdates;
    }
}
