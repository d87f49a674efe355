/*
 * Keeps a colour extractor provider and, on each create, fetches one extractor from it and builds
 * an author icon populator with the given sort type source. A null provider fails at construction,
 * a null extractor at create.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.Func0;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import javax.inject.Provider;

/**
 * Builds an AuthorIconPopulator for a sort type source, with the colour extractor taken from the provider on each call.
 */
public final class AuthorIconPopulatorFactory {
  private final Provider<ColorExtractor> colorExtractorProvider;

  public AuthorIconPopulatorFactory(Provider<ColorExtractor> colorExtractorProvider) {
    this.colorExtractorProvider = checkNotNull(colorExtractorProvider, 1);
  }

  public AuthorIconPopulator create(Func0 sortTypeProvider) {
    return new AuthorIconPopulator(
        sortTypeProvider,
        checkNotNull(colorExtractorProvider.get(), 2));
  }

  /**
   * Throws with the argument index, counted from 1; in create the sort type source counts as
   * argument 1, so the extractor is reported as 2.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
