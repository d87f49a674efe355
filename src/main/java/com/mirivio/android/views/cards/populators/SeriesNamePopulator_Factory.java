/*
 * Dagger factory returning a new SeriesNamePopulator on each get(); the factory itself is a single
 * instance created lazily through the holder class.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class SeriesNamePopulator_Factory implements Factory<SeriesNamePopulator> {
  @Override
  public SeriesNamePopulator get() {
    return newInstance();
  }

  public static SeriesNamePopulator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeriesNamePopulator newInstance() {
    return new SeriesNamePopulator();
  }

  private static final class InstanceHolder {
    private static final SeriesNamePopulator_Factory INSTANCE = new SeriesNamePopulator_Factory();
  }
}
