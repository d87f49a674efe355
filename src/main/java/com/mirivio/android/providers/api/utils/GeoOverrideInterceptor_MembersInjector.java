/*
 * Sets the debugPrefs field of a GeoOverrideInterceptor through Dagger's MembersInjector contract,
 * fetching the value from the stored provider each time injectMembers runs. The static
 * injectDebugPrefs writes the field directly and can be used without an injector instance.
 */
package com.mirivio.android.providers.api.utils;

import com.mirivio.android.debug.DebugPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoOverrideInterceptor_MembersInjector implements MembersInjector<GeoOverrideInterceptor> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  public GeoOverrideInterceptor_MembersInjector(Provider<DebugPrefs> debugPrefsProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
  }

  public static MembersInjector<GeoOverrideInterceptor> create(
      Provider<DebugPrefs> debugPrefsProvider) {
    return new GeoOverrideInterceptor_MembersInjector(debugPrefsProvider);
  }

  @Override
  public void injectMembers(GeoOverrideInterceptor instance) {
    // The provider is resolved on each call, not at construction.
    injectDebugPrefs(instance, debugPrefsProvider.get());
  }

  public static void injectDebugPrefs(GeoOverrideInterceptor instance, DebugPrefs debugPrefs) {
    instance.debugPrefs = debugPrefs;
  }
}
