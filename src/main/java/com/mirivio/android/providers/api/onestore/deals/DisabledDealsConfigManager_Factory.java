/*
 * Dagger factory for DisabledDealsConfigManager, whose constructor takes no arguments. create()
 * hands back one shared factory, and get() makes a new manager on every call.
 */
package com.mirivio.android.providers.api.onestore.deals;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DisabledDealsConfigManager_Factory implements Factory<DisabledDealsConfigManager> {
  @Override
  public DisabledDealsConfigManager get() {
    return newInstance();
  }

  public static DisabledDealsConfigManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisabledDealsConfigManager newInstance() {
    return new DisabledDealsConfigManager();
  }

  // The JVM initialises this holder lazily and thread-safely, the first time create() reads
  // INSTANCE.
  private static final class InstanceHolder {
    private static final DisabledDealsConfigManager_Factory INSTANCE = new DisabledDealsConfigManager_Factory();
  }
}
