package com.mirivio.android.di;

import android.app.Activity;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.fte.AudiobookFteActivity_MembersInjector;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.fte.AudiobookFteModule;
import com.mirivio.android.audio.fte.AudiobookFteModule_AudiobookFtePresenterFactory;
import com.mirivio.android.audio.fte.AudiobookFtePresenter;
import com.mirivio.android.audio.fte.AudiobookFteView;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the component implementations and builders for the app graph. Subcomponents reach app-wide
 * bindings by reading the provider fields of AppComponentImpl directly, so those field names are
 * shared with every nested class here.
 */
public abstract class DaggerAppComponent {
  /**
   * Builder for the audiobook first-time-experience component. The view is the only value a caller
   * must supply, and the module is always created fresh in build().
   */
  private static final class AudiobookFteComponentBuilder implements AudiobookFteComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private AudiobookFteView view;

    private AudiobookFteComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AudiobookFteComponentBuilder view(AudiobookFteView view) {
      // Rejects null right away, so a null view fails at this call rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public AudiobookFteComponent build() {
      // Throws IllegalStateException if view() was never called. This makes the view mandatory
      // even though the field starts out null.
      Preconditions.checkBuilderRequirement(view, AudiobookFteView.class);
      // Each build() makes its own AudiobookFteModule, so no module state is shared between two
      // components built from this builder.
      return new AudiobookFteComponentImpl(appComponentImpl, new AudiobookFteModule(), view);
    }
  }

  /**
   * One instance per built component. The presenter is cached per instance, so two components
   * never share a presenter.
   */
  private static final class AudiobookFteComponentImpl implements AudiobookFteComponent {
    private final AppComponentImpl appComponentImpl;

    private final AudiobookFteComponentImpl audiobookFteComponentImpl = this;

    private Provider<AudiobookFteView> viewProvider;

    private Provider<AudiobookFtePresenter> audiobookFtePresenterProvider;

    /**
     * The parent component is stored before initialize() runs, because the presenter factory reads
     * providers from it.
     */
    private AudiobookFteComponentImpl(AppComponentImpl appComponentImpl,
        AudiobookFteModule audiobookFteModule, AudiobookFteView viewParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(audiobookFteModule, viewParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AudiobookFteModule audiobookFteModule,
        final AudiobookFteView viewParam) {
      // Wraps the already-checked view as a constant provider. Every get() returns this same view.
      this.viewProvider = InstanceFactory.create(viewParam);
      // Must run after viewProvider is assigned: the factory captures the provider reference now,
      // and would hold null if the lines were swapped. DoubleCheck caches the first presenter, so
      // every injection through this component gets the same one.
      this.audiobookFtePresenterProvider = DoubleCheck.provider(AudiobookFteModule_AudiobookFtePresenterFactory.create(audiobookFteModule, viewProvider, appComponentImpl.analyticsProvider, appComponentImpl.subscribeForAudiobookCreditsEventFactoryProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.audiobooksAnalyticsEventFactoryProvider, appComponentImpl.gA4AnalyticsProvider));
    }

    /**
     * Entry point used by the activity. Each call re-populates all fields on the given instance.
     */
    @Override
    public void injectMembers(AudiobookFteActivity activity) {
      injectAudiobookFteActivity(activity);
    }

    /**
     * Fills the inherited KoboActivity fields first, then the AudiobookFteActivity ones. The
     * parent providers are raw types, so each value is cast here. A binding of the wrong type
     * shows up only at runtime, as a ClassCastException.
     */
    private AudiobookFteActivity injectAudiobookFteActivity(AudiobookFteActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The presenter comes from this component's cached provider, not from the parent.
      // Re-injecting the same or another activity through this component hands over the same
      // presenter.
      AudiobookFteActivity_MembersInjector.injectMAudiobookFtePresenter(instance, audiobookFtePresenterProvider.get());
      AudiobookFteActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      AudiobookFteActivity_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the audiobook player component. It is tied to one app component and one service
   * component, and both are passed unchanged to the built component.
   */
  private static final class AudiobookPlayerComponentBuilder implements AudiobookPlayerComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private final AudiobookServiceComponentImpl audiobookServiceComponentImpl;

    private AudiobookPlayerView view;

    private Activity activity;

    private AudiobookPlayerToolbarEmitter toolbarEmitter;

    /**
     * Boxed Boolean rather than boolean, so an unset flag stays null and build() can reject it. A
     * primitive would silently default to false.
     */
    private Boolean isPreview;

    private Boolean isDemo;

    private AudiobookProgressUpdaterModule audiobookProgressUpdaterModule;

    private AudiobookChapterStatsModule audiobookChapterStatsModule;

    private ChapterTitleUpdaterModule chapterTitleUpdaterModule;

    private AudiobookDirModule audiobookDirModule;

    private MarkAsFinishedModule markAsFinishedModule;

    private OverlayDelegateModule overlayDelegateModule;

    private AudiobookReportProblemModule audiobookReportProblemModule;

    private AudiobookPlayerComponentBuilder(AppComponentImpl appComponentImpl,
        AudiobookServiceComponentImpl audiobookServiceComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.audiobookServiceComponentImpl = audiobookServiceComponentImpl;
    }

    /**
     * Each module setter rejects null immediately and returns this for chaining. Calling a setter
     * again replaces the earlier module.
     */
    @Override
    public AudiobookPlayerComponentBuilder audiobookProgressUpdaterModule(
        AudiobookProgressUpdaterModule module) {
      this.audiobookProgressUpdaterModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookChapterStatsModule(
        AudiobookChapterStatsModule module) {
      this.audiobookChapterStatsModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The setter name differs from the field it fills. This one stores a ChapterTitleUpdaterModule
     * into chapterTitleUpdaterModule.
     */
    @Override
    public AudiobookPlayerComponentBuilder audiobookChapterTitleModule(
        ChapterTitleUpdaterModule module) {
      this.chapterTitleUpdaterModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookDirModule(AudiobookDirModule module) {
      this.audiobookDirModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookMarkAsFinishedModule(MarkAsFinishedModule module) {
      this.markAsFinishedModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookOverlayDelegateModule(OverlayDelegateModule module) {
      this.overlayDelegateModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AudiobookPlayerComponentBuilder audiobookReportProblemModule(
        AudiobookReportProblemModule module) {
      this.audiobookReportProblemModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * All twelve values are required; none has a default. The checks run in the order listed, so
     * the IllegalStateException names the first missing one. For example, if both view and isDemo
     * are unset, only view is reported.
     */
    @Override
    public AudiobookPlayerComponent build() {
      Preconditions.checkBuilderRequirement(view, AudiobookPlayerView.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(toolbarEmitter, AudiobookPlayerToolbarEmitter.class);
      Preconditions.checkBuilderRequirement(isPreview, Boolean.class);
      Preconditions.checkBuilderRequirement(isDemo, Boolean.class);
      Preconditions.checkBuilderRequirement(audiobookProgressUpdaterModule, AudiobookProgressUpdaterModule.class);
      Preconditions.checkBuilderRequirement(audiobookChapterStatsModule, AudiobookChapterStatsModule.class);
      Preconditions.checkBuilderRequirement(chapterTitleUpdaterModule, ChapterTitleUpdaterModule.class);
      Preconditions.checkBuilderRequirement(audiobookDirModule, AudiobookDirModule.class);
      Preconditions.checkBuilderRequirement(markAsFinishedModule, MarkAsFinishedModule.class);
      Preconditions.checkBuilderRequirement(overlayDelegateModule, OverlayDelegateModule.class);
      Preconditions.checkBuilderRequirement(audiobookReportProblemModule, AudiobookReportProblemModule.class);
      // Argument order must match the component constructor: the two parents, then the seven
      // modules, then view, activity, toolbarEmitter, isPreview and isDemo. isPreview and isDemo
      // share a type, so swapping them would still compile but invert both flags.
      return new AudiobookPlayerComponentImpl(appComponentImpl, audiobookServiceComponentImpl, audiobookProgressUpdaterModule, audiobookChapterStatsModule, chapterTitleUpdaterModule, audiobookDirModule, markAsFinishedModule, overlayDelegateModule, audiobookReportProblemModule, view, activity, toolbarEmitter, isPreview, isDemo);
    }
  }

  /**
   * App-wide graph. Its provider fields are raw Provider, so every get() returns Object and call
   * sites must cast to the bound type. Nested components read these fields by name, for example
   * analyticsProvider, gA4AnalyticsProvider and contentProvider. Renaming or retyping a field
   * breaks those readers.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Fields are kept in alphabetical order. New providers should be inserted at their sorted
     * position so the list stays searchable.
     */
    private Provider accessibilityValidationProvider;
    private Provider activeNotificationBuilderProvider;
    private Provider activitiesManagerProvider;
    private Provider adapterUtilsProvider;
    private Provider addAuthTokenInterceptorProvider;
    private Provider addHmacInterceptorProvider;
    private Provider addKoboHeadersInterceptorProvider;
    private Provider addOAuthTokenInterceptorProvider;
    private Provider addToCollectionOptionBuilderFactoryProvider;
    private Provider addUserAgentInterceptorProvider;
    private Provider analyticsHelperProvider;
    private Provider analyticsOptInWhitelistProvider;
    /**
     * Read by the FTE presenter factory and by KoboActivity injection. Both get whatever this
     * provider yields, and the FTE component does not cache it separately.
     */
    private Provider analyticsProvider;
    private Provider analyticsRatProvider;
    private Provider analyticsServiceProvider;
    private Provider androidAutoAnalyticsEventFactoryProvider;
    private Provider annotationDelegateProvider;
    private Provider annotationsSortAndFilterAnalyticsEventsFactoryProvider;
    private Provider appBackgroundStatusProvider;
    private Provider appContextProvider;
    private Provider appEventsEmitterProvider;
    private Provider appFeedbackAnalyticsEventFactoryProvider;
    private Provider appLoadingABTestPluginProvider;
    private Provider appRatingAnalyticsEventFactoryProvider;
    private Provider appStartAnalyticsEventFactoryProvider;
    private Provider archiveContentUseCaseProvider;
    private Provider assetCachingManagerProvider;
    private Provider assetDbProvider;
    private Provider assetProvider;
    private Provider assetSyncManagerProvider;
    private Provider audioNotificationChannelProvider;
    private Provider audioPlayerServiceFinisherProvider;
    private Provider audioPlayerServiceStatePublisherProvider;
    private Provider audiobookDirsProvider;
    private Provider audiobookDownloadHttpClientProvider;
    private Provider audiobookDownloadLoggerProvider;
    private Provider audiobookDownloaderFactoryProvider;
    private Provider audiobookManifestProvider;
    private Provider audiobookNavigationDbProvider;
    private Provider audiobookPartDbProvider;
    private Provider audiobookProgressCalculatorFactoryProvider;
    private Provider audiobookPurchaseTransactionFactoryProvider;
    private Provider audiobookSubscriptionDetailsAdapterProvider;
    /**
     * Passed straight into the FTE presenter factory, so this field must be set before any FTE
     * component is built.
     */
    private Provider audiobooksAnalyticsEventFactoryProvider;
    private Provider audiobooksFeatureProvider;
    private Provider authHandlerProvider;
    private Provider authStateManagerProvider;
    private Provider authStateStorageProvider;
    private Provider authenticationSenderProvider;
    private Provider authenticationServiceProvider;
    private Provider authorPopulatorFactoryProvider;
    private Provider authorTextProvider;
    private Provider authorizationRepositoryImplProvider;
    private Provider authorizationRepositoryProvider;
    private Provider authorizationServiceAPIProvider;
    private Provider autoConnectionDetectorProvider;
    private Provider autoRepairCorruptDbDialogFactoryProvider;
    private Provider autoRepairCorruptDbHandlerProvider;
    private Provider availableSubscriptionsProvider;
    private Provider backgroundCoverPopulatorProvider;
    private Provider bannerSharedPreferencesDataSourceProvider;
    private Provider baseCardViewOptionsFactoryProvider;
    private Provider bigDataAnalyticsEventFactoryProvider;
    private Provider billingInfoConfirmedEmitterProvider;
    private Provider blackstoneHeaderInterceptorProvider;
    private Provider blockingDownloadStatusPublisherProvider;
    private Provider bookDataContentChangedNotifierProvider;
    private Provider bookHelperProvider;
    private Provider bookOpenerFactoryProvider;
    private Provider bookProgressCalculatorFactoryProvider;
    private Provider bookSizeAttrFactoryProvider;
    private Provider bookSubscriptionEntitlementAdapterProvider;
    private Provider bookmarkHelperLoggerProvider;
    private Provider bookmarkHelperProvider;
    private Provider bookmarkProvider;
    private Provider bottomBarNavigatorProvider;
    private Provider buttonBarContextProvider;
    private Provider buyOptionBuilderProvider;
    private Provider buyStringFactoryProvider;
    private Provider cacheDownloadableAssetsUseCaseProvider;
    private Provider cachingEntitlementsProvider;
    private Provider canceledNotificationBuilderProvider;
    private Provider cancelingNotificationBuilderProvider;
    private Provider carouselAnalyticsProvider;
    private Provider carouselLoaderFactoryProvider;
    private Provider categoriesDbProvider;
    private Provider checkGooglePendingPurchaseProvider;
    private Provider cleanExpiredDealsCachedAssetsUseCaseProvider;
    private Provider clipboardProvider;
    private Provider colorCacheProvider;
    private Provider colorExtractorProvider;
    private Provider completeNotificationBuilderProvider;
    private Provider configurationProvider;
    private Provider configurationUpdaterLifecycleObserverProvider;
    private Provider connectionUtilProvider;
    private Provider connectionValidationProvider;
    private Provider connectivityReceiverProvider;
    private Provider contentMoverProvider;
    private Provider contentOpenerProvider;
    private Provider contentPathConverterProvider;
    private Provider contentProvider;
    private Provider contentRatingAnalyticsEventFactoryProvider;
    private Provider contentServerBootstrapProvider;
    private Provider contentSourcePopulatorProvider;
    private Provider contentStorageMigrationDbUpdaterProvider;
    private Provider coverViewAnalyticsProvider;
    private Provider coverViewPresenterProvider;
    private Provider crossSellErrorHandlerProvider;
    private Provider currentBookmarkAdapterProvider;
    private Provider currentDownloadProgressFetcherProvider;
    private Provider currentReadHelperProvider;
    private Provider currentReadingWidgetBuilderProvider;
    private Provider currentReadsOptionsFactoryProvider;
    private Provider currentReadsRemoveOptionBuilderProvider;
    private Provider databaseProvider;
    private Provider dealsProvider;
    private Provider debugPrefsProvider;
    private Provider decryptionFailedEmitterProvider;
    private Provider decryptionIssueLoggerProvider;
    private Provider defaultAudiobookManifestFetcherProvider;
    private Provider defaultRetryPolicyProvider;
    private Provider deleteAccountEventsFactoryProvider;
    private Provider deleteContentFilesTransactionFactoryProvider;
    private Provider deviceFactoryProvider;
    private Provider deviceOrientationProvider;
    private Provider deviceUtilProvider;
    private Provider dialogQueueErrorHandlerFactoryProvider;
    private Provider doHomeLibraryFullSyncUseCaseProvider;
    private Provider dogearDelegateProvider;
    private Provider downloadAnalyticsReporterProvider;
    private Provider downloadButtonAnalyticsHandlerProvider;
    private Provider downloadConnectivityProvider;
    private Provider downloadContentUpdaterListenerProvider;
    private Provider downloadInfoPopulatorFactoryProvider;
    private Provider downloadJobEventsProvider;
    private Provider downloadJobFactoryProvider;
    private Provider downloadServiceProvider;
    private Provider downloadStatusPublisherProvider;
    private Provider downloadUrlAdapterProvider;
    private Provider downloadedFilterProvider;
    private Provider drmInfoAdapterProvider;
    private Provider ePDShopifyAnalyticsEventsFactoryProvider;
    private Provider ecommerceEventsFactoryProvider;
    private Provider eligiblePreviewsConverterProvider;
    private Provider entitlementsDbProvider;
    private Provider epubDownloaderFactoryProvider;
    private Provider epubUtilProvider;
    private Provider eventCollectorsFactoryProvider;
    private Provider failedDownloadValidationProvider;
    private Provider failedNotificationBuilderProvider;
    private Provider featureConfigurationProvider;
    private Provider fileSizeUtilProvider;
    private Provider fileStorageValidationProvider;
    private Provider fileTransferNotificationFactoryProvider;
    private Provider fileTransferNotificationPresenterProvider;
    private Provider fileTransferNotificationViewProvider;
    private Provider fileTransferStatusHandlerProvider;
    private Provider fileTransferStatusPublisherProvider;
    private Provider fileTransferTriggerProvider;
    private Provider fileUtilProvider;
    private Provider filterUtilsProvider;
    private Provider finishedFilterProvider;
    private Provider firebaseTokenRegistryProvider;
    private Provider fteAnalyticsEventFactoryProvider;
    private Provider funnelMetricsProvider;
    /**
     * Shared by the FTE presenter and activity injection through separate get() calls. Whether the
     * two receive the same object depends on how this provider is scoped.
     */
    private Provider gA4AnalyticsProvider;
    private Provider gAFirebaseAnalyticsProvider;
    private Provider getAssetsByTypeUseCaseProvider;
    private Provider getAuthAdditionalParametersUseCaseProvider;
    private Provider getAuthHeaderUseCaseProvider;
    private Provider getKoboCustomTabHeadersUseCaseProvider;
    private Provider getKoboHeadersHashMapUseCaseProvider;
    private Provider getMoreCreditsEventFactoryProvider;
    private Provider getOAuthHeaderUseCaseProvider;
    private Provider globalNavBarStateEmitterProvider;
    private Provider googlePlayBillingAnalyticsEventFactoryProvider;
    private Provider googlePurchasePollingFactoryProvider;
    private Provider gsonProvider;
    private Provider hasDownloadUrlAttrFactoryProvider;
    private Provider hasEnoughTokensAttrFactoryProvider;
    private Provider hiddenDownloaderFactoryProvider;
    private Provider hiddenQueueProvider;
    private Provider hmacGeneratorProvider;
    private Provider hmacStringProvider;
    private Provider homeAnalyticsEventFactoryProvider;
    private Provider homeBannerAnalyticsEventsFactoryProvider;
    private Provider imageConfigFactoryProvider;
    private Provider imageDirectoryProvider;
    private Provider imageHelperProvider;
    private Provider imageProvider;
    private Provider initializationManagerProvider;
    private Provider instantPreviewAudiobookManifestFetcherProvider;
    private Provider internalStorageResetterProvider;
    private Provider isDownloadedProvider;
    private Provider isOnWifiAttrProvider;
    private Provider isTokenSubscriptionExpiredAttrProvider;
    private Provider itemDetailsAnalyticsEventFactoryProvider;
    private Provider itemDetailsOptionBuilderFactoryProvider;
    private Provider jsonParserProvider;
    private Provider koboDeepLinkNavigatorProvider;
    private Provider koboOAuthClientAuthenticationProvider;
    private Provider koboPlusAnalyticsEventsFactoryProvider;
    private Provider koboPlusDiscoveryHelperProvider;
    private Provider koboPlusSubscriptionHelperProvider;
    private Provider lastPlayedAudiobookRepositoryImplProvider;
    private Provider lastPlayedAudiobookSharedPreferencesProvider;
    private Provider legacyFileStructureMigrationProvider;
    private Provider libraryAnalyticsEventFactoryProvider;
    private Provider libraryContentAnalyticsHandlerProvider;
    private Provider libraryItemClickHandlerFactoryProvider;
    private Provider librarySyncManagerProvider;
    private Provider libraryViewTypeChangedObserverProvider;
    private Provider libraryWidgetBuilderTabletProvider;
    private Provider libraryWidgetStackViewBuilderProvider;
    private Provider liveContentRepositoryProvider;
    private Provider localDataHelperProvider;
    private Provider localNotificationEventFactoryProvider;
    private Provider locationAdapterProvider;
    private Provider magazineIssueMetadataAdapterProvider;
    private Provider magazineProgressCalculatorFactoryProvider;
    private Provider mainHttpClientProvider;
    private Provider mainNavClassProvider;
    private Provider mainNavFteDialogManagerProvider;
    private Provider mainQueueProvider;
    private Provider mainServiceProvider;
    /**
     * A separate binding from mainServiceProvider. The suffix only keeps the two field names
     * distinct, so the two must not be used interchangeably.
     */
    private Provider mainServiceProvider2;
    private Provider manifestApiProvider;
    private Provider manifestServiceProvider;
    private Provider mapOfClassOfAndJsonDeserializerOfProvider;
    private Provider mapOfFilterTypeAndContentHolderFilterProvider;
    private Provider markAsFinishedOptionBuilderFactoryProvider;
    private Provider markAsFinishedPopulatorProvider;
    private Provider markUnreadOptionBuilderFactoryProvider;
    private Provider moduleHelperProvider;
    private Provider nativeAppPackageProvider;
    private Provider navigatorProvider;
  }
}
