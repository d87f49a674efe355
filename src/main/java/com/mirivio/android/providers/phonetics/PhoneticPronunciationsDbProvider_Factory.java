/*
 * Dagger factory for PhoneticPronunciationsDbProvider: create hands back one shared factory, and
 * each get or newInstance call builds a new provider.
 */
package com.mirivio.android.providers.phonetics;

import dagger.internal.Factory;

public final class PhoneticPronunciationsDbProvider_Factory implements Factory<PhoneticPronunciationsDbProvider> {
  @Override
  public PhoneticPronunciationsDbProvider get() {
    return newInstance();
  }

  public static PhoneticPronunciationsDbProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhoneticPronunciationsDbProvider newInstance() {
    return new PhoneticPronunciationsDbProvider();
  }

  /**
   * The JVM initializes this holder once, on first use from create.
   */
  private static abstract class InstanceHolder {
    private static final PhoneticPronunciationsDbProvider_Factory INSTANCE = new PhoneticPronunciationsDbProvider_Factory();
  }
}
