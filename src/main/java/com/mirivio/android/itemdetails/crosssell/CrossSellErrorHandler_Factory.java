/*
 * Dagger factory for CrossSellErrorHandler, which takes no arguments, so one shared factory
 * instance serves every request.
 */
package com.mirivio.android.itemdetails.crosssell;

import dagger.internal.Factory;

public final class CrossSellErrorHandler_Factory implements Factory<CrossSellErrorHandler> {
  @Override
  public CrossSellErrorHandler get() {
    return newInstance();
  }

  public static CrossSellErrorHandler_Factory create() {
    // The holder class builds the shared factory on first use; get still returns a new handler
    // each call.
    return InstanceHolder.INSTANCE;
  }

  public static CrossSellErrorHandler newInstance() {
    return new CrossSellErrorHandler();
  }

  private static final class InstanceHolder {
    private static final CrossSellErrorHandler_Factory INSTANCE = new CrossSellErrorHandler_Factory();
  }
}
