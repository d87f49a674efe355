/*
 * Builds AnalyticsHelper instances for dependency injection from four providers. On each get()
 * call the user and connection providers are resolved at once, while the subscription and content
 * providers are wrapped with DoubleCheck.lazy, so each new helper resolves them only on first use
 * and reuses that result afterwards. The static create and newInstance methods let callers build
 * the factory, or the helper itself from already prepared Lazy and concrete dependencies.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsHelper_Factory implements Factory {
  private final Provider subscriptionProvider;

  private final Provider userProvider;

  private final Provider connectionUtilProvider;

  private final Provider contentProvider;

  public AnalyticsHelper_Factory(Provider subscriptionProvider, Provider userProvider, Provider connectionUtilProvider, Provider contentProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.userProvider = userProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return newInstance(DoubleCheck.lazy(subscriptionProvider), (UserProvider) userProvider.get(), (ConnectionUtil) connectionUtilProvider.get(), DoubleCheck.lazy(contentProvider));
  }

  public static AnalyticsHelper_Factory create(Provider subscriptionProvider, Provider userProvider, Provider connectionUtilProvider, Provider contentProvider) {
    return new AnalyticsHelper_Factory(subscriptionProvider, userProvider, connectionUtilProvider, contentProvider);
  }

  public static AnalyticsHelper newInstance(Lazy subscriptionProvider, UserProvider userProvider, ConnectionUtil connectionUtil, Lazy contentProvider) {
    return new AnalyticsHelper(subscriptionProvider, userProvider, connectionUtil, contentProvider);
  }
}
