/*
 * Supplies TitlePopulator instances; the factory itself is one shared object, while every get()
 * builds a new populator.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TitlePopulator_Factory implements Factory<TitlePopulator> {
  @Override
  public TitlePopulator get() {
    return newInstance();
  }

  public static TitlePopulator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TitlePopulator newInstance() {
    return new TitlePopulator();
  }

  // The holder class is loaded only on first use of create(), which gives a single lazily built
  // factory instance.
  private abstract static class InstanceHolder {
    private static final TitlePopulator_Factory INSTANCE = new TitlePopulator_Factory();
  }
}
