package com.mirivio.android.itemdetails;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.MembersInjector;

public abstract class ItemDetailsActivityOptionsMenuDelegate_MembersInjector implements MembersInjector<ItemDetailsActivityOptionsMenuDelegate> {
  public static void injectDeviceFactory(ItemDetailsActivityOptionsMenuDelegate instance,
      DeviceFactory deviceFactory) {
          // Plain field assignment with no check. Whatever is passed, including null, is stored as
          // is.
          instance.deviceFactory = deviceFactory;
      
  }

  public static void injectMSubscriptionProvider(ItemDetailsActivityOptionsMenuDelegate instance,
      SubscriptionProvider mSubscriptionProvider) {
          instance.mSubscriptionProvider = mSubscriptionProvider;
      
  }

  public static void injectMPurchaseHelper(ItemDetailsActivityOptionsMenuDelegate instance,
      PurchaseHelper mPurchaseHelper) {
          instance.mPurchaseHelper = mPurchaseHelper;
      
  }

  public static void injectMEntitlementsProvider(ItemDetailsActivityOptionsMenuDelegate instance,
      EntitlementsProvider mEntitlementsProvider) {
          instance.mEntitlementsProvider = mEntitlementsProvider;
      
  }

  public static void injectMBookHelper(ItemDetailsActivityOptionsMenuDelegate instance,
      BookHelper mBookHelper) {
          instance.mBookHelper = mBookHelper;
      
  }

  public static void injectMUserProvider(ItemDetailsActivityOptionsMenuDelegate instance,
      UserProvider mUserProvider) {
          instance.mUserProvider = mUserProvider;
      
  }

  public static void injectMAnalytics(ItemDetailsActivityOptionsMenuDelegate instance,
      Analytics mAnalytics) {
          instance.mAnalytics = mAnalytics;
      
  }

  /**
   * Called through the same injection pass as the other setters. The delegate's download-status
   * subscriptions read this field, so it must be set before the menu is updated.
   */
  public static void injectMDownloadStatusPublisher(
      ItemDetailsActivityOptionsMenuDelegate instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
          instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
      
  }

  public static void injectMNavigation(ItemDetailsActivityOptionsMenuDelegate instance,
      Navigation mNavigation) {
          instance.mNavigation = mNavigation;
      
  }

  public static void injectMStorageManagementHelper(
      ItemDetailsActivityOptionsMenuDelegate instance,
      StorageManagementHelper mStorageManagementHelper) {
          instance.mStorageManagementHelper = mStorageManagementHelper;
      
  }

  public static void injectMPriceProvider(ItemDetailsActivityOptionsMenuDelegate instance,
      PriceProvider mPriceProvider) {
          instance.mPriceProvider = mPriceProvider;
      
  }

  /**
   * Sets the presenter that onCreateOptionsMenu, onOptionsItemSelected and onActivityDestroyed
   * call on the delegate.
   */
  public static void injectItemDetailsOptionsMenuPresenter(
      ItemDetailsActivityOptionsMenuDelegate instance,
      ItemDetailsOptionsMenuPresenter itemDetailsOptionsMenuPresenter) {
          instance.itemDetailsOptionsMenuPresenter = itemDetailsOptionsMenuPresenter;
      
  }

  public static void injectGa4Analytics(ItemDetailsActivityOptionsMenuDelegate instance,
      GA4Analytics ga4Analytics) {
          instance.ga4Analytics = ga4Analytics;
      
  }
}
