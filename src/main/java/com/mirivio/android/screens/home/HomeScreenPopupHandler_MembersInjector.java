/*
 * Static setters through which Dagger assigns each @Inject field of HomeScreenPopupHandler. Each
 * method writes one package-visible field directly and does nothing else, so a field stays null
 * until its setter runs. The class is abstract and holds no state.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class HomeScreenPopupHandler_MembersInjector implements MembersInjector<HomeScreenPopupHandler> {
  /**
   * Like every setter here, it overwrites the field with no null check, so a later call replaces
   * an earlier value.
   */
  public static void injectMSubscriptionProvider(HomeScreenPopupHandler instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMWebStoreHelper(HomeScreenPopupHandler instance, WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMSettingsHelper(HomeScreenPopupHandler instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMDealsProvider(HomeScreenPopupHandler instance, DealsProvider mDealsProvider) {
    instance.mDealsProvider = mDealsProvider;
  }

  public static void injectMAssetsProvider(HomeScreenPopupHandler instance, AssetProvider mAssetsProvider) {
    instance.mAssetsProvider = mAssetsProvider;
  }

  public static void injectAssetSyncManager(HomeScreenPopupHandler instance,
      AssetSyncManager assetSyncManager) {
    instance.assetSyncManager = assetSyncManager;
  }

  /**
   * deviceFactory must be set before handleDialog runs, because its first condition calls it
   * without a null check.
   */
  public static void injectDeviceFactory(HomeScreenPopupHandler instance, DeviceFactory deviceFactory) {
    instance.deviceFactory = deviceFactory;
  }
}
