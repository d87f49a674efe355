/*
 * Dagger Factory that builds a ButtonClickListenerFactoryFactory from seventeen injected
 * providers. The constructor and the static create both store the providers. get() hands those
 * same Provider objects, not values obtained from them, to newInstance, which calls the
 * ButtonClickListenerFactoryFactory constructor with them in a fixed order. No dependency is
 * resolved while this factory is built or while get() runs; resolving them is left to the object
 * that receives the providers.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new ButtonClickListenerFactoryFactory; this class caches no instance.
 */
public final class ButtonClickListenerFactoryFactory_Factory implements Factory<ButtonClickListenerFactoryFactory> {
  /**
   * The seventeen provider fields are final, set once in the constructor, and kept in the same
   * order as the parameters of the constructor, create and newInstance. Adding a dependency means
   * adding it at the same position in all of these and in the ButtonClickListenerFactoryFactory
   * constructor.
   */
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ContentOpener> contentOpenerProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;
  private final Provider<PurchaseHelper> purchaseHelperProvider;
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<UserProvider> userProviderProvider;
  private final Provider<UserTracking> userTrackingProvider;
  /**
   * The six providers from here through renewEventFactoryProvider supply factories from the token
   * and token.redemption packages.
   */
  private final Provider<RedemptionDialogsFactory> redemptionDialogsProvider;
  private final Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider;
  private final Provider<RedemptionEventFactory> redemptionEventProvider;
  /**
   * The factory this yields is GetMoreCreditsEventFactory, which itself takes its analytics
   * dependencies from providers on each create call.
   */
  private final Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider;
  private final Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider;
  private final Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider;
  private final Provider<EntitlementsProvider> entitlementsProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Stores each provider as given, with no null check, so a null provider is passed on unchanged
   * by get().
   */
  public ButtonClickListenerFactoryFactory_Factory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<ContentOpener> contentOpenerProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider, Provider<UserTracking> userTrackingProvider, Provider<RedemptionDialogsFactory> redemptionDialogsProvider, Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider, Provider<RedemptionEventFactory> redemptionEventProvider, Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider, Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider, Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider, Provider<EntitlementsProvider> entitlementsProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Assignment order follows the parameter list; every field must be set here, since all are
    // final.
    this.bookHelperProvider = bookHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.contentOpenerProvider = contentOpenerProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.priceProviderProvider = priceProviderProvider;
    this.userProviderProvider = userProviderProvider;
    this.userTrackingProvider = userTrackingProvider;
    this.redemptionDialogsProvider = redemptionDialogsProvider;
    this.audiobookTransactionProvider = audiobookTransactionProvider;
    this.redemptionEventProvider = redemptionEventProvider;
    this.getMoreCreditsEventProvider = getMoreCreditsEventProvider;
    this.subscribeEventFactoryProvider = subscribeEventFactoryProvider;
    this.renewEventFactoryProvider = renewEventFactoryProvider;
    this.entitlementsProviderProvider = entitlementsProviderProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public ButtonClickListenerFactoryFactory get() {
    // Passes the stored providers themselves, so no dependency object is created here. For
    // example, two get() calls give two ButtonClickListenerFactoryFactory objects holding the same
    // seventeen Provider references.
    return newInstance(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProviderProvider, userProviderProvider, userTrackingProvider, redemptionDialogsProvider, audiobookTransactionProvider, redemptionEventProvider, getMoreCreditsEventProvider, subscribeEventFactoryProvider, renewEventFactoryProvider, entitlementsProviderProvider, deviceFactoryProvider, ga4AnalyticsProvider);
  }

  /**
   * Static entry point equal to calling the constructor, with the same argument order as the
   * fields.
   */
  public static ButtonClickListenerFactoryFactory_Factory create(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<ContentOpener> contentOpenerProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider, Provider<UserTracking> userTrackingProvider, Provider<RedemptionDialogsFactory> redemptionDialogsProvider, Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider, Provider<RedemptionEventFactory> redemptionEventProvider, Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider, Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider, Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider, Provider<EntitlementsProvider> entitlementsProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Only wraps the providers; nothing is created from them until get().
    return new ButtonClickListenerFactoryFactory_Factory(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProviderProvider, userProviderProvider, userTrackingProvider, redemptionDialogsProvider, audiobookTransactionProvider, redemptionEventProvider, getMoreCreditsEventProvider, subscribeEventFactoryProvider, renewEventFactoryProvider, entitlementsProviderProvider, deviceFactoryProvider, ga4AnalyticsProvider);
  }

  /**
   * Builds the object directly from the providers it is given, in the order
   * ButtonClickListenerFactoryFactory's constructor takes them. get() goes through here with its
   * own fields.
   */
  public static ButtonClickListenerFactoryFactory newInstance(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<ContentOpener> contentOpenerProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider, Provider<UserTracking> userTrackingProvider, Provider<RedemptionDialogsFactory> redemptionDialogsProvider, Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider, Provider<RedemptionEventFactory> redemptionEventProvider, Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider, Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider, Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider, Provider<EntitlementsProvider> entitlementsProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Positional: the first argument is the BookHelper provider and the last the GA4Analytics
    // provider, matching the declared order.
    return new ButtonClickListenerFactoryFactory(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProviderProvider, userProviderProvider, userTrackingProvider, redemptionDialogsProvider, audiobookTransactionProvider, redemptionEventProvider, getMoreCreditsEventProvider, subscribeEventFactoryProvider, renewEventFactoryProvider, entitlementsProviderProvider, deviceFactoryProvider, ga4AnalyticsProvider);
  }
}
