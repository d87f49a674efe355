/*
 * Builds an Analytics object for Dagger from a large set of injected providers. The constructor,
 * usually reached through create(), only stores the providers. get() then resolves them and passes
 * the results to newInstance, in the order the Analytics constructor declares, and newInstance
 * calls that constructor. AnalyticsService is the exception: it is handed over as a provider of
 * Lazy values, so building Analytics does not build the service. The factory keeps no instance of
 * its own, so every get() yields a new Analytics and asks the providers again.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory;
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.analytics.rat.AnalyticsRat;
import com.mirivio.android.fcm.notificationsResponsys.UserTrackingResponsys;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

/**
 * The class holds only final provider references that are set once in the constructor, so there is
 * no state that changes between get() calls.
 */
public final class Analytics_Factory implements Factory<Analytics> {
  /**
   * get() never calls this provider directly. It wraps it with ProviderOfLazy instead, so no
   * AnalyticsService is created while Analytics is being assembled.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Each provider from here on is called once per get(), in the same order as these fields, and
   * its result goes straight into the Analytics constructor. This class does not decide whether
   * those results are fresh objects or shared ones; that depends on how the providers themselves
   * were bound.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<UserTracking> userTrackingProvider;

  private final Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider;

  private final Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;

  private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  private final Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;

  private final Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider;

  private final Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider;

  private final Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider;

  private final Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private final Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private final Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider;

  private final Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider;

  private final Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider;

  private final Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider;

  private final Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider;

  private final Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider;

  private final Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider;

  /**
   * This and the next provider supply helper objects rather than event factories. They are
   * resolved exactly like their neighbours and keep this same position in every parameter list
   * below.
   */
  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<UserTrackingResponsys> userTrackingResponsysProvider;

  private final Provider<EPDShopifyAnalyticsEventsFactory> epdShopifyEventsFactoryProvider;

  private final Provider<AndroidAutoAnalyticsEventFactory> autoAnalyticsEventFactoryProvider;

  private final Provider<KoboPlusAnalyticsEventsFactory> koboPlusAnalyticsEventsFactoryProvider;

  private final Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventsFactoryProvider;

  private final Provider<AnalyticsRat> analyticsRatProvider;

  private final Provider<DeleteAccountEventsFactory> deleteAccountEventsFactoryProvider;

  private final Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> annotationsSortAndFilterAnalyticsEventsFactoryProvider;

  /**
   * This is the last dependency. Adding one to Analytics means adding a field here and a parameter
   * to the constructor, create() and newInstance, plus an argument in get(), all at the matching
   * position.
   */
  private final Provider<EcommerceEventsFactory> ecommerceEventsFactoryProvider;

