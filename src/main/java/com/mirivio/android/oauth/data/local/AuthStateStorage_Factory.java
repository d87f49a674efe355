/*
 * Creates the auth state storage from a Context resolved through a provider at each get call.
 * create wraps the provider, and newInstance builds the storage directly.
 */
package com.mirivio.android.oauth.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStateStorage_Factory implements Factory<AuthStateStorage> {
  private final Provider<Context> appContextProvider;

  public AuthStateStorage_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AuthStateStorage get() {
    // Returns a new storage object on every call unless the graph scopes this binding.
    return newInstance(appContextProvider.get());
  }

  public static AuthStateStorage_Factory create(Provider<Context> appContextProvider) {
    return new AuthStateStorage_Factory(appContextProvider);
  }

  public static AuthStateStorage newInstance(Context appContext) {
    return new AuthStateStorage(appContext);
  }
}
