/*
 * Fills four provider fields of an existing AnalyticsService, for content, subscriptions, tags and
 * entitlements, through Dagger's MembersInjector. The constructor stores one Provider per field,
 * and injectMembers assigns each field from its Provider's get() in that fixed order.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsService_MembersInjector implements MembersInjector<AnalyticsService> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<TagsProvider> mTagsProvider;
  private final Provider<EntitlementsDbProvider> mEntitlementsProvider;

  public AnalyticsService_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {  
    // Null checks work only with assertions enabled; without them, a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  /**
   * Static factory that returns a new injector on each call; arguments must follow the
   * constructor's order.
   */
  public static MembersInjector<AnalyticsService> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {
    return new AnalyticsService_MembersInjector(mContentProvider, mSubscriptionProvider, mTagsProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(AnalyticsService instance) {  
    // A null target is rejected before any Provider is touched, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection; if one throws, the fields assigned before it stay set
    // and the later ones are not touched.
    instance.mContentProvider = mContentProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mTagsProvider = mTagsProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }
}
