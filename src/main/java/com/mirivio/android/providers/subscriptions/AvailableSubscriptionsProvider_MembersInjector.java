/*
 * Static helpers that assign the OneStore API and the content provider to an
 * AvailableSubscriptionsProvider's package-private fields. This works because both classes are in
 * the same package. Each call overwrites any earlier value.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class AvailableSubscriptionsProvider_MembersInjector
    implements MembersInjector<AvailableSubscriptionsProvider> {
  public static void injectMOneStore(AvailableSubscriptionsProvider instance,
      OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMContentProvider(AvailableSubscriptionsProvider instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }
}
