/*
 * Supplies the book-add sync listener to a dependency graph: create wraps a module, and get
 * delegates to the static bookAddEventListener, which asks that module for the listener and
 * rejects a null result.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory implements Factory<LibrarySyncUpdateListener> {
  private final LibrarySyncUpdaterModulesProvider module;

  public LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory(
      LibrarySyncUpdaterModulesProvider module) {
    this.module = module;
  }

  @Override
  public LibrarySyncUpdateListener get() {
    return bookAddEventListener(module);
  }

  public static LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory create(
      LibrarySyncUpdaterModulesProvider module) {
    return new LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory(module);
  }

  public static LibrarySyncUpdateListener bookAddEventListener(
      LibrarySyncUpdaterModulesProvider instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never hands null to callers; each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.bookAddEventListener());
  }
}
