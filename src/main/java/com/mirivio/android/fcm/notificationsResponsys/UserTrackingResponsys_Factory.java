/*
 * create stores five providers without resolving them. get resolves each one, left to right, and
 * passes the values to newInstance, which calls the UserTrackingResponsys constructor in the same
 * order. No module method is involved, so there is no null check: a constructor never yields null.
 */
package com.mirivio.android.fcm.notificationsResponsys;

import android.content.Context;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.PrivacyPolicyGlobal;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds five providers. Each get() resolves all of them and builds a new UserTrackingResponsys.
 */
public final class UserTrackingResponsys_Factory implements Factory<UserTrackingResponsys> {
  private final Provider<Context> appContextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyProvider;

  private final Provider<PriceProvider> priceProviderProvider;

  private final Provider<UserProvider> userProviderProvider;

  /**
   * Only stores the providers, so building the factory creates none of the five dependencies.
   */
  public UserTrackingResponsys_Factory(Provider<Context> appContextProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PrivacyPolicyGlobal> privacyPolicyProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
    this.priceProviderProvider = priceProviderProvider;
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public UserTrackingResponsys get() {
    // If any provider throws here, construction stops before newInstance runs.
    return newInstance(appContextProvider.get(), deviceFactoryProvider.get(), privacyPolicyProvider.get(), priceProviderProvider.get(), userProviderProvider.get());
  }

  /**
   * Static entry that only wraps the constructor.
   */
  public static UserTrackingResponsys_Factory create(Provider<Context> appContextProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PrivacyPolicyGlobal> privacyPolicyProvider, Provider<PriceProvider> priceProviderProvider, Provider<UserProvider> userProviderProvider) {
    return new UserTrackingResponsys_Factory(appContextProvider, deviceFactoryProvider, privacyPolicyProvider, priceProviderProvider, userProviderProvider);
  }

  /**
   * Lets callers build the object from values they already hold, without the providers. The
   * argument order must match the constructor's.
   */
  public static UserTrackingResponsys newInstance(Context appContext, DeviceFactory deviceFactory, PrivacyPolicyGlobal privacyPolicy, PriceProvider priceProvider, UserProvider userProvider) {
    return new UserTrackingResponsys(appContext, deviceFactory, privacyPolicy, priceProvider, userProvider);
  }
}
