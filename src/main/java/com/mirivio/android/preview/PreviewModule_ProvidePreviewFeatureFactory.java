/*
 * Dagger factory that produces a PreviewFeature by handing fifteen dependencies to
 * PreviewModule.providePreviewFeature. An instance holds the module plus one Provider per
 * dependency. Its get() resolves every provider and delegates to the static providePreviewFeature,
 * which calls the module and rejects a null result. The static create() is a shortcut for the
 * constructor. providePreviewFeature can also be called directly when the dependencies are already
 * at hand.
 */
package com.mirivio.android.preview;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreviewModule_ProvidePreviewFeatureFactory implements Factory<PreviewFeature> {
  /**
   * Module whose providePreviewFeature builds the actual object. It is called directly, not
   * through a Provider.
   */
  private final PreviewModule module;

  private final Provider<PreviewView> previewViewProvider;

  /**
   * Supplies the String that providePreviewFeature receives as bookId and passes to the module as
   * its second argument.
   */
  private final Provider<String> contentIdProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<PriceProvider> priceProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;
  
  /**
   * Stores the module and each provider without calling any of them. Nothing is resolved until
   * get().
   */
  public PreviewModule_ProvidePreviewFeatureFactory(PreviewModule module, Provider<PreviewView> previewViewProvider, Provider<String> contentIdProvider, Provider<BookHelper> bookHelperProvider, Provider<UserProvider> userProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<NewDownloadManager> downloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider, Provider<PriceProvider> priceProvider, Provider<EPubUtil> ePubUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<SubscriptionProvider> subscriptionProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<ZAveUtil> zAveUtilProvider) {  
    this.module = module;
    this.previewViewProvider = previewViewProvider;
    this.contentIdProvider = contentIdProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.userProvider = userProvider;
    this.contentProvider = contentProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.contentOpenerProvider = contentOpenerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.priceProvider = priceProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.zAveUtilProvider = zAveUtilProvider;
  }
  
  /**
   * Each call resolves all fifteen providers again in the declared order and asks the module for a
   * result. This factory itself keeps no instance between calls.
   */
  @Override
  public PreviewFeature get() {  
    // Providers are resolved left to right before the module is called. An exception from any of
    // them aborts the whole get() before the module runs.
    return providePreviewFeature(
          module, previewViewProvider.get(), contentIdProvider.get(), bookHelperProvider.get(), userProvider.get(), contentProvider.get(), downloadManagerProvider.get(), contentOpenerProvider.get(), downloadStatusPublisherProvider.get(), priceProvider.get(), ePubUtilProvider.get(), purchaseHelperProvider.get(), subscriptionProvider.get(), entitlementsProvider.get(), deviceFactoryProvider.get(), zAveUtilProvider.get());
  }

  /**
   * Static shortcut for the constructor that forwards arguments in the same positions. Its
   * statusPublisherProvider parameter is stored as downloadStatusPublisherProvider.
   */
  public static PreviewModule_ProvidePreviewFeatureFactory create(PreviewModule previewModule, Provider<PreviewView> previewViewProvider, Provider<String> contentIdProvider, Provider<BookHelper> bookHelperProvider, Provider<UserProvider> userProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<NewDownloadManager> downloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<BlockingDownloadStatusPublisher> statusPublisherProvider, Provider<PriceProvider> priceProvider, Provider<EPubUtil> ePubUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<SubscriptionProvider> subscriptionProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<ZAveUtil> zAveUtilProvider) {
    return new PreviewModule_ProvidePreviewFeatureFactory(previewModule, previewViewProvider, contentIdProvider, bookHelperProvider, userProvider, contentProvider, downloadManagerProvider, contentOpenerProvider, statusPublisherProvider, priceProvider, ePubUtilProvider, purchaseHelperProvider, subscriptionProvider, entitlementsProvider, deviceFactoryProvider, zAveUtilProvider);
  }

  /**
   * Calls the module with already-resolved values. checkNotNullFromProvides throws a
   * NullPointerException if the module returns null, so callers of get() never receive null from
   * here.
   */
  public static PreviewFeature providePreviewFeature(PreviewModule instance, PreviewView previewView, String bookId, BookHelper bookHelper, UserProvider userProvider, SaxLiveContentProvider contentProvider, NewDownloadManager downloadManager, ContentOpener contentOpener, BlockingDownloadStatusPublisher statusPublisher, PriceProvider priceProvider, EPubUtil ePubUtil, PurchaseHelper purchaseHelper, SubscriptionProvider subscriptionProvider, EntitlementsProvider entitlementsProvider, DeviceFactory deviceFactory, ZAveUtil zAveUtil) {
    return Preconditions.checkNotNullFromProvides(instance.providePreviewFeature(previewView, bookId, bookHelper, userProvider, contentProvider, downloadManager, contentOpener, statusPublisher, priceProvider, ePubUtil, purchaseHelper, subscriptionProvider, entitlementsProvider, deviceFactory, zAveUtil));
  }
}
