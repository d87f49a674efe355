/*
 * Dagger factory for BillingInfoConfirmedEmitter, which needs no dependencies.
 */
package com.mirivio.android.billing.billingInfo;

import dagger.internal.Factory;

public final class BillingInfoConfirmedEmitter_Factory implements Factory<BillingInfoConfirmedEmitter> {
  @Override
  public BillingInfoConfirmedEmitter get() {
    // Builds a new emitter on each call; only the factory itself is shared.
    return newInstance();
  }

  public static BillingInfoConfirmedEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillingInfoConfirmedEmitter newInstance() {
    return new BillingInfoConfirmedEmitter();
  }

  /**
   * This holder class delays creating the single factory until create first runs, because the JVM
   * initialises a class lazily.
   */
  private abstract static class InstanceHolder {
    private static final BillingInfoConfirmedEmitter_Factory INSTANCE = new BillingInfoConfirmedEmitter_Factory();
  }
}
