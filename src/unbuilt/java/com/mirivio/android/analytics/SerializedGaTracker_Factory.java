/*
 * Dagger factory that builds SerializedGaTracker from three providers. get resolves UserProvider
 * and AnalyticsHelper at once. The AnalyticsService provider is wrapped so the service is only
 * fetched when the tracker first asks for it. Unlike the stateless factories, this one keeps its
 * providers in fields, so create returns a new factory on each call.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.UserProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerializedGaTracker_Factory implements Factory<SerializedGaTracker> {
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<UserProvider> userProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SerializedGaTracker_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<UserProvider> userProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userProvider = userProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public SerializedGaTracker get() {
    // DoubleCheck.lazy makes a new Lazy on each get, so every tracker caches its own service
    // reference after its first Lazy.get. The other two dependencies are fetched now, in argument
    // order.
    return newInstance(
        DoubleCheck.lazy(analyticsServiceProvider), userProvider.get(), analyticsHelperProvider.get());
  }

  public static SerializedGaTracker_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<UserProvider> userProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SerializedGaTracker_Factory(
        analyticsServiceProvider, userProvider, analyticsHelperProvider);
  }

  /**
   * newInstance takes already-resolved dependencies, so callers can build a tracker without going
   * through providers.
   */
  public static SerializedGaTracker newInstance(
      Lazy<AnalyticsService> analyticsService,
      UserProvider userProvider,
      AnalyticsHelper analyticsHelper) {
    return new SerializedGaTracker(analyticsService, userProvider, analyticsHelper);
  }
}
