/*
 * Dagger factory that gets the library sync page parser from LibrarySyncModule. Both get and the
 * static parser helper call the module's parser() method, so each call returns whatever the module
 * yields at that moment.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for Library Sync API parser
 */
public final class LibrarySyncModule_ParserFactory implements Factory<LibrarySyncPageParser> {

  private final LibrarySyncModule module;

  public LibrarySyncModule_ParserFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncPageParser get() {
    return parser(module);
  }

  public static LibrarySyncModule_ParserFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_ParserFactory(module);
  }

  public static LibrarySyncPageParser parser(LibrarySyncModule instance) {
    // Throws if the module method returns null, instead of injecting a null parser.
    return Preconditions.checkNotNullFromProvides(instance.parser());
  }
}
