/*
 * Fills the two provider fields of an existing AnalyticsHelper through Dagger's MembersInjector,
 * pulling each value from its Provider at injection time. Both create and the constructor build
 * the injector, and injectMembers must be called on a non-null instance.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsHelper_MembersInjector implements MembersInjector<AnalyticsHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public AnalyticsHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<AnalyticsHelper> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {
    return new AnalyticsHelper_MembersInjector(mContentProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(AnalyticsHelper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances share a value depends on each
    // Provider's scope.
    instance.mContentProvider = mContentProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }
}
