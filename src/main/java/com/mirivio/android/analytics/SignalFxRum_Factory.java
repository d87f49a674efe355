/*
 * Supplies a class with no constructor arguments to Dagger. create() returns one shared factory
 * kept in a holder class, while get() makes a new object on every call.
 */
package com.mirivio.android.analytics;

import dagger.internal.Factory;

public final class SignalFxRum_Factory implements Factory<SignalFxRum> {
  @Override
  public SignalFxRum get() {
    return newInstance();
  }

  public static SignalFxRum_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignalFxRum newInstance() {
    return new SignalFxRum();
  }

  private static final class InstanceHolder {
    private static final SignalFxRum_Factory INSTANCE = new SignalFxRum_Factory();
  }
}
