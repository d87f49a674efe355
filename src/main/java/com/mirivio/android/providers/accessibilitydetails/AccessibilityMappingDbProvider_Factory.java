/*
 * Dagger factory for AccessibilityMappingDbProvider: create returns one shared factory held lazily
 * in InstanceHolder, while get and newInstance build a new provider on every call, so nothing is
 * cached here.
 */
package com.mirivio.android.providers.accessibilitydetails;

import dagger.internal.Factory;

public final class AccessibilityMappingDbProvider_Factory implements Factory<AccessibilityMappingDbProvider> {
  @Override
  public AccessibilityMappingDbProvider get() {
    return newInstance();
  }

  public static AccessibilityMappingDbProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccessibilityMappingDbProvider newInstance() {
    return new AccessibilityMappingDbProvider();
  }

  private static final class InstanceHolder {
    private static final AccessibilityMappingDbProvider_Factory INSTANCE = new AccessibilityMappingDbProvider_Factory();
  }
}
