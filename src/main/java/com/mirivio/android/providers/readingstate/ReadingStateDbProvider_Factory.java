/*
 * Dagger factory for ReadingStateDbProvider; create returns one shared factory, and every get or
 * newInstance call makes a new provider.
 */
package com.mirivio.android.providers.readingstate;

import dagger.internal.Factory;

public final class ReadingStateDbProvider_Factory implements Factory<ReadingStateDbProvider> {
  @Override
  public ReadingStateDbProvider get() {
    return newInstance();
  }

  public static ReadingStateDbProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReadingStateDbProvider newInstance() {
    return new ReadingStateDbProvider();
  }

  /**
   * Initialized by the JVM once, on first use from create.
   */
  private static abstract class InstanceHolder {
    private static final ReadingStateDbProvider_Factory INSTANCE = new ReadingStateDbProvider_Factory();
  }
}
