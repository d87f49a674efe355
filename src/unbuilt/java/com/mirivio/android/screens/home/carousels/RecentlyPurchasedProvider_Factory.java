/*
 * Dagger factory for RecentlyPurchasedProvider. On each call, get pulls a content provider from
 * the injected Provider and constructs a new instance. create wraps a Provider, and newInstance
 * builds an instance directly from a content provider that is already resolved.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyPurchasedProvider_Factory implements Factory<RecentlyPurchasedProvider> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public RecentlyPurchasedProvider_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public RecentlyPurchasedProvider get() {
    return newInstance(contentProvider.get());
  }

  public static RecentlyPurchasedProvider_Factory create(
      Provider<SaxLiveContentProvider> contentProvider) {
    return new RecentlyPurchasedProvider_Factory(contentProvider);
  }

  public static RecentlyPurchasedProvider newInstance(SaxLiveContentProvider contentProvider) {
    return new RecentlyPurchasedProvider(contentProvider);
  }
}
