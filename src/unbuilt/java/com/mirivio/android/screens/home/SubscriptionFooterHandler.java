/*
 * Shows or hides a subscription footer at the bottom of a screen. handleFooter runs the
 * eligibility check through Rx, then shows or hides the footer on the result. The footer view is
 * built lazily on first show and attached to the container. Its visibility changes are then
 * observed to add or remove the scroll view's bottom padding, so content is not covered. release
 * must be called to end both subscriptions.
 */
package com.mirivio.android.screens.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mirivio.android.Application;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.SubscriptionFooter;
import com.mirivio.android.util.RxHelper;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;

public final class SubscriptionFooterHandler {

    private static final String TAG = SubscriptionFooterHandler.class.getSimpleName();
    private final Activity mActivity;
    private final FrameLayout mContainer;
    /**
     * Gets bottom padding equal to the footer's expanded height while the footer is visible.
     */
    private final View mScrollView;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    SettingsHelper mSettingsHelper;
    private SubscriptionFooter mSubscriptionFooter;
    private Subscription mSubscription;
    /**
     * Listens to the footer's visibility. It is replaced each time the footer is shown.
     */
    private Subscription mFooterVisibility;

    SubscriptionFooterHandler(Activity activity, FrameLayout container, View scrollView) {
        // Injection runs first, so the injected providers are set before any method uses them.
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContainer = container;
        mScrollView = scrollView;
    }

    void handleFooter() {
        // The check runs inside fromCallable, and RxHelper's transformer sets the threads, so the
        // show or hide callback is where the views are touched.
        mSubscription = Single.fromCallable(() -> determineShouldShow())
                .compose(RxHelper.getAsyncToUiSingleTransformer())
                .subscribe(shouldShowFooter -> {
                            if (shouldShowFooter) {
                                showFooter();
                            } else {
                                hideFooter();
                            }
                        },
                        RxHelper.errorAction(TAG, "Error displaying subscription footer"));
    }

    void release() {
        RxHelper.unsubscribe(mSubscription);
        RxHelper.unsubscribe(mFooterVisibility);
    }

    /**
     * Uses the footer's height, so it needs the footer to exist. It is called only from the
     * visibility subscription, which starts after prepareView.
     */
    final void handleScrollViewBottomPadding(boolean addPadding) {
        mScrollView.setPadding(mScrollView.getPaddingLeft(),
                mScrollView.getPaddingTop(),
                mScrollView.getPaddingRight(),
                addPadding ? mSubscriptionFooter.getExpandedHeight() : 0);
    }

    /**
     * Every condition must hold, and && stops at the first false one. For example, a dismissed
     * footer skips the sync, availability, entitlement and store URL checks. A null entitlement
     * counts as having no book subscription.
     */
    final boolean determineShouldShow() {
        return !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_FOOTER.get()
                && mSettingsHelper.hasCompletedSuccessfulLibrarySync()
                && mSubscriptionProvider.areSubsAvailable()
                && mSubscriptionProvider.getBookSubscriptionEntitlement(false) == null
                && !TextUtils.isEmpty(Application.getAppComponent().webStoreHelper().getSubscriptionBooksPageUrl());
    }

    private void showFooter() {
        // Creates and attaches the view once. Later shows reuse it.
        if (null == mSubscriptionFooter) {
            prepareView();
        }
        subscribeToVisibilityChanges();
        mSubscriptionFooter.show();
    }

    private void subscribeToVisibilityChanges() {
        // Ends the previous subscription so repeated shows do not stack padding listeners.
        RxHelper.unsubscribe(mFooterVisibility);

        mFooterVisibility = mSubscriptionFooter
                .visibilityChanges()
                .subscribe(
                        visible -> handleScrollViewBottomPadding(visible),
                        RxHelper.errorAction(TAG, "Error observing visibility changes"));
    }

    private void prepareView() {
        mSubscriptionFooter = new SubscriptionFooter(mActivity);
        mSubscriptionFooter.prepareAndAttachToContainer(mContainer);
    }

    private void hideFooter() {
        // Hiding before the footer is ever shown does nothing.
        if (null != mSubscriptionFooter) {
            mSubscriptionFooter.hide();
        }
    }
}
