/*
 * Supplies StoredPlaybackSpeed instances by resolving each of the three providers anew on every
 * get call, so each call yields a new instance. create wraps the providers in a factory, and
 * newInstance skips them and passes ready objects to the package-private constructor.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoredPlaybackSpeed_Factory implements Factory<StoredPlaybackSpeed> {
  private final Provider<Context> ctxProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<PlaybackSpeedDao> dbProvider;

  public StoredPlaybackSpeed_Factory(Provider<Context> ctxProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<PlaybackSpeedDao> dbProvider) {
    this.ctxProvider = ctxProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public StoredPlaybackSpeed get() {
    // The provider order must match the constructor's parameters: context, then content loader,
    // then DAO.
    return newInstance(ctxProvider.get(), contentLoaderProvider.get(), dbProvider.get());
  }

  public static StoredPlaybackSpeed_Factory create(Provider<Context> ctxProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<PlaybackSpeedDao> dbProvider) {
    return new StoredPlaybackSpeed_Factory(ctxProvider, contentLoaderProvider, dbProvider);
  }

  public static StoredPlaybackSpeed newInstance(Context ctx,
      AudiobookContentLoader contentLoader, PlaybackSpeedDao db) {
    return new StoredPlaybackSpeed(ctx, contentLoader, db);
  }
}
