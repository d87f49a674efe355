/*
 * Makes WidgetHelper instances for dependency injection from eight providers. Each get() takes
 * DeviceFactory, UserProvider and StoreWidgetBuilder from their providers straight away. The other
 * five providers are wrapped with DoubleCheck.lazy, so each resolves only when WidgetHelper first
 * calls get() on it, and keeps that value afterwards. create builds the factory from the
 * providers, and newInstance calls WidgetHelper's package-private constructor directly.
 */
package com.mirivio.android.widget;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetHelper_Factory implements Factory<WidgetHelper> {
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<UserProvider> userProvider;
  /**
   * Raw Provider types give untyped values, so WidgetHelper casts them when it uses them.
   */
  private final Provider currentReadHelperProvider;
  private final Provider tabletBuilderProvider;
  private final Provider stackBuilderProvider;
  private final Provider currentReadingBuilderProvider;
  private final Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;
  private final Provider recommendationsWidgetBuilderProvider;

  public WidgetHelper_Factory(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<UserProvider> userProvider,
      Provider currentReadHelperProvider,
      Provider tabletBuilderProvider,
      Provider stackBuilderProvider,
      Provider currentReadingBuilderProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider,
      Provider recommendationsWidgetBuilderProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.userProvider = userProvider;
    this.currentReadHelperProvider = currentReadHelperProvider;
    this.tabletBuilderProvider = tabletBuilderProvider;
    this.stackBuilderProvider = stackBuilderProvider;
    this.currentReadingBuilderProvider = currentReadingBuilderProvider;
    this.storeWidgetBuilderProvider = storeWidgetBuilderProvider;
    this.recommendationsWidgetBuilderProvider = recommendationsWidgetBuilderProvider;
  }

  @Override
  public WidgetHelper get() {
    // Each call builds a new WidgetHelper with new Lazy wrappers, so a value saved by a Lazy is
    // kept per helper and not shared between helpers.
    return newInstance(deviceFactoryProvider.get(), userProvider.get(), DoubleCheck.lazy(currentReadHelperProvider), DoubleCheck.lazy(tabletBuilderProvider), DoubleCheck.lazy(stackBuilderProvider), DoubleCheck.lazy(currentReadingBuilderProvider), storeWidgetBuilderProvider.get(), DoubleCheck.lazy(recommendationsWidgetBuilderProvider));
  }

  public static WidgetHelper_Factory create(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<UserProvider> userProvider,
      Provider currentReadHelperProvider,
      Provider tabletBuilderProvider,
      Provider stackBuilderProvider,
      Provider currentReadingBuilderProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider,
      Provider recommendationsWidgetBuilderProvider) {
    return new WidgetHelper_Factory(deviceFactoryProvider, userProvider, currentReadHelperProvider, tabletBuilderProvider, stackBuilderProvider, currentReadingBuilderProvider, storeWidgetBuilderProvider, recommendationsWidgetBuilderProvider);
  }

  /**
   * newInstance is in WidgetHelper's package, which lets it call a constructor that is not public.
   */
  public static WidgetHelper newInstance(DeviceFactory deviceFactory, UserProvider userProvider,
      Lazy currentReadHelper, Lazy tabletBuilder,
      Lazy stackBuilder, Lazy currentReadingBuilder,
      StoreWidgetBuilder storeWidgetBuilder,
      Lazy recommendationsWidgetBuilder) {
    return new WidgetHelper(deviceFactory, userProvider, currentReadHelper, tabletBuilder, stackBuilder, currentReadingBuilder, storeWidgetBuilder, recommendationsWidgetBuilder);
  }
}
