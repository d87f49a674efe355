/*
 * Lets Dagger obtain an AuthenticationHandler by calling AuthenticationModule.authHandler with the
 * sender from its provider; the module instance is fixed at construction.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_AuthHandlerFactory implements Factory<AuthenticationHandler> {
  private final AuthenticationModule module;

  private final Provider<AuthenticationSender> authenticationSenderProvider;

  public AuthenticationModule_AuthHandlerFactory(AuthenticationModule module,
      Provider<AuthenticationSender> authenticationSenderProvider) {
    this.module = module;
    this.authenticationSenderProvider = authenticationSenderProvider;
  }

  @Override
  public AuthenticationHandler get() {
    // The sender is resolved on each call, and the module method then opens the preferences and
    // builds a new handler each time.
    return authHandler(module, authenticationSenderProvider.get());
  }

  public static AuthenticationModule_AuthHandlerFactory create(AuthenticationModule module,
      Provider<AuthenticationSender> authenticationSenderProvider) {
    return new AuthenticationModule_AuthHandlerFactory(module, authenticationSenderProvider);
  }

  public static AuthenticationHandler authHandler(AuthenticationModule instance,
      Object authenticationSender) {
    // The Object argument is cast, so a non-sender throws ClassCastException; a null result from
    // the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.authHandler((AuthenticationSender) authenticationSender));
  }
}
