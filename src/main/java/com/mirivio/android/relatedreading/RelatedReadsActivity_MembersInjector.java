/*
 * Dagger members injector for RelatedReadsActivity. Each static method assigns one injected field,
 * which works because the fields are package-private and this class shares their package.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

public abstract class RelatedReadsActivity_MembersInjector implements MembersInjector<RelatedReadsActivity> {
  /**
   * The field is assigned directly, with no null check.
   */
  public static void injectNavigation(RelatedReadsActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectGlobalNavBarStateEmitter(RelatedReadsActivity instance,
      GlobalNavBarStateEmitter globalNavBarStateEmitter) {
    instance.globalNavBarStateEmitter = globalNavBarStateEmitter;
  }

  public static void injectDeviceFactory(RelatedReadsActivity instance,
      DeviceFactory deviceFactory) {
    instance.deviceFactory = deviceFactory;
  }
}
