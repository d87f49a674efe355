/*
 * Dagger factory that creates IsOnWifiAttr instances from providers of AnalyticsHelper and
 * ConnectionUtil; get resolves both providers and delegates to newInstance.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsOnWifiAttr_Factory implements Factory<IsOnWifiAttr> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public IsOnWifiAttr_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public IsOnWifiAttr get() {
    // Both providers are resolved on every call, in the order helper then connection utility, so
    // each get returns a new attribute holding concrete instances.
    return newInstance(analyticsHelperProvider.get(), connectionUtilProvider.get());
  }

  /**
   * Static entry point that stores the two providers in a new factory without resolving them.
   */
  public static IsOnWifiAttr_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    return new IsOnWifiAttr_Factory(analyticsHelperProvider, connectionUtilProvider);
  }

  /**
   * Builds the attribute directly from ready instances; the argument order must match the
   * IsOnWifiAttr constructor, helper first.
   */
  public static IsOnWifiAttr newInstance(AnalyticsHelper analyticsHelper,
      ConnectionUtil connectionUtil) {
    return new IsOnWifiAttr(analyticsHelper, connectionUtil);
  }
}
