/*
 * Supplies EligiblePreviewsConverter through dagger's Factory interface: get() builds a new
 * converter on each call. The one-store, entitlements, sync-manager and tracking providers are
 * resolved immediately, while the subscription provider is only wrapped. The static create and
 * newInstance build this factory or the converter directly.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class EligiblePreviewsConverter_Factory implements Factory {
  private final Provider oneStoreProvider;

  /**
   * Raw provider of the subscription provider; it is never resolved here, only wrapped in get().
   */
  private final Provider subscriptionProvider;

  private final Provider entitlementsProvider;

  private final Provider librarySyncManagerProvider;

  private final Provider userTrackingProvider;

  public EligiblePreviewsConverter_Factory(Provider oneStoreProvider, Provider subscriptionProvider, Provider entitlementsProvider, Provider librarySyncManagerProvider, Provider userTrackingProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.userTrackingProvider = userTrackingProvider;
  }

  @Override
  public EligiblePreviewsConverter get() {
    // ProviderOfLazy turns the subscription provider into a Provider whose get yields a dagger
    // Lazy, which the converter casts and unwraps when it checks the subscription.
    return newInstance((OneStore) oneStoreProvider.get(), ProviderOfLazy.create(subscriptionProvider), (EntitlementsProvider) entitlementsProvider.get(), (LibrarySyncManager) librarySyncManagerProvider.get(), (UserTracking) userTrackingProvider.get());
  }

  public static EligiblePreviewsConverter_Factory create(Provider oneStoreProvider, Provider subscriptionProvider, Provider entitlementsProvider, Provider librarySyncManagerProvider, Provider userTrackingProvider) {
    return new EligiblePreviewsConverter_Factory(oneStoreProvider, subscriptionProvider, entitlementsProvider, librarySyncManagerProvider, userTrackingProvider);
  }

  /**
   * Expects the provider already in its provider-of-Lazy form, not the raw provider that create
   * receives.
   */
  public static EligiblePreviewsConverter newInstance(OneStore oneStore, Provider subscriptionProvider, EntitlementsProvider entitlementsProvider, LibrarySyncManager librarySyncManager, UserTracking userTracking) {
    return new EligiblePreviewsConverter(oneStore, subscriptionProvider, entitlementsProvider, librarySyncManager, userTracking);
  }
}
