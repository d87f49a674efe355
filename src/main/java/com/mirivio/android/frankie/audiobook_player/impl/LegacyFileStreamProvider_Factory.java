/*
 * Dagger factory for LegacyFileStreamProvider. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyFileStreamProvider_Factory implements Factory<LegacyFileStreamProvider> {
  private final Provider<UniqueIdProvider> uniqueIdProviderProvider;

  public LegacyFileStreamProvider_Factory(Provider<UniqueIdProvider> uniqueIdProviderProvider) {
    this.uniqueIdProviderProvider = uniqueIdProviderProvider;
  }

  @Override
  public LegacyFileStreamProvider get() {
    return newInstance(uniqueIdProviderProvider.get());
  }

  public static LegacyFileStreamProvider_Factory create(Provider<UniqueIdProvider> uniqueIdProviderProvider) {
    return new LegacyFileStreamProvider_Factory(uniqueIdProviderProvider);
  }

  public static LegacyFileStreamProvider newInstance(UniqueIdProvider uniqueIdProvider) {
    return new LegacyFileStreamProvider(uniqueIdProvider);
  }
}
