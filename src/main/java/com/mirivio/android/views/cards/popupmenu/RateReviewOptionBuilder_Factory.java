/*
 * Provides RateReviewOptionBuilder, which needs no dependencies: create always returns the one
 * factory held lazily in InstanceHolder, while get builds a new builder on every call.
 */
package com.mirivio.android.views.cards.popupmenu;

import dagger.internal.Factory;

public final class RateReviewOptionBuilder_Factory implements Factory<RateReviewOptionBuilder> {
  @Override
  public RateReviewOptionBuilder get() {
    return newInstance();
  }

  public static RateReviewOptionBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RateReviewOptionBuilder newInstance() {
    return new RateReviewOptionBuilder();
  }

  private static final class InstanceHolder {
    private static final RateReviewOptionBuilder_Factory INSTANCE = new RateReviewOptionBuilder_Factory();
  }
}
