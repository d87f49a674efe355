/*
 * Produces TasteProfileGenreRepository instances for Dagger from a OneStoreService provider and a
 * GenreDao provider. get resolves both providers on every call and constructs a new repository.
 * create and newInstance are static entry points for building the factory, or the repository
 * directly from dependencies already in hand.
 */
package com.mirivio.android.tasteprofile.model;

import com.mirivio.android.providers.api.onestore.OneStoreService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TasteProfileGenreRepository_Factory implements Factory<TasteProfileGenreRepository> {
  private final Provider<OneStoreService> oneStoreServiceProvider;

  private final Provider<GenreDao> genreDaoProvider;

  public TasteProfileGenreRepository_Factory(Provider<OneStoreService> oneStoreServiceProvider,
      Provider<GenreDao> genreDaoProvider) {
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    this.genreDaoProvider = genreDaoProvider;
  }

  @Override
  public TasteProfileGenreRepository get() {
    // The service is resolved before the DAO, matching the constructor's argument order.
    return newInstance(oneStoreServiceProvider.get(), genreDaoProvider.get());
  }

  public static TasteProfileGenreRepository_Factory create(
      Provider<OneStoreService> oneStoreServiceProvider, Provider<GenreDao> genreDaoProvider) {
    return new TasteProfileGenreRepository_Factory(oneStoreServiceProvider, genreDaoProvider);
  }

  public static TasteProfileGenreRepository newInstance(OneStoreService oneStoreService,
      GenreDao genreDao) {
    return new TasteProfileGenreRepository(oneStoreService, genreDao);
  }
}
