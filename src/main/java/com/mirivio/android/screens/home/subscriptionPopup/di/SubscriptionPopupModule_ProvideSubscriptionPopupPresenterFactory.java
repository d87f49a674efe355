/*
 * Builds the subscription popup presenter by passing the view, the deals, asset, subscription and
 * user providers, both analytics sinks and two coroutine contexts straight to the module's
 * provider method. The result is null-checked before it is returned.
 */
package com.mirivio.android.screens.home.subscriptionPopup.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupPresenter;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public abstract class SubscriptionPopupModule_ProvideSubscriptionPopupPresenterFactory implements Factory<SubscriptionPopupPresenter> {
    public static SubscriptionPopupPresenter provideSubscriptionPopupPresenter(SubscriptionPopupModule module, SubscriptionPopupView view, DealsProvider dealsProvider, AssetProvider assetProvider, SubscriptionProvider subscriptionProvider, Analytics analytics, UserProvider userProvider, GA4Analytics ga4Analytics, CoroutineContext backgroundContext, CoroutineContext uiContext) {
        // The two CoroutineContext arguments share a type, so their order matters:
        // backgroundContext goes first and uiContext second, and swapping them at a call site
        // would still compile. checkNotNullFromProvides throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideSubscriptionPopupPresenter(view, dealsProvider, assetProvider, subscriptionProvider, analytics, userProvider, ga4Analytics, backgroundContext, uiContext));
    }
}
