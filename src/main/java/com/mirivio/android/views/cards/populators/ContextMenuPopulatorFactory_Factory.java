/*
 * Dagger factory for ContextMenuPopulatorFactory, which takes no dependencies, so every get() just
 * builds a new instance.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ContextMenuPopulatorFactory_Factory implements Factory<ContextMenuPopulatorFactory> {
  @Override
  public ContextMenuPopulatorFactory get() {
    return newInstance();
  }

  public static ContextMenuPopulatorFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContextMenuPopulatorFactory newInstance() {
    return new ContextMenuPopulatorFactory();
  }

  /**
   * INSTANCE is built when the JVM first initializes this class, on the first create() call; class
   * initialization is thread-safe without locking.
   */
  private abstract static class InstanceHolder {
    private static final ContextMenuPopulatorFactory_Factory INSTANCE = new ContextMenuPopulatorFactory_Factory();
  }
}
