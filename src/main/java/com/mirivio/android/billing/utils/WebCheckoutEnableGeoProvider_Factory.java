/*
 * Dagger factory that creates a new WebCheckoutEnableGeoProvider on each get(). It takes no
 * dependencies.
 */
package com.mirivio.android.billing.utils;

import dagger.internal.Factory;

public final class WebCheckoutEnableGeoProvider_Factory implements Factory<WebCheckoutEnableGeoProvider> {
  @Override
  public WebCheckoutEnableGeoProvider get() {
    return newInstance();
  }

  public static WebCheckoutEnableGeoProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebCheckoutEnableGeoProvider newInstance() {
    return new WebCheckoutEnableGeoProvider();
  }

  /**
   * The holder class delays creating the factory singleton until create() first uses it. JVM class
   * initialization makes this thread-safe.
   */
  private abstract static class InstanceHolder {
    static final WebCheckoutEnableGeoProvider_Factory INSTANCE = new WebCheckoutEnableGeoProvider_Factory();
  }
}
