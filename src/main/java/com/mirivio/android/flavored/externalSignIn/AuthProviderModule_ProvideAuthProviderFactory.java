/*
 * Wraps an AuthProviderModule in a Dagger Factory. Its get method goes through a static helper
 * that calls the module and null-checks the result, yielding a new EmptyAuthProvider each time.
 */
package com.mirivio.android.flavored.externalSignIn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthProviderModule_ProvideAuthProviderFactory implements Factory {
  private final AuthProviderModule module;

  public AuthProviderModule_ProvideAuthProviderFactory(AuthProviderModule module) {
    this.module = module;
  }

  @Override
  public FlavoredAuthProvider get() {
    return provideAuthProvider(module);
  }

  /**
   * Each call builds a new factory bound to the given module, which is stored without a null
   * check.
   */
  public static AuthProviderModule_ProvideAuthProviderFactory create(AuthProviderModule module) {
    return new AuthProviderModule_ProvideAuthProviderFactory(module);
  }

  public static FlavoredAuthProvider provideAuthProvider(AuthProviderModule instance) {
    // Throws a NullPointerException if the module returns null, so callers of get never receive
    // null.
    return (FlavoredAuthProvider) Preconditions.checkNotNullFromProvides(
        instance.provideAuthProvider());
  }
}
