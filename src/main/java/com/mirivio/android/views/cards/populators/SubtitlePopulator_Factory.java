/*
 * Dagger factory for SubtitlePopulator. create returns one shared factory built lazily through the
 * holder class, while get and newInstance build a new populator on every call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class SubtitlePopulator_Factory implements Factory<SubtitlePopulator> {
  @Override
  public SubtitlePopulator get() {
    return newInstance();
  }

  public static SubtitlePopulator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubtitlePopulator newInstance() {
    return new SubtitlePopulator();
  }

  private static final class InstanceHolder {
    private static final SubtitlePopulator_Factory INSTANCE = new SubtitlePopulator_Factory();
  }
}
