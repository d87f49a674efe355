/*
 * Supplies DeviceOrientation instances for dependency injection: each get() call pulls a
 * DeviceUtil from the held provider and builds a new DeviceOrientation through newInstance, which
 * can also be called directly with an existing DeviceUtil.
 */
package com.mirivio.android.activity;

import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceOrientation_Factory implements Factory {
  private final Provider deviceUtilProvider;

  public DeviceOrientation_Factory(Provider deviceUtilProvider) {
    this.deviceUtilProvider = deviceUtilProvider;
  }

  @Override
  public DeviceOrientation get() {
    return newInstance((DeviceUtil) deviceUtilProvider.get());
  }

  public static DeviceOrientation_Factory create(Provider deviceUtilProvider) {
    return new DeviceOrientation_Factory(deviceUtilProvider);
  }

  public static DeviceOrientation newInstance(DeviceUtil deviceUtil) {
    return new DeviceOrientation(deviceUtil);
  }
}
