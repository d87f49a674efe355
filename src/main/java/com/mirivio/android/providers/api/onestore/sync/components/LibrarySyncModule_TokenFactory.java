/*
 * Dagger factory that supplies LibrarySyncTokenMaintainer by calling the held module's token() on
 * each get. The static create and token helpers let a component build the factory or call the
 * module directly.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_TokenFactory implements Factory<LibrarySyncTokenMaintainer> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_TokenFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncTokenMaintainer get() {
    return token(module);
  }

  public static LibrarySyncModule_TokenFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_TokenFactory(module);
  }

  public static LibrarySyncTokenMaintainer token(LibrarySyncModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.token());
  }
}
