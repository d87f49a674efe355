package com.mirivio.android.di;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.AddUtils_MembersInjector;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RatingProvider_MembersInjector;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_MembersInjector;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.reviews.WriteReviewActivity_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultActivity_MembersInjector;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.SearchResultsProvider_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.AppEventsEmitter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.SessionManager_MembersInjector;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.web.KoboDeepLinkNavigator;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.LoadingWebView_MembersInjector;
import com.mirivio.android.web.URIParser;
import com.mirivio.android.widget.WidgetHelper;

import javax.inject.Provider;

/**
 * Holds only the nested component implementation. Being abstract, it cannot be instantiated
 * itself.
 */
public abstract class DaggerAppComponent {

    /**
     * One Provider field per binding. Every inject method reads from these same fields, so a
     * binding is set up once and each target gets it from the same Provider. Whether get() returns
     * a shared or a fresh object depends on that Provider, not on this class.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * The fields are raw Provider, so get() returns Object and every use casts to the target
         * type. A Provider wired to the wrong type fails with ClassCastException at injection
         * time, not at build time. Every field an inject method reads must be non-null before that
         * method runs, or get() throws NullPointerException.
         */
        private Provider activitiesManagerProvider;
        private Provider analyticsProvider;
        private Provider appEventsEmitterProvider;
        private Provider audioPlayerServiceFinisherProvider;
        private Provider authHandlerProvider;
        private Provider autoRepairCorruptDbHandlerProvider;
        private Provider bookDataContentChangedNotifierProvider;
        /**
         * Some field names differ from the type they supply. cachingEntitlementsProvider yields
         * the EntitlementsProvider, and configurationProvider yields the ConfigurationUpdater.
         * Match by the cast, not the name.
         */
        private Provider cachingEntitlementsProvider;
        private Provider configurationProvider;
        private Provider connectionUtilProvider;
        private Provider contentProvider;
        private Provider contentRatingAnalyticsEventFactoryProvider;
        private Provider currentReadHelperProvider;
        private Provider debugPrefsProvider;
        private Provider deviceFactoryProvider;
        private Provider downloadStatusPublisherProvider;
        private Provider epubUtilProvider;
        private Provider gA4AnalyticsProvider;
        private Provider internalStorageResetterProvider;
        private Provider koboDeepLinkNavigatorProvider;
        private Provider librarySyncManagerProvider;
        private Provider liveContentRepositoryProvider;
        private Provider newDownloadManagerProvider;
        private Provider oneStoreProvider;
        private Provider priceProvider;
        private Provider provideAnnotationManagerProvider;
        private Provider provideEngageContinuationProvider;
        private Provider provideEngageRecommendationsProvider;
        private Provider provideNavigationProvider;
        private Provider purchaseHelperProvider;
        private Provider rakutenAuthenticatorDelegateProvider;
        private Provider rakutenMiscDelegateProvider;
        private Provider rakutenSessionDelegateProvider;
        private Provider readingSessionManagerProvider;
        private Provider removableStorageMountingNotifierProvider;
        private Provider settingsHelperProvider;
        private Provider subscriptionProvider;
        private Provider suggestionsProvider;
        private Provider tagsProvider;
        private Provider uriParserProvider;
        private Provider urlConfigurationProvider;
        private Provider userProvider;
        private Provider userTrackingProvider;
        private Provider webStoreHelperProvider;
        private Provider widgetHelperProvider;

        /**
         * Fills the fields of an already constructed LoadingWebView and returns the same instance.
         * Assignments run one by one, so if any get() throws, the fields before it stay set and
         * the rest stay unset. The auth-header and Kobo-headers use cases come from methods of
         * this class, not from Provider fields.
         */
        private LoadingWebView injectLoadingWebView(LoadingWebView instance) {
            LoadingWebView_MembersInjector.injectGetAuthHeaderUseCase(instance, getAuthHeaderUseCase());
            LoadingWebView_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
            LoadingWebView_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            LoadingWebView_MembersInjector.injectMURIParser(instance, (URIParser) uriParserProvider.get());
            LoadingWebView_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            LoadingWebView_MembersInjector.injectMRakutenAuthenticatorDelegate(instance, (IRakutenAuthenticatorDelegate) rakutenAuthenticatorDelegateProvider.get());
            LoadingWebView_MembersInjector.injectUserProvider(instance, (UserProvider) userProvider.get());
            LoadingWebView_MembersInjector.injectKoboDeepLinkNavigator(instance, (KoboDeepLinkNavigator) koboDeepLinkNavigatorProvider.get());
            LoadingWebView_MembersInjector.injectGetKoboHeadersHashMapUseCase(instance, getKoboHeadersHashMapUseCase());
            return instance;
        }

        /**
         * Sets the OneStore, DebugPrefs and UserProvider fields on an existing RatingProvider and
         * returns it.
         */
        private RatingProvider injectRatingProvider(RatingProvider instance) {
            RatingProvider_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            RatingProvider_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
            RatingProvider_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            return instance;
        }

        /**
         * Sets the OneStore, content provider and DeviceFactory fields on an existing
         * SearchResultsProvider and returns it.
         */
        private SearchResultsProvider injectSearchResultsProvider(SearchResultsProvider instance) {
            SearchResultsProvider_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            SearchResultsProvider_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            SearchResultsProvider_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            return instance;
        }

        /**
         * The nine KoboActivity injections come first, then the SearchSuggestionsActivity-specific
         * ones. This same block of nine appears in every activity inject method here, so a field
         * added to one copy must be added to all of them.
         */
        private SearchSuggestionsActivity injectSearchSuggestionsActivity(SearchSuggestionsActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // This is a separate field from the one KoboActivity_MembersInjector set above, and it
            // takes its own get() call. The two values are identical objects only if userProvider
            // returns a shared instance.
            SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
            return instance;
        }

