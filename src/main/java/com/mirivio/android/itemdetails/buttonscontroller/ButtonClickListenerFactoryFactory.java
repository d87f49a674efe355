/*
 * Creates ButtonClickListenerFactory instances by combining two per-call arguments, the download
 * controller and the button bar controller, with seventeen dependencies taken from javax.inject
 * Providers. The constructor only stores the providers, and they are queried in create, so each
 * create call asks every provider again for its value. Each provider and each value passed on is
 * checked for null. A failed check throws an exception that names the argument index.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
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

import javax.inject.Provider;

public final class ButtonClickListenerFactoryFactory {
  /**
   * The fields are raw Provider types, so create casts each get() result to the parameter type
   * ButtonClickListenerFactory expects.
   */
  private final Provider bookHelperProvider;
  private final Provider analyticsProvider;
  private final Provider contentOpenerProvider;
  private final Provider connectionUtilProvider;
  private final Provider purchaseHelperProvider;
  private final Provider priceProviderProvider;
  private final Provider userProviderProvider;
  private final Provider userTrackingProvider;
  private final Provider redemptionDialogsProvider;
  private final Provider audiobookTransactionProvider;
  private final Provider redemptionEventProvider;
  private final Provider getMoreCreditsEventProvider;
  private final Provider subscribeEventFactoryProvider;
  private final Provider renewEventFactoryProvider;
  private final Provider entitlementsProviderProvider;
  private final Provider deviceFactoryProvider;
  private final Provider ga4AnalyticsProvider;

  /**
   * Null-check indices follow the parameter order from 1 to 17; for example, a null
   * bookHelperProvider fails with index 1 and a null ga4AnalyticsProvider with index 17.
   */
  ButtonClickListenerFactoryFactory(Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<ContentOpener> contentOpenerProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider, Provider<UserTracking> userTrackingProvider, Provider<RedemptionDialogsFactory> redemptionDialogsProvider, Provider<AudiobookPurchaseTransactionFactory> audiobookTransactionProvider, Provider<RedemptionEventFactory> redemptionEventProvider, Provider<GetMoreCreditsEventFactory> getMoreCreditsEventProvider, Provider<SubscribeForAudiobookCreditsEventFactory> subscribeEventFactoryProvider, Provider<RenewAudiobookSubscriptionEventFactory> renewEventFactoryProvider, Provider<EntitlementsProvider> entitlementsProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.bookHelperProvider = (Provider) checkNotNull(bookHelperProvider, 1);
    this.analyticsProvider = (Provider) checkNotNull(analyticsProvider, 2);
    this.contentOpenerProvider = (Provider) checkNotNull(contentOpenerProvider, 3);
    this.connectionUtilProvider = (Provider) checkNotNull(connectionUtilProvider, 4);
    this.purchaseHelperProvider = (Provider) checkNotNull(purchaseHelperProvider, 5);
    this.priceProviderProvider = (Provider) checkNotNull(priceProviderProvider, 6);
    this.userProviderProvider = (Provider) checkNotNull(userProviderProvider, 7);
    this.userTrackingProvider = (Provider) checkNotNull(userTrackingProvider, 8);
    this.redemptionDialogsProvider = (Provider) checkNotNull(redemptionDialogsProvider, 9);
    this.audiobookTransactionProvider = (Provider) checkNotNull(audiobookTransactionProvider, 10);
    this.redemptionEventProvider = (Provider) checkNotNull(redemptionEventProvider, 11);
    this.getMoreCreditsEventProvider = (Provider) checkNotNull(getMoreCreditsEventProvider, 12);
    this.subscribeEventFactoryProvider = (Provider) checkNotNull(subscribeEventFactoryProvider, 13);
    this.renewEventFactoryProvider = (Provider) checkNotNull(renewEventFactoryProvider, 14);
    this.entitlementsProviderProvider = (Provider) checkNotNull(entitlementsProviderProvider, 15);
    this.deviceFactoryProvider = (Provider) checkNotNull(deviceFactoryProvider, 16);
    this.ga4AnalyticsProvider = (Provider) checkNotNull(ga4AnalyticsProvider, 17);
  }

  ButtonClickListenerFactory create(ItemDetailsDownloadController downloadController, ButtonBarController buttonBarController) {
    // Indices here are counted apart from the constructor's. The two call arguments take 1 and 2
    // and the provider values take 3 to 19, so a null from ga4AnalyticsProvider.get() reports 19.
    // Java evaluates the arguments left to right, so the get() calls run in parameter order, and
    // the first null throws before any later provider is queried and before the factory is
    // constructed.
    return new ButtonClickListenerFactory((ItemDetailsDownloadController) checkNotNull(downloadController, 1), (ButtonBarController) checkNotNull(buttonBarController, 2), (BookHelper) checkNotNull((BookHelper) this.bookHelperProvider.get(), 3), (Analytics) checkNotNull((Analytics) this.analyticsProvider.get(), 4), (ContentOpener) checkNotNull((ContentOpener) this.contentOpenerProvider.get(), 5), (ConnectionUtil) checkNotNull((ConnectionUtil) this.connectionUtilProvider.get(), 6), (PurchaseHelper) checkNotNull((PurchaseHelper) this.purchaseHelperProvider.get(), 7), (PriceProvider) checkNotNull((PriceProvider) this.priceProviderProvider.get(), 8), (UserProvider) checkNotNull((UserProvider) this.userProviderProvider.get(), 9), (UserTracking) checkNotNull((UserTracking) this.userTrackingProvider.get(), 10), (RedemptionDialogsFactory) checkNotNull((RedemptionDialogsFactory) this.redemptionDialogsProvider.get(), 11), (AudiobookPurchaseTransactionFactory) checkNotNull((AudiobookPurchaseTransactionFactory) this.audiobookTransactionProvider.get(), 12), (RedemptionEventFactory) checkNotNull((RedemptionEventFactory) this.redemptionEventProvider.get(), 13), (GetMoreCreditsEventFactory) checkNotNull((GetMoreCreditsEventFactory) this.getMoreCreditsEventProvider.get(), 14), (SubscribeForAudiobookCreditsEventFactory) checkNotNull((SubscribeForAudiobookCreditsEventFactory) this.subscribeEventFactoryProvider.get(), 15), (RenewAudiobookSubscriptionEventFactory) checkNotNull((RenewAudiobookSubscriptionEventFactory) this.renewEventFactoryProvider.get(), 16), (EntitlementsProvider) checkNotNull((EntitlementsProvider) this.entitlementsProviderProvider.get(), 17), (DeviceFactory) checkNotNull((DeviceFactory) this.deviceFactoryProvider.get(), 18), (GA4Analytics) checkNotNull((GA4Analytics) this.ga4AnalyticsProvider.get(), 19));
  }

  /**
   * Returns its argument unchanged so it can wrap expressions inline. On null it throws
   * NullPointerException with the given index at the end of the message, and the constructor and
   * create share the same message text.
   */
  private static Object checkNotNull(Object reference, int index) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + index);
    } else {
      return reference;
    }
  }
}
