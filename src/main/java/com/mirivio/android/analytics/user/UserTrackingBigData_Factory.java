/*
 * Supplies UserTrackingBigData to the dependency graph. create() stores providers for the app
 * Context and the PrivacyPolicyGlobal. Every get() resolves both and constructs a new tracker
 * through newInstance.
 */
package com.mirivio.android.analytics.user;

import android.content.Context;

import com.mirivio.android.factories.PrivacyPolicyGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingBigData_Factory implements Factory<UserTrackingBigData> {
  private final Provider<Context> appContextProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider;

  public UserTrackingBigData_Factory(Provider<Context> appContextProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider) {
    this.appContextProvider = appContextProvider;
    this.privacyPolicyGlobalProvider = privacyPolicyGlobalProvider;
  }

  @Override
  public UserTrackingBigData get() {
    // Both providers are queried on each call, so any reuse of the context or policy object is
    // decided by those providers, not here.
    return newInstance(appContextProvider.get(), privacyPolicyGlobalProvider.get());
  }

  public static UserTrackingBigData_Factory create(Provider<Context> appContextProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider) {
    return new UserTrackingBigData_Factory(appContextProvider, privacyPolicyGlobalProvider);
  }

  /**
   * Shared by get() and by callers that already hold both values, so construction happens in one
   * place.
   */
  public static UserTrackingBigData newInstance(Context appContext,
      PrivacyPolicyGlobal privacyPolicyGlobal) {
    return new UserTrackingBigData(appContext, privacyPolicyGlobal);
  }
}
