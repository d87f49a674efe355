/*
 * Dagger factory that gets a fresh LibrarySyncPageFetcher from the module's fetcher() on each
 * get().
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_FetcherFactory
    implements Factory<LibrarySyncPageFetcher> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_FetcherFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncPageFetcher get() {
    return fetcher(module);
  }

  public static LibrarySyncModule_FetcherFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_FetcherFactory(module);
  }

  public static LibrarySyncPageFetcher fetcher(LibrarySyncModule instance) {
    // A null from fetcher() throws NullPointerException here instead of reaching the bridge.
    return Preconditions.checkNotNullFromProvides(instance.fetcher());
  }
}
