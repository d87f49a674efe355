/*
 * Builds UserTrackingGoogle objects for the dependency graph. It holds providers for the app
 * Context, a DeviceFactory and the PrivacyPolicyGlobal. On each get() it resolves all three and
 * passes them, in the constructor's parameter order, to newInstance. No instance is remembered
 * between calls.
 */
package com.mirivio.android.analytics.user;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.PrivacyPolicyGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingGoogle_Factory implements Factory<UserTrackingGoogle> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyProvider;

  public UserTrackingGoogle_Factory(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
  }

  @Override
  public UserTrackingGoogle get() {
    // A fresh UserTrackingGoogle results from every invocation; whether its dependencies are
    // shared depends only on how the three providers behave.
    return newInstance(
        appContextProvider.get(), deviceFactoryProvider.get(), privacyPolicyProvider.get());
  }

  public static UserTrackingGoogle_Factory create(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    return new UserTrackingGoogle_Factory(
        appContextProvider, deviceFactoryProvider, privacyPolicyProvider);
  }

  /**
   * Performs the actual construction for get(), and is also callable directly by code that already
   * has all three values.
   */
  public static UserTrackingGoogle newInstance(Context appContext,
      DeviceFactory deviceFactory, PrivacyPolicyGlobal privacyPolicyGlobal) {
    return new UserTrackingGoogle(appContext, deviceFactory, privacyPolicyGlobal);
  }
}
