/*
 * Dagger factory for the library sync page processor. It holds the module and calls its
 * processor() method on every get, with no caching of its own.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_ProcessorFactory implements Factory<LibrarySyncPageProcessor> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_ProcessorFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncPageProcessor get() {
    return processor(module);
  }

  public static LibrarySyncModule_ProcessorFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_ProcessorFactory(module);
  }

  public static LibrarySyncPageProcessor processor(LibrarySyncModule instance) {
    // A null from processor() is rejected here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.processor());
  }
}
