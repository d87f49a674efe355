/*
 * Dagger factory for AnnotationsSortAndFilterAnalyticsEventsFactory. create() hands back a single
 * shared factory object, while get() and newInstance() build a new, stateless event factory on
 * every call.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AnnotationsSortAndFilterAnalyticsEventsFactory}.
 */
public final class AnnotationsSortAndFilterAnalyticsEventsFactory_Factory implements Factory<AnnotationsSortAndFilterAnalyticsEventsFactory> {
  @Override
  public AnnotationsSortAndFilterAnalyticsEventsFactory get() {
    return newInstance();
  }

  public static AnnotationsSortAndFilterAnalyticsEventsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnnotationsSortAndFilterAnalyticsEventsFactory newInstance() {
    return new AnnotationsSortAndFilterAnalyticsEventsFactory();
  }

  /**
   * INSTANCE is built when create() first touches this holder class, and JVM class initialisation
   * runs it once, so all callers share it.
   */
  private static final class InstanceHolder {
    private static final AnnotationsSortAndFilterAnalyticsEventsFactory_Factory INSTANCE = new AnnotationsSortAndFilterAnalyticsEventsFactory_Factory();
  }
}
