package com.mirivio.android.di;

import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences_Factory;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl_Factory;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoSubcomponent;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoSubcomponent;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.billing.di.BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseSubComponent;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseSubComponent;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewSubcomponent;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.db.DbModule_PlaybackSpeedFactory;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountSubcomponent;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.OfferModule_ProvideLinkAccountOfferFactory;
import com.mirivio.android.flavored.module.OfferModule_ProvideReducedPriceOfferFactory;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler_Factory;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.nativelists.di.NativeListSubcomponent;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.RecommendationProvider_Factory;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.UserProviderModule_FunnelMetricsFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationSubComponent;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.api.onestore.sync.components.EventCollectorsFactory_Factory;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.screens.home.banner.data.source.BannerSharedPreferencesDataSource_Factory;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.home.carousels.populators.CarouselLoaderFactory_Factory;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider_Factory;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupSubcomponent;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesLocaleFactory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.StringLoader_Factory;
import com.mirivio.android.views.cards.populators.BackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.DownloadInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SeriesBackgroundCoverPopulator_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator_Factory;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler_Factory;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the application-level object graph. Only the nested implementation carries state.
 */
public abstract class DaggerAppComponent {

  /**
   * Owns every application-scoped provider. Subcomponent builders receive this instance so that
   * their graphs can read the providers stored here, and not build their own copies.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Passed to every subcomponent builder. Each child holds a reference to this parent and shares
     * its scoped instances.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Raw Provider fields are filled once during initialization and never reassigned after it.
     * Fields wrapped in DoubleCheck or SingleCheck hand out one shared instance. The rest build a
     * value on each get().
     */
    private Provider contentProvider;

    private Provider funnelMetricsProvider;

    private Provider eventCollectorsFactoryProvider;

    private Provider rakutenAuthenticatorDelegateProvider;

    private Provider webStoreJavaScriptNavigateCommandCreatorProvider;

    private Provider webStoreJavaScriptCommandCreatorProvider;

    private Provider webStoreJavascriptReturnHandlerProvider;

    private Provider providesLocaleProvider;

    private Provider bannerSharedPreferencesDataSourceProvider;

    private Provider appContextProvider;

    private Provider databaseProvider;

    private Provider playbackSpeedProvider;

    private Provider providesAccessibilityManagerProvider;

    private Provider stringLoaderProvider;

    private Provider lastPlayedAudiobookSharedPreferencesProvider;

    private Provider lastPlayedAudiobookRepositoryImplProvider;

    private Provider providesLastPlayedAudiobookRepositoryProvider;

    private Provider userProvider;

    private Provider oneStoreProvider;

    private Provider tagsProvider;

    private Provider cachingEntitlementsProvider;

    private Provider newDownloadManagerProvider;

    private Provider blockingDownloadStatusPublisherProvider;

    private Provider bookmarkProvider;

    private Provider priceProvider;

    private Provider crossSellErrorHandlerProvider;

    private Provider buyOptionBuilderProvider;

    private Provider deleteContentFilesTransactionFactoryProvider;

    private Provider epubUtilProvider;

    private Provider storageManagementHelperProvider;

    private Provider subscriptionProvider;

    private Provider recentlyPurchasedProvider;

    private Provider bookHelperProvider;

    private Provider bookDataContentChangedNotifierProvider;

    private Provider imageConfigFactoryProvider;

    private Provider imageDirectoryProvider;

    private Provider recommendationsNotificationBuilderProvider;

    private Provider recommendationProvider;

    private Provider carouselLoaderFactoryProvider;

    private Provider libraryItemClickHandlerFactoryProvider;

    private Provider analyticsProvider;

    private Provider fileSizeUtilProvider;

    private Provider downloadInfoPopulatorFactoryProvider;

    private Provider backgroundCoverPopulatorProvider;

    private Provider pageViewTrackerProvider;

    private Provider libraryAnalyticsEventFactoryProvider;

    private Provider markAsFinishedOptionBuilderFactoryProvider;

