/*
 * Dagger factory that creates IsOnlineAttr instances from providers of ConnectionUtil and
 * AnalyticsHelper; get resolves both providers and delegates to newInstance.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsOnlineAttr_Factory implements Factory<IsOnlineAttr> {
  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public IsOnlineAttr_Factory(Provider<ConnectionUtil> connectionUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.connectionUtilProvider = connectionUtilProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public IsOnlineAttr get() {
    // Each get resolves both providers afresh and builds a new attribute, so no attribute instance
    // is shared between calls.
    return newInstance(connectionUtilProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static entry point that keeps the two providers for later use by get.
   */
  public static IsOnlineAttr_Factory create(Provider<ConnectionUtil> connectionUtilProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new IsOnlineAttr_Factory(connectionUtilProvider, analyticsHelperProvider);
  }

  /**
   * The connection utility comes before the helper here, the reverse of IsOnWifiAttr, so swapping
   * arguments between the two factories would not compile.
   */
  public static IsOnlineAttr newInstance(ConnectionUtil connectionUtil,
      AnalyticsHelper analyticsHelper) {
    return new IsOnlineAttr(connectionUtil, analyticsHelper);
  }
}
