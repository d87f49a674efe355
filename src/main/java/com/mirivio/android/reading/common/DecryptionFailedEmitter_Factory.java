/*
 * Dagger factory: every get builds a new DecryptionFailedEmitter, while create always returns one
 * shared factory.
 */
package com.mirivio.android.reading.common;

import dagger.internal.Factory;

public final class DecryptionFailedEmitter_Factory implements Factory<DecryptionFailedEmitter> {
  @Override
  public DecryptionFailedEmitter get() {
    return newInstance();
  }

  public static DecryptionFailedEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DecryptionFailedEmitter newInstance() {
    return new DecryptionFailedEmitter();
  }

  /**
   * The JVM initializes this holder only on first access, so the shared factory is created lazily.
   */
  private static final class InstanceHolder {
    private static final DecryptionFailedEmitter_Factory INSTANCE = new DecryptionFailedEmitter_Factory();
  }
}