        /**
         * Repeats every step of injectSearchSuggestionsActivity, in the same order, then adds two
         * SearchResultActivity fields. Any change to the suggestions steps must be mirrored here,
         * or this activity is left with those fields unset.
         */
        private SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
            // This value comes from a method of this class rather than a stored Provider.
            SearchResultActivity_MembersInjector.injectMSearchCardViewPopulatorFactory(instance, searchCardViewPopulatorFactory());
            SearchResultActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            return instance;
        }

        /**
         * This is the widest injection here, with 27 fields. Each get() may build its own
         * dependencies, so this is where a wiring fault in any of them surfaces first. On a throw,
         * only the fields assigned before it are set.
         */
        private SessionManager injectSessionManager(SessionManager instance) {
            SessionManager_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            SessionManager_MembersInjector.injectMReadingSessionManager(instance, (ReadingSessionManager) readingSessionManagerProvider.get());
            SessionManager_MembersInjector.injectMAuthenticationHandler(instance, (AuthenticationHandler) authHandlerProvider.get());
            SessionManager_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            SessionManager_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
            SessionManager_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            SessionManager_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            SessionManager_MembersInjector.injectMNewDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
            SessionManager_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
            SessionManager_MembersInjector.injectMCurrentReadHelper(instance, (CurrentReadHelper) currentReadHelperProvider.get());
            SessionManager_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            SessionManager_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            // The ConfigurationUpdater is taken from configurationProvider; the
            // UrlConfigurationProvider used elsewhere comes from a different field.
            SessionManager_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
            SessionManager_MembersInjector.injectMAudioServiceFinisher(instance, (AudioPlayerServiceFinisher) audioPlayerServiceFinisherProvider.get());
            // The presenter comes from a method call rather than a Provider field, as does the
            // account-deletion repository below.
            SessionManager_MembersInjector.injectMDownloadNotificationPresenter(instance, downloadNotificationPresenter());
            SessionManager_MembersInjector.injectMWidgetHelper(instance, (WidgetHelper) widgetHelperProvider.get());
            // The EntitlementsProvider comes from the caching field; AddUtils reads the same
            // field.
            SessionManager_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            SessionManager_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) activitiesManagerProvider.get());
            SessionManager_MembersInjector.injectMRakutenSessionDelegate(instance, (IRakutenSessionDelegate) rakutenSessionDelegateProvider.get());
            SessionManager_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            SessionManager_MembersInjector.injectMInternalStorageResetter(instance, (InternalStorageResetter) internalStorageResetterProvider.get());
            SessionManager_MembersInjector.injectMAppEventsEmitter(instance, (AppEventsEmitter) appEventsEmitterProvider.get());
            SessionManager_MembersInjector.injectMAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
            SessionManager_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            SessionManager_MembersInjector.injectEngageRecommendationCluster(instance, (EngageRecommendationCluster) provideEngageRecommendationsProvider.get());
            SessionManager_MembersInjector.injectEngageContinuationCluster(instance, (EngageContinuationCluster) provideEngageContinuationProvider.get());
            SessionManager_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
            return instance;
        }

        /**
         * Sets the auth handler, URL configuration and content repository fields on an existing
         * SocialRequestHelper and returns it.
         */
        private SocialRequestHelper injectSocialRequestHelper(SocialRequestHelper instance) {
            SocialRequestHelper_MembersInjector.injectMAuthenticationHandler(instance, (AuthenticationHandler) authHandlerProvider.get());
            // The UrlConfigurationProvider is read from urlConfigurationProvider, not from
            // configurationProvider.
            SocialRequestHelper_MembersInjector.injectMUrlConfigurationProvider(instance, (UrlConfigurationProvider) urlConfigurationProvider.get());
            SocialRequestHelper_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            return instance;
        }

        /**
         * Same leading KoboActivity block as the search activities, followed by five
         * WriteReviewActivity fields.
         */
        private WriteReviewActivity injectWriteReviewActivity(WriteReviewActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            WriteReviewActivity_MembersInjector.injectMOneStore(instance, (OneStore) oneStoreProvider.get());
            // AddUtils reads the same notifier field, so both get whatever
            // bookDataContentChangedNotifierProvider supplies.
            WriteReviewActivity_MembersInjector.injectMBookDataContentChangedNotifier(instance, (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
            WriteReviewActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            WriteReviewActivity_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
            WriteReviewActivity_MembersInjector.injectMContentRatingAnalyticsEventFactory(instance, (ContentRatingAnalyticsEventFactory) contentRatingAnalyticsEventFactoryProvider.get());
            return instance;
        }

        /**
         * Sets subscription, EPub, entitlements and content-change notifier fields on an existing
         * AddUtils and returns it.
         */
        private AddUtils injectAddUtils(AddUtils instance) {
            AddUtils_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            AddUtils_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
            AddUtils_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            AddUtils_MembersInjector.injectMBookDataContentChangedNotifier(instance, (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
            return instance;
        }

        /**
         * Sets eight fields on an existing BannerClickListenerFactory and returns it. Analytics
         * and GA4Analytics come from separate Providers, and both are injected.
         */
        private BannerClickListenerFactory injectBannerClickListenerFactory(BannerClickListenerFactory instance) {
            BannerClickListenerFactory_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMUserTracking(instance, (UserTracking) userTrackingProvider.get());
            BannerClickListenerFactory_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            BannerClickListenerFactory_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            return instance;
        }
    }

}
