/*
 * Supplies BottomBarNavigator instances for dependency injection. Each get() call pulls a
 * DeviceFactory and an Analytics from the two stored providers and passes them to newInstance,
 * which builds a new navigator every time.
 */
package com.mirivio.android.screens.nav.bottomNav;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomBarNavigator_Factory implements Factory<BottomBarNavigator> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public BottomBarNavigator_Factory(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BottomBarNavigator get() {
    return newInstance(deviceFactoryProvider.get(), analyticsProvider.get());
  }

  public static BottomBarNavigator_Factory create(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new BottomBarNavigator_Factory(deviceFactoryProvider, analyticsProvider);
  }

  /**
   * Builds a navigator directly from dependencies that are already resolved, bypassing the
   * providers; get() routes through here after resolving both.
   */
  public static BottomBarNavigator newInstance(DeviceFactory deviceFactory, Analytics analytics) {
    return new BottomBarNavigator(deviceFactory, analytics);
  }
}
