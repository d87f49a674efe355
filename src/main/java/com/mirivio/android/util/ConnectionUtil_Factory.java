/*
 * Dagger factory for ConnectionUtil that keeps providers for its two dependencies. The static
 * create builds a new factory around them, and each get pulls a fresh DebugPrefs and DeviceFactory
 * from the providers and hands them to newInstance.
 */
package com.mirivio.android.util;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionUtil_Factory implements Factory<ConnectionUtil> {
  private final Provider debugPrefsProvider;

  private final Provider deviceFactoryProvider;

  public ConnectionUtil_Factory(
      Provider debugPrefsProvider, Provider deviceFactoryProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public ConnectionUtil get() {
    // The providers are untyped, so their results are cast to the constructor's parameter types.
    return newInstance(
        (DebugPrefs) debugPrefsProvider.get(), (DeviceFactory) deviceFactoryProvider.get());
  }

  public static ConnectionUtil_Factory create(
      Provider debugPrefsProvider, Provider deviceFactoryProvider) {
    return new ConnectionUtil_Factory(debugPrefsProvider, deviceFactoryProvider);
  }

  public static ConnectionUtil newInstance(DebugPrefs debugPrefs, DeviceFactory deviceFactory) {
    return new ConnectionUtil(debugPrefs, deviceFactory);
  }
}
