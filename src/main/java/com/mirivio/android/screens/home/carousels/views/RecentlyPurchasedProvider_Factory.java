/*
 * Supplies RecentlyPurchasedProvider instances by resolving the single SaxLiveContentProvider
 * dependency on each get() and passing it to the constructor through newInstance. create wraps a
 * Provider for dependency injection.
 */
package com.mirivio.android.screens.home.carousels.views;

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
    // Every call constructs a new RecentlyPurchasedProvider; nothing is cached here.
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
