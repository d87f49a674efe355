/*
 * Produces UserTrackingFacebook instances for Dagger. The factory keeps three providers, for the
 * application Context, a DeviceFactory and the PrivacyPolicyGlobal. get() asks each of them in
 * that order for a value, then constructs a fresh tracker via newInstance. Nothing is cached, so
 * repeated calls yield distinct objects.
 */
package com.mirivio.android.analytics.user;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.PrivacyPolicyGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTrackingFacebook_Factory implements Factory<UserTrackingFacebook> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyProvider;

  public UserTrackingFacebook_Factory(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
  }

  @Override
  public UserTrackingFacebook get() {
    // All three providers are queried on every call, so any scoping of the context, device factory
    // or policy belongs to those providers.
    return newInstance(
        appContextProvider.get(), deviceFactoryProvider.get(), privacyPolicyProvider.get());
  }

  public static UserTrackingFacebook_Factory create(Provider<Context> appContextProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyProvider) {
    return new UserTrackingFacebook_Factory(
        appContextProvider, deviceFactoryProvider, privacyPolicyProvider);
  }

  /**
   * Static constructor wrapper that can be used without providers; get() delegates to it.
   */
  public static UserTrackingFacebook newInstance(Context appContext,
      DeviceFactory deviceFactory, PrivacyPolicyGlobal privacyPolicyGlobal) {
    return new UserTrackingFacebook(appContext, deviceFactory, privacyPolicyGlobal);
  }
}
