/*
 * Supplies UserTrackingBranch objects to Dagger from providers of an application Context, a
 * DeviceFactory and a PrivacyPolicyGlobal; get() resolves all three and hands them to newInstance,
 * which calls the constructor, so each get() returns a new object.
 */
package com.mirivio.android.plugins.branch;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.PrivacyPolicyGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingBranch_Factory implements Factory<UserTrackingBranch> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyProvider;

  public UserTrackingBranch_Factory(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
  }

  @Override
  public UserTrackingBranch get() {
    // Provider order matches the constructor's parameters; an exception from one provider stops
    // the later ones from being queried.
    return newInstance(appContextProvider.get(), deviceFactoryProvider.get(), privacyPolicyProvider.get());
  }

  /**
   * create and the public constructor do the same thing; neither calls any provider, so wiring is
   * cheap until get() runs.
   */
  public static UserTrackingBranch_Factory create(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    return new UserTrackingBranch_Factory(appContextProvider, deviceFactoryProvider, privacyPolicyProvider);
  }

  public static UserTrackingBranch newInstance(Context appContext, DeviceFactory deviceFactory,
      PrivacyPolicyGlobal privacyPolicy) {
    return new UserTrackingBranch(appContext, deviceFactory, privacyPolicy);
  }
}
