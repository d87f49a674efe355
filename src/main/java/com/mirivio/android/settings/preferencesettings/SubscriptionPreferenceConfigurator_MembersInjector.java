/*
 * Static setters that assign each of SubscriptionPreferenceConfigurator's four injected
 * dependencies to the instance passed in. They can write those fields directly because the fields
 * are package-private and this class is in the same package. The class holds only static methods,
 * so callers use them without creating an instance.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

public abstract class SubscriptionPreferenceConfigurator_MembersInjector implements MembersInjector<SubscriptionPreferenceConfigurator> {
  public static void injectMSubscriptionProvider(SubscriptionPreferenceConfigurator instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMPurchaseHelper(SubscriptionPreferenceConfigurator instance,
      PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMLibrarySyncManager(SubscriptionPreferenceConfigurator instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMDeviceFactory(SubscriptionPreferenceConfigurator instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
