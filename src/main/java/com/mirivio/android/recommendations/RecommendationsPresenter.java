/*
 * Coordinates the recommendations screen. It chooses the tabs from subscription and audiobook
 * availability, starts loading through a RecommendationsLoader and relays progress and results
 * back to the paging fragment. Broadcasts forwarded by the fragment either remove a single
 * recommendation or mark the data dirty. A dirty reload runs only while the activity window has
 * focus, so onResume tries again later. Subscription holding events from the library sync stream
 * rerun the tab setup.
 */
package com.mirivio.android.recommendations;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public final class RecommendationsPresenter implements RecommendationsLoadListener {

    private static final String TAG = "RecommendationsPresenter";

    private final RecommendationsPagingFragment mFragment;
    private final RecommendationsLoader mLoader;

    @Inject
    SubscriptionProvider mSubscriptionProvider;

    @Inject
    LibrarySyncManager mLibrarySyncManager;

    @Inject
    AudiobooksFeature mAudiobooksFeature;

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    CategoriesProvider mCategoriesProvider;

    /**
     * Holds the one live subscription to sync events; set disposes any earlier one, and onDestroy
     * disposes it for good.
     */
    private final SerialDisposable mSubscriptionStatusSubscription = new SerialDisposable();

    RecommendationsPresenter(final RecommendationsPagingFragment fragment) {
        // Injection must come first, because mContentProvider and mCategoriesProvider are null
        // until then and the loader below receives them.
        Application.getAppComponent().inject(this);
        mFragment = fragment;
        mLoader = new RecommendationsLoader(this, mContentProvider, mCategoriesProvider);
    }

    public void onDestroy() {
        mFragment.unregisterReceiver();
        mSubscriptionStatusSubscription.dispose();
    }

    @Override
    public void onLoadStart() {
        mFragment.showLoadingStates();
    }

    @Override
    public void onLoadFinish(final Iterable recommendations) {
        // Pages are filled before the loading states are hidden, and the empty check runs last,
        // once the pages hold the new list.
        mFragment.addRecommendations(recommendations);
        mFragment.hideLoadingStates();
        mFragment.notifyRecommendationsEmpty(mLoader.listenToNoRecommendations());
    }

    void onActivityCreated(final RecommendationType version, final Boolean launch) {
        // Tabs are added before the receiver is registered and the first load starts, so
        // broadcasts and results find pages to update.
        addFragments(version, launch);
        mFragment.registerReceiver();
        mLoader.loadRecommendations(false);
        subscribeToSubscriptionStatusChanges();
    }

    void onResume() {
        refreshIfNeeded();
    }

    void onNewBroadcast(final Intent intent) {
        final String action = intent.getAction();
        final String removedRecommendationIdParam = intent.getStringExtra("REMOVED_RECOMMENDATION_ID_INTENT_PARAM");

        // A change that names a removed recommendation is applied in place without a reload; the
        // same action without an id falls through to the refresh path.
        if ("com.mirivio.android.RecommendationsChangedAction".equals(action) && !TextUtils.isEmpty(removedRecommendationIdParam)) {
            mFragment.removeRecommendationById(removedRecommendationIdParam);
        } else {
            // The flag is set to this value rather than only raised, so a broadcast that arrives
            // during a load, or carries another action, passes false.
            final boolean shouldRefresh = !mLoader.areRecsBeingRetrieved() &&
                    ("com.mirivio.android.ACTION_READER_LOGIN".equals(action) ||
                            "com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action) ||
                            "com.mirivio.android.LibrarySyncFinishedAction".equals(action) ||
                            "com.mirivio.android.RecommendationsChangedAction".equals(action) ||
                            "com.mirivio.android.BookAddedToLibrary".equals(action));

            mLoader.setRecsDirty(shouldRefresh);
            refreshIfNeeded();
        }
    }

    private void addFragments(final RecommendationType version, final Boolean launch) {
        final boolean subsAvailable = mSubscriptionProvider.areSubsAvailable();
        final boolean audiobooksEnabled = mAudiobooksFeature.areAudiobookPurchasesEnabled();
        final boolean multiSubsAvailable = mSubscriptionProvider.areMultiSubsAvailable();

        // Example: with subscriptions and audiobooks available and version SUBSCRIPTION, the pager
        // gets a filterable all tab and a subscription tab and opens on index 1. With neither
        // feature, a single unfiltered all tab shows without a tab strip.
        if (subsAvailable && audiobooksEnabled) { //show combined
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, true, version);
            mFragment.addFragment(MainNavType.SUBSCRIPTION_RECOMMENDATIONS, multiSubsAvailable, version);
            mFragment.showTabStrip();
            mFragment.getViewPager().setCurrentItem(version == RecommendationType.AUDIOBOOK_SUBSCRIPTION || version == RecommendationType.SUBSCRIPTION ? 1 : 0);
        } else if (subsAvailable) { //show all and subscription tabs
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, false, null);
            mFragment.addFragment(MainNavType.SUBSCRIPTION_RECOMMENDATIONS, multiSubsAvailable, null);
            mFragment.showTabStrip();
            // Only a launch jumps to the tab that matches the version; otherwise no page is
            // selected here.
            if (launch) {
                mFragment.setCurrentRecosFromPush(version);
            }
        } else if (audiobooksEnabled) { //show individual
            mFragment.addFragment(MainNavType.BOOKS_RECOMMENDATIONS, false, null);
            mFragment.addFragment(MainNavType.AUDIOBOOKS_RECOMMENDATIONS, false, null);
            mFragment.showTabStrip();
            if (launch) {
                mFragment.setCurrentRecosFromPush(version);
            }
        } else { //show all recs fragment with no filter or tab strip
            mFragment.addFragment(MainNavType.ALL_RECOMMENDATIONS, false, null);
            mFragment.hideTabStrip();
        }
    }

    private void subscribeToSubscriptionStatusChanges() {
        mSubscriptionStatusSubscription.set(mLibrarySyncManager.subscribeToEvents()
                .filter(e -> e instanceof SubscriptionHoldingEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> addFragments(null, Boolean.FALSE), RxHelper.errorAction(TAG, "Error while re-adding recommendations fragments")));
    }

    private void refreshIfNeeded() {
        // Without window focus nothing reloads now; onResume calls this again later.
        if (mFragment.hasFocus()) {
            mLoader.refreshIfDirty();
        }
    }
}
