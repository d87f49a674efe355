/*
 * Dagger factory that builds a ReadingStateSender from providers of the service, Gson,
 * entitlements provider and reading-state DB provider. get() pulls a value from every provider on
 * each call, so whether instances are shared depends on the providers' scoping, not on this class.
 * create stores the providers; newInstance calls the constructor directly.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStateSender_Factory implements Factory<ReadingStateSender> {
  private final Provider<OneStoreService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<ReadingStateDbProvider> readingStateProvider;

  public ReadingStateSender_Factory(
      Provider<OneStoreService> serviceProvider,
      Provider<Gson> gsonProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<ReadingStateDbProvider> readingStateProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.readingStateProvider = readingStateProvider;
  }

  @Override
  public ReadingStateSender get() {
    // The arguments must stay in the constructor's parameter order (service, Gson, entitlements,
    // DB provider), because two of them could not be swapped silently only by their types.
    return newInstance(
        serviceProvider.get(), gsonProvider.get(), entitlementsProvider.get(), readingStateProvider.get());
  }

  public static ReadingStateSender_Factory create(
      Provider<OneStoreService> serviceProvider,
      Provider<Gson> gsonProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<ReadingStateDbProvider> readingStateProvider) {
    return new ReadingStateSender_Factory(
        serviceProvider, gsonProvider, entitlementsProvider, readingStateProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the four instances.
   */
  public static ReadingStateSender newInstance(
      OneStoreService service,
      Gson gson,
      EntitlementsProvider entitlementsProvider,
      ReadingStateDbProvider dbProvider) {
    return new ReadingStateSender(service, gson, entitlementsProvider, dbProvider);
  }
}
