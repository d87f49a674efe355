/*
 * Dagger factory for AudiobooksAnalyticsEventFactory. create() returns one shared factory object,
 * and every get() calls the no-argument constructor through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AudiobooksAnalyticsEventFactory}.
 */
public final class AudiobooksAnalyticsEventFactory_Factory implements Factory<AudiobooksAnalyticsEventFactory> {
  @Override
  public AudiobooksAnalyticsEventFactory get() {
    return newInstance();
  }

  public static AudiobooksAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudiobooksAnalyticsEventFactory newInstance() {
    return new AudiobooksAnalyticsEventFactory();
  }

  /**
   * INSTANCE is built once by class initialisation, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final AudiobooksAnalyticsEventFactory_Factory INSTANCE = new AudiobooksAnalyticsEventFactory_Factory();
  }
}
