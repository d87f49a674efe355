package com.mirivio.android.di;

import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment_MembersInjector;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver_MembersInjector;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver_MembersInjector;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.ftux.FTEActivity_MembersInjector;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.NativeStoreTabActivity_MembersInjector;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.home.EPDShopifyView;
import com.mirivio.android.screens.home.EPDShopifyView_MembersInjector;
import com.mirivio.android.screens.home.banner.ui.BannerView;
import com.mirivio.android.screens.home.banner.ui.BannerView_MembersInjector;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.search.LiveSearchFragment_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import javax.inject.Provider;

/**
 * Dagger component. Its injection helpers push dependencies into activities, fragments,
 * views and broadcast receivers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class DaggerAppComponent {

  // Implementation of AppComponent. Android creates activities, fragments, views and receivers
  // itself, so dependencies are written into their fields after creation through the
  // _MembersInjector helpers. Each inject method returns the same instance it was given.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * This is the only final field. The dispatchers are not kept in Provider fields, so each
     * injection asks this module again through the static factory methods.
     */
    private final DispatcherModule dispatcherModule;

    /**
     * None of the Provider fields is final, and every inject method dereferences them without a
     * null check. All of them must be assigned before the component injects anything, or the
     * inject call throws NullPointerException.
     */
    private Provider<UserProvider> userProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<GA4Analytics> gA4AnalyticsProvider;

    private Provider<PageViewEmitter> pageViewEmitterProvider;

    private Provider<IRakutenMenuDelegate> rakutenMenuDelegateProvider;

    private Provider<SaxLiveContentProvider> contentProvider;

    private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

    private Provider<DeviceFactory> deviceFactoryProvider;

    private Provider<GlobalNavBarStateEmitter> globalNavBarStateEmitterProvider;

    private Provider<LiveContentRepository> liveContentRepositoryProvider;

    private Provider<SearchSuggestionsProvider> suggestionsProvider;

    private Provider<ConnectionUtil> connectionUtilProvider;

    private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

    private Provider<Navigation> provideNavigationProvider;

    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

    private Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider;

    private Provider<SettingsHelper> settingsHelperProvider;

    private Provider<DeviceUtil> deviceUtilProvider;

    private Provider<DeviceOrientation> deviceOrientationProvider;

    private Provider<KoboReaderHelper> provideKoboReaderHelperProvider;

    private Provider<EngageRecommendationCluster> provideEngageRecommendationsProvider;

    private Provider<EngageContinuationCluster> provideEngageContinuationProvider;

    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

    private Provider<SubscriptionProvider> subscriptionProvider;

    private Provider<SignalFxRum> signalFxRumProvider;

    /**
     * Fills the fields of a LiveSearchFragment that are declared on it and its base types.
     */
    @SuppressWarnings("unchecked")
    private LiveSearchFragment injectLiveSearchFragment(LiveSearchFragment instance) {
      // Fields are set base type first: the MainNavFragment fields, then the
      // SearchSuggestionsFragment fields, then LiveSearchFragment's own. Every inject method here
      // follows this order, with inherited members before the subclass's members, so a subclass
      // field is never set before the fields of its base types.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMUserProvider(instance, userProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMSearchSuggestionsProvider(instance, suggestionsProvider.get());
      // These two factories come from component methods rather than stored Provider fields. The
      // methods are called again on every injection of this fragment.
      LiveSearchFragment_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      LiveSearchFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      LiveSearchFragment_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      LiveSearchFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      LiveSearchFragment_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      LiveSearchFragment_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      // This is LiveSearchFragment's own PageViewEmitter field, separate from the MainNavFragment
      // one set above. Each get() is a separate request, so the two fields hold the same object
      // only if the binding is scoped. The same applies to the two GA4Analytics calls.
      LiveSearchFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      LiveSearchFragment_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      LiveSearchFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets the device, navigation, analytics and shop URL fields of an EPDShopifyView.
     */
    @SuppressWarnings("unchecked")
    private EPDShopifyView injectEPDShopifyView(EPDShopifyView instance) {
      EPDShopifyView_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      EPDShopifyView_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      EPDShopifyView_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // shopifyURL() is called once per injection. EPDShopifyView and BannerView each receive the
      // value from their own call.
      EPDShopifyView_MembersInjector.injectShopifyURL(instance, shopifyURL());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the FTEActivity fields, including the login,
     * create-account and more-sign-in-options use cases.
     */
    @SuppressWarnings("unchecked")
    private FTEActivity injectFTEActivity(FTEActivity instance) {
      // These nine KoboActivity lines are repeated in every activity injector here: FTE,
      // NativeStoreTab, KoboPlusDiscovery, KoboReader and DeleteAccount. A new KoboActivity
      // dependency needs a line in each of them.
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // The DeviceFactory is injected a second time, this time into FTEActivity's own field. The
      // same happens with UserProvider below. Each field gets its own get() result.
      FTEActivity_MembersInjector.injectDeviceFactory(instance, deviceFactoryProvider.get());
      FTEActivity_MembersInjector.injectDeviceOrientation(instance, deviceOrientationProvider.get());
      FTEActivity_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      FTEActivity_MembersInjector.injectDeviceUtil(instance, deviceUtilProvider.get());
      FTEActivity_MembersInjector.injectUserProvider(instance, userProvider.get());
      // The three sign-in use cases are obtained from component methods, one call each per
      // injection.
      FTEActivity_MembersInjector.injectHandleLoginUseCase(instance, handleLoginUseCase());
      FTEActivity_MembersInjector.injectHandleCreateAccountUseCase(instance, handleCreateAccountUseCase());
      FTEActivity_MembersInjector.injectHandleMoreSignInOptionsUseCase(instance, handleMoreSignInOptionsUseCase());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then navigation, the nav bar state emitter and a
     * second DeviceFactory.
     */
    @SuppressWarnings("unchecked")
    private NativeStoreTabActivity injectNativeStoreTabActivity(NativeStoreTabActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      NativeStoreTabActivity_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      NativeStoreTabActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      // This DeviceFactory goes to NativeStoreTabActivity's own field. The KoboActivity field was
      // filled from a separate get() call above.
      NativeStoreTabActivity_MembersInjector.injectDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the Kobo Plus discovery helper, navigation and
     * the nav bar state emitter.
     */
    @SuppressWarnings("unchecked")
    private KoboPlusDiscoveryActivity injectKoboPlusDiscoveryActivity(
        KoboPlusDiscoveryActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectMKoboPlusDiscoveryHelper(instance, koboPlusDiscoveryHelperProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      KoboPlusDiscoveryActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the reader helper and the SignalFxRum instance.
     */
    @SuppressWarnings("unchecked")
    private KoboReaderActivity injectKoboReaderActivity(KoboReaderActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      KoboReaderActivity_MembersInjector.injectReaderHelper(instance, provideKoboReaderHelperProvider.get());
      KoboReaderActivity_MembersInjector.injectSignalFxRum(instance, signalFxRumProvider.get());
      return instance;
    }

    /**
     * The receiver gets a single field, the recommendation cluster.
     */
    @SuppressWarnings("unchecked")
    private EngageRecommendationBroadcastReceiver injectEngageRecommendationBroadcastReceiver(
        EngageRecommendationBroadcastReceiver instance) {
      EngageRecommendationBroadcastReceiver_MembersInjector.injectCluster(instance, provideEngageRecommendationsProvider.get());
      return instance;
    }

    /**
     * The receiver gets a single field, the continuation cluster.
     */
    @SuppressWarnings("unchecked")
    private EngageContinuationBroadcastReceiver injectEngageContinuationBroadcastReceiver(
        EngageContinuationBroadcastReceiver instance) {
      EngageContinuationBroadcastReceiver_MembersInjector.injectCluster(instance, provideEngageContinuationProvider.get());
      return instance;
    }

    /**
     * BannerView receives three banner use cases, each built by its own component method call,
     * plus the main dispatcher.
     */
    @SuppressWarnings("unchecked")
    private BannerView injectBannerView(BannerView instance) {
      BannerView_MembersInjector.injectDismissBannerUseCase(instance, dismissBannerUseCase());
      BannerView_MembersInjector.injectShownBannerUseCase(instance, shownBannerUseCase());
      BannerView_MembersInjector.injectShouldDisplayBannerUseCase(instance, shouldDisplayBannerUseCase());
      BannerView_MembersInjector.injectNavigation(instance, provideNavigationProvider.get());
      BannerView_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      BannerView_MembersInjector.injectShopifyURL(instance, shopifyURL());
      // The main dispatcher is fetched from dispatcherModule at injection time and is not cached
      // between injections.
      BannerView_MembersInjector.injectMainDispatcher(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule));
      return instance;
    }

    /**
     * Injects the KoboActivity base fields, then the account deletion repository, the subscription
     * provider and both dispatchers.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // accountDeletionRepository() is called here and again for
      // AccountDeleteAcknowledgmentFragment. The activity and fragment share one repository only
      // if that method returns a shared instance.
      DeleteAccountActivity_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
      DeleteAccountActivity_MembersInjector.injectSubscriptionProvider(instance, subscriptionProvider.get());
      // The IO and main dispatchers both come from the same dispatcherModule instance.
      DeleteAccountActivity_MembersInjector.injectIoDispatcher(instance, DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
      DeleteAccountActivity_MembersInjector.injectMainDispatcher(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule));
      return instance;
    }

    /**
     * Only the repository is injected. The fragment gets its own accountDeletionRepository() call,
     * separate from the activity's.
     */
    @SuppressWarnings("unchecked")
    private AccountDeleteAcknowledgmentFragment injectAccountDeleteAcknowledgmentFragment(
        AccountDeleteAcknowledgmentFragment instance) {
      AccountDeleteAcknowledgmentFragment_MembersInjector.injectAccountDeletionRepository(instance, accountDeletionRepository());
      return instance;
    }

    /**
     * Only the two analytics fields are injected, the same pair as DeleteAccountInfoFragment.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountOtherRakutenFragment injectDeleteAccountOtherRakutenFragment(
        DeleteAccountOtherRakutenFragment instance) {
      DeleteAccountOtherRakutenFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      DeleteAccountOtherRakutenFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the Analytics and GA4Analytics fields are injected.
     */
    @SuppressWarnings("unchecked")
    private DeleteAccountInfoFragment injectDeleteAccountInfoFragment(DeleteAccountInfoFragment instance) {
      DeleteAccountInfoFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      DeleteAccountInfoFragment_MembersInjector.injectGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }
  }
}