    private Provider currentReadsRemoveOptionBuilderProvider;

    private Provider markUnreadOptionBuilderFactoryProvider;

    private Provider deviceFactoryProvider;

    private Provider currentReadsOptionsFactoryProvider;

    private Provider addToCollectionOptionBuilderFactoryProvider;

    private Provider redeemOptionBuilderFactoryProvider;

    private Provider itemDetailsOptionBuilderFactoryProvider;

    private Provider provideLinkAccountOfferProvider;

    private Provider provideReducedPriceOfferProvider;

    private Provider seriesBackgroundCoverPopulatorProvider;

    private Provider providesConfirmBillingInfoCloseEmitterProvider;

    private Provider contentOpenerProvider;

    private Provider downloadStatusPublisherProvider;

    private Provider downloadButtonAnalyticsHandlerProvider;

    private Provider libraryContentAnalyticsHandlerProvider;

    private Provider audioPlayerServiceFinisherProvider;

    private Provider imageHelperProvider;

    private Provider imageProvider;

    private Provider notificationManagerProvider;

    private Provider provideEngageRecommendationsProvider;

    private Provider providerProvider;

    private Provider readingStateDbProvider;

    private Provider relatedReadingProvider;

    private Provider webStoreHelperProvider;

    /**
     * One of a chain of initialization steps that fill the provider fields. Every field read here
     * but assigned elsewhere (contentProvider, oneStoreProvider, userProvider, appContextProvider
     * and others) must already be set when this runs. Each factory copies the reference it is
     * given, so a field that is still null at this point stays null inside that factory even if it
     * is assigned later. Most of the module parameters go unused in this step. They are passed so
     * that every step shares one signature.
     */
    private void initialize5(final OneStoreModule oneStoreModule,
        final DbModule dbModule, final AudiobookManifestProviderModule audiobookManifestProviderModule,
        final AudiobookDownloadModule audiobookDownloadModule,
        final DownloadQueueModule downloadQueueModule, final TagsModule tagsModule,
        final SubscriptionsModule subscriptionsModule,
        final ContentProviderModule contentProviderModule, final EpubUtilModule epubUtilModule,
        final ConfigurationProviderModule configurationProviderModule,
        final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
        final DebugPrefsModule debugPrefsModule, final UserProviderModule userProviderModule,
        final AuthenticationModule authenticationModule,
        final AppContextModule appContextModule, final FlavoredModule flavoredModule,
        final DefaultPluginsModule defaultPluginsModule,
        final AnonymousFteModule anonymousFteModule, final OfferModule offerModule,
        final SettingPreferencesModule settingPreferencesModule,
        final AuthProviderModule authProviderModule, final WebViewModule webViewModule,
        final CategoriesModule categoriesModule,
        final NotificationManagerModule notificationManagerModule,
        final NotificationChannelsModule notificationChannelsModule,
        final CoverExtractorModule coverExtractorModule, final NavigationModule navigationModule,
        final SeriesReadingModule seriesReadingModule,
        final ScheduleJobsModule scheduleJobsModule, final FcmModule fcmModule,
        final DealsModule dealsModule, final PrivacyPolicyModule privacyPolicyModule,
        final AnnotationServiceModule annotationServiceModule, BillingModule billingModule,
        KoboReaderModule koboReaderModule, AnnotationsManagerModule annotationsManagerModule,
        RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
        DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule,
        AccessibilityModule accessibilityModule,
        LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule,
        BannerModule bannerModule, DeleteAccountModule deleteAccountModule,
        OAuthModule oAuthModule) {
      // SingleCheck caches the first instance, but it does not lock. Two threads that call get()
      // at the same time on first use may each build a RecentlyPurchasedProvider, and only one of
      // them is kept.
      this.recentlyPurchasedProvider = SingleCheck.provider(RecentlyPurchasedProvider_Factory.create(contentProvider));
      // Kept in a local variable so the factory on the next lines receives the same object that is
      // stored in the field.
      RecommendationsNotificationBuilder_Factory recommendationsNotificationBuilderProvider = RecommendationsNotificationBuilder_Factory.create(appContextProvider);
      this.recommendationsNotificationBuilderProvider = recommendationsNotificationBuilderProvider;
      // Not wrapped in DoubleCheck or SingleCheck, so each get() goes back to the factory. The
      // notification builder argument must be created first (just above), because the value is
      // taken now and not looked up later.
      RecommendationProvider_Factory recommendationProviderProvider = RecommendationProvider_Factory.create(contentProvider, oneStoreProvider, subscriptionProvider, userProvider, imageProvider, bookDataContentChangedNotifierProvider, imageConfigFactoryProvider, imageDirectoryProvider, recommendationsNotificationBuilderProvider, notificationManagerProvider, provideEngageRecommendationsProvider);
      // Must be assigned before the carousel loader on the next line reads this field. Swapping
      // the two would hand CarouselLoaderFactory a null provider.
      this.recommendationProvider = recommendationProviderProvider;
      // DoubleCheck locks on first access, so all threads share exactly one CarouselLoaderFactory
      // for the lifetime of this component.
      this.carouselLoaderFactoryProvider = DoubleCheck.provider(CarouselLoaderFactory_Factory.create(relatedReadingProvider, recommendationProvider, recentlyPurchasedProvider, providerProvider, contentProvider));
      // The click handler factory is unscoped. The download-info populator below takes this local
      // instance, so this line must stay ahead of it.
      LibraryItemClickHandlerFactory_Factory libraryItemClickHandlerFactoryProvider = LibraryItemClickHandlerFactory_Factory.create(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
      this.libraryItemClickHandlerFactoryProvider = libraryItemClickHandlerFactoryProvider;
      this.downloadInfoPopulatorFactoryProvider = DownloadInfoPopulatorFactory_Factory.create(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
      this.backgroundCoverPopulatorProvider = BackgroundCoverPopulator_Factory.create(imageHelperProvider);
      this.currentReadsRemoveOptionBuilderProvider = CurrentReadsRemoveOptionBuilder_Factory.create(storageManagementHelperProvider);
      // The rate-review and share builders take no dependencies, so their factories are created
      // inline and not kept in fields. Every other argument is a field set earlier, and
      // currentReadsRemoveOptionBuilderProvider is set just above.
      this.currentReadsOptionsFactoryProvider = CurrentReadsOptionsFactory_Factory.create(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, RateReviewOptionBuilder_Factory.create(), ShareOptionBuilder_Factory.create(), markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactoryProvider, currentReadsRemoveOptionBuilderProvider);
      // Both offers come from the same OfferModule instance. DoubleCheck makes each @Provides
      // method run at most once per component.
      this.provideLinkAccountOfferProvider = DoubleCheck.provider(OfferModule_ProvideLinkAccountOfferFactory.create(offerModule));
      this.provideReducedPriceOfferProvider = DoubleCheck.provider(OfferModule_ProvideReducedPriceOfferFactory.create(offerModule));
      this.seriesBackgroundCoverPopulatorProvider = SeriesBackgroundCoverPopulator_Factory.create(imageConfigFactoryProvider);
      // Created before the JavaScript command creator, which takes this same instance as an
      // argument.
      Provider webStoreJavaScriptNavigateCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptNavigateCommandCreator_Factory.create());
      this.webStoreJavaScriptNavigateCommandCreatorProvider = webStoreJavaScriptNavigateCommandCreatorProvider;
      // Reads rakutenAuthenticatorDelegateProvider and webStoreHelperProvider, which are assigned
      // outside this step and must already be non-null.
      this.webStoreJavaScriptCommandCreatorProvider = SingleCheck.provider(WebStoreJavaScriptCommandCreator_Factory.create(rakutenAuthenticatorDelegateProvider, webStoreHelperProvider, webStoreJavaScriptNavigateCommandCreatorProvider));
      this.webStoreJavascriptReturnHandlerProvider = SingleCheck.provider(WebStoreJavascriptReturnHandler_Factory.create());
      // The locale is computed once by ShopifyURLModule and then reused. A locale change while the
      // component is alive is not picked up here.
      this.providesLocaleProvider = DoubleCheck.provider(ShopifyURLModule_ProvidesLocaleFactory.create(shopifyURLModule));
      this.bannerSharedPreferencesDataSourceProvider = DoubleCheck.provider(BannerSharedPreferencesDataSource_Factory.create(appContextProvider));
      // Unscoped, so each get() goes back to DbModule with the shared databaseProvider.
      this.playbackSpeedProvider = DbModule_PlaybackSpeedFactory.create(dbModule, databaseProvider);
      // Unscoped, so each get() asks AccessibilityModule again using the application context.
      this.providesAccessibilityManagerProvider = AccessibilityModule_ProvidesAccessibilityManagerFactory.create(accessibilityModule, appContextProvider);
      this.stringLoaderProvider = DoubleCheck.provider(StringLoader_Factory.create(appContextProvider));
      // The shared-preferences wrapper is a per-component single instance. The repository built
      // from it is unscoped, so every repository instance works against this one wrapper.
      this.lastPlayedAudiobookSharedPreferencesProvider = DoubleCheck.provider(LastPlayedAudiobookSharedPreferences_Factory.create(appContextProvider));
      LastPlayedAudiobookRepositoryImpl_Factory lastPlayedAudiobookRepositoryImplProvider = LastPlayedAudiobookRepositoryImpl_Factory.create(lastPlayedAudiobookSharedPreferencesProvider);
      this.lastPlayedAudiobookRepositoryImplProvider = lastPlayedAudiobookRepositoryImplProvider;
      // The module binding receives the impl factory created just above. Creating it after the
      // impl factory is required, because the local is passed by value.
      this.providesLastPlayedAudiobookRepositoryProvider = LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory.create(lastPlayedAudiobookModule, lastPlayedAudiobookRepositoryImplProvider);
      this.crossSellErrorHandlerProvider = DoubleCheck.provider(CrossSellErrorHandler_Factory.create());
      // Built from oneStoreProvider, which must be set before this step. DoubleCheck keeps one
      // FunnelMetrics for the component.
      this.funnelMetricsProvider = DoubleCheck.provider(UserProviderModule_FunnelMetricsFactory.create(userProviderModule, oneStoreProvider));
      // One close emitter is shared by everything that injects it from this component, so all
      // subscribers see the same stream.
      this.providesConfirmBillingInfoCloseEmitterProvider = DoubleCheck.provider(BillingModule_ProvidesConfirmBillingInfoCloseEmitterFactory.create(billingModule));
      // Takes twelve providers, all assigned outside this step. AppComponentImpl.this refers to
      // the same object as this, so the qualified form changes nothing. Leaving any of these
      // fields null when this line runs passes a null provider into EventCollectorsFactory.
      this.eventCollectorsFactoryProvider = DoubleCheck.provider(EventCollectorsFactory_Factory.create(contentProvider, subscriptionProvider, tagsProvider, epubUtilProvider, cachingEntitlementsProvider, newDownloadManagerProvider, blockingDownloadStatusPublisherProvider, bookmarkProvider, AppComponentImpl.this.readingStateDbProvider, AppComponentImpl.this.audioPlayerServiceFinisherProvider, priceProvider, deleteContentFilesTransactionFactoryProvider));
    }

    /**
     * Each call returns a new builder. Objects scoped to the subcomponent are shared only within
     * the one subcomponent that builder creates.
     */
    @Override
    public FileTransferProgressViewSubcomponent.Builder fileTransferProgressViewcomponentBuilder(
        ) {
      return new FileTransferProgressViewSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The audiobook service graph is a child of this component. It sees the same
     * application-scoped instances, for example the last-played repository binding.
     */
    @Override
    public AudiobookServiceComponent.Builder audioServiceComponentBuilder() {
      return new AudiobookServiceComponentBuilder(appComponentImpl);
    }

    @Override
    public ItemDetailsSubcomponent.Builder itemDetailsSubcomponentBuilder() {
      return new ItemDetailsSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PurchasePreviewSubcomponent.Builder purchasePreviewSubcomponentBuilder() {
      return new PurchasePreviewSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The name says billing info, but the returned builder is for the edit subcomponent. The
     * confirm variant is the next method.
     */
    @Override
    public EditBillingInfoSubcomponent.Builder billingInfoSubcomponentBuilder() {
      return new EditBillingInfoSubcomponentBuilder(appComponentImpl);
    }

    /**
     * Confirm-billing-info children can inject the close emitter held above. Because it is wrapped
     * in DoubleCheck, they all share one emitter.
     */
    @Override
    public ConfirmBillingInfoSubcomponent.Builder confirmBillingInfoSubcomponentBuilder() {
      return new ConfirmBillingInfoSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PostPurchaseSubComponent.Builder postPurchaseSubComponentBuilder() {
      return new PostPurchaseSubComponentBuilder(appComponentImpl);
    }

    @Override
    public PendingPurchaseSubComponent.Builder pendingPurchaseSubcomponentBuilder() {
      return new PendingPurchaseSubComponentBuilder(appComponentImpl);
    }

    @Override
    public WebStoreSlideOutSubcomponent.Builder webStoreSlideOutSubcomponentBuilder() {
      return new WebStoreSlideOutSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponent.Builder itemDetailsOptionsMenuSubcomponentBuilder(
        ) {
      return new ItemDetailsOptionsMenuSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public EndOfPreviewSubcomponent.Builder endOfPreviewSubcomponentBuilder() {
      return new EndOfPreviewSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public AudiobookFteComponent.Builder audiobookFteComponentBuilder() {
      return new AudiobookFteComponentBuilder(appComponentImpl);
    }

    /**
     * A new builder on every call, so each shelf fragment gets its own subcomponent instance over
     * the shared application graph.
     */
    @Override
    public CardViewShelfFragmentComponent.Builder cardViewShelfFragmentComponentBuilder() {
      return new CardViewShelfFragmentComponentBuilder(appComponentImpl);
    }

    @Override
    public StorageSelectorSubcomponent.Builder storageSelectorSubComponentBuilder() {
      return new StorageSelectorSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public SettingsPreferenceFragmentSubcomponent.Builder
        settingsPreferenceFragmentSubcomponentBuilder() {
      return new SettingsPreferenceFragmentSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public NextBookInSeriesSubcomponent.Builder nextBookInSeriesSubcomponentBuilder() {
      return new NextBookInSeriesSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public FileTransferConfirmationSubcomponent.Builder fileTransferConfirmationBuilder() {
      return new FileTransferConfirmationSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public NativeListSubcomponent.Builder nativeListSubcomponentBuilder() {
      return new NativeListSubcomponentBuilder(appComponentImpl);
    }

    @Override
    public PurchaseErrorStateSubComponent.Builder purchaseErrorStateSubComponentBuilder() {
      return new PurchaseErrorStateSubComponentBuilder(appComponentImpl);
    }

    /**
     * Returns the AnnotationSubComponent builder, even though the method name leaves out the word
     * subcomponent.
     */
    @Override
    public AnnotationSubComponent.Builder annotationBuilder() {
      return new AnnotationSubComponentBuilder(appComponentImpl);
    }

    @Override
    public SubscriptionPopupSubcomponent.Builder subscriptionPopupBuilder() {
      return new SubscriptionPopupSubcomponentBuilder(appComponentImpl);
    }

    /**
     * The method name says confirm, but the builder it returns is for DeleteAccountSubcomponent.
     */
    @Override
    public DeleteAccountSubcomponent.Builder deleteAccountConfirmBuilder() {
      return new DeleteAccountSubcomponentBuilder(appComponentImpl);
    }
  }
}