  /**
   * The constructor calls none of the providers, so creating the factory constructs no dependency.
   * All of that work waits until get().
   */
  public Analytics_Factory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider,
      Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider,
      Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider,
      Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider,
      Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider,
      Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider,
      Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider,
      Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider,
      Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider,
      Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<UserTrackingResponsys> userTrackingResponsysProvider,
      Provider<EPDShopifyAnalyticsEventsFactory> epdShopifyEventsFactoryProvider,
      Provider<AndroidAutoAnalyticsEventFactory> autoAnalyticsEventFactoryProvider,
      Provider<KoboPlusAnalyticsEventsFactory> koboPlusAnalyticsEventsFactoryProvider,
      Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventsFactoryProvider,
      Provider<AnalyticsRat> analyticsRatProvider,
      Provider<DeleteAccountEventsFactory> deleteAccountEventsFactoryProvider,
      Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> annotationsSortAndFilterAnalyticsEventsFactoryProvider,
      Provider<EcommerceEventsFactory> ecommerceEventsFactoryProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.userTrackingProvider = userTrackingProvider;
    this.settingsAnalyticsEventFactoryProvider = settingsAnalyticsEventFactoryProvider;
    this.appRatingAnalyticsEventFactoryProvider = appRatingAnalyticsEventFactoryProvider;
    this.subscriptionAnalyticsEventFactoryProvider = subscriptionAnalyticsEventFactoryProvider;
    this.appFeedbackAnalyticsEventFactoryProvider = appFeedbackAnalyticsEventFactoryProvider;
    this.appStartAnalyticsEventFactoryProvider = appStartAnalyticsEventFactoryProvider;
    this.itemDetailsAnalyticsEventFactoryProvider = itemDetailsAnalyticsEventFactoryProvider;
    this.superPointsAnalyticsEventFactoryProvider = superPointsAnalyticsEventFactoryProvider;
    this.contentRatingAnalyticsEventFactoryProvider = contentRatingAnalyticsEventFactoryProvider;
    this.homeAnalyticsEventFactoryProvider = homeAnalyticsEventFactoryProvider;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
    this.fteAnalyticsEventFactoryProvider = fteAnalyticsEventFactoryProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    this.widgetAnalyticsEventFactoryProvider = widgetAnalyticsEventFactoryProvider;
    this.rxAnalyticsEventFactoryProvider = rxAnalyticsEventFactoryProvider;
    this.sharingAnalyticsEventFactoryProvider = sharingAnalyticsEventFactoryProvider;
    this.recommendationsAnalyticsEventFactoryProvider = recommendationsAnalyticsEventFactoryProvider;
    this.syncAnalyticsEventFactoryProvider = syncAnalyticsEventFactoryProvider;
    this.localNotificationEventFactoryProvider = localNotificationEventFactoryProvider;
    this.pushNotificationEvevntFactoryProvider = pushNotificationEvevntFactoryProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.userTrackingResponsysProvider = userTrackingResponsysProvider;
    this.epdShopifyEventsFactoryProvider = epdShopifyEventsFactoryProvider;
    this.autoAnalyticsEventFactoryProvider = autoAnalyticsEventFactoryProvider;
    this.koboPlusAnalyticsEventsFactoryProvider = koboPlusAnalyticsEventsFactoryProvider;
    this.searchAnalyticsEventsFactoryProvider = searchAnalyticsEventsFactoryProvider;
    this.analyticsRatProvider = analyticsRatProvider;
    this.deleteAccountEventsFactoryProvider = deleteAccountEventsFactoryProvider;
    this.annotationsSortAndFilterAnalyticsEventsFactoryProvider = annotationsSortAndFilterAnalyticsEventsFactoryProvider;
    this.ecommerceEventsFactoryProvider = ecommerceEventsFactoryProvider;
  }

  /**
   * Each call builds a new Analytics. Java evaluates arguments left to right, so the providers run
   * in the listed order. If one throws, the later ones are never called and no Analytics is
   * returned.
   */
  @Override
  public Analytics get() {
    // ProviderOfLazy.create turns the service provider into a Provider<Lazy<AnalyticsService>>,
    // which matches newInstance's first parameter. Each Lazy it hands out creates the service on
    // its first get() and returns that same object afterwards.
    return newInstance(ProviderOfLazy.create(analyticsServiceProvider), analyticsHelperProvider.get(), userTrackingProvider.get(), settingsAnalyticsEventFactoryProvider.get(), appRatingAnalyticsEventFactoryProvider.get(), subscriptionAnalyticsEventFactoryProvider.get(), appFeedbackAnalyticsEventFactoryProvider.get(), appStartAnalyticsEventFactoryProvider.get(), itemDetailsAnalyticsEventFactoryProvider.get(), superPointsAnalyticsEventFactoryProvider.get(), contentRatingAnalyticsEventFactoryProvider.get(), homeAnalyticsEventFactoryProvider.get(), storeAnalyticsEventFactoryProvider.get(), fteAnalyticsEventFactoryProvider.get(), libraryAnalyticsEventFactoryProvider.get(), readingExperienceAnalyticsEventFactoryProvider.get(), bigDataAnalyticsEventFactoryProvider.get(), widgetAnalyticsEventFactoryProvider.get(), rxAnalyticsEventFactoryProvider.get(), sharingAnalyticsEventFactoryProvider.get(), recommendationsAnalyticsEventFactoryProvider.get(), syncAnalyticsEventFactoryProvider.get(), localNotificationEventFactoryProvider.get(), pushNotificationEvevntFactoryProvider.get(), connectionUtilProvider.get(), userTrackingResponsysProvider.get(), epdShopifyEventsFactoryProvider.get(), autoAnalyticsEventFactoryProvider.get(), koboPlusAnalyticsEventsFactoryProvider.get(), searchAnalyticsEventsFactoryProvider.get(), analyticsRatProvider.get(), deleteAccountEventsFactoryProvider.get(), annotationsSortAndFilterAnalyticsEventsFactoryProvider.get(), ecommerceEventsFactoryProvider.get());
  }

  /**
   * Static entry point used instead of calling the constructor directly. Each call returns a new
   * factory around the given providers; it does not reuse a shared instance.
   */
  public static Analytics_Factory create(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider,
      Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider,
      Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider,
      Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider,
      Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider,
      Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider,
      Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider,
      Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider,
      Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider,
      Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<UserTrackingResponsys> userTrackingResponsysProvider,
      Provider<EPDShopifyAnalyticsEventsFactory> epdShopifyEventsFactoryProvider,
      Provider<AndroidAutoAnalyticsEventFactory> autoAnalyticsEventFactoryProvider,
      Provider<KoboPlusAnalyticsEventsFactory> koboPlusAnalyticsEventsFactoryProvider,
      Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventsFactoryProvider,
      Provider<AnalyticsRat> analyticsRatProvider,
      Provider<DeleteAccountEventsFactory> deleteAccountEventsFactoryProvider,
      Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> annotationsSortAndFilterAnalyticsEventsFactoryProvider,
      Provider<EcommerceEventsFactory> ecommerceEventsFactoryProvider) {
    // Every parameter has a different Provider type, so passing two providers in swapped positions
    // is rejected at compile time rather than silently miswiring Analytics.
    return new Analytics_Factory(analyticsServiceProvider, analyticsHelperProvider, userTrackingProvider, settingsAnalyticsEventFactoryProvider, appRatingAnalyticsEventFactoryProvider, subscriptionAnalyticsEventFactoryProvider, appFeedbackAnalyticsEventFactoryProvider, appStartAnalyticsEventFactoryProvider, itemDetailsAnalyticsEventFactoryProvider, superPointsAnalyticsEventFactoryProvider, contentRatingAnalyticsEventFactoryProvider, homeAnalyticsEventFactoryProvider, storeAnalyticsEventFactoryProvider, fteAnalyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, widgetAnalyticsEventFactoryProvider, rxAnalyticsEventFactoryProvider, sharingAnalyticsEventFactoryProvider, recommendationsAnalyticsEventFactoryProvider, syncAnalyticsEventFactoryProvider, localNotificationEventFactoryProvider, pushNotificationEvevntFactoryProvider, connectionUtilProvider, userTrackingResponsysProvider, epdShopifyEventsFactoryProvider, autoAnalyticsEventFactoryProvider, koboPlusAnalyticsEventsFactoryProvider, searchAnalyticsEventsFactoryProvider, analyticsRatProvider, deleteAccountEventsFactoryProvider, annotationsSortAndFilterAnalyticsEventsFactoryProvider, ecommerceEventsFactoryProvider);
  }

  /**
   * Builds Analytics from dependencies that are already resolved, without calling any provider.
   * get() funnels through this method, and a caller that already holds the objects can use it
   * directly. The service parameter is still a Provider of Lazy, so such a caller must supply one,
   * for example by wrapping a plain provider with ProviderOfLazy.create as get() does.
   */
  public static Analytics newInstance(Provider<Lazy<AnalyticsService>> analyticsService,
      AnalyticsHelper analyticsHelper, UserTracking userTracking,
      SettingsAnalyticsEventFactory settingsAnalyticsEventFactory,
      AppRatingAnalyticsEventFactory appRatingAnalyticsEventFactory,
      SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory,
      AppFeedbackAnalyticsEventFactory appFeedbackAnalyticsEventFactory,
      AppStartAnalyticsEventFactory appStartAnalyticsEventFactory,
      ItemDetailsAnalyticsEventFactory itemDetailsAnalyticsEventFactory,
      SuperPointsAnalyticsEventFactory superPointsAnalyticsEventFactory,
      ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory,
      HomeAnalyticsEventFactory homeAnalyticsEventFactory,
      StoreAnalyticsEventFactory storeAnalyticsEventFactory,
      FteAnalyticsEventFactory fteAnalyticsEventFactory,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
      ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory,
      BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory,
      WidgetAnalyticsEventFactory widgetAnalyticsEventFactory,
      RxAnalyticsEventFactory rxAnalyticsEventFactory,
      SharingAnalyticsEventFactory sharingAnalyticsEventFactory,
      RecommendationsAnalyticsEventFactory recommendationsAnalyticsEventFactory,
      SyncAnalyticsEventFactory syncAnalyticsEventFactory,
      LocalNotificationEventFactory localNotificationEventFactory,
      PushNotificationEvevntFactory pushNotificationEvevntFactory, ConnectionUtil connectionUtil,
      UserTrackingResponsys userTrackingResponsys,
      EPDShopifyAnalyticsEventsFactory epdShopifyEventsFactory,
      AndroidAutoAnalyticsEventFactory autoAnalyticsEventFactory,
      KoboPlusAnalyticsEventsFactory koboPlusAnalyticsEventsFactory,
      SearchAnalyticsEventsFactory searchAnalyticsEventsFactory, AnalyticsRat analyticsRat,
      DeleteAccountEventsFactory deleteAccountEventsFactory,
      AnnotationsSortAndFilterAnalyticsEventsFactory annotationsSortAndFilterAnalyticsEventsFactory,
      EcommerceEventsFactory ecommerceEventsFactory) {
    // Arguments pass through unchanged, in the Analytics constructor's order. If that
    // constructor's parameter list changes, this line, get(), the constructor and create() must
    // all be updated together.
    return new Analytics(analyticsService, analyticsHelper, userTracking, settingsAnalyticsEventFactory, appRatingAnalyticsEventFactory, subscriptionAnalyticsEventFactory, appFeedbackAnalyticsEventFactory, appStartAnalyticsEventFactory, itemDetailsAnalyticsEventFactory, superPointsAnalyticsEventFactory, contentRatingAnalyticsEventFactory, homeAnalyticsEventFactory, storeAnalyticsEventFactory, fteAnalyticsEventFactory, libraryAnalyticsEventFactory, readingExperienceAnalyticsEventFactory, bigDataAnalyticsEventFactory, widgetAnalyticsEventFactory, rxAnalyticsEventFactory, sharingAnalyticsEventFactory, recommendationsAnalyticsEventFactory, syncAnalyticsEventFactory, localNotificationEventFactory, pushNotificationEvevntFactory, connectionUtil, userTrackingResponsys, epdShopifyEventsFactory, autoAnalyticsEventFactory, koboPlusAnalyticsEventsFactory, searchAnalyticsEventsFactory, analyticsRat, deleteAccountEventsFactory, annotationsSortAndFilterAnalyticsEventsFactory, ecommerceEventsFactory);
  }
}
