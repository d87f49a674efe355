/*
 * Exposes a static entry point that builds a PostPurchasePresenter by calling providePostPurchase
 * on the given PostPurchaseModule with the view, the library sync manager and three analytics or
 * tracking objects, passed in the same order. The parameters whose names end in Provider are plain
 * instances, not providers. The call throws a NullPointerException if the module returns null.
 */
package com.mirivio.android.billing.postpurchase.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.postpurchase.PostPurchasePresenter;
import com.mirivio.android.billing.postpurchase.PostPurchaseView;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PostPurchaseModule_ProvidePostPurchaseFactory implements Factory<PostPurchasePresenter> {
  public static PostPurchasePresenter providePostPurchase(PostPurchaseModule instance, PostPurchaseView postPurchaseView, LibrarySyncManager librarySyncManager, BillingAnalytics billingAnalyticsProvider, UserTracking userTrackingProvider, Analytics analyticsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePostPurchase(postPurchaseView, librarySyncManager, billingAnalyticsProvider, userTrackingProvider, analyticsProvider));
  }
}
