/*
 * Exposes DbModule.playbackSpeed as a Factory: get obtains a RoomDb from the provider on every
 * call and returns its PlaybackSpeedDao through the static helper below.
 */
package com.mirivio.android.db;

import com.mirivio.android.audio.ui.speed.PlaybackSpeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_PlaybackSpeedFactory implements Factory<PlaybackSpeedDao> {
  private final DbModule module;

  private final Provider<RoomDb> roomDbProvider;

  public DbModule_PlaybackSpeedFactory(DbModule module, Provider<RoomDb> roomDbProvider) {
    this.module = module;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public PlaybackSpeedDao get() {
    return playbackSpeed(module, roomDbProvider.get());
  }

  public static DbModule_PlaybackSpeedFactory create(DbModule module,
      Provider<RoomDb> roomDbProvider) {
    return new DbModule_PlaybackSpeedFactory(module, roomDbProvider);
  }

  public static PlaybackSpeedDao playbackSpeed(DbModule instance, RoomDb roomDb) {
    // Fails fast with a NullPointerException when the module method returns null, so a missing DAO
    // is caught at the point it is provided.
    return Preconditions.checkNotNullFromProvides(instance.playbackSpeed(roomDb));
  }
}
