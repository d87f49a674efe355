/*
 * Dagger factory for AppEventsEmitter with no dependencies: create hands out one shared factory
 * from a lazy holder class, and every get or newInstance call builds a new emitter.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class AppEventsEmitter_Factory implements Factory<AppEventsEmitter> {
  @Override
  public AppEventsEmitter get() {
    return newInstance();
  }

  public static AppEventsEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppEventsEmitter newInstance() {
    return new AppEventsEmitter();
  }

  private static final class InstanceHolder {
    private static final AppEventsEmitter_Factory INSTANCE = new AppEventsEmitter_Factory();
  }
}
