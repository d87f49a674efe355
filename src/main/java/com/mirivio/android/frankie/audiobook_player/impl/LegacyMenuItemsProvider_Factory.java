/*
 * Dagger factory for LegacyMenuItemsProvider. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyMenuItemsProvider_Factory implements Factory<LegacyMenuItemsProvider> {
  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  public LegacyMenuItemsProvider_Factory(Provider<SaxLiveContentProvider> contentProviderProvider) {
    this.contentProviderProvider = contentProviderProvider;
  }

  @Override
  public LegacyMenuItemsProvider get() {
    return newInstance(contentProviderProvider.get());
  }

  public static LegacyMenuItemsProvider_Factory create(Provider<SaxLiveContentProvider> contentProviderProvider) {
    return new LegacyMenuItemsProvider_Factory(contentProviderProvider);
  }

  public static LegacyMenuItemsProvider newInstance(SaxLiveContentProvider contentProvider) {
    return new LegacyMenuItemsProvider(contentProvider);
  }
}
