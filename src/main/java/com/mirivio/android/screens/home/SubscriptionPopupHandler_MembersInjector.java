/*
 * Static setters that put each dependency of SubscriptionPopupHandler straight into its field, so
 * an injector can fill a handler after it is built. The class is abstract and has no instance
 * state of its own, so callers use only its seven static methods. Each method writes one separate
 * field and reads no other, so they can run in any order.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class SubscriptionPopupHandler_MembersInjector implements MembersInjector<SubscriptionPopupHandler> {
  /**
   * The reference is stored as given, with no null check, so passing null leaves that field null
   * in the handler.
   */
  public static void injectMSubscriptionProvider(SubscriptionPopupHandler instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMWebStoreHelper(SubscriptionPopupHandler instance,
      WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMSettingsHelper(SubscriptionPopupHandler instance,
          SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMDebugPrefs(SubscriptionPopupHandler instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMDealsProvider(SubscriptionPopupHandler instance,
      DealsProvider mDealsProvider) {
    instance.mDealsProvider = mDealsProvider;
  }

  public static void injectMAssetsProvider(SubscriptionPopupHandler instance,
      AssetProvider mAssetsProvider) {
    instance.mAssetsProvider = mAssetsProvider;
  }

  /**
   * Unlike the other six setters, this one writes a field without the m prefix, so a rename must
   * keep assetSyncManager matching.
   */
  public static void injectAssetSyncManager(SubscriptionPopupHandler instance,
      AssetSyncManager assetSyncManager) {
    instance.assetSyncManager = assetSyncManager;
  }
}
