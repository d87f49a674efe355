/*
 * Dagger factory that creates IsSignedInAttr instances from providers of UserProvider and
 * AnalyticsHelper; get resolves them and newInstance performs the construction.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsSignedInAttr_Factory implements Factory<IsSignedInAttr> {
  private final Provider<UserProvider> userProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public IsSignedInAttr_Factory(Provider<UserProvider> userProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.userProvider = userProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public IsSignedInAttr get() {
    // Both providers are resolved on each call, user provider first, and a new attribute is
    // returned every time.
    return newInstance(userProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static entry point that stores the providers in a new factory without resolving them.
   */
  public static IsSignedInAttr_Factory create(Provider<UserProvider> userProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new IsSignedInAttr_Factory(userProvider, analyticsHelperProvider);
  }

  /**
   * Builds the attribute directly from ready instances, with the user provider as the first
   * argument.
   */
  public static IsSignedInAttr newInstance(UserProvider userProvider,
      AnalyticsHelper analyticsHelper) {
    return new IsSignedInAttr(userProvider, analyticsHelper);
  }
}
