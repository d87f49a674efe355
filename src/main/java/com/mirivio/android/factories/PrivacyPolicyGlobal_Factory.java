/*
 * Dagger factory for PrivacyPolicyGlobal. It stores three providers when it is constructed. Each
 * get call pulls the user provider, the debug preferences and the URL configuration from those
 * providers and passes them to the constructor, so every call yields a new object.
 */
package com.mirivio.android.factories;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyGlobal_Factory implements Factory<PrivacyPolicyGlobal> {
  private final Provider<UserProvider> userProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public PrivacyPolicyGlobal_Factory(Provider<UserProvider> userProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.userProvider = userProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public PrivacyPolicyGlobal get() {
    // Providers are resolved in constructor-argument order on every call. Whether each one returns
    // a shared or a fresh dependency is decided by the component's bindings, not by this factory.
    return newInstance(userProvider.get(), debugPrefsProvider.get(), urlConfigurationProvider.get());
  }

  public static PrivacyPolicyGlobal_Factory create(Provider<UserProvider> userProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new PrivacyPolicyGlobal_Factory(userProvider, debugPrefsProvider, urlConfigurationProvider);
  }

  /**
   * Static entry point that skips providers, for callers that already hold the three dependencies.
   */
  public static PrivacyPolicyGlobal newInstance(UserProvider userProvider,
      DebugPrefs debugPrefs, UrlConfigurationProvider urlConfigurationProvider) {
    return new PrivacyPolicyGlobal(userProvider, debugPrefs, urlConfigurationProvider);
  }
}
