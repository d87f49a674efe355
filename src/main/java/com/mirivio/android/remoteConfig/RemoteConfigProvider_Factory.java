/*
 * Hands out one shared factory object held in a lazily loaded nested class. Each get() call builds
 * a new RemoteConfigProvider rather than reusing one.
 */
package com.mirivio.android.remoteConfig;

import dagger.internal.Factory;

public final class RemoteConfigProvider_Factory implements Factory<RemoteConfigProvider> {
  @Override
  public RemoteConfigProvider get() {
    return newInstance();
  }

  public static RemoteConfigProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigProvider newInstance() {
    return new RemoteConfigProvider();
  }

  private static final class InstanceHolder {
    private static final RemoteConfigProvider_Factory INSTANCE = new RemoteConfigProvider_Factory();
  }
}
