/*
 * Supplies GA4Analytics objects to Dagger by holding one javax.inject.Provider per constructor
 * dependency, thirty-six in all: the GAFirebaseAnalytics sender, the AnalyticsHelper,
 * PriceProvider, UserProvider, DeviceFactory, AnalyticsRat and a long run of per-feature event
 * factories. The providers are only stored at construction, and nothing is resolved until get().
 * get() asks every provider for its object and passes the results through newInstance() into the
 * GA4Analytics constructor. One positional order of the thirty-six dependencies runs through the
 * constructor, get(), create() and newInstance(), so any change to the GA4Analytics constructor
 * must be mirrored in all four.
 */
package com.mirivio.android.analytics.ga4analytics;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory;
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.GooglePlayBillingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeBannerAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.analytics.constants.events.PageViewEventFactory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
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
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which is a javax.inject.Provider, so get() is the single entry
 * point the graph calls; the class holds no state beyond its final provider fields and keeps no
 * reference to any GA4Analytics it builds.
 */
public final class GA4Analytics_Factory implements Factory<GA4Analytics> {
    /**
     * The fields are declared in name order, not in constructor-parameter order; only the
     * constructor, get(), create() and newInstance() fix the order that reaches GA4Analytics, and
     * the field order has no effect on it.
     */
    private final Provider<AnalyticsRat> analyticsRatProvider;
    /**
     * Supplies the first constructor argument; GAFirebaseAnalytics_Factory in this package builds
     * objects of this type by calling the no-argument constructor and then setting the privacy
     * policy and device factory fields.
     */
    private final Provider<GAFirebaseAnalytics> analyticsProvider;
    /**
     * Second constructor argument; like every other field it is final and holds a Provider rather
     * than the helper itself, so the helper is asked for again on each get().
     */
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<AndroidAutoAnalyticsEventFactory> androidAutoAnalyticsEventFactoryProvider;
    private final Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> annotationsSortAndFilterAnalyticsEventsFactoryProvider;
    private final Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;
    private final Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;
    private final Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider;
    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;
    private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;
    private final Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;
    private final Provider<DeleteAccountEventsFactory> deleteAccountEventsFactoryProvider;
    /**
     * DeviceFactory is also a dependency of GAFirebaseAnalytics, where it is set by field
     * injection, so both a GA4Analytics and its sender receive a DeviceFactory; whether the two
     * are the same object is not decided in this class.
     */
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<EPDShopifyAnalyticsEventsFactory> epdShopifyAnalyticsEventsFactoryProvider;
    private final Provider<EcommerceEventsFactory> ecommerceEventsFactoryProvider;
    private final Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider;
    private final Provider<GooglePlayBillingAnalyticsEventFactory> googlePlayBillingAnalyticsEventFactoryProvider;
    private final Provider<HomeBannerAnalyticsEventsFactory> homeBannerAnalyticsEventsFactoryProvider;
    private final Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider;
    private final Provider<KoboPlusAnalyticsEventsFactory> koboPlusAnalyticsEventsFactoryProvider;
    private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;
    private final Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider;
    private final Provider<PageViewEventFactory> pageViewEventFactoryProvider;
    /**
     * Together with userProvider and deviceFactoryProvider, one of the few dependencies that is
     * not an event factory; it sits at position 26 of the constructor, between the item-details
     * factory and the user provider.
     */
    private final Provider<PriceProvider> priceProvider;
    private final Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider;
    private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;
    private final Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider;
    private final Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventsFactoryProvider;
    private final Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider;
    private final Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider;
    private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;
    private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;
    private final Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider;
    private final Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider;
    /**
     * Position 27 in the constructor, right after priceProvider and before deviceFactoryProvider.
     */
    private final Provider<UserProvider> userProvider;
    /**
     * Last in field order but 13th in constructor order, between the fte and sync event factories,
     * which shows how far the two orders diverge.
     */
    private final Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider;

