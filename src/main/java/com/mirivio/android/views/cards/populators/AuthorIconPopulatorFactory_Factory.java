/*
 * Dagger factory for AuthorIconPopulatorFactory. Unlike the factories here that call get on their
 * provider, it passes the ColorExtractor provider itself to the new object, so no extractor is
 * resolved while this factory builds.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.views.prism.extractor.ColorExtractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorIconPopulatorFactory_Factory implements Factory<AuthorIconPopulatorFactory> {
  private final Provider<ColorExtractor> colorExtractorProvider;

  public AuthorIconPopulatorFactory_Factory(Provider<ColorExtractor> colorExtractorProvider) {
    this.colorExtractorProvider = colorExtractorProvider;
  }

  @Override
  public AuthorIconPopulatorFactory get() {
    // Each call builds a new AuthorIconPopulatorFactory around the same provider.
    return newInstance(colorExtractorProvider);
  }

  /**
   * Entry point used to obtain this factory from a provider.
   */
  public static AuthorIconPopulatorFactory_Factory create(
      Provider<ColorExtractor> colorExtractorProvider) {
    return new AuthorIconPopulatorFactory_Factory(colorExtractorProvider);
  }

  /**
   * Also usable without Dagger by passing a provider directly.
   */
  public static AuthorIconPopulatorFactory newInstance(Provider<ColorExtractor> colorExtractorProvider) {
    return new AuthorIconPopulatorFactory(colorExtractorProvider);
  }
}
