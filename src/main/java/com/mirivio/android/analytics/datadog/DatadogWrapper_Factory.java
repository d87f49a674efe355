/*
 * Dagger factory that builds a new DatadogWrapper on every get(). Only the factory itself is a
 * singleton, created lazily when InstanceHolder is first loaded.
 */
package com.mirivio.android.analytics.datadog;

import dagger.internal.Factory;

public final class DatadogWrapper_Factory implements Factory<DatadogWrapper> {
  @Override
  public DatadogWrapper get() {
    return newInstance();
  }

  public static DatadogWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DatadogWrapper newInstance() {
    return new DatadogWrapper();
  }

  private abstract static class InstanceHolder {
    static final DatadogWrapper_Factory INSTANCE = new DatadogWrapper_Factory();
  }
}
