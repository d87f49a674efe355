/*
 * Dagger factory for the notifier; each get() calls the module's notifier(), which builds it with
 * the module's allow-notifications flag.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_NotifierFactory implements Factory<LibrarySyncNotifier> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_NotifierFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncNotifier get() {
    return notifier(module);
  }

  public static LibrarySyncModule_NotifierFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_NotifierFactory(module);
  }

  public static LibrarySyncNotifier notifier(LibrarySyncModule instance) {
    // A null from notifier() throws NullPointerException here instead of reaching the bridge.
    return Preconditions.checkNotNullFromProvides(instance.notifier());
  }
}
