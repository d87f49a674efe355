/*
 * Supplies ColorCache instances. Every get call builds a new cache.
 */
package com.mirivio.android.views.prism.extractor;

import dagger.internal.Factory;

public final class ColorCache_Factory implements Factory<ColorCache> {
  @Override
  public ColorCache get() {
    return newInstance();
  }

  public static ColorCache_Factory create() {
    // One shared factory is created lazily through the holder class the first time create is
    // called.
    return InstanceHolder.INSTANCE;
  }

  public static ColorCache newInstance() {
    return new ColorCache();
  }

  private static final class InstanceHolder {
    private static final ColorCache_Factory INSTANCE = new ColorCache_Factory();
  }
}
