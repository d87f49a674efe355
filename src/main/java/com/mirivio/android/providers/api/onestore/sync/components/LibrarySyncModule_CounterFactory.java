/*
 * Dagger factory that gets a fresh LibrarySyncErrorsCounter from the module's counter() on each
 * get().
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_CounterFactory implements Factory<LibrarySyncErrorsCounter> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_CounterFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncErrorsCounter get() {
    return counter(module);
  }

  public static LibrarySyncModule_CounterFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_CounterFactory(module);
  }

  public static LibrarySyncErrorsCounter counter(LibrarySyncModule instance) {
    // A null from counter() throws NullPointerException here instead of reaching the bridge.
    return Preconditions.checkNotNullFromProvides(instance.counter());
  }
}
