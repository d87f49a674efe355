package com.mirivio.android.di;
import com.mirivio.android.analytics.AnalyticsHelper_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookNavigationDbProvider_Factory;
import com.mirivio.android.audio.manifest.AudiobookPartDbProvider_Factory;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel_Factory;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.crypto.CryptoUtil_Factory;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.debug.DebugPrefsModule_DebugPrefsFactory;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.download.queue.DownloadQueueModule_DownloadJobEventsFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_HiddenQueueFactory;
import com.mirivio.android.download.queue.DownloadQueueModule_MainQueueFactory;
import com.mirivio.android.download.status.AudiobookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.MagazineProgressCalculatorFactory_Factory;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.notification.NotificationManagerModule_NotificationManagerFactory;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor_Factory;
import com.mirivio.android.oauth.AddOAuthTokenInterceptor_Factory;
import com.mirivio.android.oauth.AuthStateManager_Factory;
import com.mirivio.android.oauth.KoboOAuthClientAuthentication_Factory;
import com.mirivio.android.oauth.data.local.AuthStateStorage_Factory;
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl_Factory;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.oauth.di.OAuthModule_AuthorizationRepositoryFactory;
import com.mirivio.android.oauth.di.OAuthModule_AuthorizationServiceAPIFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideOAuthAuthenticatorFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory;
import com.mirivio.android.oauth.di.OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory;
import com.mirivio.android.oauth.usecase.GetAuthAdditionalParametersUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetKoboCustomTabHeadersUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase_Factory;
import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase_Factory;
import com.mirivio.android.oauth.usecase.ScheduleTokenRefreshUseCase_Factory;
import com.mirivio.android.providers.LiveContentRepository_Factory;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.UserProviderModule_UserProviderFactory;
import com.mirivio.android.providers.UserProviderModule_UserServiceFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule_HmacGeneratorFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_HmacStringFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_MainServiceFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_NoRedirectsHttpClientFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_UserAgentStringFactory;
import com.mirivio.android.providers.api.onestore.assets.AssetCachingManager_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetDbProvider_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider_Factory;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager_Factory;
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.GetAssetsByTypeUseCase_Factory;
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthHandlerFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule_AuthenticationServiceFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationSender_Factory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_InitializationManagerFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_JsonParserFactory;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider_Factory;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule_ProvideDealsManagerFactory;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.retrofit.AdapterUtils_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.AudiobookSubscriptionDetailsAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.BookSubscriptionEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.CurrentBookmarkAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DownloadUrlAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.DrmInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.LocationAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.MagazineIssueMetadataAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.PeriodAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadableEntitlementAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.ReadingStateAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.StatusInfoAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.TagAdapter_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.device.UniqueIdProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider_Factory;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionDbProvider_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideScheduleJobsFactory;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.storage.NoMediaFile_Factory;
import com.mirivio.android.storage.RootDirectoryFinder_Factory;
import com.mirivio.android.storage.StorageDirectories_Factory;
import com.mirivio.android.storage.StoragePrefs_Factory;
import com.mirivio.android.storage.StorageUtils_Factory;
import com.mirivio.android.util.AppEventsEmitter_Factory;
import com.mirivio.android.util.ConnectionUtil_Factory;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.FileUtil_Factory;
import com.mirivio.android.util.ImageDirectory_Factory;
import com.mirivio.android.util.ReportProblemHelper_Factory;
import com.mirivio.android.util.ZAveUtil_Factory;
import com.mirivio.android.util.images.ImageConfigFactory_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Outer holder type. It declares no fields of its own, and only the nested implementation below
 * holds state.
 */