    /**
     * Only stores the thirty-six providers in parameter order, with the analytics sender first and
     * the ecommerce factory last. No provider is called and no null check is made, so a missing or
     * failing dependency shows up at the first get(), not here. Every parameter has a distinct
     * type, so passing a provider in the wrong position fails to compile instead of silently
     * swapping two dependencies.
     */
    public GA4Analytics_Factory(Provider<GAFirebaseAnalytics> analyticsProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider, Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider, Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider, Provider<AndroidAutoAnalyticsEventFactory> androidAutoAnalyticsEventFactoryProvider, Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider, Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider, Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider, Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider, Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider, Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider, Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider, Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider, Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider, Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider, Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider, Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider, Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider, Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider, Provider<KoboPlusAnalyticsEventsFactory> koboPlusAnalyticsEventsFactoryProvider, Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider, Provider<PageViewEventFactory> pageViewEventFactoryProvider, Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider, Provider<PriceProvider> priceProvider, Provider<UserProvider> userProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<GooglePlayBillingAnalyticsEventFactory> googlePlayBillingAnalyticsEventFactoryProvider, Provider<SearchAnalyticsEventsFactory> searchAnalyticsEventsFactoryProvider, Provider<AnalyticsRat> analyticsRatProvider, Provider<HomeBannerAnalyticsEventsFactory> homeBannerAnalyticsEventsFactoryProvider, Provider<DeleteAccountEventsFactory> deleteAccountEventsFactoryProvider, Provider<EPDShopifyAnalyticsEventsFactory> epdShopifyAnalyticsEventsFactoryProvider, Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> annotationsSortAndFilterAnalyticsEventsFactoryProvider, Provider<EcommerceEventsFactory> ecommerceEventsFactoryProvider) {
        // Each assignment pairs a parameter with the field of the same name; the assignment order
        // follows the parameters and has no runtime meaning, since every field is final and set
        // exactly once.
        this.analyticsProvider = analyticsProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
        this.appFeedbackAnalyticsEventFactoryProvider = appFeedbackAnalyticsEventFactoryProvider;
        this.appRatingAnalyticsEventFactoryProvider = appRatingAnalyticsEventFactoryProvider;
        this.androidAutoAnalyticsEventFactoryProvider = androidAutoAnalyticsEventFactoryProvider;
        this.appStartAnalyticsEventFactoryProvider = appStartAnalyticsEventFactoryProvider;
        this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
        this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
        this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
        this.contentRatingAnalyticsEventFactoryProvider = contentRatingAnalyticsEventFactoryProvider;
        this.fteAnalyticsEventFactoryProvider = fteAnalyticsEventFactoryProvider;
        this.widgetAnalyticsEventFactoryProvider = widgetAnalyticsEventFactoryProvider;
        this.syncAnalyticsEventFactoryProvider = syncAnalyticsEventFactoryProvider;
        this.superPointsAnalyticsEventFactoryProvider = superPointsAnalyticsEventFactoryProvider;
        this.subscriptionAnalyticsEventFactoryProvider = subscriptionAnalyticsEventFactoryProvider;
        this.sharingAnalyticsEventFactoryProvider = sharingAnalyticsEventFactoryProvider;
        this.settingsAnalyticsEventFactoryProvider = settingsAnalyticsEventFactoryProvider;
        this.rxAnalyticsEventFactoryProvider = rxAnalyticsEventFactoryProvider;
        this.pushNotificationEvevntFactoryProvider = pushNotificationEvevntFactoryProvider;
        this.localNotificationEventFactoryProvider = localNotificationEventFactoryProvider;
        this.koboPlusAnalyticsEventsFactoryProvider = koboPlusAnalyticsEventsFactoryProvider;
        this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
        this.pageViewEventFactoryProvider = pageViewEventFactoryProvider;
        this.itemDetailsAnalyticsEventFactoryProvider = itemDetailsAnalyticsEventFactoryProvider;
        // priceProvider and userProvider break the naming pattern of the other fields, but they
        // are Provider wrappers too, and get() calls get() on them like the rest.
        this.priceProvider = priceProvider;
        this.userProvider = userProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.googlePlayBillingAnalyticsEventFactoryProvider = googlePlayBillingAnalyticsEventFactoryProvider;
        this.searchAnalyticsEventsFactoryProvider = searchAnalyticsEventsFactoryProvider;
        // analyticsRatProvider is the first field but the 31st constructor argument, placed after
        // the search events factory and before the home banner events factory.
        this.analyticsRatProvider = analyticsRatProvider;
        this.homeBannerAnalyticsEventsFactoryProvider = homeBannerAnalyticsEventsFactoryProvider;
        this.deleteAccountEventsFactoryProvider = deleteAccountEventsFactoryProvider;
        this.epdShopifyAnalyticsEventsFactoryProvider = epdShopifyAnalyticsEventsFactoryProvider;
        this.annotationsSortAndFilterAnalyticsEventsFactoryProvider = annotationsSortAndFilterAnalyticsEventsFactoryProvider;
        // Last assignment; once it runs every field is set, and the factory holds no mutable state
        // of its own, so repeated get() calls all see the same providers.
        this.ecommerceEventsFactoryProvider = ecommerceEventsFactoryProvider;
    }

