/*
 * Builds ButtonBarContext objects for Dagger by keeping one Provider for each of its fourteen
 * constructor arguments and resolving them only when an instance is asked for. create and the
 * constructor only store the providers. Each get call pulls one value from every provider in the
 * fixed parameter order and hands them to newInstance, which calls the ButtonBarContext
 * constructor with a plain new. The factory holds no other state, so every get call returns a new
 * ButtonBarContext. Whether its dependencies are shared or fresh depends on how each provider is
 * bound. The argument order in create, the constructor, get and newInstance must stay in step with
 * the ButtonBarContext constructor's parameter list.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.content.Context;

import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory is used as a raw type, so callers that reach this object through Factory or Provider see
 * get as returning Object and must cast, as ButtonBarController does when it calls compute.
 */
public final class ButtonBarContext_Factory implements Factory {
  /**
   * Each field wraps exactly one ButtonBarContext dependency, and none is looked up while the
   * factory is being built, so creating the factory triggers no dependency construction.
   */
  private final Provider<PriceProvider> priceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<TokenBalance> tokenBalanceProvider;

  private final Provider<TokenSubscription> tokenSubscriptionProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  /**
   * This field is written with the fully qualified ZAveUtil name even though the class is
   * imported; both spellings refer to the same type.
   */
  private final Provider<com.mirivio.android.util.ZAveUtil> zAveUtilProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails with a
   * NullPointerException later, when get dereferences it.
   */
  public ButtonBarContext_Factory(Provider<PriceProvider> priceProvider,
      Provider<Context> contextProvider, Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenBalance> tokenBalanceProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider, Provider<UserProvider> userProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<BookHelper> bookHelperProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<com.mirivio.android.util.ZAveUtil> zAveUtilProvider) {
    this.priceProvider = priceProvider;
    this.contextProvider = contextProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.tokenBalanceProvider = tokenBalanceProvider;
    this.tokenSubscriptionProvider = tokenSubscriptionProvider;
    this.userProvider = userProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.zAveUtilProvider = zAveUtilProvider;
  }

  @Override
  public ButtonBarContext get() {
    return newInstance(priceProvider.get(), contextProvider.get(), subscriptionProvider.get(), entitlementsProvider.get(), tokenBalanceProvider.get(), tokenSubscriptionProvider.get(), userProvider.get(), ePubUtilProvider.get(), downloadStatusPublisherProvider.get(), deviceFactoryProvider.get(), purchaseHelperProvider.get(), bookHelperProvider.get(), deviceUtilProvider.get(), zAveUtilProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static ButtonBarContext_Factory create(
      Provider<PriceProvider> priceProvider, Provider<Context> contextProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<TokenBalance> tokenBalanceProvider,
      Provider<TokenSubscription> tokenSubscriptionProvider, Provider<UserProvider> userProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DeviceFactory> deviceFactoryProvider, Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<BookHelper> bookHelperProvider, Provider<DeviceUtil> deviceUtilProvider,
      Provider<com.mirivio.android.util.ZAveUtil> zAveUtilProvider) {
    return new ButtonBarContext_Factory(priceProvider, contextProvider, subscriptionProvider, entitlementsProvider, tokenBalanceProvider, tokenSubscriptionProvider, userProvider, ePubUtilProvider, downloadStatusPublisherProvider, deviceFactoryProvider, purchaseHelperProvider, bookHelperProvider, deviceUtilProvider, zAveUtilProvider);
  }

  /**
   * Lets code that already holds the fourteen dependencies build a ButtonBarContext without going
   * through providers, and every get call ends here.
   */
  public static ButtonBarContext newInstance(PriceProvider priceProvider, Context context,
      SubscriptionProvider subscriptionProvider, EntitlementsProvider entitlementsProvider,
      TokenBalance tokenBalance, TokenSubscription tokenSubscription, UserProvider userProvider,
      EPubUtil ePubUtil, BlockingDownloadStatusPublisher downloadStatusPublisher,
      DeviceFactory deviceFactory, PurchaseHelper purchaseHelper, BookHelper bookHelper,
      DeviceUtil deviceUtil, com.mirivio.android.util.ZAveUtil zAveUtil) {
    return new ButtonBarContext(priceProvider, context, subscriptionProvider, entitlementsProvider, tokenBalance, tokenSubscription, userProvider, ePubUtil, downloadStatusPublisher, deviceFactory, purchaseHelper, bookHelper, deviceUtil, zAveUtil);
  }
}
