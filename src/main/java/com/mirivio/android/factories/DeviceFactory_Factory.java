/*
 * Dagger factory that builds DeviceFactory with no dependencies, so every get call constructs a
 * fresh object.
 */
package com.mirivio.android.factories;

import dagger.internal.Factory;

public final class DeviceFactory_Factory implements Factory<DeviceFactory> {
  @Override
  public DeviceFactory get() {
    return newInstance();
  }

  public static DeviceFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceFactory newInstance() {
    return new DeviceFactory();
  }

  /**
   * The holder class delays creating the single shared factory until create first reads INSTANCE.
   */
  private abstract static class InstanceHolder {
    private static final DeviceFactory_Factory INSTANCE = new DeviceFactory_Factory();
  }
}
