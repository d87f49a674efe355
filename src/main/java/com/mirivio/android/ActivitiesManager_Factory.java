/*
 * Dagger factory for ActivitiesManager. get and newInstance build a new manager on every call,
 * while create returns one shared factory object, created on first use through the nested holder
 * class.
 */
package com.mirivio.android;

import dagger.internal.Factory;

public final class ActivitiesManager_Factory implements Factory<ActivitiesManager> {
  @Override
  public ActivitiesManager get() {
    return newInstance();
  }

  public static ActivitiesManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivitiesManager newInstance() {
    return new ActivitiesManager();
  }

  private abstract static class InstanceHolder {
    private static final ActivitiesManager_Factory INSTANCE = new ActivitiesManager_Factory();
  }
}