public abstract class DaggerAppComponent {
  /**
   * Each field holds a Provider for one binding, and its wrapper decides how instances are shared.
   * DoubleCheck builds one instance per component, lazily and under a lock. SingleCheck also keeps
   * one instance but takes no lock, so two threads racing on the first get() may each build one. A
   * bare factory builds a new instance on every get().
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider adapterUtilsProvider;

    private Provider addAuthTokenInterceptorProvider;

    private Provider addHmacInterceptorProvider;

    private Provider addKoboHeadersInterceptorProvider;

    private Provider addOAuthTokenInterceptorProvider;

    private Provider addUserAgentInterceptorProvider;

    private Provider analyticsHelperProvider;

    private Provider appContextProvider;

    private Provider appEventsEmitterProvider;

    private Provider assetCachingManagerProvider;

    private Provider assetDbProvider;

    private Provider assetProvider;

    private Provider assetSyncManagerProvider;

    private Provider audioNotificationChannelProvider;

    private Provider audiobookManifestProvider;

    private Provider audiobookNavigationDbProvider;

    private Provider audiobookPartDbProvider;

    private Provider audiobookProgressCalculatorFactoryProvider;

    private Provider audiobookSubscriptionDetailsAdapterProvider;

    private Provider authHandlerProvider;

    private Provider authStateManagerProvider;

    private Provider authStateStorageProvider;

    private Provider authenticationSenderProvider;

    private Provider authenticationServiceProvider;

    private Provider authorizationRepositoryImplProvider;

    private Provider authorizationRepositoryProvider;

    private Provider authorizationServiceAPIProvider;

    private Provider bookSubscriptionEntitlementAdapterProvider;

    private Provider cacheDownloadableAssetsUseCaseProvider;

    private Provider cachingEntitlementsProvider;

    private Provider cleanExpiredDealsCachedAssetsUseCaseProvider;

    private Provider connectionUtilProvider;

    private Provider contentProvider;

    private Provider currentBookmarkAdapterProvider;

    private Provider dealsProvider;

    private Provider debugPrefsProvider;

    private Provider deviceFactoryProvider;

    private Provider downloadJobEventsProvider;

    private Provider downloadUrlAdapterProvider;

    private Provider drmInfoAdapterProvider;

    private Provider entitlementsDbProvider;

    private Provider epubUtilProvider;

    private Provider fileUtilProvider;

    private Provider getAssetsByTypeUseCaseProvider;

    private Provider getAuthAdditionalParametersUseCaseProvider;

    private Provider getAuthHeaderUseCaseProvider;

    private Provider getKoboCustomTabHeadersUseCaseProvider;

    private Provider getKoboHeadersHashMapUseCaseProvider;

    private Provider getOAuthHeaderUseCaseProvider;

    private Provider hiddenQueueProvider;

    private Provider hmacGeneratorProvider;

    private Provider hmacStringProvider;

    private Provider imageConfigFactoryProvider;

    private Provider imageDirectoryProvider;

    private Provider initializationManagerProvider;

    private Provider jsonParserProvider;

    private Provider koboOAuthClientAuthenticationProvider;

    private Provider liveContentRepositoryProvider;

    private Provider locationAdapterProvider;

    private Provider magazineIssueMetadataAdapterProvider;

    private Provider magazineProgressCalculatorFactoryProvider;

    private Provider mainHttpClientProvider;

    private Provider mainQueueProvider;

    private Provider mainServiceProvider;

    private Provider mapOfClassOfAndJsonDeserializerOfProvider;

    private Provider noMediaFileProvider;

    private Provider noRedirectsHttpClientProvider;

    private Provider notificationManagerProvider;

    private Provider oneStoreProvider;

    private Provider periodAdapterProvider;

    private Provider provideDealsManagerProvider;

    private Provider provideDispatcherIOProvider;

    private Provider provideDispatcherMainProvider;

    private Provider provideOAuthAuthenticatorProvider;

    private Provider provideRetryWithFreshTokenUseCaseProvider;

    private Provider provideRetryWithLegacyTokenUseCaseProvider;

    private Provider provideScheduleJobsProvider;

    private Provider readableEntitlementAdapterProvider;

    private Provider readingStateAdapterProvider;

    private Provider recommendationsNotificationChannelProvider;

    private Provider reportProblemHelperProvider;

    private Provider retrofitFactoryProvider;

    private Provider rootDirectoryFinderProvider;

    private Provider saveAssetsUseCaseProvider;

    private Provider scheduleTokenRefreshUseCaseProvider;

    private Provider settingsHelperProvider;

    private Provider statusInfoAdapterProvider;

    private Provider storageDirectoriesProvider;

    private Provider storagePrefsProvider;

    private Provider storageUtilsProvider;

    private Provider subscriptionDbProvider;

    private Provider subscriptionProvider;

    private Provider tagAdapterProvider;

    private Provider uniqueIdProvider;

    private Provider urlConfigurationProvider;

    private Provider userAgentStringProvider;

    private Provider userProvider;

    private Provider userServiceProvider;

    private Provider zAveUtilProvider;

    /**
     * Wires every provider in dependency order. Each create call captures the provider fields as
     * they are at that moment. A field read before it is assigned would be captured as null, so a
     * line must never move above the providers it takes. Only providers are built here; objects
     * are created on their first get().
     */
    private void initialize(OneStoreModule oneStoreModule, DbModule dbModule,
        AudiobookManifestProviderModule audiobookManifestProviderModule,
        AudiobookDownloadModule audiobookDownloadModule, DownloadQueueModule downloadQueueModule,
        TagsModule tagsModule, SubscriptionsModule subscriptionsModule,
        ContentProviderModule contentProviderModule, EpubUtilModule epubUtilModule,
        ConfigurationProviderModule configurationProviderModule,
        ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
        DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule,
        AuthenticationModule authenticationModule, AppContextModule appContextModule,
        FlavoredModule flavoredModule, DefaultPluginsModule defaultPluginsModule,
        AnonymousFteModule anonymousFteModule, OfferModule offerModule,
        SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
        WebViewModule webViewModule, CategoriesModule categoriesModule,
        NotificationManagerModule notificationManagerModule,
        NotificationChannelsModule notificationChannelsModule, CoverExtractorModule coverExtractorModule,
        NavigationModule navigationModule, SeriesReadingModule seriesReadingModule,
        ScheduleJobsModule scheduleJobsModule, FcmModule fcmModule, DealsModule dealsModule,
        PrivacyPolicyModule privacyPolicyModule, AnnotationServiceModule annotationServiceModule,
        BillingModule billingModule, KoboReaderModule koboReaderModule,
        AnnotationsManagerModule annotationsManagerModule, RetryModule retryModule,
        BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule, DispatcherModule dispatcherModule,
        ShopifyURLModule shopifyURLModule, AccessibilityModule accessibilityModule,
        LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule,
        BannerModule bannerModule, DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
      // The application context is assigned first because most storage, database, notification and
      // auth bindings below take it.
      this.appContextProvider = DoubleCheck.provider(AppContextModule_AppContextFactory.create(appContextModule));
      // Scoped, so both notification channels below and the job scheduler get the same manager
      // instance.
      this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerModule_NotificationManagerFactory.create(notificationManagerModule, appContextProvider));
      this.audioNotificationChannelProvider = DoubleCheck.provider(AudioNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider));
      this.recommendationsNotificationChannelProvider = DoubleCheck.provider(RecommendationsNotificationChannel_Factory.create(appContextProvider, notificationManagerProvider));
      this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());
      this.appEventsEmitterProvider = DoubleCheck.provider(AppEventsEmitter_Factory.create());
      // The job scheduler takes four scoped providers, so it must stay below all of them.
      this.provideScheduleJobsProvider = DoubleCheck.provider(ScheduleJobsModule_ProvideScheduleJobsFactory.create(scheduleJobsModule, appContextProvider, deviceFactoryProvider, appEventsEmitterProvider, notificationManagerProvider));
      this.mainQueueProvider = DoubleCheck.provider(DownloadQueueModule_MainQueueFactory.create(downloadQueueModule));
      this.hiddenQueueProvider = DoubleCheck.provider(DownloadQueueModule_HiddenQueueFactory.create(downloadQueueModule));
      // Both queues are scoped, so the job events binding sees the same queue instances as every
      // other consumer of these two providers.
      this.downloadJobEventsProvider = DoubleCheck.provider(DownloadQueueModule_DownloadJobEventsFactory.create(downloadQueueModule, mainQueueProvider, hiddenQueueProvider));
      this.audiobookPartDbProvider = DoubleCheck.provider(AudiobookPartDbProvider_Factory.create(appContextProvider));
      this.audiobookNavigationDbProvider = DoubleCheck.provider(AudiobookNavigationDbProvider_Factory.create(appContextProvider));
      // Both database providers are scoped, so the manifest provider shares them with any other
      // consumer.
      this.audiobookManifestProvider = DoubleCheck.provider(AudiobookManifestProvider_Factory.create(audiobookPartDbProvider, audiobookNavigationDbProvider));
      // Unscoped. Every get() returns a new calculator factory, but all of them share the single
      // scoped manifest provider.
      this.audiobookProgressCalculatorFactoryProvider = AudiobookProgressCalculatorFactory_Factory.create(audiobookManifestProvider);
      this.zAveUtilProvider = DoubleCheck.provider(ZAveUtil_Factory.create());
      // FileFactory_Factory.create() is unscoped and passed inline, so each calculator factory
      // gets its own FileFactory while sharing one ZAveUtil.
      this.magazineProgressCalculatorFactoryProvider = MagazineProgressCalculatorFactory_Factory.create(zAveUtilProvider, FileFactory_Factory.create());
      // Unscoped, so each consumer gets its own EntitlementsDbProvider over the same context.
      this.entitlementsDbProvider = EntitlementsDbProvider_Factory.create(appContextProvider);
      this.subscriptionDbProvider = DoubleCheck.provider(SubscriptionDbProvider_Factory.create());
      this.downloadUrlAdapterProvider = DoubleCheck.provider(DownloadUrlAdapter_Factory.create());
      this.magazineIssueMetadataAdapterProvider = DoubleCheck.provider(MagazineIssueMetadataAdapter_Factory.create(downloadUrlAdapterProvider));
      this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());
      // SingleCheck gives one AdapterUtils in normal use, but first access without a lock can
      // create a second one. Any code that needs exactly one instance would need DoubleCheck
      // instead.
      this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());
      this.statusInfoAdapterProvider = DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));
      this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());
      // The location adapter is scoped. This bookmark adapter, the reading state adapter and the
      // Location.class map entry therefore all share one instance.
      this.currentBookmarkAdapterProvider = DoubleCheck.provider(CurrentBookmarkAdapter_Factory.create(locationAdapterProvider));
      // Composes the status info, bookmark and location adapters, so it must stay below all three.
      this.readingStateAdapterProvider = DoubleCheck.provider(ReadingStateAdapter_Factory.create(statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider));
      // Shares the period and reading state adapters with the readable entitlement adapter on the
      // next line.
      this.bookSubscriptionEntitlementAdapterProvider = DoubleCheck.provider(BookSubscriptionEntitlementAdapter_Factory.create(periodAdapterProvider, readingStateAdapterProvider));
      this.readableEntitlementAdapterProvider = DoubleCheck.provider(ReadableEntitlementAdapter_Factory.create(periodAdapterProvider, readingStateAdapterProvider));
      this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());
      this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());
      // Uses SingleCheck like adapterUtils. The deserializer map that follows holds 11 entries and
      // is built with an expected size of 11. Adding an adapter means adding a put and raising
      // that number to match.
      this.audiobookSubscriptionDetailsAdapterProvider = SingleCheck.provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));
      // JSON deserializers registered per response type
      this.mapOfClassOfAndJsonDeserializerOfProvider = MapFactory.builder(11)
          .put_2(DownloadUrl.class, downloadUrlAdapterProvider)
          .put_2(MagazineIssueMetadata.class, magazineIssueMetadataAdapterProvider)
          .put_2(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementAdapterProvider)
          .put_2(ReadableEntitlement.class, readableEntitlementAdapterProvider)
          .put_2(StatusInfo.class, statusInfoAdapterProvider)
          .put_2(Location.class, locationAdapterProvider)
          .put_2(CurrentBookmark.class, currentBookmarkAdapterProvider)
          .put_2(ReadingState.class, readingStateAdapterProvider)
          .put_2(Tag.class, tagAdapterProvider)
          .put_2(DrmInfo.class, drmInfoAdapterProvider)
          .put_2(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsAdapterProvider)
          .build();
      // Scoped. It is the only thing here built from the device factory alone, and the Retrofit
      // factory below takes it.
      this.settingsHelperProvider = DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));
      // Takes the deserializer map as a provider keyed by response class. A response type with no
      // entry gets no adapter from this map.
      this.retrofitFactoryProvider = DoubleCheck.provider(RetrofitFactory_Factory.create(mapOfClassOfAndJsonDeserializerOfProvider, settingsHelperProvider));
      // Unscoped, so the user agent string is derived anew from the device factory on each get().
      this.userAgentStringProvider = OneStoreModule_UserAgentStringFactory.create(oneStoreModule, deviceFactoryProvider);
      this.addUserAgentInterceptorProvider = DoubleCheck.provider(AddUserAgentInterceptor_Factory.create(userAgentStringProvider, deviceFactoryProvider));
      this.hmacGeneratorProvider = DoubleCheck.provider(OneStoreModule_HmacGeneratorFactory.create(oneStoreModule));
      // The HMAC generator is scoped but the HMAC string is not. Each get() derives a fresh string
      // from the one shared generator.
      this.hmacStringProvider = OneStoreModule_HmacStringFactory.create(oneStoreModule, hmacGeneratorProvider);
      this.addHmacInterceptorProvider = DoubleCheck.provider(AddHmacInterceptor_Factory.create(hmacStringProvider, deviceFactoryProvider));
      this.uniqueIdProvider = DoubleCheck.provider(UniqueIdProvider_Factory.create(appContextProvider));
      // Unscoped. The headers interceptor, the custom tab headers use case and the client
      // authentication each get their own instance.
      this.getKoboHeadersHashMapUseCaseProvider = GetKoboHeadersHashMapUseCase_Factory.create(deviceFactoryProvider, uniqueIdProvider);
      this.addKoboHeadersInterceptorProvider = DoubleCheck.provider(AddKoboHeadersInterceptor_Factory.create(getKoboHeadersHashMapUseCaseProvider));
      // Built with the user agent, HMAC and headers interceptors only. The auth token interceptor
      // below depends on authHandler, which depends on this service. Adding that interceptor or
      // the OAuth authenticator here would form a cycle.
      this.authenticationServiceProvider = DoubleCheck.provider(AuthenticationModule_AuthenticationServiceFactory.create(authenticationModule, retrofitFactoryProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      this.authenticationSenderProvider = DoubleCheck.provider(AuthenticationSender_Factory.create(authenticationServiceProvider));
      this.authHandlerProvider = DoubleCheck.provider(AuthenticationModule_AuthHandlerFactory.create(authenticationModule, authenticationSenderProvider));
      // The legacy retry path goes through authHandler. The fresh-token path at the authenticator
      // goes through AuthStateManager.
      this.provideRetryWithLegacyTokenUseCaseProvider = OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory.create(oAuthModule, authHandlerProvider, appEventsEmitterProvider);
      // Unscoped. The OAuth header use case and the authorization repository each get a separate
      // AuthStateStorage over the same context.
      this.authStateStorageProvider = AuthStateStorage_Factory.create(appContextProvider);
      this.getOAuthHeaderUseCaseProvider = GetOAuthHeaderUseCase_Factory.create(authStateStorageProvider);
      this.addOAuthTokenInterceptorProvider = DoubleCheck.provider(AddOAuthTokenInterceptor_Factory.create(getOAuthHeaderUseCaseProvider));
      // The authorization API client gets only the OAuth token interceptor, without the user
      // agent, HMAC or headers interceptors.
      this.authorizationServiceAPIProvider = DoubleCheck.provider(OAuthModule_AuthorizationServiceAPIFactory.create(oAuthModule, retrofitFactoryProvider, addOAuthTokenInterceptorProvider));
      this.authorizationRepositoryImplProvider = AuthorizationRepositoryImpl_Factory.create(authorizationServiceAPIProvider, authStateStorageProvider);
      this.authorizationRepositoryProvider = OAuthModule_AuthorizationRepositoryFactory.create(oAuthModule, authorizationRepositoryImplProvider);
      this.scheduleTokenRefreshUseCaseProvider = ScheduleTokenRefreshUseCase_Factory.create(appContextProvider);
      this.getKoboCustomTabHeadersUseCaseProvider = GetKoboCustomTabHeadersUseCase_Factory.create(appContextProvider, getKoboHeadersHashMapUseCaseProvider);
      this.getAuthAdditionalParametersUseCaseProvider = GetAuthAdditionalParametersUseCase_Factory.create(deviceFactoryProvider, uniqueIdProvider);
      this.koboOAuthClientAuthenticationProvider = KoboOAuthClientAuthentication_Factory.create(getKoboHeadersHashMapUseCaseProvider);
      // Scoped. It reaches the authorization API through the repository, and the fresh-token retry
      // below must be built after it.
      this.authStateManagerProvider = DoubleCheck.provider(AuthStateManager_Factory.create(appContextProvider, authorizationRepositoryProvider, scheduleTokenRefreshUseCaseProvider, getKoboCustomTabHeadersUseCaseProvider, getAuthAdditionalParametersUseCaseProvider, koboOAuthClientAuthenticationProvider));
      this.provideRetryWithFreshTokenUseCaseProvider = OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory.create(oAuthModule, authStateManagerProvider, appEventsEmitterProvider);
      // Unscoped. Each client that takes it gets a new authenticator combining both retry paths
      // and the device factory.
      this.provideOAuthAuthenticatorProvider = OAuthModule_ProvideOAuthAuthenticatorFactory.create(oAuthModule, provideRetryWithLegacyTokenUseCaseProvider, provideRetryWithFreshTokenUseCaseProvider, deviceFactoryProvider);
      // Combines the OAuth header use case with the legacy authHandler. The auth token interceptor
      // therefore sees both token sources.
      this.getAuthHeaderUseCaseProvider = GetAuthHeaderUseCase_Factory.create(getOAuthHeaderUseCaseProvider, authHandlerProvider, deviceFactoryProvider);
      this.addAuthTokenInterceptorProvider = DoubleCheck.provider(AddAuthTokenInterceptor_Factory.create(getAuthHeaderUseCaseProvider));
      // The main client takes the authenticator and all four header interceptors, so it must stay
      // below every one of them.
      this.mainHttpClientProvider = DoubleCheck.provider(OneStoreModule_MainHttpClientFactory.create(oneStoreModule, provideOAuthAuthenticatorProvider, addAuthTokenInterceptorProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      // The main service pairs the shared Retrofit factory with the main client. The configuration
      // initialization manager below depends on it.
      this.mainServiceProvider = DoubleCheck.provider(OneStoreModule_MainServiceFactory.create(oneStoreModule, retrofitFactoryProvider, mainHttpClientProvider));
      // Shares the user agent, HMAC and headers interceptors with the main client. It is built
      // without the authenticator and the auth token interceptor.
      this.noRedirectsHttpClientProvider = DoubleCheck.provider(OneStoreModule_NoRedirectsHttpClientFactory.create(oneStoreModule, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      // Placeholders for cyclic dependencies; their delegates are set once the real providers exist
      this.oneStoreProvider = new DelegateFactory();
      this.contentProvider = new DelegateFactory();
      this.cachingEntitlementsProvider = new DelegateFactory();
      this.subscriptionProvider = new DelegateFactory();
      // The user service gets the same authenticator and interceptor set as the main client, but
      // through its own module call.
      this.userServiceProvider = DoubleCheck.provider(UserProviderModule_UserServiceFactory.create(userProviderModule, retrofitFactoryProvider, provideOAuthAuthenticatorProvider, addAuthTokenInterceptorProvider, addUserAgentInterceptorProvider, addHmacInterceptorProvider, addKoboHeadersInterceptorProvider));
      this.debugPrefsProvider = DoubleCheck.provider(DebugPrefsModule_DebugPrefsFactory.create(debugPrefsModule, appContextProvider));
      // Placeholder for the same reason as the four above. The live content repository captures it
      // before the real provider exists.
      this.epubUtilProvider = new DelegateFactory();
      // FileUtil placeholder. Calling get() on a DelegateFactory before setDelegate throws
      // IllegalStateException, so none of these placeholders may be resolved while initialize
      // runs.
      this.fileUtilProvider = new DelegateFactory();
      this.connectionUtilProvider = DoubleCheck.provider(ConnectionUtil_Factory.create(debugPrefsProvider, deviceFactoryProvider));
      // Captures the oneStore, epubUtil and fileUtil placeholders. This is safe only because they
      // were assigned above as non-null DelegateFactory objects.
      this.liveContentRepositoryProvider = DoubleCheck.provider(LiveContentRepository_Factory.create(oneStoreProvider, epubUtilProvider, debugPrefsProvider, fileUtilProvider, connectionUtilProvider));
      this.userProvider = DoubleCheck.provider(UserProviderModule_UserProviderFactory.create(userProviderModule, userServiceProvider, debugPrefsProvider, deviceFactoryProvider, liveContentRepositoryProvider));
      // Takes the subscription and content placeholders as well as the real user and connection
      // providers.
      this.analyticsHelperProvider = DoubleCheck.provider(AnalyticsHelper_Factory.create(subscriptionProvider, userProvider, connectionUtilProvider, contentProvider));
      // ReportProblemHelper depends on FileUtil through the placeholder, while FileUtil depends on
      // ReportProblemHelper. This pair is one of the cycles the placeholders break.
      this.reportProblemHelperProvider = DoubleCheck.provider(ReportProblemHelper_Factory.create(analyticsHelperProvider, fileUtilProvider));
      // SingleCheck. The storage prefs, root directory finder and storage directories providers
      // all capture this same provider.
      this.storageUtilsProvider = SingleCheck.provider(StorageUtils_Factory.create(debugPrefsProvider, uniqueIdProvider));
      // Scoped storage prefs. Both the storage directories provider and FileUtil below take this
      // instance.
      this.storagePrefsProvider = DoubleCheck.provider(StoragePrefs_Factory.create(appContextProvider, storageUtilsProvider));
      this.rootDirectoryFinderProvider = SingleCheck.provider(RootDirectoryFinder_Factory.create(appContextProvider, storageUtilsProvider));
      this.noMediaFileProvider = SingleCheck.provider(NoMediaFile_Factory.create());
      // Must follow prefs, root finder, no-media file and storage utils, which it takes together.
      this.storageDirectoriesProvider = DoubleCheck.provider(StorageDirectories_Factory.create(storagePrefsProvider, rootDirectoryFinderProvider, noMediaFileProvider, storageUtilsProvider));
      // Closes the cycle FileUtil, report helper, analytics, user provider, live content
      // repository, FileUtil. The delegate is wrapped in DoubleCheck, so every consumer gets one
      // FileUtil, whether it captured the placeholder earlier or reads it later. setDelegate
      // accepts a delegate only once, and a second call throws.
      DelegateFactory.setDelegate(fileUtilProvider, DoubleCheck.provider(FileUtil_Factory.create(reportProblemHelperProvider, storageDirectoriesProvider, storagePrefsProvider, uniqueIdProvider)));
      this.jsonParserProvider = DoubleCheck.provider(ConfigurationProviderModule_JsonParserFactory.create(configurationProviderModule));
      this.dealsProvider = DoubleCheck.provider(DealsProvider_Factory.create());
      this.assetDbProvider = AssetDbProvider_Factory.create(appContextProvider);
      this.assetProvider = DoubleCheck.provider(AssetProvider_Factory.create(assetDbProvider));
      // AssetsMapper_Factory.create() is unscoped and passed inline, so each SaveAssetsUseCase
      // gets its own mapper.
      this.saveAssetsUseCaseProvider = SaveAssetsUseCase_Factory.create(assetProvider, AssetsMapper_Factory.create());
      this.getAssetsByTypeUseCaseProvider = GetAssetsByTypeUseCase_Factory.create(assetProvider);
      // Dispatcher bindings are unscoped, so each get() goes back to the module.
      this.provideDispatcherIOProvider = DispatcherModule_ProvideDispatcherIOFactory.create(dispatcherModule);
      // CryptoUtil is unscoped and passed inline. The IO dispatcher provider assigned just above
      // must come first.
      this.cacheDownloadableAssetsUseCaseProvider = CacheDownloadableAssetsUseCase_Factory.create(appContextProvider, assetProvider, CryptoUtil_Factory.create(), getAssetsByTypeUseCaseProvider, provideDispatcherIOProvider);
      // Shares the scoped deals provider and asset provider with the sync manager and deals
      // manager.
      this.cleanExpiredDealsCachedAssetsUseCaseProvider = CleanExpiredDealsCachedAssetsUseCase_Factory.create(dealsProvider, assetProvider, provideDispatcherIOProvider);
      this.provideDispatcherMainProvider = DispatcherModule_ProvideDispatcherMainFactory.create(dispatcherModule);
      // Unscoped. Each get() builds a new caching manager from the two asset use cases and the
      // main dispatcher.
      this.assetCachingManagerProvider = AssetCachingManager_Factory.create(cacheDownloadableAssetsUseCaseProvider, cleanExpiredDealsCachedAssetsUseCaseProvider, provideDispatcherMainProvider, deviceFactoryProvider);
      // Unscoped, and it takes the oneStore placeholder, so it is resolvable only once that
      // placeholder has a delegate.
      this.assetSyncManagerProvider = AssetSyncManager_Factory.create(oneStoreProvider, assetProvider, dealsProvider, saveAssetsUseCaseProvider, assetCachingManagerProvider);
      // Scoped deals manager. It captures the oneStore placeholder together with the user provider
      // and the asset sync manager.
      this.provideDealsManagerProvider = DoubleCheck.provider(DealsModule_ProvideDealsManagerFactory.create(dealsModule, userProvider, oneStoreProvider, debugPrefsProvider, dealsProvider, assetSyncManagerProvider));
      // Takes the main service and the deals manager, so it must stay below both and everything
      // they depend on.
      this.initializationManagerProvider = DoubleCheck.provider(ConfigurationProviderModule_InitializationManagerFactory.create(configurationProviderModule, mainServiceProvider, jsonParserProvider, debugPrefsProvider, provideDealsManagerProvider));
      // Binds the URL configuration to the single scoped initialization manager.
      this.urlConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory.create(configurationProviderModuleBinder, initializationManagerProvider));
      // Unscoped. Each get() builds a new image config factory over the one URL configuration
      // provider.
      this.imageConfigFactoryProvider = ImageConfigFactory_Factory.create(urlConfigurationProvider);
      // Takes the FileUtil placeholder, which already has its delegate from above, and shares the
      // one storage directories instance.
      this.imageDirectoryProvider = DoubleCheck.provider(ImageDirectory_Factory.create(fileUtilProvider, storageDirectoriesProvider));
    }
  }
}
