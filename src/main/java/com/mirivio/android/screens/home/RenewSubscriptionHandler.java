/*
 * Decides whether to offer renewal of a cancelled book subscription and then shows or hides a
 * SubscriptionRenew view in the given container, keeping the scroll view's top padding in step
 * with that view. handleRenew runs determineShouldShow inside a Single composed with
 * RxHelper.asyncToUiSingle, and the subscriber calls showRenew or hideRenew with the result.
 * showRenew builds and attaches the view on first use, then listens to its visibility changes so
 * the padding follows later expand and collapse. release disposes both Rx subscriptions when the
 * screen goes away.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionCrossRevisionId;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.SubscriptionRenew;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

public final class RenewSubscriptionHandler {
    private static final String TAG = RenewSubscriptionHandler.class.getSimpleName();
    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final View mScrollView;
    private Disposable mSubscription;
    private SubscriptionRenew mSubscriptionRenew;
    private Disposable mRenewVisibility;
    /**
     * Raw collection whose elements are cast to SubscriptionCrossRevisionId; when it is null, no
     * renewal is offered.
     */
    private Collection mEligibleSubscriptionIds;
    private String mScreenName;

    public RenewSubscriptionHandler(final Activity activity, final FrameLayout container, final View scrollView, Collection eligibleSubscriptionIds, String screenName) {
        // The app component fills the @Inject fields here, before any other method can read them.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContainer = container;
        mScrollView = scrollView;
        mEligibleSubscriptionIds = eligibleSubscriptionIds;
        mScreenName = screenName;
    }

    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    WebStoreHelper mWebStoreHelper;
    @Inject
    SettingsHelper mSettingsHelper;

    /**
     * Determine whether the subscription renew container should be shown and act accordingly.
     */
    public void handleRenew() {
        // Passing determineShouldShow as a callable defers the settings and provider lookups until
        // subscription; any error goes to RxHelper.errorAction and is logged, so no view change
        // happens.
        mSubscription = Single
                .fromCallable(this::determineShouldShow)
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(shouldShow -> {
                    if (shouldShow) {
                        showRenew();
                    } else {
                        hideRenew();
                    }
                }, RxHelper.errorAction(TAG, "Error displaying subscription Renew"));
    }

    public void release() {
        // Disposes the pending decision and the visibility stream; the renew view itself stays
        // attached to the container.
        RxHelper.unsubscribe(mSubscription);
        RxHelper.unsubscribe(mRenewVisibility);
    }

    private boolean determineShouldShow() {
        // Short-circuit order puts the preference and sync checks first, so the entitlement lookup
        // and store URL are only consulted when all earlier conditions pass; any false condition
        // leads to hideRenew.
        return !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_RENEW.get()
                && mSettingsHelper.hasCompletedSuccessfulLibrarySync()
                && mSubscriptionProvider.areSubsAvailable()
                && eligibleCancelledSubscription()
                && !TextUtils.isEmpty(mWebStoreHelper.getSubscriptionBooksPageUrl());
    }

    private boolean eligibleCancelledSubscription() {
        // A null entitlement, a null eligible list or an entitlement that is not cancelled all
        // yield false.
        final BookSubscriptionEntitlement bookEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(true);
        if (bookEntitlement != null && mEligibleSubscriptionIds != null && bookEntitlement.isCancelled()) {
            for(Iterator iterator = mEligibleSubscriptionIds.iterator(); iterator.hasNext(); ) {
                Object o = iterator.next();
                SubscriptionCrossRevisionId subscriptionID = (SubscriptionCrossRevisionId)o;
                // Case-insensitive match, so an eligible id "ABC" accepts an entitlement cross
                // revision id "abc"; an element of another type throws ClassCastException, which
                // reaches the error action.
                if (subscriptionID.getId().equalsIgnoreCase(bookEntitlement.mCrossRevisionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showRenew() {
        // The view is created and attached once and reused by every later show.
        if (mSubscriptionRenew == null) {
            prepareView();
        }
        subscribeToVisibilityChanges();
        mSubscriptionRenew.show();
        // Top padding equals the expanded height so the scroll content starts below the renew
        // view.
        handleScrollViewTopPadding(true);
    }

    private void subscribeToVisibilityChanges() {
        // Disposing the previous stream first keeps repeated showRenew calls from stacking
        // listeners on the same view.
        RxHelper.unsubscribe(mRenewVisibility);
        mRenewVisibility = mSubscriptionRenew
                .visibilityChanges()
                .subscribe(this::handleScrollViewTopPadding, RxHelper.errorAction(TAG, "Error observing visibility changes"));
    }

    private void prepareView() {
        mSubscriptionRenew = new SubscriptionRenew(mActivity, mScreenName);
        mSubscriptionRenew.prepareAndAttachToContainer(mContainer);
    }

    private void hideRenew() {
        // hide can run before the view was ever built; then only the padding is reset.
        if (mSubscriptionRenew != null) {
            mSubscriptionRenew.hide();
        }
        handleScrollViewTopPadding(false);
    }

    private void handleScrollViewTopPadding(final boolean isOpen) {
        // isOpen true needs mSubscriptionRenew to exist, which showRenew guarantees; e.g. an
        // expanded height of 120 gives top padding 120, closed gives 0, while left, right and
        // bottom padding are kept.
        final int topPadding = isOpen ? mSubscriptionRenew.getExpandedHeight() : 0;
        mScrollView.setPadding(
                mScrollView.getPaddingLeft(),
                topPadding,
                mScrollView.getPaddingRight(),
                mScrollView.getPaddingBottom());
    }
}
