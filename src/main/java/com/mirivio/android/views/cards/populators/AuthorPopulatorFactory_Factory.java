/*
 * Dagger factory for AuthorPopulatorFactory. It hands over the AuthorTextProvider provider without
 * calling get, so each text provider is resolved only when a populator is created.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorPopulatorFactory_Factory implements Factory<AuthorPopulatorFactory> {
  private final Provider<AuthorTextProvider> authorTextProvider;

  public AuthorPopulatorFactory_Factory(Provider<AuthorTextProvider> authorTextProvider) {
    this.authorTextProvider = authorTextProvider;
  }

  @Override
  public AuthorPopulatorFactory get() {
    // Each call builds a new AuthorPopulatorFactory around the same provider.
    return newInstance(authorTextProvider);
  }

  public static AuthorPopulatorFactory_Factory create(
      Provider<AuthorTextProvider> authorTextProvider) {
    return new AuthorPopulatorFactory_Factory(authorTextProvider);
  }

  /**
   * Lets callers build the factory directly from a provider.
   */
  public static AuthorPopulatorFactory newInstance(Provider<AuthorTextProvider> authorTextProvider) {
    return new AuthorPopulatorFactory(authorTextProvider);
  }
}
