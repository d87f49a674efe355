/*
 * Dagger provider for EcommerceEventsFactory, built with its no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class EcommerceEventsFactory_Factory implements Factory<EcommerceEventsFactory> {
  @Override
  public EcommerceEventsFactory get() {
    // Nothing is cached, so each call constructs another EcommerceEventsFactory.
    return newInstance();
  }

  public static EcommerceEventsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EcommerceEventsFactory newInstance() {
    return new EcommerceEventsFactory();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first touches InstanceHolder.
     */
    private static final EcommerceEventsFactory_Factory INSTANCE = new EcommerceEventsFactory_Factory();
  }
}
