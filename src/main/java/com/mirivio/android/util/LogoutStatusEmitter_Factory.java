/*
 * Supplies LogoutStatusEmitter objects. create returns one shared factory, while get and
 * newInstance build a new emitter on every call.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class LogoutStatusEmitter_Factory implements Factory<LogoutStatusEmitter> {
  @Override
  public LogoutStatusEmitter get() {
    return newInstance();
  }

  public static LogoutStatusEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutStatusEmitter newInstance() {
    return new LogoutStatusEmitter();
  }

  /**
   * The nested holder delays building the factory until create is first called, and class loading
   * makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final LogoutStatusEmitter_Factory INSTANCE = new LogoutStatusEmitter_Factory();
  }
}
