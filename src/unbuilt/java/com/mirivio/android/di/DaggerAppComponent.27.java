package com.mirivio.android.di;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.AbstractEPubViewer_MembersInjector;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.EPub3Viewer_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.relatedreading.RelatedReadsActivity_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.ShowDialogActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.web.WebstoreDefaultSlideout_MembersInjector;

import javax.inject.Provider;

/**
 * Holds the AppComponent implementation. It is abstract and declares no members of its own, so it
 * is never instantiated directly.
 */
public abstract class DaggerAppComponent {

    /**
     * Each inject method fills in a screen's fields, starting with its top base class and working
     * down to the concrete class. A subclass level that asks for the same type as a base level is
     * written by its own injector call, so that provider is read once per level.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Provider is used raw, so get() returns Object and every read below casts it to the
         * expected type. A binding of the wrong type fails with ClassCastException when a screen
         * is injected, not earlier. Every field must be assigned before any inject method runs,
         * because a null field throws NullPointerException at get().
         */
        private Provider activitiesManagerProvider;
        private Provider analyticsProvider;
        private Provider autoRepairCorruptDbHandlerProvider;
        private Provider bigDataAnalyticsEventFactoryProvider;
        private Provider bookHelperProvider;
        private Provider bookmarkHelperProvider;
        /**
         * The field name and the cast type do not match here: this is read as
         * EntitlementsProvider. Likewise configurationProvider is read as ConfigurationUpdater,
         * and provideNavigationProvider as Navigation. The cast at each use decides the type.
         */
        private Provider cachingEntitlementsProvider;
        private Provider configurationProvider;
        private Provider contentOpenerProvider;
        private Provider contentProvider;
        private Provider debugPrefsProvider;
        private Provider decryptionFailedEmitterProvider;
        private Provider deviceFactoryProvider;
        private Provider deviceUtilProvider;
        private Provider epubUtilProvider;
        private Provider gA4AnalyticsProvider;
        private Provider globalNavBarStateEmitterProvider;
        private Provider libraryContentAnalyticsHandlerProvider;
        private Provider librarySyncManagerProvider;
        private Provider newDownloadManagerProvider;
        private Provider onDbCorruptionPublisherProvider;
        private Provider pageViewEmitterProvider;
        private Provider performanceMetricsHelperProvider;
        private Provider priceProvider;
        private Provider provideNavigationProvider;
        private Provider purchaseHelperProvider;
        private Provider rakutenMenuDelegateProvider;
        private Provider rakutenMiscDelegateProvider;
        private Provider rakutenRewardDelegateProvider;
        private Provider ratingStarsLevelListProvider;
        private Provider readingExperienceAnalyticsEventFactoryProvider;
        private Provider removableStorageMountingNotifierProvider;
        private Provider reportProblemHelperProvider;
        private Provider settingsHelperProvider;
        private Provider subscriptionProvider;
        private Provider userProvider;

        /**
         * The activity is returned so the caller can use the result directly. The first nine calls
         * are the KoboActivity set, which RelatedReadsActivity, WebstoreDefaultSlideout,
         * ShowDialogActivity and EPub3Viewer all begin with in the same order. A change to that
         * base set has to be repeated in each of them.
         */
        private RelatedReadsActivity injectRelatedReadsActivity(RelatedReadsActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // These run after the base set. DeviceFactory is read a second time for this class's
            // own injector. Whether both reads give the same object depends on how
            // deviceFactoryProvider is bound.
            RelatedReadsActivity_MembersInjector.injectNavigation(activity, (Navigation) provideNavigationProvider.get());
            RelatedReadsActivity_MembersInjector.injectGlobalNavBarStateEmitter(activity, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
            RelatedReadsActivity_MembersInjector.injectDeviceFactory(activity, (DeviceFactory) deviceFactoryProvider.get());
            return activity;
        }

        private WebstoreDefaultSlideout injectWebstoreDefaultSlideout(WebstoreDefaultSlideout instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // Analytics is read again for this class's injector, in addition to the KoboActivity
            // read above.
            WebstoreDefaultSlideout_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            WebstoreDefaultSlideout_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            return instance;
        }

        private ShowDialogActivity injectShowDialogActivity(ShowDialogActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // This value comes from a method called on each injection rather than from a provider
            // field.
            ShowDialogActivity_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            return instance;
        }

        /**
         * A fragment, so its chain starts with MainNavFragment rather than KoboActivity. It
         * continues through StoreTabFragment and ends with NativeStoreTabFragment's own members.
         */
        private NativeStoreTabActivity.NativeStoreTabFragment injectNativeStoreTabFragment(NativeStoreTabActivity.NativeStoreTabFragment instance) {
            MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
            StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            // Analytics is read here for the third time in this method, once more after the
            // MainNavFragment read.
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            // Like subscriptionDialogContextFactory(), this is a method call made on each
            // injection, not a field read.
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMNativeStorePopulatorFactory(instance, nativeStorePopulatorFactory());
            NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, (RatingStarsLevelListProvider) ratingStarsLevelListProvider.get());
            return instance;
        }

        /**
         * The longest chain: KoboActivity, then AbstractContentViewer, then AbstractEPubViewer,
         * then EPub3Viewer. The order keeps base-class levels filled before subclass levels.
         * Several types are requested at more than one level: UserProvider three times,
         * Navigation, DeviceFactory and DeviceUtil at several levels, and ContentOpener and
         * PriceProvider twice each.
         */
        private EPub3Viewer injectEPub3Viewer(EPub3Viewer instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
            // From here on the AbstractContentViewer level is filled, after the KoboActivity set.
            AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
            AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            // The value comes from cachingEntitlementsProvider and is read as
            // EntitlementsProvider.
            AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
            AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
            AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) activitiesManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get());
            // AbstractEPubViewer level. It repeats several types already requested above, through
            // this class's own injector calls.
            AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
            AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get());
            AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
            // Like the other factory-style values, this comes from a method called on each
            // injection.
            AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(instance, archiveContentUseCase());
            // EPub3Viewer's own level, filled last. SettingsHelper was first read in the
            // KoboActivity set and is read again here.
            EPub3Viewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) bookmarkHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
            EPub3Viewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
            EPub3Viewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
            EPub3Viewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
            EPub3Viewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
            EPub3Viewer_MembersInjector.injectMPerformanceMetricsHelper(instance, (PerformanceMetricsHelper) performanceMetricsHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
            EPub3Viewer_MembersInjector.injectMReportProblemHelper(instance, (ReportProblemHelper) reportProblemHelperProvider.get());
            EPub3Viewer_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
            return instance;
        }
    }
}
