/*
 * Dagger factory that supplies a GenreDao by asking DbModule to build one from a RoomDb. get()
 * pulls a RoomDb from the provider on every call and passes it, with the stored module, to the
 * static genreDao, which throws if the module returns null.
 */
package com.mirivio.android.db;

import com.mirivio.android.tasteprofile.model.GenreDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbModule_GenreDaoFactory implements Factory<GenreDao> {
  private final DbModule module;

  private final Provider<RoomDb> roomDbProvider;

  public DbModule_GenreDaoFactory(DbModule module, Provider<RoomDb> roomDbProvider) {
    this.module = module;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public GenreDao get() {
    return genreDao(module, roomDbProvider.get());
  }

  public static DbModule_GenreDaoFactory create(DbModule module,
      Provider<RoomDb> roomDbProvider) {
    return new DbModule_GenreDaoFactory(module, roomDbProvider);
  }

  public static GenreDao genreDao(DbModule instance, RoomDb roomDb) {
    return Preconditions.checkNotNullFromProvides(instance.genreDao(roomDb));
  }
}
