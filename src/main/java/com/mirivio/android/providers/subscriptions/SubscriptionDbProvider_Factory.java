/*
 * Returns a new SubscriptionDbProvider on each get(). The factory itself is one shared instance.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.internal.Factory;

public final class SubscriptionDbProvider_Factory implements Factory {
  @Override
  public SubscriptionDbProvider get() {
    return newInstance();
  }

  public static SubscriptionDbProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionDbProvider newInstance() {
    return new SubscriptionDbProvider();
  }

  /**
   * Java initializes the holder on the first create() call, so every create() returns the same
   * INSTANCE.
   */
  private static abstract class InstanceHolder {
    private static final SubscriptionDbProvider_Factory INSTANCE = new SubscriptionDbProvider_Factory();
  }
}
