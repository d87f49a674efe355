/*
 * Static setters through which Dagger writes each @Inject field of NewHomeFragment, one setter per
 * dependency. Each method assigns its argument to the field of the matching name on the given
 * instance and has no other effect. Nothing is validated or ordered here, and a field is null
 * until its setter runs. Setter names follow the field names, including the m prefix where the
 * field has one.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.inappupdate.InAppUpdate;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelFactory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

/**
 * Abstract and made only of static members, so callers use the methods directly and never create
 * an instance.
 */
public abstract class NewHomeFragment_MembersInjector implements MembersInjector<NewHomeFragment> {
  /**
   * The field keeps the name mConfigProvider but is assigned a ConfigurationUpdater, so its
   * declared type must accept that class.
   */
  public static void injectMConfigProvider(NewHomeFragment instance,
      ConfigurationUpdater mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  public static void injectMUserProvider(NewHomeFragment instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMNavigation(NewHomeFragment instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMLibraryItemHandlerFactory(NewHomeFragment instance,
      LibraryItemClickHandlerFactory mLibraryItemHandlerFactory) {
    instance.mLibraryItemHandlerFactory = mLibraryItemHandlerFactory;
  }

  public static void injectMCurrentReadsPopulatorFactory(NewHomeFragment instance,
      CurrentReadsPopulatorFactory mCurrentReadsPopulatorFactory) {
    instance.mCurrentReadsPopulatorFactory = mCurrentReadsPopulatorFactory;
  }

  public static void injectMDownloadStatusPublisher(NewHomeFragment instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }

  /**
   * Only stores the library sync manager; this setter starts no sync and subscribes to nothing.
   */
  public static void injectMLibrarySyncManager(NewHomeFragment instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMHomeEmptyStateControllerFactory(NewHomeFragment instance,
      HomeEmptyStateControllerFactory mHomeEmptyStateControllerFactory) {
    instance.mHomeEmptyStateControllerFactory = mHomeEmptyStateControllerFactory;
  }

  public static void injectMFlavoredLinkAccountOffer(NewHomeFragment instance,
      FlavoredLinkAccountOffer mFlavoredLinkAccountOffer) {
    instance.mFlavoredLinkAccountOffer = mFlavoredLinkAccountOffer;
  }

  public static void injectMFlavoredReducedPriceOffer(NewHomeFragment instance,
      FlavoredReducedPriceOffer mFlavoredReducedPriceOffer) {
    instance.mFlavoredReducedPriceOffer = mFlavoredReducedPriceOffer;
  }

  public static void injectMStoreAnalyticsEventFactory(NewHomeFragment instance,
      StoreAnalyticsEventFactory mStoreAnalyticsEventFactory) {
    instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactory;
  }

  public static void injectMDeviceFactory(NewHomeFragment instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  /**
   * NewHomeFragment and HomeScreenPopupHandler each receive a DealsProvider through their own
   * injector; whether both get one shared instance depends on how the component scopes it.
   */
  public static void injectMDealsProvider(NewHomeFragment instance, DealsProvider mDealsProvider) {
    instance.mDealsProvider = mDealsProvider;
  }

  public static void injectMDealsConfigManagerActions(NewHomeFragment instance,
      DealsConfigManagerActions mDealsConfigManagerActions) {
    instance.mDealsConfigManagerActions = mDealsConfigManagerActions;
  }

  /**
   * As with DealsProvider, AssetSyncManager is also injected into HomeScreenPopupHandler; whether
   * they share one instance is decided by the component, not here.
   */
  public static void injectAssetSyncManager(NewHomeFragment instance, AssetSyncManager assetSyncManager) {
    instance.assetSyncManager = assetSyncManager;
  }

  public static void injectAnnotationsManager(NewHomeFragment instance,
      AnnotationsManager annotationsManager) {
    instance.annotationsManager = annotationsManager;
  }

  /**
   * The setter keeps the field's chips-banner name even though the injected type is
   * BrowseKoboStoreViewModelFactory.
   */
  public static void injectBrowseKoboStoreChipsBannerViewModelFactory(NewHomeFragment instance,
      BrowseKoboStoreViewModelFactory browseKoboStoreChipsBannerViewModelFactory) {
    instance.browseKoboStoreChipsBannerViewModelFactory = browseKoboStoreChipsBannerViewModelFactory;
  }

  public static void injectInAppUpdate(NewHomeFragment instance, InAppUpdate inAppUpdate) {
    instance.inAppUpdate = inAppUpdate;
  }

  public static void injectEngageContinuationCluster(NewHomeFragment instance,
      EngageContinuationCluster engageContinuationCluster) {
    instance.engageContinuationCluster = engageContinuationCluster;
  }

  /**
   * HomeBannerControllerFactory and CurrentReadsControllerFactory live in this same package, which
   * is why they need no import.
   */
  public static void injectMHomeBannerControllerFactory(NewHomeFragment instance,
      HomeBannerControllerFactory mHomeBannerControllerFactory) {
    instance.mHomeBannerControllerFactory = mHomeBannerControllerFactory;
  }

  public static void injectCurrentReadsControllerFactory(NewHomeFragment instance,
      CurrentReadsControllerFactory currentReadsControllerFactory) {
    instance.currentReadsControllerFactory = currentReadsControllerFactory;
  }
}
