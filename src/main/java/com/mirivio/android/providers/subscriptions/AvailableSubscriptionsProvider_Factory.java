/*
 * Dagger factory that builds an AvailableSubscriptionsProvider with its no-argument constructor
 * and then fills its two package-private fields through the members injector. Because the fields
 * are set after construction, the constructor cannot use them. get() returns a new, fully injected
 * instance on every call. newInstance returns one with both fields still null.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableSubscriptionsProvider_Factory
    implements Factory<AvailableSubscriptionsProvider> {
  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<SaxLiveContentProvider> mContentProvider;

  public AvailableSubscriptionsProvider_Factory(
      Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider) {
    this.mOneStoreProvider = mOneStoreProvider;
    this.mContentProvider = mContentProvider;
  }

  @Override
  public AvailableSubscriptionsProvider get() {
    AvailableSubscriptionsProvider instance = newInstance();
    // The two fields can be injected in either order, but both must be set before the instance is
    // returned.
    AvailableSubscriptionsProvider_MembersInjector.injectMOneStore(instance, mOneStoreProvider.get());
    AvailableSubscriptionsProvider_MembersInjector.injectMContentProvider(instance, mContentProvider.get());
    return instance;
  }

  public static AvailableSubscriptionsProvider_Factory create(
      Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider) {
    return new AvailableSubscriptionsProvider_Factory(mOneStoreProvider, mContentProvider);
  }

  public static AvailableSubscriptionsProvider newInstance() {
    return new AvailableSubscriptionsProvider();
  }
}
