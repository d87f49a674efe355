/*
 * Builds PluginResponsys objects for Dagger from four providers that are held unchanged. Each get
 * call takes one value from each provider, in the order context, events emitter, privacy policy,
 * user provider, and passes them to newInstance.
 */
package com.mirivio.android;

import android.content.Context;

import com.mirivio.android.factories.PrivacyPolicyGlobal;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginResponsys_Factory implements Factory<PluginResponsys> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider;

  private final Provider<UserProvider> userProvider;

  public PluginResponsys_Factory(Provider<Context> appContextProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider,
      Provider<UserProvider> userProvider) {
    this.appContextProvider = appContextProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
    this.privacyPolicyGlobalProvider = privacyPolicyGlobalProvider;
    this.userProvider = userProvider;
  }

  /**
   * Nothing is cached, so each call asks every provider again and builds a new PluginResponsys.
   * Whether the dependencies are shared between instances depends only on how those providers are
   * scoped.
   */
  @Override public PluginResponsys get() {
    return newInstance(appContextProvider.get(), appEventsEmitterProvider.get(), privacyPolicyGlobalProvider.get(), userProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly with the same four providers.
   */
  public static PluginResponsys_Factory create(Provider<Context> appContextProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider,
      Provider<UserProvider> userProvider) {
    return new PluginResponsys_Factory(appContextProvider, appEventsEmitterProvider, privacyPolicyGlobalProvider, userProvider);
  }

  /**
   * Builds the object from dependencies that are already resolved, with no providers involved.
   * Because get goes through this method, both paths construct PluginResponsys the same way.
   */
  public static PluginResponsys newInstance(Context appContext, AppEventsEmitter appEventsEmitter, PrivacyPolicyGlobal privacyPolicyGlobal, UserProvider userProvider) {
    return new PluginResponsys(appContext, appEventsEmitter, privacyPolicyGlobal, userProvider);
  }
}
