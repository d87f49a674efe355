/*
 * Supplies AuthenticationSender objects built around the authentication service interface,
 * resolving that service from its provider each time get() is called.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.OneStoreAuthenticationService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationSender_Factory implements Factory<AuthenticationSender> {
  private final Provider<OneStoreAuthenticationService> authenticationServiceProvider;

  public AuthenticationSender_Factory(
      Provider<OneStoreAuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public AuthenticationSender get() {
    // Resolving here rather than in the constructor delays building the service until a sender is
    // first needed.
    return newInstance(authenticationServiceProvider.get());
  }

  public static AuthenticationSender_Factory create(
      Provider<OneStoreAuthenticationService> authenticationServiceProvider) {
    return new AuthenticationSender_Factory(authenticationServiceProvider);
  }

  /**
   * Direct construction for callers that already hold a service.
   */
  public static AuthenticationSender newInstance(
      OneStoreAuthenticationService authenticationService) {
    return new AuthenticationSender(authenticationService);
  }
}
