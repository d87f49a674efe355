/*
 * Writes each injected dependency straight into a field of a WebstoreDefaultSlideout: navigation,
 * the global nav bar state emitter, the device factory and analytics. Each method only assigns its
 * field, so the order of calls does not matter, and the fields must be visible from this package.
 */
package com.mirivio.android.web;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

public abstract class WebstoreDefaultSlideout_MembersInjector
    implements MembersInjector<WebstoreDefaultSlideout> {
  public static void injectMNavigation(WebstoreDefaultSlideout instance,
      Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMGlobalNavBarStateEmitter(WebstoreDefaultSlideout instance,
      GlobalNavBarStateEmitter mGlobalNavBarStateEmitter) {
    instance.mGlobalNavBarStateEmitter = mGlobalNavBarStateEmitter;
  }

  public static void injectMDeviceFactory(WebstoreDefaultSlideout instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMAnalytics(WebstoreDefaultSlideout instance,
      Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }
}
