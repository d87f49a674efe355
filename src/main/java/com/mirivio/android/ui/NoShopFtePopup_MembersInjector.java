/*
 * Static helpers in Dagger's MembersInjector pattern that assign a device factory, a navigation
 * helper and a subscription provider onto fields of a NoShopFtePopup. Each call writes one field
 * directly, so those fields cannot be private.
 */
package com.mirivio.android.ui;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class NoShopFtePopup_MembersInjector implements MembersInjector<NoShopFtePopup> {
  public static void injectDeviceFactory(NoShopFtePopup instance, DeviceFactory deviceFactory) {
    instance.deviceFactory = deviceFactory;
  }

  public static void injectNavigation(NoShopFtePopup instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectMSubscriptionProvider(
      NoShopFtePopup instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }
}
