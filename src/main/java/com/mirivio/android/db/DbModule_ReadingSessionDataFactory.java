/*
 * Provides the ReadingSessionDataDao through DbModule as a Factory: get takes a RoomDb from its
 * provider and returns the DAO obtained from it, with nothing cached in between.
 */
package com.mirivio.android.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ReadingSessionDataFactory implements Factory<ReadingSessionDataDao> {
  private final DbModule module;

  private final Provider<RoomDb> roomDbProvider;

  public DbModule_ReadingSessionDataFactory(DbModule module, Provider<RoomDb> roomDbProvider) {
    this.module = module;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public ReadingSessionDataDao get() {
    return readingSessionData(module, roomDbProvider.get());
  }

  public static DbModule_ReadingSessionDataFactory create(DbModule module,
      Provider<RoomDb> roomDbProvider) {
    return new DbModule_ReadingSessionDataFactory(module, roomDbProvider);
  }

  public static ReadingSessionDataDao readingSessionData(DbModule instance, RoomDb roomDb) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException, so get
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.readingSessionData(roomDb));
  }
}
