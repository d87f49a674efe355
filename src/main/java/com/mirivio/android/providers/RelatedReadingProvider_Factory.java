/*
 * Builds RelatedReadingProvider from four injected Providers, passing each dependency to its
 * package-private constructor. create stores the Providers. Each get call asks every Provider for
 * a value and returns a new RelatedReadingProvider built through newInstance. Code outside this
 * package can use newInstance to reach the constructor.
 */
package com.mirivio.android.providers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedReadingProvider_Factory implements Factory<RelatedReadingProvider> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  public RelatedReadingProvider_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider) {
    this.contentProvider = contentProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.rakutenMiscDelegateProvider = rakutenMiscDelegateProvider;
  }

  @Override
  public RelatedReadingProvider get() {
    // Each call resolves all four dependencies again, so whether instances are shared depends on
    // the Providers, not on this factory.
    return newInstance(
        contentProvider.get(),
        oneStoreProvider.get(),
        imageConfigFactoryProvider.get(),
        rakutenMiscDelegateProvider.get());
  }

  public static RelatedReadingProvider_Factory create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider) {
    return new RelatedReadingProvider_Factory(
        contentProvider, oneStoreProvider, imageConfigFactoryProvider, rakutenMiscDelegateProvider);
  }

  /** Proxies {@link RelatedReadingProvider#RelatedReadingProvider(SaxLiveContentProvider, OneStore, ImageConfigFactory, IRakutenMiscDelegate)}. */
  public static RelatedReadingProvider newInstance(SaxLiveContentProvider contentProvider,
      OneStore oneStore,
      ImageConfigFactory imageConfigFactory,
      IRakutenMiscDelegate rakutenMiscDelegate) {
    return new RelatedReadingProvider(contentProvider, oneStore, imageConfigFactory, rakutenMiscDelegate);
  }
}
