/*
 * Supplies the subscription sync listener to a dependency graph: create wraps a module, and get
 * delegates to the static subsEventListener, which asks that module for the listener and rejects a
 * null result.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory implements Factory<LibrarySyncUpdateListener> {
  private final LibrarySyncUpdaterModulesProvider module;

  public LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory(
      LibrarySyncUpdaterModulesProvider module) {
    this.module = module;
  }

  @Override
  public LibrarySyncUpdateListener get() {
    return subsEventListener(module);
  }

  public static LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory create(
      LibrarySyncUpdaterModulesProvider module) {
    return new LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory(module);
  }

  public static LibrarySyncUpdateListener subsEventListener(
      LibrarySyncUpdaterModulesProvider instance) {
    // A null from the module fails here with a NullPointerException instead of reaching the graph;
    // each get call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.subsEventListener());
  }
}
