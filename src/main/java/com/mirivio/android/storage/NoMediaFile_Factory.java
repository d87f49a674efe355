/*
 * Creates NoMediaFile objects, which need no dependencies.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

public final class NoMediaFile_Factory implements Factory<NoMediaFile> {
  @Override
  public NoMediaFile get() {
    return newInstance();
  }

  public static NoMediaFile_Factory create() {
    // Every caller receives the same factory object, while each get() still builds a new
    // NoMediaFile.
    return InstanceHolder.INSTANCE;
  }

  public static NoMediaFile newInstance() {
    return new NoMediaFile();
  }

  /**
   * The holder class is initialized by the JVM on first access, which makes INSTANCE lazy and
   * thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final NoMediaFile_Factory INSTANCE = new NoMediaFile_Factory();
  }
}
