/*
 * Supplies AudiobookTocListAdapterFactory instances from a provider of TocItemViewHolderFactory.
 * The provider itself is handed over rather than an instance taken from it, so when and how often
 * a holder factory is obtained is left to AudiobookTocListAdapterFactory.
 */
package com.mirivio.android.audio.ui.toc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocListAdapterFactory_Factory implements Factory<AudiobookTocListAdapterFactory> {
  private final Provider<TocItemViewHolderFactory> holderFactoryProvider;

  public AudiobookTocListAdapterFactory_Factory(
      Provider<TocItemViewHolderFactory> holderFactoryProvider) {
    this.holderFactoryProvider = holderFactoryProvider;
  }

  @Override
  public AudiobookTocListAdapterFactory get() {
    // Passes the provider on unresolved, unlike factories that call get on their providers.
    return newInstance(holderFactoryProvider);
  }

  public static AudiobookTocListAdapterFactory_Factory create(
      Provider<TocItemViewHolderFactory> holderFactoryProvider) {
    return new AudiobookTocListAdapterFactory_Factory(holderFactoryProvider);
  }

  public static AudiobookTocListAdapterFactory newInstance(
      Provider<TocItemViewHolderFactory> holderFactoryProvider) {
    return new AudiobookTocListAdapterFactory(holderFactoryProvider);
  }
}