    /**
     * Builds a new GA4Analytics on each call. Java evaluates the thirty-six provider.get()
     * arguments left to right, so the sender is obtained first and the ecommerce factory last. If
     * any of them throws, the objects already obtained are dropped and no GA4Analytics is made.
     */
    @Override // javax.inject.Provider
    public GA4Analytics get() {
        // Each provider decides whether its get() returns a new object or a shared one; this
        // method adds no caching, so two get() calls return two distinct GA4Analytics objects that
        // may still share dependencies.
        return newInstance(this.analyticsProvider.get(), this.analyticsHelperProvider.get(), this.libraryAnalyticsEventFactoryProvider.get(), this.appFeedbackAnalyticsEventFactoryProvider.get(), this.appRatingAnalyticsEventFactoryProvider.get(), this.androidAutoAnalyticsEventFactoryProvider.get(), this.appStartAnalyticsEventFactoryProvider.get(), this.readingExperienceAnalyticsEventFactoryProvider.get(), this.bigDataAnalyticsEventFactoryProvider.get(), this.audiobooksAnalyticsEventFactoryProvider.get(), this.contentRatingAnalyticsEventFactoryProvider.get(), this.fteAnalyticsEventFactoryProvider.get(), this.widgetAnalyticsEventFactoryProvider.get(), this.syncAnalyticsEventFactoryProvider.get(), this.superPointsAnalyticsEventFactoryProvider.get(), this.subscriptionAnalyticsEventFactoryProvider.get(), this.sharingAnalyticsEventFactoryProvider.get(), this.settingsAnalyticsEventFactoryProvider.get(), this.rxAnalyticsEventFactoryProvider.get(), this.pushNotificationEvevntFactoryProvider.get(), this.localNotificationEventFactoryProvider.get(), this.koboPlusAnalyticsEventsFactoryProvider.get(), this.storeAnalyticsEventFactoryProvider.get(), this.pageViewEventFactoryProvider.get(), this.itemDetailsAnalyticsEventFactoryProvider.get(), this.priceProvider.get(), this.userProvider.get(), this.deviceFactoryProvider.get(), this.googlePlayBillingAnalyticsEventFactoryProvider.get(), this.searchAnalyticsEventsFactoryProvider.get(), this.analyticsRatProvider.get(), this.homeBannerAnalyticsEventsFactoryProvider.get(), this.deleteAccountEventsFactoryProvider.get(), this.epdShopifyAnalyticsEventsFactoryProvider.get(), this.annotationsSortAndFilterAnalyticsEventsFactoryProvider.get(), this.ecommerceEventsFactoryProvider.get());
    }

