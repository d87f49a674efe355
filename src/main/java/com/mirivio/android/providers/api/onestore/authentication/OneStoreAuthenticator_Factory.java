/*
 * Factory for the authenticator that, unlike the interceptor factory, resolves both providers on
 * each get call and passes ready instances to the constructor. create only stores the providers.
 * newInstance builds directly from instances, bypassing the providers.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneStoreAuthenticator_Factory implements Factory<OneStoreAuthenticator> {
  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  public OneStoreAuthenticator_Factory(
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
  }

  @Override
  public OneStoreAuthenticator get() {
    // Resolves the handler provider, then the emitter provider, and builds a new authenticator on
    // every call.
    return newInstance(authenticationHandlerProvider.get(), appEventsEmitterProvider.get());
  }

  public static OneStoreAuthenticator_Factory create(
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    return new OneStoreAuthenticator_Factory(authenticationHandlerProvider, appEventsEmitterProvider);
  }

  /**
   * Public and in the same package as the authenticator, so it reaches the package-private
   * constructor for callers outside that package.
   */
  public static OneStoreAuthenticator newInstance(
      AuthenticationHandler authenticationHandler, AppEventsEmitter appEventsEmitter) {
    return new OneStoreAuthenticator(authenticationHandler, appEventsEmitter);
  }
}
