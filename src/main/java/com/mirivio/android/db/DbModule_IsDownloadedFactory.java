/*
 * Wraps DbModule.isDownloaded as a Factory: get fetches a RoomDb from its provider and asks the
 * module for that database's IsDownloadedDao, holding nothing between calls.
 */
package com.mirivio.android.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_IsDownloadedFactory implements Factory<IsDownloadedDao> {
  private final DbModule module;

  private final Provider<RoomDb> roomDbProvider;

  public DbModule_IsDownloadedFactory(DbModule module, Provider<RoomDb> roomDbProvider) {
    this.module = module;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public IsDownloadedDao get() {
    return isDownloaded(module, roomDbProvider.get());
  }

  public static DbModule_IsDownloadedFactory create(DbModule module,
      Provider<RoomDb> roomDbProvider) {
    return new DbModule_IsDownloadedFactory(module, roomDbProvider);
  }

  public static IsDownloadedDao isDownloaded(DbModule instance, RoomDb roomDb) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null, so
    // callers of get never see null.
    return Preconditions.checkNotNullFromProvides(instance.isDownloaded(roomDb));
  }
}