    /**
     * Static shortcut that forwards its arguments unchanged to the constructor. The numbered names
     * carry no meaning beyond position: provider26 becomes priceProvider, provider31 becomes
     * analyticsRatProvider and provider36 becomes ecommerceEventsFactoryProvider. Callers must
     * follow the constructor order, not the field order.
     */
    public static GA4Analytics_Factory create(Provider<GAFirebaseAnalytics> provider, Provider<AnalyticsHelper> provider2, Provider<LibraryAnalyticsEventFactory> provider3, Provider<AppFeedbackAnalyticsEventFactory> provider4, Provider<AppRatingAnalyticsEventFactory> provider5, Provider<AndroidAutoAnalyticsEventFactory> provider6, Provider<AppStartAnalyticsEventFactory> provider7, Provider<ReadingExperienceAnalyticsEventFactory> provider8, Provider<BigDataAnalyticsEventFactory> provider9, Provider<AudiobooksAnalyticsEventFactory> provider10, Provider<ContentRatingAnalyticsEventFactory> provider11, Provider<FteAnalyticsEventFactory> provider12, Provider<WidgetAnalyticsEventFactory> provider13, Provider<SyncAnalyticsEventFactory> provider14, Provider<SuperPointsAnalyticsEventFactory> provider15, Provider<SubscriptionAnalyticsEventFactory> provider16, Provider<SharingAnalyticsEventFactory> provider17, Provider<SettingsAnalyticsEventFactory> provider18, Provider<RxAnalyticsEventFactory> provider19, Provider<PushNotificationEvevntFactory> provider20, Provider<LocalNotificationEventFactory> provider21, Provider<KoboPlusAnalyticsEventsFactory> provider22, Provider<StoreAnalyticsEventFactory> provider23, Provider<PageViewEventFactory> provider24, Provider<ItemDetailsAnalyticsEventFactory> provider25, Provider<PriceProvider> provider26, Provider<UserProvider> provider27, Provider<DeviceFactory> provider28, Provider<GooglePlayBillingAnalyticsEventFactory> provider29, Provider<SearchAnalyticsEventsFactory> provider30, Provider<AnalyticsRat> provider31, Provider<HomeBannerAnalyticsEventsFactory> provider32, Provider<DeleteAccountEventsFactory> provider33, Provider<EPDShopifyAnalyticsEventsFactory> provider34, Provider<AnnotationsSortAndFilterAnalyticsEventsFactory> provider35, Provider<EcommerceEventsFactory> provider36) {
        // Returns a fresh factory on every call; two factories created from the same providers are
        // separate objects that draw on those same providers.
        return new GA4Analytics_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36);
    }

    /**
     * Builds a GA4Analytics straight from objects that are already resolved, skipping the
     * providers; get() funnels through here, and callers that already hold the dependencies can
     * call it directly using the same positional order.
     */
    public static GA4Analytics newInstance(GAFirebaseAnalytics analytics, AnalyticsHelper analyticsHelper, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, AppFeedbackAnalyticsEventFactory appFeedbackAnalyticsEventFactory, AppRatingAnalyticsEventFactory appRatingAnalyticsEventFactory, AndroidAutoAnalyticsEventFactory androidAutoAnalyticsEventFactory, AppStartAnalyticsEventFactory appStartAnalyticsEventFactory, ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory, BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory, ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory, FteAnalyticsEventFactory fteAnalyticsEventFactory, WidgetAnalyticsEventFactory widgetAnalyticsEventFactory, SyncAnalyticsEventFactory syncAnalyticsEventFactory, SuperPointsAnalyticsEventFactory superPointsAnalyticsEventFactory, SubscriptionAnalyticsEventFactory subscriptionAnalyticsEventFactory, SharingAnalyticsEventFactory sharingAnalyticsEventFactory, SettingsAnalyticsEventFactory settingsAnalyticsEventFactory, RxAnalyticsEventFactory rxAnalyticsEventFactory, PushNotificationEvevntFactory pushNotificationEvevntFactory, LocalNotificationEventFactory localNotificationEventFactory, KoboPlusAnalyticsEventsFactory koboPlusAnalyticsEventsFactory, StoreAnalyticsEventFactory storeAnalyticsEventFactory, PageViewEventFactory pageViewEventFactory, ItemDetailsAnalyticsEventFactory itemDetailsAnalyticsEventFactory, PriceProvider priceProvider, UserProvider userProvider, DeviceFactory deviceFactory, GooglePlayBillingAnalyticsEventFactory googlePlayBillingAnalyticsEventFactory, SearchAnalyticsEventsFactory searchAnalyticsEventsFactory, AnalyticsRat analyticsRat, HomeBannerAnalyticsEventsFactory homeBannerAnalyticsEventsFactory, DeleteAccountEventsFactory deleteAccountEventsFactory, EPDShopifyAnalyticsEventsFactory epdShopifyAnalyticsEventsFactory, AnnotationsSortAndFilterAnalyticsEventsFactory annotationsSortAndFilterAnalyticsEventsFactory, EcommerceEventsFactory ecommerceEventsFactory) {
        // Arguments are forwarded one for one in the order received, so the GA4Analytics
        // constructor must accept exactly this order, for example the PriceProvider at position 26
        // and the AnalyticsRat at position 31, or this call stops compiling.
        return new GA4Analytics(analytics, analyticsHelper, libraryAnalyticsEventFactory, appFeedbackAnalyticsEventFactory, appRatingAnalyticsEventFactory, androidAutoAnalyticsEventFactory, appStartAnalyticsEventFactory, readingExperienceAnalyticsEventFactory, bigDataAnalyticsEventFactory, audiobooksAnalyticsEventFactory, contentRatingAnalyticsEventFactory, fteAnalyticsEventFactory, widgetAnalyticsEventFactory, syncAnalyticsEventFactory, superPointsAnalyticsEventFactory, subscriptionAnalyticsEventFactory, sharingAnalyticsEventFactory, settingsAnalyticsEventFactory, rxAnalyticsEventFactory, pushNotificationEvevntFactory, localNotificationEventFactory, koboPlusAnalyticsEventsFactory, storeAnalyticsEventFactory, pageViewEventFactory, itemDetailsAnalyticsEventFactory, priceProvider, userProvider, deviceFactory, googlePlayBillingAnalyticsEventFactory, searchAnalyticsEventsFactory, analyticsRat, homeBannerAnalyticsEventsFactory, deleteAccountEventsFactory, epdShopifyAnalyticsEventsFactory, annotationsSortAndFilterAnalyticsEventsFactory, ecommerceEventsFactory);
    }
}
