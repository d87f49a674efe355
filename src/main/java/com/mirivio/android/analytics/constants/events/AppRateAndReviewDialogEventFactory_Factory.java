/*
 * Dagger factory for the rating-dialog event factory: create returns one shared factory instance,
 * while get and newInstance construct a new AppRateAndReviewDialogEventFactory on every call.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class AppRateAndReviewDialogEventFactory_Factory implements Factory<AppRateAndReviewDialogEventFactory> {
  @Override
  public AppRateAndReviewDialogEventFactory get() {
    return newInstance();
  }

  public static AppRateAndReviewDialogEventFactory_Factory create() {
    return AppRateAndReviewDialogEventFactory_Factory.InstanceHolder.INSTANCE;
  }

  public static AppRateAndReviewDialogEventFactory newInstance() {
    return new AppRateAndReviewDialogEventFactory();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, so the shared factory
   * is built lazily and once, guarded by JVM class initialization.
   */
  private static abstract class InstanceHolder {
    static final AppRateAndReviewDialogEventFactory_Factory INSTANCE = new AppRateAndReviewDialogEventFactory_Factory();
  }
}
