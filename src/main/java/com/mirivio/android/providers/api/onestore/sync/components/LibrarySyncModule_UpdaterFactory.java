/*
 * Dagger factory that builds LibrarySyncUpdater by handing the module the current set of update
 * listeners. The listener set is not captured at construction: get asks pluginsProvider for it
 * each time, so the new updater receives whatever set the provider returns at that moment.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger controlled factory for LibrarySyncUpdater.
 */
public final class LibrarySyncModule_UpdaterFactory implements Factory<LibrarySyncUpdater> {
  private final LibrarySyncModule module;
  private final Provider<Set<LibrarySyncUpdateListener>> pluginsProvider;

  public LibrarySyncModule_UpdaterFactory(LibrarySyncModule module,
      Provider<Set<LibrarySyncUpdateListener>> pluginsProvider) {
    this.module = module;
    this.pluginsProvider = pluginsProvider;
  }

  @Override
  public LibrarySyncUpdater get() {
    return updater(module, pluginsProvider.get());
  }

  public static LibrarySyncModule_UpdaterFactory create(LibrarySyncModule module,
      Provider<Set<LibrarySyncUpdateListener>> pluginsProvider) {
    return new LibrarySyncModule_UpdaterFactory(module, pluginsProvider);
  }

  public static LibrarySyncUpdater updater(LibrarySyncModule instance, Set<LibrarySyncUpdateListener> plugins) {
    // The module's updater method must not return null; a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.updater(plugins));
  }
}
