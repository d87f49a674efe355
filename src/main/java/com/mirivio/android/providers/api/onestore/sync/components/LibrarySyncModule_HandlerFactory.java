/*
 * Dagger factory for the post-tasks handler; each get() calls the module's handler(), which builds
 * it with the module's ignore-previous-sync-time flag.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_HandlerFactory
    implements Factory<LibrarySyncPostTasksHandler> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_HandlerFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncPostTasksHandler get() {
    return handler(module);
  }

  public static LibrarySyncModule_HandlerFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_HandlerFactory(module);
  }

  public static LibrarySyncPostTasksHandler handler(LibrarySyncModule instance) {
    // A null from handler() throws NullPointerException here instead of reaching the bridge.
    return Preconditions.checkNotNullFromProvides(instance.handler());
  }
}
