/*
 * Supplies LoginStatusEmitter objects. One shared factory is kept in a holder class, and each get
 * call builds a new emitter.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class LoginStatusEmitter_Factory implements Factory<LoginStatusEmitter> {
  @Override
  public LoginStatusEmitter get() {
    return newInstance();
  }

  public static LoginStatusEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginStatusEmitter newInstance() {
    return new LoginStatusEmitter();
  }

  /**
   * The JVM loads the holder only on the first create call, so the single factory is made once and
   * thread-safely, with no locks.
   */
  private static final class InstanceHolder {
    private static final LoginStatusEmitter_Factory INSTANCE = new LoginStatusEmitter_Factory();
  }
}
