/*
 * Builds SearchHelper instances for Dagger from thirteen dependency providers. The constructor and
 * create only store the providers, so setting up the factory resolves no dependency. get()
 * resolves all thirteen each time it is called and forwards them through newInstance to the
 * SearchHelper constructor. Because every step passes values by position, adding or removing a
 * dependency means changing the fields, the constructor, create, get and newInstance together,
 * keeping the same order throughout.
 */
package com.mirivio.android.screens.reactnative.modules.search;

import android.content.Context;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.cards.populators.AuthorTextProvider;
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider;
import com.mirivio.android.views.cards.populators.click.library.SearchItemClickHandlerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHelper_Factory implements Factory<SearchHelper> {
  /**
   * Each field holds a javax.inject.Provider rather than the dependency itself, and a value is
   * obtained only by calling get() on it, which happens in get() below.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ModuleHelper> moduleHelperProvider;

  /**
   * This field holds a Provider of SaxLiveContentProvider, so get() must be called on it to reach
   * the content provider. authorTextProvider, readingStatusTextProvider, urlProvider and
   * subscriptionProvider follow the same pattern.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<AuthorTextProvider> authorTextProvider;

  private final Provider<ReadingStatusTextProvider> readingStatusTextProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  private final Provider<SearchItemClickHandlerFactory> searchClickHandlerFactoryProvider;

  private final Provider<StorageManagementHelper> storageManagementHelperProvider;

  private final Provider<KoboPlusSubscriptionHelper> koboPlusSubscriptionHelperProvider;

  private final Provider<UrlConfigurationProvider> urlProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  /**
   * Stores the thirteen providers without calling any of them, so constructing the factory creates
   * no dependency.
   */
  public SearchHelper_Factory(Provider<Context> contextProvider,
      Provider<ModuleHelper> moduleHelperProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AuthorTextProvider> authorTextProvider,
      Provider<ReadingStatusTextProvider> readingStatusTextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<SearchItemClickHandlerFactory> searchClickHandlerFactoryProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<KoboPlusSubscriptionHelper> koboPlusSubscriptionHelperProvider,
      Provider<UrlConfigurationProvider> urlProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    this.contextProvider = contextProvider;
    this.moduleHelperProvider = moduleHelperProvider;
    this.contentProvider = contentProvider;
    this.authorTextProvider = authorTextProvider;
    this.readingStatusTextProvider = readingStatusTextProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.fileSizeUtilProvider = fileSizeUtilProvider;
    this.searchClickHandlerFactoryProvider = searchClickHandlerFactoryProvider;
    this.storageManagementHelperProvider = storageManagementHelperProvider;
    this.koboPlusSubscriptionHelperProvider = koboPlusSubscriptionHelperProvider;
    this.urlProvider = urlProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SearchHelper get() {
    // Every call resolves all thirteen providers in the left-to-right order Java guarantees for
    // arguments, then builds a new SearchHelper. Whether each dependency is shared or new depends
    // on how its provider was bound. If any provider throws, the later ones are not asked and no
    // SearchHelper is built.
    return newInstance(contextProvider.get(), moduleHelperProvider.get(), contentProvider.get(), authorTextProvider.get(), readingStatusTextProvider.get(), imageConfigFactoryProvider.get(), downloadStatusPublisherProvider.get(), fileSizeUtilProvider.get(), searchClickHandlerFactoryProvider.get(), storageManagementHelperProvider.get(), koboPlusSubscriptionHelperProvider.get(), urlProvider.get(), subscriptionProvider.get());
  }

  /**
   * Static counterpart of the constructor with the identical parameter order; it only forwards to
   * it.
   */
  public static SearchHelper_Factory create(Provider<Context> contextProvider,
      Provider<ModuleHelper> moduleHelperProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AuthorTextProvider> authorTextProvider,
      Provider<ReadingStatusTextProvider> readingStatusTextProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<FileSizeUtil> fileSizeUtilProvider,
      Provider<SearchItemClickHandlerFactory> searchClickHandlerFactoryProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<KoboPlusSubscriptionHelper> koboPlusSubscriptionHelperProvider,
      Provider<UrlConfigurationProvider> urlProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new SearchHelper_Factory(contextProvider, moduleHelperProvider, contentProvider, authorTextProvider, readingStatusTextProvider, imageConfigFactoryProvider, downloadStatusPublisherProvider, fileSizeUtilProvider, searchClickHandlerFactoryProvider, storageManagementHelperProvider, koboPlusSubscriptionHelperProvider, urlProvider, subscriptionProvider);
  }

  /**
   * Builds a SearchHelper from already resolved values, bypassing the providers, so it can be
   * called directly with explicit instances. The argument order must match the SearchHelper
   * constructor exactly.
   */
  public static SearchHelper newInstance(Context context, ModuleHelper moduleHelper,
      SaxLiveContentProvider contentProvider, AuthorTextProvider authorTextProvider,
      ReadingStatusTextProvider readingStatusTextProvider,
      ImageConfigFactory imageConfigFactory,
      DownloadStatusPublisher downloadStatusPublisher, FileSizeUtil fileSizeUtil,
      SearchItemClickHandlerFactory searchClickHandlerFactory,
      StorageManagementHelper storageManagementHelper,
      KoboPlusSubscriptionHelper koboPlusSubscriptionHelper, UrlConfigurationProvider urlProvider,
      SubscriptionProvider subscriptionProvider) {
    // Each call constructs a new SearchHelper and nothing is cached here, so two calls never
    // return the same object.
    return new SearchHelper(context, moduleHelper, contentProvider, authorTextProvider, readingStatusTextProvider, imageConfigFactory, downloadStatusPublisher, fileSizeUtil, searchClickHandlerFactory, storageManagementHelper, koboPlusSubscriptionHelper, urlProvider, subscriptionProvider);
  }
}
