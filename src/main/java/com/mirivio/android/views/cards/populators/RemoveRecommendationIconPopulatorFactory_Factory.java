/*
 * Dagger factory that hands out a new RemoveRecommendationIconPopulatorFactory on each get(); the
 * built object takes no dependencies.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class RemoveRecommendationIconPopulatorFactory_Factory implements Factory<RemoveRecommendationIconPopulatorFactory> {
  @Override
  public RemoveRecommendationIconPopulatorFactory get() {
    return newInstance();
  }

  public static RemoveRecommendationIconPopulatorFactory_Factory create() {
    // The factory itself is one shared instance, created on the first call through the holder
    // class's static initialization.
    return InstanceHolder.INSTANCE;
  }

  public static RemoveRecommendationIconPopulatorFactory newInstance() {
    return new RemoveRecommendationIconPopulatorFactory();
  }

  private static final class InstanceHolder {
    private static final RemoveRecommendationIconPopulatorFactory_Factory INSTANCE = new RemoveRecommendationIconPopulatorFactory_Factory();
  }
}
